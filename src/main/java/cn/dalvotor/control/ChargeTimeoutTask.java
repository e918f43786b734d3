package cn.dalvotor.control;

import java.util.TimerTask;

/**
 * Sends the timeout message when the order request has not finished yet.
 */
class ChargeTimeoutTask extends TimerTask {
   final OrderCreateTask orderTask;

   ChargeTimeoutTask(OrderCreateTask orderTask) {
      this.orderTask = orderTask;
   }

   @Override
   public void run() {
      if(!this.orderTask.impl.pendingFlag) {
         this.orderTask.impl.messageHandler.sendEmptyMessage(-1);
      }
      this.orderTask.timer.cancel(); // its only task has run: the timer's thread ends

   }
}
