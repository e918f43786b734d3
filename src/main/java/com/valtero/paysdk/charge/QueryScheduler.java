package com.valtero.paysdk.charge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

class QueryScheduler
{
  final ChargeActivity activity;
  Handler queryHandler;

  QueryScheduler(ChargeActivity activity)
  {
    this.activity = activity;
  }

  private void startQueryThread(Handler callback, ChargeParams params)
  {
    HandlerThread thread = new HandlerThread("charge_query", Process.THREAD_PRIORITY_BACKGROUND);
    thread.start();
    this.queryHandler = new QueryHandler(this, thread.getLooper(), params, callback);
  }

  public void scheduleQuery()
  {
    this.queryHandler.sendEmptyMessageDelayed(0, 5000L);
  }

  public void startQuery(Handler callback, ChargeParams params)
  {
    if (this.queryHandler == null)
      startQueryThread(callback, params);
  }

  public void stopQuery()
  {
    this.queryHandler.sendEmptyMessage(1);
  }
}
