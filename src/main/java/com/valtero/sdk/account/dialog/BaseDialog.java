/*
 * A Dialog subclass with a title, content text and one action view, built from a layout and ids
 * looked up by name in the app package. The close icon is hidden, and the back key and outside
 * touches are blocked. Unless callers wire the public views themselves, only the action view
 * closes the dialog, through ActionClickListener. create fills the texts and wires the callback
 * but does not display the dialog; callers call show() on the result.
 */
package com.valtero.sdk.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseDialog extends Dialog {
    private ImageView closeButton;

    private LinearLayout actionLayout;

    public TextView titleView;
    public TextView contentView;
    public TextView actionView;

    public TextView leftView;
    public TextView rightView;

    /**
     * Same as create with an empty title and action label; it also returns the dialog without
     * displaying it.
     */
    public static BaseDialog show(Activity context, String content, final ActionCallback callback){
        return BaseDialog.create(context, "", content, "", callback);
    }

    public static BaseDialog create(Activity context, String title, String content, String action, final ActionCallback callback){
        BaseDialog dialog = new BaseDialog(context);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setActionText(action);
        dialog.setActionListener(new ActionClickListener(dialog, callback));
        return dialog;
    }

    public BaseDialog(Context context) {
        // The dialog style is looked up by name in the caller's package.
        super(context, context.getResources().getIdentifier("kkk_gift_dialog", "style", context.getPackageName()));
        initView(context);
    }

    /**
     * Called from the constructor. The setters below use the views found here, so they work only
     * after it has run.
     */
    public void initView(Context context) {
        int contentViewID = context.getResources().getIdentifier("ld_base_dialog", "layout", context.getPackageName());
        setContentView(contentViewID);
        titleView = (TextView) findViewById(context.getResources().getIdentifier("tv_title", "id",
                getContext().getPackageName()));

        contentView = (TextView) findViewById(context.getResources().getIdentifier("tv_content", "id",
                getContext().getPackageName()));

        actionView =  (TextView) findViewById(context.getResources().getIdentifier("tv_action", "id",
                getContext().getPackageName()));

        closeButton = (ImageView) findViewById(context.getResources().getIdentifier("iv_close", "id",
                getContext().getPackageName()));

        actionLayout =  (LinearLayout) findViewById(context.getResources().getIdentifier("ll_action", "id",
                getContext().getPackageName()));

        leftView =  (TextView) findViewById(context.getResources().getIdentifier("tv_left", "id",
                getContext().getPackageName()));

        rightView =  (TextView) findViewById(context.getResources().getIdentifier("tv_right", "id",
                getContext().getPackageName()));

        // The close icon starts hidden; its dismiss listener takes effect only if a caller makes
        // the icon visible.
        closeButton.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
        // BackKeyListener consumes the back key. Together with the outside-touch setting, this
        // means the dialog cannot be cancelled without a button.
        setOnKeyListener(new BackKeyListener(this));
        closeButton.setOnClickListener(new DismissClickListener(this));
    }

    public void setActionListener(View.OnClickListener listener){
        actionView.setOnClickListener(listener);
    }

    public void setTitleText(String title){
        titleView.setText(title);
    }

    public void setContentText(String message){
        contentView.setText(message);
    }

    public void setActionText(String action){
        actionView.setText(action);
    }
}
