/*
 * When the popup's data text is tapped, runs TextViewAction on that view with the application
 * context.
 */
package cn.dalvotor.commonsdk.ui;

import android.app.Activity;
import android.view.View;

class ResultClickListener implements View.OnClickListener {

    final DataShowPopup popup;
    final Activity activity;
    ResultClickListener(DataShowPopup dataShowPopup, Activity activity) {
        this.popup = dataShowPopup;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new cn.dalvotor.control.util.TextViewAction(activity.getApplicationContext(), popup.dataTextView).run();
    }
}
