/*
 * Feeds a grid of status steps from a RecordInfo list that the detail activity sets. Each cell
 * shows a step's text, the time the step was reached if it has one, and a check box ticked for
 * done and current steps. Cells are recycled through an ItemHolder kept on each inflated view, so
 * each cell's views are looked up only once.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.model.RecordInfo;
import com.lanlatra.business.util.TimeUtils;

import java.util.ArrayList;

/**
 * The material's status steps in a grid. kind is the step's stage (0 done, 1 current, 2 ahead), and
 * a reached step is checked and shows the time it was reached.
 */
class JZOrderDetailItemAdapter extends BaseAdapter {
    final JZOrderDetailActivity activity;
    final Context context;
    private ArrayList<RecordInfo> items;

    JZOrderDetailItemAdapter(JZOrderDetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged.
     */
    public void setItems(ArrayList<RecordInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list, as before the first setItems, gives an empty grid instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder(this);
            convertView = View.inflate(context, R.layout.griditem_jz_status, null);
            holder.rootView = convertView;
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_status_name);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_status_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_status_step);
            // Keeping the holder as the tag lets a recycled cell reuse its looked-up views without
            // calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        RecordInfo item = items.get(position);
        holder.nameView.setText(item.text);
        // A zero or negative timestamp means the step is not reached yet, so the text is cleared;
        // without the empty string a recycled cell would keep another step's time.
        holder.descView.setText(item.timestamp > 0 ? TimeUtils.formatDateTime(item.timestamp) : "");
        // Set on every bind because cells are recycled: kind 0 or 1 ticks the box, and kind 2
        // clears it.
        holder.checkBox.setChecked(item.kind < 2);
        return convertView;
    }
}
