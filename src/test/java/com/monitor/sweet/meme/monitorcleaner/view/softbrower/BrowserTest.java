/*
 * Exercises the in-app browser through its activities under Robolectric. The home screen starts
 * the page activity, and the intent it queues is replayed into a new activity built by hand,
 * because Robolectric records started activities but does not launch them. The tests cover page
 * loading from extras and view intents, bookmark toggling and the bookmark list dialog, the home
 * search box, and script and download settings on the web view. Bookmarks are read and written
 * through BookmarkHelper's static methods, so one step's changes are seen by the next.
 */
package com.monitor.sweet.meme.monitorcleaner.view.softbrower;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.TestSupport;
import com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.BrowserWebActivity;
import com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.X5WebView;
import com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.bookmark.BookmarkHelper;
import com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.bookmark.BookmarkListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private static final String URL = "https://example.com/page";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every page under test is built through here from a recorded intent, so it goes through the
     * same setup as a real launch.
     */
    private BrowserWebActivity open(Intent intent) {
        return Robolectric.buildActivity(BrowserWebActivity.class, intent).setup().get();
    }

    /**
     * Goes through BrowserWebActivity.visit from the home screen rather than building the intent
     * by hand, so the launch path itself is tested.
     */
    private BrowserWebActivity visit(String url) {
        SoftBrower home = Robolectric.buildActivity(SoftBrower.class).setup().get();
        BrowserWebActivity.visit(home, url);
        return open(TestSupport.assertStarted(home, BrowserWebActivity.class));
    }

    /**
     * A page counts as shown only when the web view and the address box both hold the same URL.
     */
    private static void assertShowsPage(BrowserWebActivity page, String url) {
        assertEquals(url, ((X5WebView) page.findViewById(R.id.webView)).getUrl());
        assertEquals(url, ((TextView) page.findViewById(R.id.browser_url_editView)).getText().toString());
    }

    /**
     * Reads back the resource id the bookmark drawable was created from, which is how the filled
     * and empty icons are told apart.
     */
    private static int bookmarkIcon(BrowserWebActivity page) {
        return shadowOf(((ImageView) page.findViewById(R.id.browse_add_bookmarks_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageLoadsAndItsButtonsWork() {
        BrowserWebActivity page = visit(URL);
        assertShowsPage(page, URL);
        // An ACTION_VIEW intent opens with its data URI as the page.
        ActivityController<BrowserWebActivity> viewed = Robolectric.buildActivity(BrowserWebActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup();
        assertShowsPage(viewed.get(), "https://example.org/");
        // A second view intent, delivered to the running activity, replaces the page without
        // building a new one.
        viewed.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
        assertShowsPage(viewed.get(), URL);

        // The same button toggles: the first click adds the bookmark and shows the pressed icon,
        // and the second removes it and restores the normal icon.
        page.findViewById(R.id.browse_add_bookmarks_llyt).performClick();
        assertTrue(BookmarkHelper.isBookMark(URL));
        assertEquals(R.mipmap.browse_search_bookmarks_press, bookmarkIcon(page));
        page.findViewById(R.id.browse_add_bookmarks_llyt).performClick();
        assertFalse(BookmarkHelper.isBookMark(URL));
        assertEquals(R.mipmap.browse_search_bookmarks_normal, bookmarkIcon(page));

        // Home starts the home screen and finishes the page; the clean button below also finishes
        // its page.
        page.findViewById(R.id.browse_home_llyt).performClick();
        TestSupport.assertStarted(page, SoftBrower.class);
        assertTrue(page.isFinishing());
        BrowserWebActivity cleaned = visit(URL);
        cleaned.findViewById(R.id.browse_clean_llyt).performClick();
        assertTrue(cleaned.isFinishing());
    }

    @Test
    public void moreMenuOpensBookmarksWhoseDialogVisitsOrDeletes() {
        BookmarkHelper.addBookmark("Example", URL, false);
        // A bookmark with an invalid address is stored as well, to reach the dialog's validation.
        BookmarkHelper.addBookmark("Broken", "not a link", false);
        BrowserWebActivity page = visit(URL);
        page.findViewById(R.id.browser_search_setting_llyt).performClick();
        // The more menu is a popup window, found through the application's shadow rather than
        // through the page's views.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.browse_menu_bookmarks_llyt).performClick();
        TestSupport.assertStarted(page, BookmarkListActivity.class);

        // Built directly because the list activity started above is only recorded.
        BookmarkListActivity bookmarks = Robolectric.buildActivity(BookmarkListActivity.class).setup().get();
        RecyclerView list = bookmarks.findViewById(R.id.browse_bookmark_list);
        TestSupport.layout(list);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 1 holds "Broken", the second bookmark added; visiting it leaves the dialog open
        // and puts an error on the URL field.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.browse_bookmark_setting_visit).performClick();
        assertEquals("invalid url", ((EditText) dialog.findViewById(R.id.browse_bookmark_setting_url)).getError().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.browse_bookmark_setting_visit).performClick();
        // Visiting the valid bookmark at position 0 opens the page at its URL.
        assertShowsPage(open(TestSupport.assertStarted(bookmarks, BrowserWebActivity.class)), URL);
        // The update button then removes that bookmark, leaving only "Broken".
        dialog.findViewById(R.id.browse_bookmark_setting_update).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Broken", BookmarkHelper.loadBookMarks().get(0).getTitle());
    }

    @Test
    public void homeSearchBoxVisitsUrlsAndSearchesText() {
        SoftBrower home = Robolectric.buildActivity(SoftBrower.class).setup().get();
        ViewPager pager = home.findViewById(R.id.browse_navigation_viewpager);
        assertEquals(7, ((RecyclerView) pager.getChildAt(0)).getAdapter().getItemCount());
        pager.setCurrentItem(1);
        // With one page in the pager, asking for page 1 leaves the current item at 0.
        assertEquals("the grid is the only page", 0, pager.getCurrentItem());

        // The search text view is clicked before typing into the edit box.
        home.findViewById(R.id.browser_safe_search_tv).performClick();
        EditText box = home.findViewById(R.id.browser_safe_search_etv);
        ImageView icon = home.findViewById(R.id.browser_safe_search_icon_img);
        box.setText("cheap flights");
        // Text that is not a URL shows the search-engine icon and is passed on unchanged in the
        // target extra.
        assertEquals(R.mipmap.browser_safe_search_bing_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("cheap flights", TestSupport.assertStarted(home, BrowserWebActivity.class).getExtras().getString(BrowserWebActivity.EXTRA_TARGET_URL));

        box.setText(URL);
        // A URL switches to the web icon, opens that page, and finishes the home screen.
        assertEquals(R.mipmap.browser_safe_search_web_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertShowsPage(open(TestSupport.assertStarted(home, BrowserWebActivity.class)), URL);
        assertTrue(home.isFinishing());
    }

    @Test
    public void webViewsRunScriptsAndSaveDownloads() {
        BrowserWebActivity page = visit(URL);
        // A newly built web view already has JavaScript enabled, independent of any page.
        assertTrue(new X5WebView(page).getSettings().getJavaScriptEnabled());

        X5WebView web = page.findViewById(R.id.webView);
        // Feeds a download to the page's listener directly, with a content disposition that gives
        // a file name.
        shadowOf((android.webkit.WebView) web.getView()).getDownloadListener().onDownloadStart(
                "https://example.com/file.zip", "", "attachment; filename=file.zip", "application/zip", 10);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri destination = shadowOf(shadowOf(downloads).getRequest(0)).getDestination();
        // The second-to-last path segment is the downloads directory, so the file is saved
        // directly inside it.
        assertEquals(Environment.DIRECTORY_DOWNLOADS, destination.getPathSegments().get(destination.getPathSegments().size() - 2));
    }
}
