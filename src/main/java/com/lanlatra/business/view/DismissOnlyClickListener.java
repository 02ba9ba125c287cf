/*
 * Dismisses its dialog on click without submitting anything or finishing the screen, so the user
 * stays on the change-order page.
 */
package com.lanlatra.business.view;

import android.app.Dialog;
import android.view.View;

class DismissOnlyClickListener implements View.OnClickListener {

    final ContractChangeOrderActivity activity;
    final Dialog dialog;

    DismissOnlyClickListener(ContractChangeOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
