/*
 * View holder for one detail row: its root, name, description and checkbox views, plus the adapter
 * that created it.
 */
package com.lanlatra.business.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ItemHolder {
    public View rootView;
    public TextView nameView;
    public TextView descView;
    public CheckBox checkBox;
    final JZOrderDetailItemAdapter adapter;

    ItemHolder(JZOrderDetailItemAdapter adapter) {
        this.adapter = adapter;
    }
}
