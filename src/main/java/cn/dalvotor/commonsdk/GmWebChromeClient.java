/*
 * Chrome client for GmPageActivity: turns page titles into the activity's title bar text and sends
 * file-chooser requests back to the activity. When no network is available the bar shows an error
 * text; otherwise a non-empty title is cut to ten characters plus an ellipsis.
 */
package cn.dalvotor.commonsdk;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.dalvotor.commonsdk.util.Logger;

class GmWebChromeClient extends WebChromeClient {
    final GmPageActivity activity;

    GmWebChromeClient(GmPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger.d("webview title:" + view.getTitle());
        // Checked on every title event, so a page that loads while offline still leaves the error
        // text in the bar.
        if (!GmPageActivity.isNetworkAvailable(view.getContext())) {
            activity.titleView.setText("网络异常");
        } else {
            if (activity.titleView == null || TextUtils.isEmpty(view.getTitle())) {
            } else {
                String shownTitle = view.getTitle();

                // Example: a 14-character title keeps its first 10 characters and gets ...
                // appended, 13 characters in all; titles of 10 characters or fewer are shown
                // unchanged.
                if (shownTitle.length() > 10) {

                    shownTitle = shownTitle.substring(0, 10) + "...";
                }
                activity.titleView.setText(shownTitle);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that this client has taken the callback; GmPageActivity
        // answers it later in onActivityResult.
        activity.openFileChooser(filePathCallback);
        return true;
    }
}
