/*
 * Runs on its own thread to show a ToastUtil toast. It gives the thread a Looper, loops, and quits
 * the loop after five seconds so the thread can end.
 */
package cn.dalvotor.control.api;

import android.os.Handler;
import android.os.Looper;

import cn.dalvotor.commonsdk.util.ToastUtil;

class LooperTask implements Runnable
{
    final ApiClient client;

    LooperTask(ApiClient client)
    {
        this.client = client;
    }

    @Override
    public void run()
    {
        Looper.prepare();
        ToastUtil.show(this.client.context, "");
        new Handler().postDelayed(() -> Looper.myLooper().quit(), 5000); // once the toast (3.5 s) is gone
        Looper.loop();
    }
}
