/*
 * Hosts an in-app web page viewer. The two launch helpers put a mode flag and a target into the
 * Intent, and handleIntent turns that target into either a search URL or a direct URL. Both paths
 * end in loadUrl(url, title), which drives x5WebView and refreshes the toolbar. Page events come
 * back through x5WebViewListener, which tracks a loading state and progress, animates the progress
 * bar, swaps the refresh and stop buttons and re-syncs the back/forward and bookmark icons.
 * currentVisitUrl and webTitle are shared by the listener, the menus and bookmarking. The clean
 * button, the SSL dialog's confirm button and a back press with no history all wipe web storage,
 * cache and history before finishing.
 */
package com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.core.base.CustomBaseActivity;
import com.monitor.sweet.meme.monitorcleaner.tools.Apolo;
import com.monitor.sweet.meme.monitorcleaner.tools.InputHelper;
import com.monitor.sweet.meme.monitorcleaner.view.softbrower.SoftBrower;
import com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview.bookmark.BookmarkHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

public class BrowserWebActivity extends CustomBaseActivity {

    private static final String TAG = "BrowserWebActivity";

    /**
     * Loading states held in the listener's loadingState; only LOADING_START can advance to
     * LOADING_SUCCESS, so an error recorded earlier is not overwritten when progress later reaches
     * 100.
     */
    public static final int LOADING_START = 0;
    public static final int LOADING_SUCCESS = 1;
    public static final int SSL_ERROR = 2;
    public static final int NORMAL_ERROR = 3;

    /**
     * Intent extra keys; EXTRA_TARGET_URL carries either a search query or a URL, depending on the
     * value stored under EXTRA_FLAG.
     */
    public static final String EXTRA_TARGET_URL = Apolo.d("");
    private static final String EXTRA_FLAG = Apolo.d("");
    /**
     * FLAG_SEARCH sends the target through getSearchUrl; FLAG_URL, or a missing flag read as -1,
     * loads it as a URL.
     */
    public static final int FLAG_SEARCH = 1;
    private static final int FLAG_URL = 2;

