/*
 * Handles messages for the real-name screen: message 0 starts a new thread running
 * RealNameSubmitTask so the network submit leaves the handler's thread, and any other code is
 * ignored.
 */
package cn.dalvotor.commonsdk.fuctionactivity;

import android.os.Handler;
import android.os.Message;

class RealNameHandler extends Handler {

    final DalvotorRealNameActivity activity;

    RealNameHandler(DalvotorRealNameActivity dalvotorRealNameActivity) {
        this.activity = dalvotorRealNameActivity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                new Thread(new RealNameSubmitTask(this)).start();
                break;
            default:
                break;
        }

    }
}
