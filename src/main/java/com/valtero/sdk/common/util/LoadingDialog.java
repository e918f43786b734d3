/*
 * A title-less dialog built entirely in code: a vertical layout on a partly transparent black box
 * holds an indeterminate progress bar and a message line. The spinner starts hidden and is
 * switched by startLoading and stopLoading. setMessage hides the text line when given null or
 * empty text. show swaps in a transparent window background and applies the dim amount passed to
 * the constructor.
 */
package com.valtero.sdk.common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈动画加一行提示文字。
 */
public class LoadingDialog extends Dialog {

    private final float dimAmount;
    private final ProgressBar progressBar;
    private final TextView messageView;

    public LoadingDialog(Context context, float dimAmount) {
        super(context);
        this.dimAmount = dimAmount;
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels; at density 2.0 this gives 32 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        layout.addView(progressBar);

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);

        setContentView(layout);
    }

    @Override
    public void show() {
        // The transparent window background removes the default dialog frame, leaving only the
        // dark layout visible. dimAmount sets how much the screen behind darkens, from 0 for none
        // to 1 for full black.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(dimAmount);
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        progressBar.setVisibility(View.GONE);
    }
}
