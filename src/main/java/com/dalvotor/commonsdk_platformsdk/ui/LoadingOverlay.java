/*
 * Covers the current activity with a full-screen translucent layer that holds a spinner and text.
 * The layer is tracked in one static view, so at most one overlay exists at a time, and hide
 * detaches it from whatever parent holds it.
 */
package com.dalvotor.commonsdk_platformsdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络断开时盖在游戏页面上的加载层
 */
public class LoadingOverlay {

    private static View loadingView;

    public static void show(Activity activity) {
        // Removing any earlier overlay first keeps repeated show calls from stacking layers.
        hide();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        // Being clickable makes the overlay consume touches, so they do not reach the game view
        // beneath.
        layout.setClickable(true);
        layout.addView(new ProgressBar(activity));
        TextView textView = new TextView(activity);
        textView.setText("网络连接中...");
        textView.setTextColor(Color.WHITE);
        layout.addView(textView);
        activity.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = layout;
    }

    public static void hide() {
        if (loadingView != null && loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        // Cleared even when the view was already detached, so a second hide does nothing.
        loadingView = null;
    }
}
