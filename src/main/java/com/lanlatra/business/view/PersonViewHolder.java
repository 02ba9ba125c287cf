/*
 * Caches a person row's number and name labels so recycled rows skip view lookups.
 */
package com.lanlatra.business.view;

import android.widget.TextView;

class PersonViewHolder {
    final PersonnelFragment fragment;

    PersonViewHolder(PersonnelFragment personnelFragment) {
        fragment = personnelFragment;
    }

    TextView numberText;
    TextView nameText;
}
