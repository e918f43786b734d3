/*
 * Checks the real-name form when its submit button is tapped and posts message 0 to the activity's
 * handler only when the name is present and the ID number is present and accepted by
 * Utils.isValidIdNumber.
 */
package cn.dalvotor.commonsdk.fuctionactivity;

import android.text.TextUtils;
import android.view.View;

import cn.dalvotor.commonsdk.util.Utils;

class CommitClickListener implements View.OnClickListener {

    final DalvotorRealNameActivity activity;

    CommitClickListener(DalvotorRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The checks run in order and stop at the first failure, so an empty name shows only the
        // name toast even if the ID is also bad.
        if (TextUtils.isEmpty(activity.nameInput.getText().toString())) {
            activity.showToast("姓名不能为空");
        } else if (TextUtils.isEmpty(activity.idNumberInput.getText().toString())) {
            activity.showToast("身份证号不能为空");
        } else if (!Utils.isValidIdNumber(activity.idNumberInput.getText().toString())) {
            activity.showToast("身份证号不正确");
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
