/*
 * Chrome client bound to DalvotorActivity; its one override, onJsAlert, defers to the default
 * WebChromeClient handling.
 */
package cn.dalvotor.commonsdk.util;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DalvotorWebChromeClient extends WebChromeClient {
    final DalvotorActivity activity;

    DalvotorWebChromeClient(DalvotorActivity activity) {
        this.activity = activity;
    }

    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
