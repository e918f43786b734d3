/*
 * Button handler that sets result code 1 before finishing the activity, since a result set after
 * finish may not be delivered.
 */
package cn.dalvotor.commonsdk.util;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DalvotorActivity activity;

    CloseClickListener(DalvotorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setResult(1);
        activity.finish();
    }
}
