/*
 * A Runnable that calls submitRealName on the activity reached through the handler;
 * RealNameHandler runs it on a new thread.
 */
package cn.dalvotor.commonsdk.fuctionactivity;

class RealNameSubmitTask implements Runnable {

    final RealNameHandler handler;

    RealNameSubmitTask(RealNameHandler realNameHandler) {
        this.handler = realNameHandler;
    }

    @Override
    public void run() {
        handler.activity.submitRealName();
    }
}
