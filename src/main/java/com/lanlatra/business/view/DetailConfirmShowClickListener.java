package com.lanlatra.business.view;

import android.app.AlertDialog;

/**
 * Continues with the step at index (a re-measure is needed) and closes the dialog: the same move
 * as DetailConfirmClickListener, from the re-measure dialog.
 */
class DetailConfirmShowClickListener extends DetailConfirmClickListener {

    DetailConfirmShowClickListener(DetailActivity activity, int index, AlertDialog dialog) {
        super(activity, index, dialog);
    }
}
