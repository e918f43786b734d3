/*
 * Shows a modal dialog that asks the user whether the payment is done and reports the answer to a
 * PayListener. Back presses and outside touches are disabled, so the dialog closes only through
 * one of its two buttons. Each button calls the listener, if one is set, with true or false and
 * then dismisses the dialog. The constructor shows the dialog right away, so callers need not call
 * show().
 */
package com.valtero.paysdk.charge.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

public class WeChatH5PayDialog extends Dialog {

    /**
     * May be null; the buttons then only close the dialog.
     */
    PayListener payListener;

    public interface PayListener {
        /**
         * 回掉方法
         *
         * @param result :true（下游认为已经支付或者支付成功）;false:下游认为支付失败
         */

        public void callBack(boolean result);
    }

    public WeChatH5PayDialog(Context context, PayListener payListener) {
        super(context, context.getResources().getIdentifier("kkk_gift_dialog", "style",
                context.getPackageName()));
        this.payListener = payListener;
        init(context);
    }

    public void init(Context context) {
        setContentView(context.getResources().getIdentifier("ld_wechat_h5_dialog_layout", "layout",
                context.getPackageName()));
        Button complete_pay_btn = (Button) findViewById(context.getResources().getIdentifier("complete_pay_btn",
                "id", getContext().getPackageName()));
        // Both switches are turned off so that the listener is always answered through a button
        // and never skipped by a silent cancel.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        complete_pay_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (payListener != null)
                    payListener.callBack(true);
                dismiss();
            }
        });
        Button cancel_pay_btn = (Button) findViewById(context.getResources().getIdentifier("cancel_pay_btn", "id",
                getContext().getPackageName()));
        cancel_pay_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (payListener != null)
                    payListener.callBack(false);
                dismiss();
            }
        });

        // Showing here means each construction displays the dialog at once.
        show();
    }

}
