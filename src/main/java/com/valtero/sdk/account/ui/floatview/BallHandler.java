/*
 * Carries out the timer tasks' requests for FlyingBall on the handler's thread. Code 2 switches
 * the ball to its edge state and hides it; code 1 restores its icon and edge images and full
 * opacity. Both act only while the ball is showing.
 */
package com.valtero.sdk.account.ui.floatview;

import android.os.Handler;
import android.os.Message;

class BallHandler extends Handler {
	final FlyingBall ball;

	BallHandler(FlyingBall ball){
		this.ball = ball;
	}
	
	@Override
	public void handleMessage(Message message) {
		if (message.what == 2){  // 自动贴边隐藏
			if (ball.showing){
				ball.switchBall(true, false);
				ball.hideBall();
			}
		}
		else if (message.what == 1){ // 恢复悬浮球显示
			if (ball.showing){
				ball.iconView.setImageBitmap(ball.iconBitmap);
				ball.edgeView.setImageBitmap(ball.edgeBitmap);
				ball.layoutParams.alpha = 1.0f;
				// The new alpha reaches the window only through updateViewLayout with the changed
				// parameters.
				ball.windowManager.updateViewLayout(ball, ball.layoutParams);
			}
		}

		super.handleMessage(message);
	}
}
