/*
 * Registers itself in its constructor for the "com.wx.charge.result" broadcast and forwards each
 * broadcast's code and msg extras to a ResultCallback. WeiXinResultCallback unregisters it after
 * the first result.
 */
package com.valtero.paysdk.charge.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class WeiXinPayImpl$AppReceiver extends BroadcastReceiver {
    private ResultCallback callback;

    public WeiXinPayImpl$AppReceiver(Context context, ResultCallback callback) {
        this.callback = callback;
        register(context);
    }

    private void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.wx.charge.result");
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else {
            // the flag needs API 33; below it, this app's signature permission keeps other apps' broadcasts out
            context.registerReceiver(this, intentFilter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public void unregister(Context context) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must run once per registration.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.wx.charge.result".equals(intent.getAction())) {
            // A missing code extra becomes -1, which WeiXinResultCallback reports as a signature
            // error.
            int code = intent.getIntExtra("code", -1);
            String message = intent.getStringExtra("msg");

            if(callback != null) {
                callback.onResult(code, message);
            }
        }
    }
}
