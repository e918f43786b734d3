/*
 * Receives the bound FlyingBallService and writes it into the manager's ball field, then has the
 * service create its ball for the manager's current activity. On disconnect the field is cleared,
 * so calls on the manager become no-ops.
 */
package com.valtero.sdk.account.ui.floatview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class FlyingBallConnection implements ServiceConnection {
	final FloatViewManager controller;

	FlyingBallConnection(FloatViewManager controller) {
		this.controller = controller;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// 从Binder中获取service的引用
		controller.ball = ((FlyingBallBinder) binder).getService();
		controller.ball.createBall(controller.activity);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		controller.ball = null;
	}
}
