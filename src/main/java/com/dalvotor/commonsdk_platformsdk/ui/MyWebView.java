/*
 * WebView that turns on JavaScript, DOM storage, databases and script-opened windows in its
 * constructor. Above Lollipop it also blocks HTTP content on HTTPS pages.
 */
package com.dalvotor.commonsdk_platformsdk.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 游戏页面所用的WebView, 自身打开JS和本地存储(游戏页面和JsBridge依赖它们)
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The check is strictly greater than LOLLIPOP, so API 21 itself keeps the default
        // mixed-content mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }
}
