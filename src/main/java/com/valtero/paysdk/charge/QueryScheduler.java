/*
 * Owns the background charge_query thread and its QueryHandler. startQuery creates them only on
 * the first call and keeps that call's params and callback. scheduleQuery starts polling after
 * five seconds and stopQuery halts it; both need startQuery to have run first.
 */
package com.valtero.paysdk.charge;

import android.os.Handler;
import android.os.HandlerThread;

class QueryScheduler
{
  final ChargeActivity activity;
  Handler queryHandler;

  QueryScheduler(ChargeActivity paramChargeActivity)
  {
    this.activity = paramChargeActivity;
  }

  private void startQueryThread(Handler paramHandler, ChargeParams paramChargeParams)
  {
    HandlerThread localHandlerThread = new HandlerThread("charge_query", 10);
    localHandlerThread.start();
    this.queryHandler = new QueryHandler(this, localHandlerThread.getLooper(), paramChargeParams, paramHandler);
  }

  public void scheduleQuery()
  {
    this.queryHandler.sendEmptyMessageDelayed(0, 5000L);
  }

  public void startQuery(Handler paramHandler, ChargeParams paramChargeParams)
  {
    if (this.queryHandler == null)
      startQueryThread(paramHandler, paramChargeParams);
  }

  public void stopQuery()
  {
    this.queryHandler.sendEmptyMessage(1);
  }
}
