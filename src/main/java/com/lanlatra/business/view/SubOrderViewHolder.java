/*
 * Fields are package-private and are assigned by the list code after inflation. Nothing here
 * checks that they were set, so each field a row binds must be assigned first. The holder also
 * keeps a reference to the owning SubOrderListActivity.
 */
package com.lanlatra.business.view;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Per-row cache of a sub-order row's views, stored as the convertView's tag.
 */
class SubOrderViewHolder {
    LinearLayout listLayout;
    TextView sequenceView;
    TextView statusView;
    TextView serviceView;
    TextView priceView;
    TextView informView;
    TextView gardenNameView;
    TextView contactLabelView;
    TextView contactView;
    TextView pictureView;
    TextView scheduledTimeView;
    TextView createTimeView;
    TextView operateButton;
    TextView phoneLabelView;
    TextView serviceButton;

    final SubOrderListActivity activity;

    SubOrderViewHolder(SubOrderListActivity activity) {
        this.activity = activity;
    }
}
