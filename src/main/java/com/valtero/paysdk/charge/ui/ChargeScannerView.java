/*
 * Shows a payment QR code with a 120-second countdown, and an expiry overlay whose refresh button
 * asks the listener to start the same payment type again. resetView sets the title and hint for
 * the channel, wires the refresh button and starts the countdown; showScannerQRCode renders the
 * code and hides the overlay. The countdown is a Runnable that reposts itself on timeOutView every
 * second until it reaches zero, stop() removes it, or a tick finds isStop set. waitTime is static,
 * so all instances share one counter.
 */
package com.valtero.paysdk.charge.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.paysdk.charge.api.CouponListener;
import com.valtero.paysdk.charge.util.QrCodeUtil;
import com.valtero.sdk.common.util.ResourceUtil;

public class ChargeScannerView extends BaseChargeView {
    /**
     * Countdown length in seconds; also the value waitTime is reset to when the code expires.
     */
    static int WAIT_TIME = 120;

    // 微信支付信息控件
    private ImageView imageView;
    private TextView actionDesView;
    LinearLayout qrCodeBeOverdue;
    TextView timeOutView;
    private Button refreshView;

    static int waitTime = WAIT_TIME;
    private String titleView = "扫码支付";
    /**
     * The pending countdown tick; stop() needs this reference to remove it from timeOutView.
     */
    Runnable mRunnable;

    public ChargeScannerView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View baseView = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_charge_scan", "layout",
                context.getPackageName()), this);
        imageView = (ImageView) baseView.findViewById(ResourceUtil.getResId(context, "id", "imageView"));
        timeOutView = (TextView) baseView.findViewById(ResourceUtil.getResId(context, "id", "timeOutView"));
        refreshView = (Button) baseView.findViewById(ResourceUtil.getResId(context, "id", "refreshView"));
        actionDesView = (TextView) baseView.findViewById(ResourceUtil.getResId(context, "id", "actionDesView"));
        qrCodeBeOverdue = (LinearLayout) baseView.findViewById(ResourceUtil.getResId(context, "id", "qrCodeBeOverdue"));
    }

    @Override
    public String getTitle() {
        return titleView;
    }

    /**
     * Type 2 selects the WeChat texts and type 4 the Alipay texts; any other type keeps the
     * previous title and hint. isStop is cleared before the countdown starts because an earlier
     * stop() leaves it set.
     */
    public void resetView(final int type, final CouponListener listener) {
        if (type == 2) { //微信扫码
            titleView = "微信扫码支付";
            actionDesView.setText("打开微信扫一扫付款");
        } else if (type == 4) { // 支付宝扫码
            titleView = "支付宝扫码支付";
            actionDesView.setText("打开支付宝扫一扫付款");
        }

        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChargeTypeChosen(type);
            }
        });
        isStop = false;
        setWaitTime(listener);
    }

    /**
     * Set by stop(); a tick that finds it set clears it and returns without reposting, which ends
     * the countdown.
     */
    boolean isStop = false;

    //超时机制
    protected void setWaitTime(final CouponListener listener) {
        // Restarts at 120 on each call. Example: after 119 ticks the label reads 1 second; the
        // 120th tick brings waitTime to 0, shows the expired text and overlay, reports event 107
        // to the listener and does not repost.
        waitTime = WAIT_TIME;
        timeOutView.setText("本次支付将于 " + waitTime + " 秒后关闭");
        mRunnable = new Runnable() {
            @Override
            public void run() {
                waitTime--;
                if (waitTime <= 0) {
                    waitTime = WAIT_TIME;
                    timeOutView.setText("支付二维码过期");
                    qrCodeBeOverdue.setVisibility(View.VISIBLE);
                    listener.onEvent(107);
                } else {
                    timeOutView.setText("本次支付将于 " + waitTime + " 秒后关闭");
                    if (isStop) {
                        isStop = false;
                        return;
                    }
                    timeOutView.postDelayed(mRunnable, 1000);
                }
            }
        };

        timeOutView.postDelayed(mRunnable, 1000);
    }

    /**
     * 显示扫码支付的二维码
     *
     * @param qrCodeString 二维码内容
     * @param logo 二维码中间的图标
     */
    public void showScannerQRCode(String qrCodeString, Bitmap logo) {
        // Hides the expiry overlay so the newly rendered code is visible again.
        qrCodeBeOverdue.setVisibility(View.GONE);

        // The code is rendered at 240 by 240 with the logo drawn in the middle.
        Bitmap bit = QrCodeUtil.createQrCode(qrCodeString, 240, 240, logo);
        imageView.setImageBitmap(bit);
    }


    /**
     * Removes the pending tick and sets isStop so that a tick already running at that moment does
     * not reschedule itself.
     */
    public void stop() {
        try {
            timeOutView.removeCallbacks(mRunnable);
            isStop = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
