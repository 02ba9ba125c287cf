package com.lanlatra.business.view;

import android.support.v7.app.o;
import android.view.View;

/**
 * Closes the dialog without touching the activity.
 */
class DismissOnlyClickListener implements View.OnClickListener {

    final ContractChangeOrderActivity activity;
    final o dialog;

    DismissOnlyClickListener(ContractChangeOrderActivity activity, o dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
