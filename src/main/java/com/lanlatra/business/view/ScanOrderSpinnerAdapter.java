/*
 * Shows TagInfo entries in the scan-order screen's spinner by their name. The closed spinner and
 * its open drop-down use two different layouts, and both hold a person_textview. Each view caches
 * that text view in a TextViewHolder tag, so recycled views skip the lookup. Items come from the
 * ArrayAdapter's own list, which its callers fill.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.model.TagInfo;

class ScanOrderSpinnerAdapter extends ArrayAdapter {

    final CreateScanOrderActivity activity;
    Context context;

    public ScanOrderSpinnerAdapter(CreateScanOrderActivity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
        this.context = context;
    }

    /**
     * Builds each row of the open drop-down from the person_spinner_stype layout.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextViewHolder tvHolder = null;
        if (convertView == null) {
            tvHolder = new TextViewHolder(activity);
            convertView = View.inflate(context, R.layout.person_spinner_stype, null);
            tvHolder.textView = (TextView)convertView.findViewById(R.id.person_textview);
            convertView.setTag(tvHolder);
        } else {
            tvHolder = (TextViewHolder)convertView.getTag();
        }

        // A null entry leaves a recycled row's previous text in place, and String.valueOf turns a
        // null name into the text "null".
        TagInfo item = (TagInfo)getItem(position);
        if (item != null) {
            tvHolder.textView.setText(String.valueOf(item.name));
        }
        return convertView;
    }

    /**
     * Builds the face of the closed spinner from person_spinner_layout. Both overrides inflate
     * their own layouts rather than the resource passed to the constructor.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder tvHolder = null;
        if (convertView == null) {
            tvHolder = new TextViewHolder(activity);
            convertView = View.inflate(context, R.layout.person_spinner_layout, null);
            tvHolder.textView = (TextView)convertView.findViewById(R.id.person_textview);
            convertView.setTag(tvHolder);
        } else {
            tvHolder = (TextViewHolder)convertView.getTag();
        }

        TagInfo item = (TagInfo)getItem(position);
        if (item != null) {
            tvHolder.textView.setText(String.valueOf(item.name));
        }
        return convertView;
    }
}
