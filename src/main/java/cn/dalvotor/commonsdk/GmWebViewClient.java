/*
 * Decides, for each navigation in the web page, whether the WebView loads it itself (return false)
 * or this client handles it (return true). tel: links are opened through an ACTION_VIEW intent.
 * For http and https links, depending on history and the tapped element, either the WebView loads
 * them or this client loads them explicitly with loadUrl. Any other scheme is consumed without
 * being loaded.
 */
package cn.dalvotor.commonsdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dalvotor.commonsdk.util.Logger;

class GmWebViewClient extends WebViewClient {
    final GmPageActivity activity;

    GmWebViewClient(GmPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d("onPageFinished");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.d("onPageStarted");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The hit test describes what the user last tapped, and it drives the choice below.
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        Logger.d("hitTestResult = " + hitTestResult);
        Logger.d("url = " + url);
        if (url.startsWith("tel:")) {//拨号
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {

            // With no history yet, as on the first page, the WebView loads the link itself. With
            // history, a tap on an unknown target, or on an element whose extra contains a
            // specific host string, also leaves the load to the WebView; any other link is loaded
            // explicitly and the default load is suppressed.
            if (view.canGoBack() && hitTestResult != null) {//上一个页面存在且有点击结果

                if (hitTestResult != null) {
                    if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {//跳转到未知
                        return false;
                    }
                    if (hitTestResult.getExtra() != null && hitTestResult.getExtra().contains("service.portal.example")) {
                        return false;


                    }
                }


                view.loadUrl(url);

            } else {
                Logger.d("!view.canGoBack()");
                return false;
            }
        }
        // Reached for tel:, after an explicit loadUrl, and for every other scheme, which is then
        // neither loaded nor opened.
        return true;
    }
}
