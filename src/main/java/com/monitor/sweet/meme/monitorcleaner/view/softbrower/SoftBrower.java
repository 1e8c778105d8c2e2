/*
 * Browser start screen. It shows a one-page ViewPager holding a four-column grid of quick links,
 * and a hidden search overlay that opens when the search text is tapped. Pressing Done either
 * visits the text as a URL or sends it to search, and then finishes the screen. While the user
 * types, the icon and the clear button follow the text. onCreate runs initSearchLayout before
 * wiring the search text tap, so showInputLayout finds its fields set. The static onMoreClick
 * builds a popup menu anchored to any view.
 */
package com.monitor.sweet.meme.monitorcleaner.view.softbrower;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.core.base.CustomBaseActivity;
import com.monitor.sweet.meme.monitorcleaner.tools.InputHelper;
import com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.BrowserWebActivity;
import com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.bookmark.BookmarkListActivity;
import com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.bookmark.QuickLinkItem;

import java.util.List;

/*
 * 浏览器首页
 */
public class SoftBrower extends CustomBaseActivity {
    private RelativeLayout browserSafeSearchLayout;
    private EditText searchEditTv;
    private ImageView searchIconIv;
    private ImageView searchClearIv;

    /**
     * Uses the caller's context, so any Context can open this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SoftBrower.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_brower);
        initSearchLayout();
        initViewPager();
        findViewById(R.id.browser_safe_search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputLayout();
            }
        });
    }

    private void initViewPager() {
        // Built in code and reused as the only ViewPager page.
        final RecyclerView recyclerView = new RecyclerView(this);
        final List<QuickLinkItem> data = QuickLinkItem.getStaticQuickLinkItems();
        // Four items per row, so 10 quick links give rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass. attachToRoot is
                // false because RecyclerView adds the item itself.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_browse_quicklink, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView.findViewById(R.id.quicklink_icon)).setImageResource(data.get(position).resId);
                ((TextView) holder.itemView.findViewById(R.id.quicklink_title)).setText(data.get(position).title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read at click time, so a click opens the item
                        // bound to the holder now, not the one from the first bind.
                        BrowserWebActivity.visit(view.getContext(), data.get(holder.getAdapterPosition()).url);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
        ViewPager viewPager = findViewById(R.id.browse_navigation_viewpager);
        // getCount is 1, so only position 0 is ever asked for, and it returns the grid itself.
        // That is why isViewFromObject compares by identity and destroyItem can remove the object
        // as a view.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (position == 0) {
                    container.addView(recyclerView);
                    return recyclerView;
                }
                return null;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    private void initSearchLayout() {
        browserSafeSearchLayout = findViewById(R.id.browser_safe_search_layout);
        searchEditTv = findViewById(R.id.browser_safe_search_etv);
        // The keyboard shows a Done key, whose action id the editor listener below checks.
        searchEditTv.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchEditTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Text that is a web URL as a whole is opened directly and anything else is
                    // searched. The screen finishes in both cases.
                    boolean hasLink = Patterns.WEB_URL.matcher(searchEditTv.getText().toString().trim()).matches();
                    // The match uses the trimmed text, but both branches pass on the untrimmed
                    // text.
                    if (!hasLink) {
                        BrowserWebActivity.startSearchActivity(SoftBrower.this, searchEditTv.getText().toString());
                        finish();
                    } else {
                        BrowserWebActivity.visit(SoftBrower.this, searchEditTv.getText().toString());
                        finish();
                    }
                    // finish() does not end this method, so the keyboard is still hidden.
                    // Returning true consumes the action.
                    InputHelper.hideSoftInput(searchEditTv);
                    return true;
                }
                // Other action ids are left to the default handling.
                return false;
            }
        });
        searchEditTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // addLinks adds link spans to the editable text and returns true if any part is a
                // URL. So "see example.com" shows the web icon, while pressing Done would still
                // search, because the whole text is not a URL.
                boolean hasLink = Linkify.addLinks(searchEditTv.getText(), Linkify.WEB_URLS);
                if (hasLink) {
                    searchIconIv.setImageResource(R.mipmap.browser_safe_search_web_icon);
                } else {
                    searchIconIv.setImageResource(R.mipmap.browser_safe_search_bing_icon);
                }
                // Empty text hides the clear button, and any text shows it.
                setVisibilityForClearImage(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Assigned after the watcher is registered, but the watcher only runs on a text change,
        // which can only happen after onCreate.
        searchIconIv = findViewById(R.id.browser_safe_search_icon_img);
        searchClearIv = findViewById(R.id.browser_safe_search_clear_img);
        // All three areas share one listener, which chooses the action by view id.
        findViewById(R.id.browser_safe_search_touch_layout).setOnClickListener(searchLayoutClickListener);
        findViewById(R.id.browser_safe_search_clear_layout).setOnClickListener(searchLayoutClickListener);
        findViewById(R.id.browser_safe_search_icon_layout).setOnClickListener(searchLayoutClickListener);
    }

    private void showInputLayout() {
        // Only acts when the overlay is hidden. Setting the text to "" fires the watcher, which
        // hides the clear button. Tapping again while the overlay is open keeps the typed text.
        if (browserSafeSearchLayout.getVisibility() != View.VISIBLE) {
            browserSafeSearchLayout.setVisibility(View.VISIBLE);
            searchEditTv.setText("");
            searchEditTv.requestFocus();
            InputHelper.showSoftInput(searchEditTv);
        }
    }

    /**
     * A field initializer runs when the activity is constructed, before onCreate, so this listener
     * exists when initSearchLayout attaches it.
     */
    private View.OnClickListener searchLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.browser_safe_search_clear_layout:
                    onClearClicked(v);
                    break;
                case R.id.browser_safe_search_touch_layout:
                    onEmptyAreaClicked(v);
                    break;
                case R.id.browser_safe_search_icon_layout:
                    onSearchIconClicked(v);
                    break;
            }
        }

        private void onClearClicked(View v) {
            searchEditTv.setText("");
            setVisibilityForClearImage(false);
        }

        // Hides the overlay and keyboard but keeps the text until the next showInputLayout clears
        // it.
        private void onEmptyAreaClicked(View v) {
            browserSafeSearchLayout.setVisibility(View.GONE);
            InputHelper.hideSoftInput(searchEditTv);
        }

        private void onSearchIconClicked(View v) {

        }
    };

    /**
     * GONE rather than INVISIBLE, so the hidden image takes no space in the layout.
     */
    public void setVisibilityForClearImage(boolean visible) {
        if (visible) {
            searchClearIv.setVisibility(View.VISIBLE);
        } else {
            searchClearIv.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so it needs only an anchor view. It takes the context from that view and builds a
     * new popup on each call.
     */
    public static void onMoreClick(View v) {
        final PopupWindow popupWindow = new PopupWindow(v.getContext());
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.browse_menu_layout, null);
        view.findViewById(R.id.browse_menu_bookmarks_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Dismisses before starting the bookmark list, so the popup does not stay attached
                // to this screen.
                v.getContext().startActivity(new Intent(v.getContext(), BookmarkListActivity.class));
            }
        });
        View browse_menu_add_shortcut_llyt = view.findViewById(R.id.browse_menu_add_shortcut_llyt);
        // This row and the notification row below are hidden, so the bookmarks row is the only
        // visible entry. Their listeners only dismiss the popup.
        browse_menu_add_shortcut_llyt.setVisibility(View.GONE);
        browse_menu_add_shortcut_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        View browse_menu_open_notify_llyt = view.findViewById(R.id.browse_menu_open_notify_llyt);
        browse_menu_open_notify_llyt.setVisibility(View.GONE);
        browse_menu_open_notify_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(view);
        // Outside touches are delivered to the popup, which lets a tap outside it close it.
        popupWindow.setOutsideTouchable(true);
        // Shown just below the anchor view, aligned to its left edge.
        popupWindow.showAsDropDown(v);
    }
}
