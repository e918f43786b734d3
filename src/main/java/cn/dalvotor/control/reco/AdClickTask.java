/*
 * Runnable that forwards a click to the view's adListener, doing nothing when none is set.
 */
package cn.dalvotor.control.reco;

class AdClickTask implements Runnable {
    final DalvotorReView view;

    AdClickTask(DalvotorReView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.adListener != null) {
            view.adListener.onAdClick();
        }
    }
}
