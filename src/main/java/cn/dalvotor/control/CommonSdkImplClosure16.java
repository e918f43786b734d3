package cn.dalvotor.control;

import android.view.animation.Animation;

import cn.dalvotor.commonsdk.api.DALVOTORCallback;

class CommonSdkImplClosure16 implements Animation.AnimationListener {


    final CommonSdkImpl outer;
    final DALVOTORCallback callback;

    CommonSdkImplClosure16(CommonSdkImpl outer, DALVOTORCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        callback.onSuccess(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
