/*
 * Builds a bottom-anchored dialog from the image_share_item layout with the MyDialog style. The
 * menu key also dismisses it.
 */
package com.lanlatra.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanlatra.business.R;

public class DialogHelper {

    public static Dialog createDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_share_item, null);
        Dialog myDialog = new Dialog(context, R.style.MyDialog);
        myDialog.setContentView(view);
        // The listener returns false, so the menu key is still passed on to other handlers after
        // the dismiss.
        myDialog.setOnKeyListener(new MenuKeyDismissListener());
        myDialog.getWindow().setGravity(Gravity.BOTTOM);
        return myDialog;
    }
}
