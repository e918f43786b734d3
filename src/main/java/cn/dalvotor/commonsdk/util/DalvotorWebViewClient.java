/*
 * Decides how DalvotorActivity's WebView handles each navigation. URLs that start with a fixed
 * prefix built by concatenation, or that pass isAlipayUrl, go to an external app via ACTION_VIEW
 * and the activity finishes. All other URLs load in the WebView, and SSL errors cancel the load.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dalvotor.commonsdk.log.Logger2;

class DalvotorWebViewClient extends WebViewClient {

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    final DalvotorActivity activity;

    DalvotorWebViewClient(DalvotorActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true tells the WebView not to load the URL itself; returning false lets it load.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.log("dalvotor_common", "准备加载:"+url);

        if (url.startsWith(new String("we"+"ixi"+"n:/"+"/w"+"a"+"p/"+"p"+"ay?"))) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                activity.finish();
                return true;
            } catch (Exception e) {
                // When no app handles the Intent, this test fails and control reaches the finish
                // and return true at the end of the method.
                if (!e.getMessage().contains("No Activity found")) {
                    UIUtil.toastShortOnMain(activity.activity, "支付异常");
                    activity.finish();
                    Logger2.logError(activity.logTag, e);
                    return true;
                }
            }
        } else if (activity.isAlipayUrl(url)) {
            Logger2.log(activity.logTag, "准备调起支付宝..");

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                activity.finish();
                // A successful launch here returns false, unlike the first branch, so the WebView
                // may still load the URL while the activity finishes.
                return false;
            } catch (Exception e) {
                if (e.getMessage().contains("No Activity found")) {
                    UIUtil.toastShortOnMain(activity.activity, "支付宝未安装或者版本太低.");
                } else {
                    Logger2.logError(activity.logTag, e);
                    UIUtil.toastShortOnMain(activity.activity, "支付异常");

                }
            }
            // Reached after either caught exception, so a failed launch in this branch always ends
            // the activity.
            activity.finish();
            return true;
        } else {
            return false;
        }
        // Reached only from the first branch, when the launch failed with a "No Activity found"
        // message.
        activity.finish();
        return true;
    }
}
