/*
 * Lists an array of strings, one per row, in the platform's one-line list layout.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One text per row; getItem returns the text.
 */
class DetailStringAdapter extends BaseAdapter {
    final Context context;
    private String[] items;

    DetailStringAdapter(Context context) {
        this.context = context;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The built-in layout holds a single TextView with the id text1, which is filled
            // below.
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(items[position]);
        return convertView;
    }
}
