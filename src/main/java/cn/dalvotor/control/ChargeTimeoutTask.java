package cn.dalvotor.control;

import java.util.TimerTask;

/**
 * Sends the timeout message when the order request has not finished yet.
 */
class ChargeTimeoutTask extends TimerTask {
   final CommonSdkImplClosure9 closure;

   ChargeTimeoutTask(CommonSdkImplClosure9 closure) {
      this.closure = closure;
   }

   @Override
   public void run() {
      if(!this.closure.impl.pendingFlag) {
         this.closure.impl.messageHandler.sendEmptyMessage(-1);
      }
      this.closure.timer.cancel(); // its only task has run: the timer's thread ends

   }
}
