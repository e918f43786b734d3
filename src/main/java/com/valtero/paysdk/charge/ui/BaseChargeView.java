/*
 * Base for pages that ChargeActivity swaps in; showView reads getTitle to set the toolbar text
 * whenever such a page is shown.
 */
package com.valtero.paysdk.charge.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 支付界面中可切换的页面，标题显示在 MyToolbar 上
 */
public abstract class BaseChargeView extends FrameLayout {

    public BaseChargeView(Context context) {
        super(context);
    }

    public abstract String getTitle();
}
