/*
 * Closes the dialog it was built with when clicked, and leaves the change-order screen open and
 * its order untouched.
 */
package com.lanlatra.business.view;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ContractChangeOrderActivity activity;
    final Dialog dialog;

    DismissClickListener(ContractChangeOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
