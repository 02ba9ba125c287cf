/*
 * List adapter for SelectDanWeiActivity that shows an array of strings, one text row each, and
 * colors the row at selectedPosition apart from the rest. Neither setter refreshes the list, so a
 * caller must call notifyDataSetChanged after changing the array or the selection.
 */
package com.lanlatra.business.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatra.business.R;

class DanWeiListAdapter extends BaseAdapter {

    /**
     * -1 matches no row, since positions start at 0, so no row is highlighted until a position is
     * set.
     */
    private int selectedPosition = -1;
    private String[] items;

    final SelectDanWeiActivity activity;

    DanWeiListAdapter(SelectDanWeiActivity activity){
        this.activity = activity;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    /**
     * Throws if no array has been set or the position lies outside it.
     */
    public String getUnit(int position) {
        return items[position];
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return getUnit(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView holder;

        // The first use inflates item_pop_text and keeps its TextView in the tag; a recycled row
        // returns that TextView without another lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_pop_text, null);
            holder = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (TextView) convertView.getTag();
        }

        holder.setText(items[position]);

        // Both branches set a color because a recycled row may still carry the highlight of the
        // position it showed before.
        if (position == selectedPosition) {
            holder.setTextColor(Color.parseColor("#ff7200"));
        } else {
            holder.setTextColor(Color.parseColor("#282828"));
        }
        return convertView;
    }
}