    /**
     * Kept so that a newer progress update can cancel the running animation before starting its
     * own.
     */
    private ValueAnimator animatorForProgressUpdate;
    /**
     * URL of the page being shown; set on load requests, on page start and on page finish, and
     * used for refresh, bookmarking and prefilling the search box.
     */
    private String currentVisitUrl;
    private String webTitle;
    /**
     * Passed unchanged to BookmarkHelper.addBookmark; no code here assigns it, so it stays false.
     */
    private boolean isHotWord;
    private ImageView backIv, forwardIv, addBookmarksIv, scanLineIv;
    private ImageView iconIv;
    private TextView webTitleTv;
    private RelativeLayout browserSafeSearchLayout;
    private ImageView searchIconIv;
    private EditText searchEditTv;
    private ImageView searchClearIv;
    private ImageView searchCloseIv, searchRefreshIv;
    private LinearLayout searchSettingLlyt;
    private ProgressBar progressbar;
    private X5WebView x5WebView;
    /**
     * Registered in onCreate through the static X5WebView.setX5WebViewListener; its fields keep
     * per-load state between callbacks.
     */
    private X5WebView.X5WebViewListener x5WebViewListener = new X5WebView.X5WebViewListener() {
        // Holds one of the LOADING_* or error constants and is reset to LOADING_START at each page
        // start.
        public int loadingState;
        // Last progress value passed to the bar; once it reaches 100, further onProgressChanged
        // calls are ignored until the next onPageStarted resets it to 0.
        public int currentLoadingProgress;
        // Keeps repeated SSL errors from stacking dialogs; it is set after a dialog is shown and
        // cleared by either dialog button.
        public boolean isDisplayingAssertDialog;

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // Resetting both fields here is what reopens onProgressChanged for the new page.
            loadingState = LOADING_START;
            currentLoadingProgress = 0;
            currentVisitUrl = url;
            progressbar.setProgress(0);
            onLoadingStart();
            Log.e(TAG, url);

            // The bookmark icon reflects whether the new URL is already saved, and the stop button
            // replaces refresh while the page loads.
            setCannotAddBookmark(BookmarkHelper.isBookMark(url));
            setRefreshNotCloseBtnVisible(false);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Marking the error before progress reaches 100 keeps onProgressChanged and
            // onPageFinished from counting this load as a success.
            loadingState = NORMAL_ERROR;
            onLoadingStop();
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            loadingState = NORMAL_ERROR;
            onLoadingStop();
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            Log.e(TAG, sslError.getPrimaryError() + Apolo.d("") + sslError.getCertificate().toString());
            // Only one dialog appears at a time; if one is already open, the state update below
            // still runs but no second dialog is built.
            if (!isDisplayingAssertDialog) {
                new AlertDialog.Builder(BrowserWebActivity.this)
                        .setTitle(Apolo.d(""))
                        .setMessage(
                                Apolo.d("")
                                        + currentVisitUrl
                                        + Apolo.d("")
                                        + Apolo.d("")
                                        + "\n"
                                        + Apolo.d(""))
                        .setNegativeButton(
                                Apolo.d(""),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        isDisplayingAssertDialog = false;
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setPositiveButton(
                                Apolo.d(""),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        isDisplayingAssertDialog = false;
                                        dialogInterface.dismiss();
                                        // Confirming goes through onCleanClicked, which wipes
                                        // storage, cache and history and finishes the activity;
                                        // null is passed because that handler does not use its
                                        // view.
                                        onCleanClicked(null);
                                    }
                                })
                        .create().show();
            }
            // The SSL error is recorded whether or not a dialog appeared, and the flag is set
            // after show() so it holds while the dialog stays open.
            loadingState = SSL_ERROR;
            onLoadingStop();
            isDisplayingAssertDialog = true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Stops updates after a load completes: for example, progress 40, 80 and 100 animate
            // the bar, and the later 100 sent from onPageFinished is skipped.
            if (currentLoadingProgress < 100) {
                currentLoadingProgress = newProgress;
                updateProgressBar(currentLoadingProgress);
                // Reaching 100 counts as success only while the state is still LOADING_START, so
                // an earlier error state survives.
                if (currentLoadingProgress == 100 && loadingState == LOADING_START) {
                    loadingState = LOADING_SUCCESS;
                    onLoadingStop();
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.e(TAG, "" + title);
            // The page title replaces the URL or query text set by loadUrl, and webTitle later
            // becomes the bookmark name.
            webTitleTv.setText(title);
            webTitle = title;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Covers loads that finish without progress ever reporting 100.
            if (loadingState == LOADING_START) {
                loadingState = LOADING_SUCCESS;
                onLoadingStop();
            }
            // Forces the bar to 100 so its animation ends by hiding it; nothing happens here if
            // progress already reached 100.
            onProgressChanged(view, 100);
            // Taking the finished URL keeps refresh and bookmarking on the page actually reached,
            // for example after a redirect.
            currentVisitUrl = url;

            if (view != null) {
                // Back and forward icons follow the history after each finished load; loadUrl
                // refreshes them earlier, before the new entry exists.
                setStepState();
            }
            // Swaps stop back to refresh once loading ends.
            setRefreshNotCloseBtnVisible(true);
        }
    };

    /**
     * Opens the activity in search mode; target is query text that getSearchUrl embeds in a search
     * URL.
     */
    public static void startSearchActivity(Context context, String target) {
        Intent intent = new Intent(context, BrowserWebActivity.class);
        intent.putExtra(EXTRA_FLAG, FLAG_SEARCH);
        intent.putExtra(EXTRA_TARGET_URL, target);
        context.startActivity(intent);
    }

    /**
     * Opens the activity on a URL; loadUrl(String) adds a prefix when the URL lacks both checked
     * substrings.
     */
    public static void visit(Context context, String url) {
        Intent intent = new Intent(context, BrowserWebActivity.class);
        intent.putExtra(EXTRA_FLAG, FLAG_URL);
        intent.putExtra(EXTRA_TARGET_URL, url);
        context.startActivity(intent);
    }

