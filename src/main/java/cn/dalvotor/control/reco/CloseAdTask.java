/*
 * Runnable posted to the UI thread when the ad's close mark is tapped; it forwards the close to
 * the view's listener if one is set.
 */
package cn.dalvotor.control.reco;

import cn.dalvotor.commonsdk.log.Logger2;

class CloseAdTask implements Runnable{
    final  DalvotorReView view;
    CloseAdTask(DalvotorReView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if(view.adListener != null){
            Logger2.debug("dalvotor_common","回调");
            view.adListener.onAdClose();
        }
    }
}
