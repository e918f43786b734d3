/*
 * Timer task that posts message 1 to the ball's handler, which restores the ball's full icon and
 * opacity.
 */
package com.valtero.sdk.account.ui.floatview;

import android.os.Message;

import java.util.TimerTask;

class BallUpdateTask extends TimerTask {
	final FlyingBall ball;

	BallUpdateTask(FlyingBall ball){
		this.ball = ball;
	}

	@Override
	public void run() {
		Message message = ball.handler.obtainMessage();
		message.what = 1;
		ball.handler.sendMessage(message);
	}
}
