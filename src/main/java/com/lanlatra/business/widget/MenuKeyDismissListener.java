/*
 * Dismisses the dialog on any key event carrying the menu key code, and returns false so the key
 * is never reported as handled.
 */
package com.lanlatra.business.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyDismissListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            dialogInterface.dismiss();
        }
        return false;
    }
}
