package com.lanlatra.business.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyDismissListener implements DialogInterface.OnKeyListener {

    /**
     * Returns false even after dismissing, so the dialog's default key handling still runs.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int servicecode, KeyEvent event) {
        // 82 is the menu key
        if (servicecode == 82) {
            dialogInterface.dismiss();
        }
        return false;
    }
}
