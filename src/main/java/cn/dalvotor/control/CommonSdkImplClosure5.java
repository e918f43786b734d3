package cn.dalvotor.control;

import android.view.View;

import cn.dalvotor.commonsdk.log.Logger2;

class CommonSdkImplClosure5 implements View.OnClickListener {

    final CommonSdkImpl outer;

    CommonSdkImplClosure5(CommonSdkImpl outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        try {
            outer.banDialog.dismiss();
        } catch (Exception e) {
            Logger2.logError("dalvotor_common",e);
        }
    }

}
