package com.lanlatra.business.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.model.StatusInfo;
import com.lanlatra.business.util.TimeUtils;

import java.util.ArrayList;

/**
 * The order's steps in a grid. retryCount is the step's stage (0 done, 1 current, 2 ahead) and
 * priority is 1 for a step the vendor acts on. Only the current step the vendor acts on shows its
 * action, which carries a DetailItemTag and goes to the click listener.
 */
class DetailCheckableAdapter extends BaseAdapter {
    final DetailActivity activity;
    final View.OnClickListener listener;
    private ArrayList<StatusInfo> items;

    DetailCheckableAdapter(DetailActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged.
     */
    public void setItems(ArrayList<StatusInfo> items) {
        this.items = items;
    }

    /**
     * Returns null for a null list or an index past the end.
     */
    public StatusInfo getItemAt(int position) {
        return (items != null && items.size() > position) ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.griditem_delivery_status, null);
        }
        CheckBox checkView = (CheckBox) convertView.findViewById(R.id.cb_status_step);
        TextView timeView = (TextView) convertView.findViewById(R.id.tv_status_time);
        View actionView = convertView.findViewById(R.id.iv_handle_action);

        StatusInfo item = getItemAt(position);
        if (item != null) {
            checkView.setText(item.message);
            checkView.setChecked(item.retryCount < 2);
            timeView.setText(item.time > 0 ? TimeUtils.formatDateTime(item.time) : "");
            actionView.setVisibility(item.retryCount == 1 && item.priority == 1 ? View.VISIBLE : View.GONE);
            actionView.setTag(new DetailItemTag(item, position));
            actionView.setOnClickListener(listener);
        }
        return convertView;
    }
}
