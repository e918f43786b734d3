/*
 * Lets a tap on the agreement label flip the register screen's agreement check box, so the label
 * works like part of the box.
 */
package com.valtero.sdk.account.ui.stackview;

import android.view.View;

class AgreementCheckToggleListener implements View.OnClickListener {
    AgreementCheckToggleListener(RegisterView registerView) {
        this.owner = registerView;
    }

    final RegisterView owner;

    @Override
    public void onClick(View v) {
        this.owner.agreementCheckBox.setChecked(!this.owner.agreementCheckBox.isChecked());
    }
}
