/*
 * Shows an order's remarks as rows, one LinkInfo per row, with a label, a formatted time and a
 * message. The list is replaced through setItems, and rows reuse recycled views.
 */
package com.lanlatra.business.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.model.LinkInfo;
import com.lanlatra.business.util.TimeUtils;

import java.util.ArrayList;

/**
 * The order's remarks: mimeType is who wrote it, length its time and url its text.
 */
class DetailItemAdapter extends BaseAdapter {
    final DetailActivity activity;
    final View.OnClickListener listener;
    private ArrayList<LinkInfo> items;

    DetailItemAdapter(DetailActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged.
     */
    public void setItems(ArrayList<LinkInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list asks for no rows.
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
        // Inflates a row only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.listitem_order_remark, null);
        }
        // The label, time and message are set on every call, so a recycled row never keeps an
        // older remark.
        LinkInfo item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_remark_label)).setText(item.mimeType);
        ((TextView) convertView.findViewById(R.id.tv_remark_time)).setText(TimeUtils.formatDateTime(item.length));
        ((TextView) convertView.findViewById(R.id.tv_remark_message)).setText(item.url);
        return convertView;
    }
}
