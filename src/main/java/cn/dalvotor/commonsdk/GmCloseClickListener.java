/*
 * Close-button click handler: finishes the web page activity at once, ignoring any WebView
 * history.
 */
package cn.dalvotor.commonsdk;

import android.view.View;

class GmCloseClickListener implements android.view.View.OnClickListener {
    final GmPageActivity activity;

    GmCloseClickListener(GmPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
