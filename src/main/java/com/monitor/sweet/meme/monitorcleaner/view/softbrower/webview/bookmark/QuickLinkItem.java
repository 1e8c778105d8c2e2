/*
 * Holds one shortcut as a title, a URL and an icon resource id, all in public mutable fields.
 * getStaticQuickLinkItems builds a new list of seven fixed shortcuts on each call, taking titles
 * and URLs from Apolo.d, so a caller may change the list it gets without affecting other callers.
 */
package com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.bookmark;

import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.tools.Apolo;

import java.util.ArrayList;
import java.util.List;

public class QuickLinkItem {
    public String title;
    public String url;
    public int resId;

    public QuickLinkItem(String title, String url, int res) {
        this.title = title;
        this.url = url;
        this.resId = res;
    }

    /**
     * The order of the add calls is the order callers receive. Each icon id is paired with the
     * strings passed in the same call.
     */
    public final static List<QuickLinkItem> getStaticQuickLinkItems() {
        List<QuickLinkItem> items = new ArrayList<>();
        items.add(new QuickLinkItem(Apolo.d(""), Apolo.d(""), R.mipmap.browser_safe_facebook_icon));
        items.add(new QuickLinkItem(Apolo.d(""), Apolo.d(""), R.mipmap.browser_safe_google_icon));
        items.add(new QuickLinkItem(Apolo.d(""), Apolo.d(""), R.mipmap.browser_safe_amazon_icon));
        items.add(new QuickLinkItem(Apolo.d(""), Apolo.d(""), R.mipmap.browser_safe_ebay_icon));
        items.add(new QuickLinkItem(Apolo.d(""), Apolo.d(""), R.mipmap.browser_safe_twitter_icon));
        items.add(new QuickLinkItem(Apolo.d(""), Apolo.d(""), R.mipmap.browser_safe_yahoo_icon));
        items.add(new QuickLinkItem(Apolo.d(""), Apolo.d(""), R.mipmap.browser_safe_booking_icon));
        return items;
    }
}
