package com.lanlatra.business.view;

import android.support.v7.app.o;
import android.view.View;

/**
 * Only closes the dialog, and the activity stays open.
 */
class DismissClickListener implements View.OnClickListener {

    final ContractChangeOrderActivity activity;
    final o dialog;

    DismissClickListener(ContractChangeOrderActivity activity, o dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
