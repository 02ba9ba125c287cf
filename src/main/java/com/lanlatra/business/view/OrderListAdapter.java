/*
 * Binds ProjectBase orders to item_order rows and wires the choose-person listeners. A row's texts
 * come from the order's fields, the names of its files and its sortKey time. Two adapter-wide
 * settings shape every row: setReadOnly hides the category, version, volume, code and button views
 * and shows the cover's name instead of its status label, and an orderId of zero or less is what
 * attaches the click listeners. Those listeners read context, orderId and getOrder back from this
 * adapter, finding the row through the position stored in each view's tag.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.data.FileInfoDetail;
import com.lanlatra.business.data.ProjectBase;
import com.lanlatra.business.util.DeviceInfo;
import com.lanlatra.business.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class OrderListAdapter extends BaseAdapter {
    /**
     * Also read by the choose-person listeners to build and start their intent.
     */
    Context context;
    /**
     * Read at click time as the "uid" extra; while it is zero or less, getView attaches the click
     * listeners.
     */
    long orderId;
    /**
     * Set only through setReadOnly, so once true it stays true for this adapter.
     */
    private boolean readOnly;
    private ArrayList<ProjectBase> orders;


    public OrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Throws when no list has been set or the position is out of range.
     */
    public ProjectBase getOrder(int position) {
        return orders.get(position);
    }

    public void setReadOnly() {
        this.readOnly = true;
    }

    public void setOrderId(long id) {
        orderId = id;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must, or the list keeps showing the old rows.
     */
    public void setOrders(ArrayList<ProjectBase> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;

        if (convertView == null) {
            holder = new OrderViewHolder(this);
            convertView = View.inflate(context, R.layout.item_order, null);
            holder.categoryView = (TextView) convertView.findViewById(R.id.category);
            holder.titleView = (TextView) convertView.findViewById(R.id.order_title);
            holder.versionCodeView = (TextView) convertView.findViewById(R.id.order_version_code);
            holder.versionTitleView = (TextView) convertView.findViewById(R.id.order_version_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.key_time);
            holder.overviewView = (TextView) convertView.findViewById(R.id.overview_content);
            holder.taggedPersonView = (TextView) convertView.findViewById(R.id.tagged_person);
            holder.taggedView = (TextView) convertView.findViewById(R.id.tagged);
            holder.orderCodeView = (TextView) convertView.findViewById(R.id.order_code);
            holder.orderCodeLabelView = (TextView) convertView.findViewById(R.id.order_code_label);
            holder.coverView = (TextView) convertView.findViewById(R.id.cover_all);
            holder.choosePersonButton = (TextView) convertView.findViewById(R.id.choose_person_btn);
            holder.versionView = (TextView) convertView.findViewById(R.id.version);
            holder.volumeView = (TextView) convertView.findViewById(R.id.volume);
            holder.tagView = (TextView) convertView.findViewById(R.id.tag);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so a recycled row keeps the texts of the order it showed
        // before.
        ProjectBase data = getOrder(position);

        if (data != null) {

            // data.cover must be non-null in both branches. Read-only mode shows its name;
            // otherwise the label comes from its status.
            if (readOnly) {
                holder.categoryView.setVisibility(View.GONE);
                holder.versionView.setVisibility(View.GONE);
                holder.volumeView.setVisibility(View.GONE);
                holder.orderCodeView.setVisibility(View.GONE);
                holder.choosePersonButton.setVisibility(View.GONE);
                holder.coverView.setText(data.cover.name);
            } else {
                holder.coverView.setText(DeviceInfo.getStatusLabel(context, data.cover.status));
            }

            holder.categoryView.setText(String.valueOf(data.ownerId));
            holder.titleView.setText(String.valueOf(data.title));
            holder.versionCodeView.setText("");
            holder.versionTitleView.setText(String.valueOf(data.subtitle));
            holder.orderCodeView.setText(data.code);
            holder.overviewView.setText(String.valueOf(data.summary));

            // Each file name is followed by a space, so files named a and b give "a b ". With no
            // files, both tagged views are hidden and the text still gets the fixed placeholder.
            ArrayList<FileInfoDetail> attachment = data.files;
            StringBuffer sb = new StringBuffer();
            if (attachment != null && attachment.size() > 0) {
                Iterator<FileInfoDetail> iterator = attachment.iterator();
                while (iterator.hasNext()) {
                    FileInfoDetail detailFile = iterator.next();
                    sb.append(detailFile.name + " ");
                }
                holder.taggedPersonView.setVisibility(View.VISIBLE);
                holder.taggedView.setVisibility(View.VISIBLE);
            } else {
                holder.taggedPersonView.setVisibility(View.GONE);
                holder.taggedView.setVisibility(View.GONE);
                sb.append("暂无");
            }
            holder.taggedPersonView.setText(sb.toString());
            // The position tags are rewritten on every bind so that a recycled view's listener
            // opens the row now shown, not the row it was built for.
            holder.taggedPersonView.setTag(position);
            holder.choosePersonButton.setTag(position);

            // When orderId is above zero, no listener is set here, and a recycled view keeps any
            // listener it got in an earlier bind.
            if(orderId <= 0){
                holder.taggedPersonView.setOnClickListener(new ChoosePersonTextClickListener(this));
                holder.choosePersonButton.setOnClickListener(new ChoosePersonButtonClickListener(this));
            }

            // The Calendar, set to sortKey as epoch milliseconds, only supplies the weekday for
            // the label; the time text itself is formatted from sortKey.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(data.sortKey);
            holder.timeView.setText(TimeUtils.formatTimeWithLabel(data.sortKey, TimeUtils.getChineseWeekday(c)));
        }
        return convertView;
    }
}
