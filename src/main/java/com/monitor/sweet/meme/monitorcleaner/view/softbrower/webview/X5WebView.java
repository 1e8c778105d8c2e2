/*
 * Wraps the SDK WebView with one fixed setup. Every constructor path ends in the two-argument
 * constructor, which creates a page client, a chrome client and a download listener, installs
 * them, and then applies one set of web settings. Page start, finish, error, SSL error, title and
 * progress callbacks are passed on to a single listener held in a static field, so the listener
 * set last receives events from every instance. Downloads do not go through that listener; they
 * are handed straight to the system download manager and saved in the public Downloads folder.
 */
package com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.URLUtil;

import com.monitor.sweet.meme.monitorcleaner.MonitorApp;
import com.monitor.sweet.meme.monitorcleaner.tools.Apolo;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {

    /**
     * These three are created by initClientAndListener before the constructor installs them, so
     * none is null once construction returns.
     */
    private X5WebViewClient webViewClient;
    private X5WebViewChromeClient webViewChromeClient;
    private X5DownloadListener downloadListener;
    /**
     * Static, so one listener is shared by all instances and stays until it is replaced. When it
     * is null, events go only to the base classes.
     */
    private static X5WebViewListener webviewListener;
    private static final String TAG = "";


    public X5WebView(Context context) {
        this(context, null);
        // Runs after the two-argument constructor has finished, so it affects only views built
        // from code. Inflated views use the two-argument constructor and skip this call.
        setBackgroundColor(85621);
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Must run before the three setters below, which would otherwise install null fields.
        initClientAndListener();
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(webViewChromeClient);
        this.setDownloadListener(downloadListener);
        initWebSettings();
        getView().setClickable(true);
    }

    private void initClientAndListener() {
        webViewClient = new X5WebViewClient();
        webViewChromeClient = new X5WebViewChromeClient();
        downloadListener = new X5DownloadListener();
    }

    /**
     * Enables JavaScript, DOM storage, databases, app cache and geolocation. LOAD_NO_CACHE makes
     * page loads go to the network rather than the HTTP cache. Zoom and wide viewport let
     * desktop-width pages be scaled.
     */
    private void initWebSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // All three storage paths point to a private app directory made by getDir, whose name
        // comes from Apolo.d. The same call is repeated for each path.
        settings.setAppCachePath(MonitorApp.getInstance().getDir(Apolo.d(""), Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(MonitorApp.getInstance().getDir(Apolo.d(""), Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(MonitorApp.getInstance().getDir(Apolo.d(""), Context.MODE_PRIVATE).getPath());
    }

    private class X5DownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            // guessFileName builds a name from the Content-Disposition header, the URL path and
            // the MIME type, and falls back to a default name when none of them gives one.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Saves the file in the shared public Downloads directory under the guessed name.
            // Notification and network type keep the DownloadManager defaults.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager downloadManager = (DownloadManager) MonitorApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
            // The id returned by enqueue is discarded, so nothing here tracks progress or
            // completion.
            downloadManager.enqueue(request);
        }
    }

    private class X5WebViewChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Here the listener is called before the base class. The title, error and HTTP error
            // callbacks call the base class first.
            if (webviewListener != null) {
                webviewListener.onProgressChanged(webView, newProgress);
            }
            super.onProgressChanged(webView, newProgress);
        }

        /**
         * The icon is not passed on, because the listener interface has no icon callback.
         */
        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (webviewListener != null) {
                webviewListener.onReceivedTitle(webView, title);
            }
        }
    }

    private class X5WebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (webviewListener != null) {
                webviewListener.onPageFinished(webView, url);
            }
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            if (webviewListener != null) {
                webviewListener.onPageStarted(webView, url, favicon);
            }
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (webviewListener != null) {
                webviewListener.onReceivedError(webView, errorCode, description, failingUrl);
            }
        }

        /**
         * Neither the base class nor the listener sees this request. The only call made is the
         * handler's useHttpAuthUsernamePassword.
         */
        @Override
        public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
            httpAuthHandler.useHttpAuthUsernamePassword();
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            if (webviewListener != null) {
                webviewListener.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }
        }

        /**
         * The base class is not called, so only the listener receives this event and decides
         * whether to proceed or cancel through the handler.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            if (webviewListener != null) {
                webviewListener.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        }

        /**
         * Returns the base result, so no request is intercepted here.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Logs each URL at error level, then returns the base result, which leaves loading to
            // the WebView.
            Log.e(TAG, url);
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Every method is abstract, so an implementation must supply all seven. That includes SSL
     * handling, which no other code here answers.
     */
    public interface X5WebViewListener {
        void onPageFinished(WebView webView, String url);

        void onPageStarted(WebView webView, String url, Bitmap favicon);

        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

        void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse);

        void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);

        void onReceivedTitle(WebView webView, String title);

        void onProgressChanged(WebView webView, int newProgress);
    }

    /**
     * Replaces the one listener shared by all instances, and passing null stops forwarding. The
     * static field holds a strong reference, so the listener stays reachable until it is replaced.
     */
    public static void setX5WebViewListener(X5WebViewListener x5WebViewListener) {
        X5WebView.webviewListener = x5WebViewListener;
    }

}
