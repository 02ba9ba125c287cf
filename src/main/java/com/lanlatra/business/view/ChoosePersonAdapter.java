/*
 * Lists contacts by name with a check box per row, keeping each row's checked state in a map from
 * position to Boolean rather than in the recycled views. The constructor fills that map with false
 * once for every position of the list it receives, so the map matches that list. getView reads
 * each row's state from the map, and getCheckedMap exposes the same map for reading and updating.
 */
package com.lanlatra.business.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.model.Contact;

import java.util.ArrayList;
import java.util.HashMap;

class ChoosePersonAdapter extends BaseAdapter {
    final ChoosePersonActivity activity;
    private ArrayList<Contact> persons;
    /**
     * Key is the row position; value is whether that row's box is ticked.
     */
    private HashMap<Integer, Boolean> checkedMap;

    public ChoosePersonAdapter(ChoosePersonActivity choosePersonActivity, ArrayList persons) {
        activity = choosePersonActivity;
        this.persons = persons;
        checkedMap = new HashMap<Integer, Boolean>();
        initCheckedMap();
    }

    private void initCheckedMap() {
        // persons must be non-null here, even though getCount tolerates null.
        for (int i = 0; i < persons.size(); i++) {
            getCheckedMap().put(i, false);
        }
    }

    public HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    @Override
    public int getCount() {
        return persons == null ? 0 : persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoosePersonViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_choose_person, null);
            viewHolder = new ChoosePersonViewHolder(activity);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_person_text);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check_box);
            // The holder keeps both child views, so recycled rows avoid repeated lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChoosePersonViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(persons.get(position).name);

        if (getCheckedMap() != null) {
            // Unboxing needs an entry for this position, which initCheckedMap provides for every
            // index of the list given to the constructor.
            boolean isChecked = getCheckedMap().get(position);
            viewHolder.checkBox.setChecked(isChecked);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
