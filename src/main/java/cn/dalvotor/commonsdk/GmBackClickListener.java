/*
 * Back-button click handler: goes back in the WebView history, or closes the page when none
 * remains.
 */
package cn.dalvotor.commonsdk;

import android.view.View;

class GmBackClickListener implements android.view.View.OnClickListener {
    final GmPageActivity activity;

    GmBackClickListener(GmPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBackOrFinish();
    }
}
