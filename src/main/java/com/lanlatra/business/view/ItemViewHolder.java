/*
 * Holds the three text views of one ItemListAdapter row, kept in the row's tag for reuse.
 */
package com.lanlatra.business.view;

import android.widget.TextView;

class ItemViewHolder {
    public TextView dateView;
    public TextView contentView;
    public TextView countView;

    final StaffFragment fragment;

    ItemViewHolder(StaffFragment fragment) {
        this.fragment = fragment;
    }
}
