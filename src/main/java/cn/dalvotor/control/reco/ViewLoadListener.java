/*
 * Turns an image load failure into a close callback on the ad view's listener, so a failed ad ends
 * the same way as a closed one.
 */
package cn.dalvotor.control.reco;

import cn.dalvotor.commonsdk.log.Logger2;

class ViewLoadListener implements LoadCallback {
    final  DalvotorReView view;
    ViewLoadListener(DalvotorReView view) {
        this.view = view;
    }

    @Override
    public void onFailed() {
        //加载失败 回调结束
        Logger2.debug("dalvotor_common","onLoadFailed");
        if(view.adListener != null){
            view.adListener.onAdClose();
        }

    }
}
