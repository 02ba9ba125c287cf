/*
 * Holds one person row's name label and check box, so recycled rows skip view lookups.
 */
package com.lanlatra.business.view;

import android.widget.CheckBox;
import android.widget.TextView;

class ChoosePersonViewHolder {
    final ChoosePersonActivity activity;

    ChoosePersonViewHolder(ChoosePersonActivity choosePersonActivity) {
        activity = choosePersonActivity;
    }

    TextView nameText;
    CheckBox checkBox;
}
