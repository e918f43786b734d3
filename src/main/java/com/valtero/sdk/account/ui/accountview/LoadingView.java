/*
 * Shows the load-failure layout inside this view and sends taps on its reload button to the
 * caller's listener. The button is tagged so that the listener can tell which action was
 * requested.
 */
package com.valtero.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valtero.sdk.UserCenterPopupWindow;
import com.valtero.sdk.YflService;

/**
 * 加载中视图界面：加载失败时显示重新加载按钮
 */
public class LoadingView extends BaseAccountView {



    public LoadingView(final Activity context,final OnClickListener listener){
        super(context);
        initView(context, listener);
    }

    @Override
    public String getTitle() {
        return YflService.accountService.uid;
    }

    @Override
    public void resetView() {

    }

    public void initView(final Activity activity, final OnClickListener listener) {
        // A finishing activity gets no layout, so the view stays empty and the listener is never
        // attached.
        if(activity.isFinishing()){
            return ;
        }
        View topView = LayoutInflater.from(activity).inflate(getResources().getIdentifier("ld_load_fail_layout", "layout",
                activity.getPackageName()), this);
        LinearLayout bt = (LinearLayout) topView.findViewById(getResources().getIdentifier("reload_btn", "id",
                activity.getPackageName()));
        // The listener dispatches on this Integer tag; the other account views use the same tag
        // scheme with OPERATE_JUMP_ACCOUNT_BACK.
        bt.setTag(Integer.valueOf(UserCenterPopupWindow.OPERATE_JUMP_RELOAD_DATA));
        bt.setOnClickListener(listener);
    }
}
