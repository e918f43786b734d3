package cn.dalvotor.control.api;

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
        ToastUtil.show(this.client.context2, "");
        Looper.loop();
    }
}
