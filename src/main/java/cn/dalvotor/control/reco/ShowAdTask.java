package cn.dalvotor.control.reco;

class ShowAdTask implements Runnable {
    final DalvotorReView view;

    ShowAdTask(DalvotorReView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.adListener != null) {
            view.adListener.onAdClick();
        }
    }
}
