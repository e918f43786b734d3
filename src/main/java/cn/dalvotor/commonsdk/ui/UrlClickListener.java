/*
 * When the popup's URL text is tapped, runs TextViewAction on that view with the application
 * context.
 */
package cn.dalvotor.commonsdk.ui;

import android.app.Activity;
import android.view.View;

class UrlClickListener implements View.OnClickListener {

    final DataShowPopup popup;
    final Activity activity;
    UrlClickListener(DataShowPopup dataShowPopup, Activity activity) {
        this.popup = dataShowPopup;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new cn.dalvotor.control.util.TextViewAction(activity.getApplicationContext(), popup.urlTextView).run();
    }
}
