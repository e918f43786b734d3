/*
 * Hosts a web page in a WebView. onCreate inflates a layout found by name, reads the "url" extra,
 * wires the close button and the client helpers, configures WebSettings, registers JsBridge as
 * "webView", and loads the URL with a custom User-Agent header. DalvotorWebViewClient calls back
 * into isAlipayUrl, logTag and activity to decide how each navigation is handled.
 */
package cn.dalvotor.commonsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi") public class DalvotorActivity  extends Activity{

    /**
     * These headers go with the first loadUrl only; links followed later do not carry them.
     */
    Map headers=new HashMap();
    String url;
    WebView webView;
    ImageView closeButton;
    String logTag="dalvotor_common";
    /**
     * Holds this same activity; it is set in onCreate and read by DalvotorWebViewClient for
     * toasts.
     */
    Activity activity;



    /**
     * Returns true for the listed prefixes; the "alipay" prefix already covers "alipays:". Above
     * API 23 (M) it also returns true for any URL containing both "platformapi" and "startapp".
     */
    public boolean isAlipayUrl(String s){
        if(s.startsWith("alipays:") || s.startsWith("alipay") || s.startsWith("https://mclient.alipay.com")){
            return true;
        }
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
            if(s.contains("platformapi") && s.contains("startapp")){
                return true;
            }
        }
        return  false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are looked up by name at run time, so the layout and the ids below must exist
        // in the app's package; getIdentifier returns 0 for a missing name.
        this.setContentView(this.getResources().getIdentifier("dalvotor_commonsdk_cut", "layout", this.getPackageName()));
        Intent intent = getIntent();
        // url is null if the starting Intent has no "url" extra.
        url =intent.getStringExtra("url");
        activity=this;

        webView = (WebView)findViewById(this.getResources().getIdentifier("dalvotor_webview", "id", this.getPackageName()));
        closeButton = (ImageView)findViewById(this.getResources().getIdentifier("dalvotor_img_btn_close", "id", this.getPackageName()));
        closeButton.setOnClickListener(new CloseClickListener(this));

        webView.setWebViewClient(new DalvotorWebViewClient(this));
        webView.setWebChromeClient(new DalvotorWebChromeClient(this));

        WebSettings ws = webView.getSettings();
        // Mixed content mode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        ws.setAppCacheEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setUseWideViewPort(true);
        ws.setDomStorageEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDisplayZoomControls(false);
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(true);// 设置显示缩放按钮
        ws.setSupportZoom(true);// 支持缩放
        ws.setLoadWithOverviewMode(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setAllowFileAccess(true);

        // Page scripts reach the bridge as window.webView; this needs the JavaScript setting
        // enabled above.
        webView.addJavascriptInterface(new JsBridge(this, this), "webView");
        headers.put("User-Agent", "Android");
        webView.loadUrl(url,headers);

    }

}