    /**
     * Animates the bar from its current value to progress over 1000 ms; for example, with the bar
     * at 30, a call with 70 cancels any running animation and animates from 30 to 70.
     */
    private void updateProgressBar(final int progress) {
        if (progressbar.getVisibility() == View.GONE) {
            progressbar.setVisibility(View.VISIBLE);
        }
        if (animatorForProgressUpdate != null) {
            animatorForProgressUpdate.cancel();
        }
        // Starting from getProgress() rather than the previous target keeps the bar from jumping
        // when an animation is cut short.
        animatorForProgressUpdate = ValueAnimator.ofFloat(progressbar.getProgress(), progress);
        animatorForProgressUpdate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                progressbar.setProgress((int) value);
            }
        });
        animatorForProgressUpdate.setDuration(1000);
        animatorForProgressUpdate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // progress is the target captured for this animation, not the bar's current value,
                // so only an animation aimed at 100 or more hides the bar.
                if (progress >= 100) {
                    progressbar.setVisibility(View.GONE);
                }
            }
        });
        animatorForProgressUpdate.start();
    }

    /**
     * Exactly one of refresh and stop is visible: stop while a page loads and refresh once it has
     * finished.
     */
    private void setRefreshNotCloseBtnVisible(boolean show) {
        searchRefreshIv.setVisibility(show ? View.VISIBLE : View.GONE);
        searchCloseIv.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_web);

        setSupportActionBar(findViewById(R.id.common_toolbar));

        // The three init methods must run before the listener is registered and handleIntent loads
        // anything, because the callbacks and loadUrl write to the views these methods look up.
        initTopMenu();
        initBottomMenu();
        initSearchLayout();

        x5WebView = findViewById(R.id.webView);
        // Registered before handleIntent so that the first page's callbacks reach this activity's
        // views.
        X5WebView.setX5WebViewListener(x5WebViewListener);

        handleIntent();
    }

    /**
     * Search mode sends the query through getSearchUrl; otherwise the extra is used, falling back
     * to the Intent's data URI, such as a link delivered by a VIEW intent.
     */
    private void handleIntent() {
        if (getIntent().getIntExtra(EXTRA_FLAG, -1) == FLAG_SEARCH) {
            search(getIntent().getStringExtra(EXTRA_TARGET_URL));
        } else {
            String target = getIntent().getStringExtra(EXTRA_TARGET_URL);
            if (TextUtils.isEmpty(target)) {
                target = getIntent().getDataString();
            }
            loadUrl(target);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that handleIntent reads the new Intent rather than the one that
        // created the activity.
        setIntent(intent);
        handleIntent();
    }

    private void initSearchLayout() {
        browserSafeSearchLayout = findViewById(R.id.browser_safe_search_layout);
        searchEditTv = findViewById(R.id.browser_safe_search_etv);
        // The DONE key either navigates or searches: text that fully matches Patterns.WEB_URL
        // after trimming, such as example.com, loads as a URL, and anything else, such as two
        // plain words, becomes a search. The untrimmed text is what gets passed on.
        searchEditTv.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchEditTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    boolean match = Patterns.WEB_URL.matcher(searchEditTv.getText().toString().trim()).matches();
                    if (!match) {
                        search(searchEditTv.getText().toString());
                    } else {
                        loadUrl(searchEditTv.getText().toString());
                    }
                    InputHelper.hideSoftInput(searchEditTv);
                    // Returning true consumes the DONE action; any other action returns false and
                    // gets the default handling.
                    return true;
                }
                return false;
            }
        });
        searchEditTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Linkify.addLinks both tests the text for web URLs and adds link spans to the
                // edit text's own content; its result picks which of two icons is shown.
                boolean match = Linkify.addLinks(searchEditTv.getText(), Linkify.WEB_URLS);
                if (!match) {
                    searchIconIv.setImageResource(R.mipmap.browser_safe_search_bing_icon);
                } else {
                    searchIconIv.setImageResource(R.mipmap.browser_safe_search_web_icon);
                }
                // The clear button shows whenever the box holds any text.
                setVisibilityForClearImage(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // searchIconIv is assigned after the watcher is added; the watcher only uses it when the
        // text changes, which happens later.
        searchIconIv = findViewById(R.id.browser_safe_search_icon_img);
        searchClearIv = findViewById(R.id.browser_safe_search_clear_img);

        findViewById(R.id.browser_safe_search_touch_layout).setOnClickListener(searchLayoutClickListener);
        findViewById(R.id.browser_safe_search_clear_layout).setOnClickListener(searchLayoutClickListener);
        findViewById(R.id.browser_safe_search_icon_layout).setOnClickListener(searchLayoutClickListener);
    }

    /**
     * Routes taps on the search overlay's three touch areas by view id.
     */
    private View.OnClickListener searchLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.browser_safe_search_clear_layout:
                    onClearClicked(v);
                    break;
                case R.id.browser_safe_search_icon_layout:
                    onSearchIconClicked(v);
                    break;
                case R.id.browser_safe_search_touch_layout:
                    onEmptyAreaClicked(v);
                    break;
                default:
                    break;
            }
        }

        private void onEmptyAreaClicked(View v) {
            // Tapping outside the box hides the overlay and the keyboard without loading anything.
            browserSafeSearchLayout.setVisibility(View.GONE);
            InputHelper.hideSoftInput(searchEditTv);
        }

        private void onClearClicked(View v) {
            // setText("") also fires the watcher, which hides the clear button on its own; the
            // explicit call repeats that.
            searchEditTv.setText("");
            setVisibilityForClearImage(false);
        }

        private void onSearchIconClicked(View v) {
        }
    };

    public void setVisibilityForClearImage(boolean visible) {
        searchClearIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up the toolbar views and sends all five of their taps to topMenuClickListener.
     */
    private void initTopMenu() {
        iconIv = findViewById(R.id.browser_icon_img);
        webTitleTv = findViewById(R.id.browser_url_editView);
        searchCloseIv = findViewById(R.id.browser_search_close_img);
        searchRefreshIv = findViewById(R.id.browser_search_refresh_img);
        scanLineIv = findViewById(R.id.browser_scan_line_img);
        searchSettingLlyt = findViewById(R.id.browser_search_setting_llyt);

        searchSettingLlyt.setOnClickListener(topMenuClickListener);
        searchCloseIv.setOnClickListener(topMenuClickListener);
        searchRefreshIv.setOnClickListener(topMenuClickListener);
        webTitleTv.setOnClickListener(topMenuClickListener);
        iconIv.setOnClickListener(topMenuClickListener);
    }

    private View.OnClickListener topMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.browser_search_close_img:
                    onCloseLoadingClicked();
                    break;
                case R.id.browser_search_refresh_img:
                    onRefreshLoadingClicked();
                    break;
                case R.id.browser_url_editView:
                    onUrlTextClicked();
                    break;
                case R.id.browser_icon_img:
                    onIconClicked(v);
                    break;
                case R.id.browser_search_setting_llyt:
                    onSearchSettingClicked(v);
                    break;
                default:
                    break;
            }
        }

        private void onSearchSettingClicked(View v) {
            SoftBrower.onMoreClick(v);
        }

        private void onRefreshLoadingClicked() {
            if (x5WebView != null) {
                // Reloads currentVisitUrl rather than asking the WebView for its URL, so this
                // repeats the last URL recorded by loadUrl or by the page callbacks.
                x5WebView.loadUrl(currentVisitUrl);
            }
        }

        private void onCloseLoadingClicked() {
            x5WebView.stopLoading();
        }

        // Opens the search overlay prefilled with the current URL and shows the keyboard; a tap
        // while the overlay is already open does nothing.
        private void onUrlTextClicked() {
            if (browserSafeSearchLayout.getVisibility() != View.VISIBLE) {
                browserSafeSearchLayout.setVisibility(View.VISIBLE);
                searchEditTv.setText(currentVisitUrl);
                searchEditTv.requestFocus();
                InputHelper.showSoftInput(searchEditTv);
            }
        }

        private void onIconClicked(View v) {
            new PopupWindow();
        }
    };

    /**
     * The progress bar is looked up here, so updateProgressBar depends on this method having run.
     */
    private void initBottomMenu() {
        progressbar = findViewById(R.id.browser_progress_bar);
        backIv = findViewById(R.id.browse_back_img);
        forwardIv = findViewById(R.id.browse_forward_img);
        addBookmarksIv = findViewById(R.id.browse_add_bookmarks_img);

        findViewById(R.id.browse_back_llyt).setOnClickListener(bottomMenuClickListener);
        findViewById(R.id.browse_forward_llyt).setOnClickListener(bottomMenuClickListener);
        findViewById(R.id.browse_clean_llyt).setOnClickListener(bottomMenuClickListener);
        findViewById(R.id.browse_add_bookmarks_llyt).setOnClickListener(bottomMenuClickListener);
        findViewById(R.id.browse_home_llyt).setOnClickListener(bottomMenuClickListener);
    }

    private View.OnClickListener bottomMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.browse_back_llyt:
                    onGoBackClicked(v);
                    break;
                case R.id.browse_forward_llyt:
                    onGoForwardClicked(v);
                    break;
                case R.id.browse_clean_llyt:
                    onCleanClicked(v);
                    break;
                case R.id.browse_add_bookmarks_llyt:
                    onAddBookmarksClicked(v);
                    break;
                case R.id.browse_home_llyt:
                    onHomeClicked(v);
                    break;
            }
        }

        // Starts the browser home screen and closes this page; unlike the clean button, it leaves
        // web data in place.
        private void onHomeClicked(View v) {
            SoftBrower.start(BrowserWebActivity.this);
            finish();
        }

        private void onAddBookmarksClicked(View v) {
            // Toggles the bookmark for currentVisitUrl: an unsaved page is added under its
            // received title, or under the title view's text when none arrived, and the icon turns
            // pressed; a saved page is removed and the icon resets.
            if (!BookmarkHelper.isBookMark(currentVisitUrl)) {
                if (TextUtils.isEmpty(webTitle)) {
                    webTitle = webTitleTv.getText().toString();
                }
                BookmarkHelper.addBookmark(webTitle, currentVisitUrl, isHotWord);
                setCannotAddBookmark(true);
            } else {
                setCannotAddBookmark(false);
                BookmarkHelper.removeBookmark(currentVisitUrl);
            }
        }

        private void onGoForwardClicked(View v) {
            if (x5WebView != null && x5WebView.canGoForward()) {
                x5WebView.goForward();
            }
        }

        private void onGoBackClicked(View v) {
            if (x5WebView != null && x5WebView.canGoBack()) {
                x5WebView.goBack();
            }
        }
    };

    private void search(String query) {
        // The query text also serves as the title shown until the page reports its own.
        loadUrl(getSearchUrl(query), query);
    }

    private void loadUrl(String url) {
        // Adds the Apolo.d prefix only when url contains neither of the two checked substrings;
        // the resulting string is then used as both URL and title.
        if (!url.contains(Apolo.d("")) && !url.contains(Apolo.d(""))) {
            url = Apolo.d("") + url;
        }
        loadUrl(url, url);
    }

    /**
     * Common end point for every load: it hides the search overlay, records currentVisitUrl before
     * the page callbacks can replace it, and resets the title and bookmark icon for the new
     * target.
     */
    private void loadUrl(String url, String title) {
        Log.e(TAG, Apolo.d("") + url);
        browserSafeSearchLayout.setVisibility(View.GONE);
        currentVisitUrl = url;
        x5WebView.loadUrl(currentVisitUrl);
        // Runs right after loadUrl, so it reflects the history before the new page is added;
        // onPageFinished updates it again.
        setStepState();
        webTitle = title;
        webTitleTv.setText(title);

        setCannotAddBookmark(BookmarkHelper.isBookMark(url));
    }

    private void setStepState() {
        setCanGoBack(x5WebView.canGoBack());
        setCanGoForward(x5WebView.canGoForward());
    }

    private void setCannotAddBookmark(boolean cannotAdd) {
        addBookmarksIv.setImageResource(cannotAdd ? R.mipmap.browse_search_bookmarks_press : R.mipmap.browse_search_bookmarks_normal);
    }

    private void setCanGoForward(boolean canGo) {
        forwardIv.setImageResource(canGo ? R.mipmap.browse_search_enter_click : R.mipmap.browse_search_enter_no_click);
    }

    private void setCanGoBack(boolean canGo) {
        backIv.setImageResource(canGo ? R.mipmap.browse_search_back_click : R.mipmap.browse_search_back_no_click);
    }

    // Fills the placeholders of the search URL template
    private String getSearchUrl(String query) {
        String searchUrl = Apolo.d("");
        // A null query becomes an empty string so that Uri.encode always receives a value.
        query = query == null ? "" : query;
        // Each placeholder is replaced only if the template contains it; the query is
        // percent-encoded, while the country and device values are inserted as returned.
        if (searchUrl.contains(Apolo.d(""))) {
            searchUrl = searchUrl.replace(Apolo.d(""), Uri.encode(query));
        }

        if (searchUrl.contains(Apolo.d(""))) {
            searchUrl = searchUrl.replace(Apolo.d(""), PhoneStateUtils.getCountryIso(this));
        }

        // Two separate placeholders both receive the value from PhoneStateUtils.getDeviceId.
        if (searchUrl.contains(Apolo.d(""))) {
            searchUrl = searchUrl.replace(Apolo.d(""), PhoneStateUtils.getDeviceId(this));
        }

        if (searchUrl.contains(Apolo.d(""))) {
            searchUrl = searchUrl.replace(Apolo.d(""), PhoneStateUtils.getDeviceId(this));
        }

        return searchUrl;
    }

    private void onLoadingStart() {
    }

    private void onLoadingStop() {
    }

    /**
     * Deletes all WebStorage data, clears the cache including disk files (the true argument) and
     * the back/forward history, then finishes. The clean button, the SSL dialog's confirm button
     * and onBackPressed all use it.
     */
    private void onCleanClicked(View v) {
        WebStorage.getInstance().deleteAllData();
        x5WebView.clearCache(true);
        x5WebView.clearHistory();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; only when there is nothing left to go back to does it
        // wipe data and close.
        if (x5WebView != null && x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else{
            onCleanClicked(null);
        }
    }

}
