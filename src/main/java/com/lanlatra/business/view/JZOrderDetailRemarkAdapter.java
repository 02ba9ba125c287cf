/*
 * Lists the material's messages with one row per ItemInfo, showing its formatted time and its
 * text. The label view of the shared row layout is hidden.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.model.ItemInfo;
import com.lanlatra.business.util.TimeUtils;

import java.util.ArrayList;

/**
 * The material's messages: label is the text and startTime the time it was written.
 */
class JZOrderDetailRemarkAdapter extends BaseAdapter {
    final JZOrderDetailActivity activity;
    final Context context;
    /**
     * Null until setItems is called, which getCount treats as no rows.
     */
    private ArrayList<ItemInfo> items;

    JZOrderDetailRemarkAdapter(JZOrderDetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged.
     */
    public void setItems(ArrayList<ItemInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listitem_order_remark, null);
            // The label is hidden only when a row is inflated. Rows recycled by this list were all
            // inflated here, so the label stays hidden.
            convertView.findViewById(R.id.tv_remark_label).setVisibility(View.GONE);
        }
        // No holder is used, so each bind looks up both text views again. startTime is formatted
        // with no check for zero.
        ItemInfo item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_remark_time)).setText(TimeUtils.formatDateTime(item.startTime));
        ((TextView) convertView.findViewById(R.id.tv_remark_message)).setText(item.label);
        return convertView;
    }
}
