/*
 * The floating ball shown over the game after login. It is a window of its own, added through the
 * activity's WindowManager; BallLayout holds the round icon and the half icon shown at the screen
 * edge. It can be dragged; after a drag it snaps to the nearer side, and a few seconds without a
 * touch BallHideTask has BallHandler turn it into its edge state, half transparent. A tap takes it
 * off the screen and opens the user center, which attaches it again when it closes.
 */
package com.valtero.sdk.account.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtero.sdk.UserCenterPopupWindow;
import com.valtero.sdk.common.util.ResourceUtil;

import java.util.Timer;

public class FlyingBall extends FrameLayout {
    // 自动贴边前的等待时间
    private static final long HIDE_DELAY = 3000;

    // 是否在窗口上（BallHandler 只在此时改动它）
    boolean showing = false;
    // 悬浮球应当显示（登录后显示，隐藏或移除后为false）；点击打开用户中心时暂时取下，仍为true
    private boolean enabled = false;
    /**
     * Which screen edge the ball last snapped to; it picks the half-icon image in switchBall and
     * the x offset in hideBall and after a drag.
     */
    private boolean atLeft = true;
    private final Activity activity;

    ImageView iconView;
    ImageView edgeView;
    Bitmap iconBitmap;
    Bitmap edgeBitmap;
    private Bitmap defaultBitmap;
    private Bitmap touchBitmap;
    private View msgDot;
    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    Handler handler;
    /**
     * At most one Timer exists at a time: refreshBall, removeFromWindow and a new press all cancel
     * the old one first, so a stale hide task cannot fire later.
     */
    private Timer timer;

    private float downX, downY;
    private int startX, startY;
    /**
     * Set once the finger passes the touch slop and kept for the rest of the gesture; on release
     * it decides between snap and tap.
     */
    private boolean dragged;

    public FlyingBall(Activity activity) {
        super(activity);
        this.activity = activity;
        this.handler = new BallHandler(this);
        this.windowManager = activity.getWindowManager();

        defaultBitmap = loadBitmap("ld_float_view_icon_default");
        touchBitmap = loadBitmap("ld_float_view_icon_touch");
        iconBitmap = defaultBitmap;
        edgeBitmap = loadBitmap("ld_float_view_icon_hide_left");

        BallLayout content = new BallLayout(this, activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        iconView = new ImageView(activity);
        iconView.setImageBitmap(iconBitmap);
        edgeView = new ImageView(activity);
        edgeView.setImageBitmap(edgeBitmap);
        edgeView.setVisibility(View.GONE);
        content.addView(iconView);
        content.addView(edgeView);
        addView(content);
        // 新消息红点
        msgDot = new View(activity);
        msgDot.setBackgroundResource(ResourceUtil.getResId(activity, "drawable", "ld_dot_red"));
        msgDot.setVisibility(View.GONE);
        // The red dot is 8 dp in pixels, e.g. density 3.0 gives 24 px.
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        addView(msgDot, new FrameLayout.LayoutParams(dot, dot, Gravity.TOP | Gravity.RIGHT));

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE keeps key and input focus with the game window, and NOT_TOUCH_MODAL lets
        // touches outside the ball reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        // Starts on the left edge one third of the way down, e.g. y = 640 on a 1920-pixel-high
        // display.
        layoutParams.y = getResources().getDisplayMetrics().heightPixels / 3;
    }

    private Bitmap loadBitmap(String name) {
        return BitmapFactory.decodeResource(getResources(), ResourceUtil.getResId(getContext(), "drawable", name));
    }

    /**
     * @param edge  true 显示贴边的半个图标
     * @param touch true 显示按下状态的图标
     */
    void switchBall(boolean edge, boolean touch) {
        iconBitmap = touch ? touchBitmap : defaultBitmap;
        // The edge image is decoded again on every call, so it follows atLeft after the ball has
        // snapped to the other side.
        edgeBitmap = loadBitmap(atLeft ? "ld_float_view_icon_hide_left" : "ld_float_view_icon_hide_right");
        iconView.setImageBitmap(iconBitmap);
        edgeView.setImageBitmap(edgeBitmap);
        iconView.setVisibility(edge ? View.GONE : View.VISIBLE);
        edgeView.setVisibility(edge ? View.VISIBLE : View.GONE);
    }

    // 贴边半透明
    void hideBall() {
        layoutParams.alpha = 0.5f;
        // On the right the window is placed so the half icon ends at the screen edge, e.g. width
        // 1080 and a 60 px edge image give x = 1020; the next press sets alpha back to 1.
        layoutParams.x = atLeft ? 0 : screenWidth() - edgeView.getWidth();
        updateLayout();
    }

    public void showBall() {
        enabled = true;
        addToWindow();
    }

    /**
     * Re-adds the ball only while enabled, so it comes back after the temporary removal on tap but
     * stays off after removeBall.
     */
    public void attachBall(Context context) {
        if (enabled) {
            addToWindow();
        }
    }

    public void setBallState(boolean focus, boolean flash) {
        msgDot.setVisibility(focus ? View.VISIBLE : View.GONE);
        // The dot always follows focus; flash restarts the full icon and the hide delay only while
        // the ball is on the window.
        if (flash && showing) {
            refreshBall();
        }
    }

    public void removeBall() {
        enabled = false;
        removeFromWindow();
    }

    /**
     * Reports enabled rather than showing, so it stays true while the ball is taken down for the
     * user center.
     */
    public boolean isBallShowing() {
        return enabled;
    }

    // 恢复完整图标，稍后再自动贴边
    public void refreshBall() {
        cancelTimer();
        switchBall(false, false);
        // The update task runs at once and the hide task after HIDE_DELAY, both on the Timer's own
        // background thread, not the UI thread.
        timer = new Timer();
        timer.schedule(new BallUpdateTask(this), 0);
        timer.schedule(new BallHideTask(this), HIDE_DELAY);
    }

    private void addToWindow() {
        if (!showing) {
            windowManager.addView(this, layoutParams);
            showing = true;
            refreshBall();
        }
    }

    private void removeFromWindow() {
        // The timer is cancelled even when the ball is not showing, so no pending hide task
        // outlives the removal.
        cancelTimer();
        if (showing) {
            windowManager.removeView(this);
            showing = false;
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void updateLayout() {
        if (showing) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    private int screenWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press stops the pending auto-hide, brings back full opacity and the pressed
                // icon, and records the start point for the drag.
                cancelTimer();
                downX = event.getRawX();
                downY = event.getRawY();
                startX = layoutParams.x;
                startY = layoutParams.y;
                dragged = false;
                layoutParams.alpha = 1.0f;
                switchBall(false, true);
                updateLayout();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Movement starts only past the touch slop, e.g. with slop 24 a dx of 10 leaves
                // the ball still and a dx of 30 moves it to startX + 30; from then on every move
                // follows.
                if (dragged || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragged = true;
                    layoutParams.x = startX + dx;
                    layoutParams.y = startY + dy;
                    updateLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged) {
                    // 吸附到较近的一边
                    atLeft = layoutParams.x + getWidth() / 2 < screenWidth() / 2;
                    layoutParams.x = atLeft ? 0 : screenWidth() - getWidth();
                    updateLayout();
                    refreshBall();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // 点击：先收起悬浮球，再打开用户中心（关闭时重新贴上）
        removeFromWindow();
        // removeFromWindow leaves enabled true, which is what lets attachBall put the ball back
        // later.
        new UserCenterPopupWindow(activity, true);
        return true;
    }
}
