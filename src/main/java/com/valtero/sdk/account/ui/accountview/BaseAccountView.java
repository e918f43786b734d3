/*
 * Abstract FrameLayout that each user center page extends; a subclass must supply its title and a
 * reset routine, and it inherits match-parent layout params from the constructor.
 */
package com.valtero.sdk.account.ui.accountview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 用户中心各页面的基类：页面把自己的布局填充进本视图，由 UserCenterPopupWindow 加到内容区。
 */
public abstract class BaseAccountView extends FrameLayout {

    public BaseAccountView(Context context) {
        super(context);
        // 内容区 addView 不带参数，页面自带的参数让它铺满内容区
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // 标题栏显示的页面标题
    public abstract String getTitle();

    // 重新显示页面时刷新/清空内容
    public abstract void resetView();
}
