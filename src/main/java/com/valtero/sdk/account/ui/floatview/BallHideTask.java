/*
 * Timer task that posts message 2 to the ball's handler, which switches the ball to its edge state
 * and hides it.
 */
package com.valtero.sdk.account.ui.floatview;

import android.os.Message;

import java.util.TimerTask;

class BallHideTask extends TimerTask {
	final FlyingBall ball;

	BallHideTask(FlyingBall ball){
		this.ball = ball;
	}

	@Override
	public void run() {
		Message message = ball.handler.obtainMessage();
		message.what = 2;
		ball.handler.sendMessage(message);
	}
}
