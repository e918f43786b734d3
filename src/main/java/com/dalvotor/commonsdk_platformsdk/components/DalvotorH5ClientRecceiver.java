/*
 * Listens for the cn.dalvotor.charge.widget broadcast and, when its chargeType extra is "success",
 * posts message 1 to MainActivity's static handler one second later; other actions and charge
 * types are ignored.
 */
package com.dalvotor.commonsdk_platformsdk.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.dalvotor.gameclient.MainActivity;

public class DalvotorH5ClientRecceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("cn.dalvotor.charge.widget") && intent.getStringExtra("chargeType").equals("success")) {    //自定义广播
            Message msg = new Message();
            msg.what = 1;
            MainActivity.mHandler.sendMessageDelayed(msg, 1000);
        }
    }
}
