package com.valtero.sdk.account.ui.accountview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 用户中心各页面的基类：页面把自己的布局填充进本视图，由 UserCenterPopupWindow 加到内容区。
 */
public abstract class BaseAccountView extends FrameLayout {

    public BaseAccountView(Context context) {
        super(context);
    }

    // 标题栏显示的页面标题
    public abstract String getTitle();

    // 重新显示页面时刷新/清空内容
    public abstract void resetView();
}
