package cn.dalvotor.control;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final SdkInitTask outer;

    ExitClickListener(SdkInitTask outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.outer.dialog.dismiss();
        CommonSdkImpl.mActivity.finish();
        System.exit(0);
    }
}
