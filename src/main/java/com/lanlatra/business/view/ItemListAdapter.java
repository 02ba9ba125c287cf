/*
 * List adapter for StaffFragment that binds each UnitInfo to a row with date, content and count
 * texts, reusing inflated rows through an ItemViewHolder kept in the view's tag. setItems replaces
 * the list and refreshes the view at once. The rows field picks the look: zero gives a darker
 * color and a label built from name and code, any other value a grey color and the bare name.
 */
package com.lanlatra.business.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.model.UnitInfo;
import com.lanlatra.business.util.DeviceInfo;
import com.lanlatra.business.util.TimeUtils;

import java.util.ArrayList;

class ItemListAdapter extends BaseAdapter {

    private ArrayList<UnitInfo> items;
    final StaffFragment fragment;

    ItemListAdapter(StaffFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Calls notifyDataSetChanged itself, so callers need not.
     */
    public void setItems(ArrayList<UnitInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;

        // First use inflates item_item and caches its three text views in a holder; later uses
        // take the holder back from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_item, null);
            holder = new ItemViewHolder(fragment);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_date);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_content);
            holder.countView = (TextView) convertView.findViewById(R.id.customer_count);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // The date text is the item's size field, formatted by TimeUtils.formatDateTimeSlash.
        holder.dateView.setText(TimeUtils.formatDateTimeSlash(items.get(position).size));
        if (items.get(position).name != null) {
            new StringBuilder(items.get(position).name);
        } else {
            new StringBuilder("");
        }
        // The item's id, as text, fills the customer_count string resource.
        holder.countView.setText(fragment.getString(R.string.customer_count,
                String.valueOf(items.get(position).id)));

        // Each branch sets both colors and the content text, so a recycled row never keeps the
        // look of the other branch.
        if (items.get(position).rows == 0){
            holder.contentView.setTextColor(Color.parseColor("#282828"));
            holder.contentView.setText(DeviceInfo.buildLabel(items.get(position).name, items.get(position).code));
            holder.countView.setTextColor(Color.parseColor("#282828"));
        }else {
            holder.contentView.setTextColor(Color.parseColor("#a0a0a0"));
            holder.contentView.setText(items.get(position).name);
            holder.countView.setTextColor(Color.parseColor("#a0a0a0"));
        }

        return convertView;
    }
}
