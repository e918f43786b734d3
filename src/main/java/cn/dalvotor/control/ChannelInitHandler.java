/*
 * Handler that starts channel SDK initialization when it receives message 1: it marks
 * CommonSdkImpl as initialized and calls the channel's init with a new SdkCallbackImpl built from
 * the same activity, callback and interfaces. Other message codes are ignored.
 */
package cn.dalvotor.control;

import android.os.Handler;
import android.os.Message;

import cn.dalvotor.commonsdk.log.Logger2;

class ChannelInitHandler extends Handler {

    final CommonSdkImpl outer;

    ChannelInitHandler(CommonSdkImpl outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Logger2.debug("init sdk");
            // Set before the channel init call, so it records that init was started, not that it
            // succeeded.
            outer.initSuccess = true;
            outer.commonInterface.init(CommonSdkImpl.mActivity, outer.initInfo,outer.callBack, new SdkCallbackImpl(CommonSdkImpl.mActivity,outer.callBack,outer.commonInterface,outer.advertInterface));
        }

    }

}
