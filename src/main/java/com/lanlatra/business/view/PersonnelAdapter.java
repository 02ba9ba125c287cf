/*
 * Shows ValueInfo items as rows of a number and a name, taking the number from each item's type
 * field and the name from its key. setItems stores the list as given, and the fragment calls
 * notifyDataSetChanged right after setting it.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.model.ValueInfo;

import java.util.ArrayList;

class PersonnelAdapter extends BaseAdapter {
    final PersonnelFragment fragment;
    private ArrayList<ValueInfo> items;
    private Context context;

    public PersonnelAdapter(PersonnelFragment personnelFragment, Context context) {
        fragment = personnelFragment;
        this.context = context;
    }

    public void setItems(ArrayList<ValueInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before any data arrives.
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
        PersonViewHolder viewHolder;
        // Only a new row creates and tags a holder; the shared line below reads the tag back for
        // new and recycled rows alike.
        if (null == convertView) {
            viewHolder = new PersonViewHolder(fragment);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person, null);
            viewHolder.numberText = (TextView) convertView.findViewById(R.id
                    .item_count_text);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_name_text);
            convertView.setTag(viewHolder);
        }
        viewHolder = (PersonViewHolder) convertView.getTag();
        // Concatenation passes a String, so the setText(int) overload, which looks up a resource
        // id, is never used.
        viewHolder.numberText.setText("" + items.get(position).type);
        viewHolder.nameText.setText(items.get(position).key);
        return convertView;
    }
}
