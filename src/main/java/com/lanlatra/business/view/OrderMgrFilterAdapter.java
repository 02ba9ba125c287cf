/*
 * Adapter for OrderMgrFragment's category filter list: each LabelInfo becomes a check_text row
 * showing its text and, in brackets, its height value, so text A with height 3 reads "A (3)".
 * Missing or past-the-end entries come back as null, and such rows are left unfilled.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.model.LabelInfo;

import java.util.ArrayList;

class OrderMgrFilterAdapter extends BaseAdapter{
    Context context;
    private ArrayList<LabelInfo> items;

    final OrderMgrFragment fragment;

    public OrderMgrFilterAdapter(OrderMgrFragment fragment, Context context){
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Returns null when no list is set or the position is at or past its end; a negative position
     * still reaches get and throws.
     */
    public LabelInfo getItemAt(int position) {
        return (items != null && items.size() > position) ? items.get(position) : null;
    }

    public void setItems(ArrayList<LabelInfo> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart; OrderMgrFilterItemClickListener picks
     * the row by position instead.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderMgrViewHolder holder;
        if (convertView == null) {
            holder = new OrderMgrViewHolder(fragment);
            convertView = View.inflate(context, R.layout.item_check_text, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.check_text);
            convertView.setTag(holder);
        } else {
            holder = (OrderMgrViewHolder) convertView.getTag();
        }

        LabelInfo labelInfo = getItemAt(position);
        if (labelInfo != null) {
            holder.titleView.setText(labelInfo.text + " (" + labelInfo.height + ")");
        }
        return convertView;
    }
}
