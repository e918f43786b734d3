/*
 * Builds a modal hint dialog for payment outcomes. The constructor inflates a layout and binds its
 * text views by resource names looked up at runtime, and static factories fill the title, content
 * and a single action label. getDialog wires the action view so that a tap dismisses the dialog
 * and then notifies an optional HintDialogCallback. The cancel, error and success factories only
 * supply a default title and content before delegating to it. The dialog ignores outside touches
 * and swallows the back key, so it closes only through a click listener on the action view or on
 * the two bottom views.
 */
package com.valtero.paysdk.charge.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseHintDialog extends Dialog {

    public TextView tvTitleView;
    public TextView tvContentView;
    public TextView tvActionView;
    private LinearLayout llActionView;
    public  TextView bottomLeftView;
    public  TextView bottomRightView;


    public BaseHintDialog(Context context) {
        // The theme is resolved by name from this package's style resources at runtime, because
        // the style is not referenced through a generated R id.
        super(context, context.getResources().getIdentifier("kkk_gift_dialog", "style", context.getPackageName()));
        init(context);
    }


    /**
     * The dialog is built but not shown; the caller must call show(). The activity serves as the
     * window context.
     */
    public static BaseHintDialog getDialog(Activity activity, String title, String content, String action, final HintDialogCallback callback) {
        final BaseHintDialog dialog = new BaseHintDialog(activity);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setAction(action);

        dialog.setActionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed. A null callback is tolerated, and the tap then only closes the
                // dialog.
                dialog.dismiss();
                if (callback != null) {
                    callback.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Null or empty content is replaced with a fixed default message. The title and the action
     * label are always fixed, and the same pattern holds for the error and success factories
     * below.
     */
    public static BaseHintDialog getDialogPayCancel(Activity activity, String content, final HintDialogCallback callback) {
        if (TextUtils.isEmpty(content)) {
            content = "支付取消，如果发现金额被扣，请及时联系客服，谢谢！";
        }
        return getDialog(activity, "支付取消", content, "确定", callback);
    }

    public static BaseHintDialog getDialogPayErr(Activity activity, String content, final HintDialogCallback callback) {
        if (TextUtils.isEmpty(content)) {
            content = "支付失败，如果发现金额被扣，请及时联系客服，谢谢！";
        }
        return getDialog(activity, "支付失败", content, "确定", callback);
    }


    public static BaseHintDialog getDialogPayOK(Activity activity, String content, final HintDialogCallback callback) {
        if (TextUtils.isEmpty(content)) {
            content = "支付成功，如发现金额被扣，没有到账，请联系客服，谢谢!";
        }
        return getDialog(activity, "支付成功", content, "确定", callback);
    }

    /**
     * Despite the name, this shows a modal dialog rather than a toast. It passes no callback, so
     * tapping the action only dismisses it.
     */
    public static final void toastPayErr(Activity activity, String msg) {
        getDialogPayErr(activity, msg, null).show();
    }


    public void init(Context context) {
        // setContentView must run before the findViewById lookups. A resource name that is not
        // found yields id 0, leaving that field null, and the setters that use it would then throw
        // NullPointerException.
        setContentView(context.getResources().getIdentifier("ld_charge_base_dialog", "layout", context.getPackageName()));
        tvTitleView = (TextView) findViewById(context.getResources().getIdentifier("tv_title", "id", getContext().getPackageName()));
        tvContentView = (TextView) findViewById(context.getResources().getIdentifier("tv_content", "id", getContext().getPackageName()));
        tvActionView = (TextView) findViewById(context.getResources().getIdentifier("tv_action", "id", getContext().getPackageName()));
        llActionView = (LinearLayout) findViewById(context.getResources().getIdentifier("ll_action", "id", getContext().getPackageName()));
        bottomLeftView = (TextView) findViewById(context.getResources().getIdentifier("tv_left", "id", getContext().getPackageName()));
        bottomRightView = (TextView) findViewById(context.getResources().getIdentifier("tv_right", "id", getContext().getPackageName()));
        setCanceledOnTouchOutside(false);
        // Returning true consumes both the down and up events of the back key. All other keys fall
        // through to the default handling.
        setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    public void setAction(String action) {
        tvActionView.setText(action);
    }

    public void setAction(String left, String right) {
        bottomLeftView.setText(left);
        bottomRightView.setText(right);
    }


    public void setActionClick(View.OnClickListener listener) {
        tvActionView.setOnClickListener(listener);
    }


    public void setBottomActionClick(View.OnClickListener left, View.OnClickListener right) {
        bottomLeftView.setOnClickListener(left);
        bottomRightView.setOnClickListener(right);
    }


    public void setContent(String content) {
        tvContentView.setText(content);
    }


    /**
     * This overload takes a String, so calls with a String argument resolve here instead of
     * Dialog.setTitle(CharSequence). The text goes into the layout's title view, not the window
     * title.
     */
    public void setTitle(String title) {
        tvTitleView.setText(title);
    }

    /**
     * Swaps the single action for the two-button row. Its labels and listeners must be set
     * separately, through setAction(left, right) and setBottomActionClick.
     */
    public void showBottomAction() {
        tvActionView.setVisibility(View.GONE);
        llActionView.setVisibility(View.VISIBLE);
    }


    public interface HintDialogCallback {
        public void dismiss();
    }

    public interface HintDialogCallbackPro {
        public void callback(boolean isConfirm);
    }


}
