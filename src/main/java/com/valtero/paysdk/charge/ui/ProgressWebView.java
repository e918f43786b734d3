/*
 * Wraps a WebView with a thin horizontal progress bar drawn as its own child at the top of the
 * visible area. The chrome client moves the bar with page-load progress and hides it at 100, and
 * it copies a shortened page title into an optional TextView set through setTitle. The view client
 * handles link navigation itself only once there is history to go back to. onScrollChanged keeps
 * the bar pinned to the visible top while the page scrolls.
 */
package com.valtero.paysdk.charge.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtero.paysdk.charge.util.DensityUtil;
import com.valtero.sdk.common.util.Logger;

public class ProgressWebView extends WebView {
    /**
     * Child view drawn inside the WebView; public so callers can restyle it.
     */
    public ProgressBar progressbar;
    private static final String TAG = "ProgressWebView";
    /**
     * Optional; when unset, page titles are only logged.
     */
    TextView titleTextView;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressbar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // WebView extends AbsoluteLayout, so the bar sits at x 0, y 0 with full width; this
        // constructor uses 6 raw pixels of height, while the one-argument constructor converts 6
        // dp.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(progressbar);

        setWebViewClient(new WebViewClient(this));
        setWebChromeClient(new WebChromeClient(this));
    }

    public ProgressWebView(Context context) {
        super(context);

        progressbar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 6), 0, 0));
        addView(progressbar);

        setWebViewClient(new WebViewClient(this));
        setWebChromeClient(new WebChromeClient(this));
    }

    class WebViewClient extends android.webkit.WebViewClient {
        final ProgressWebView webView;

        WebViewClient(ProgressWebView progressWebView) {
            this.webView = progressWebView;
        }

        /**
         * Loads the link in this view and reports it handled only when there is history to go back
         * to and a hit-test result exists; on the first page, or if anything throws, it returns
         * false so the WebView loads the URL by default.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                HitTestResult hitTestResult = view.getHitTestResult();
                if (view.canGoBack() && hitTestResult != null) {
                    Logger.d("shouldOverrideUrlLoading url=" + url, "ProgressWebView");
                    view.loadUrl(url);
                    return true;
                } else {
                    Logger.d("!view.canGoBack()");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            Logger.d("doUpdateVisitedHistory url=" + url, "ProgressWebView");
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        final ProgressWebView webView;

        public WebChromeClient(ProgressWebView progressWebView) {
            this.webView = progressWebView;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.d(" onProgressChanged  + newProgress" + newProgress);
            // At 100 the bar is hidden; the next progress value below 100 makes it visible again
            // before updating it.
            if (newProgress == 100) {
                webView.progressbar.setVisibility(GONE);
            } else {
                if (webView.progressbar.getVisibility() == GONE)
                    webView.progressbar.setVisibility(VISIBLE);
                webView.progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.d("webview title:" + view.getTitle());
            if (webView.titleTextView != null && !TextUtils.isEmpty(view.getTitle())) {
                String titleStr;
                // Titles longer than 10 characters are cut: a 14-character title shows its first
                // 10 characters followed by "...".
                if (view.getTitle().length() > 10)
                    titleStr = view.getTitle().substring(0, 10) + "...";
                else
                    titleStr = view.getTitle();
                webView.titleTextView.setText(titleStr);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast holds because both constructors gave the bar AbsoluteLayout params. Copying the
        // scroll offsets into x and y keeps the bar at the top of the visible area instead of
        // letting it scroll away with the page.
        LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setTitle(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

}
