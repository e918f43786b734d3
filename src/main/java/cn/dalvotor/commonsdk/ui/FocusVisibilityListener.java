/*
 * Shows the layout's line image while the watched EditText has focus and hides it, keeping its
 * space, when focus leaves.
 */
package cn.dalvotor.commonsdk.ui;

import android.view.View;

class FocusVisibilityListener implements View.OnFocusChangeListener {

    final CustomLinearLayout layout;

    FocusVisibilityListener(CustomLinearLayout customLinearLayout) {
        this.layout = customLinearLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        layout.lineImage.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }
}
