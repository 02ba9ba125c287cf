package com.lanlatra.business.view;

import android.widget.TextView;

/**
 * Per-row cache of an order row's text views, stored as the convertView's tag.
 */
class OrderViewHolder {
    TextView categoryView;
    TextView titleView;
    TextView versionCodeView;
    TextView versionTitleView;
    TextView timeView;
    TextView overviewView;
    TextView taggedPersonView;
    TextView taggedView;
    TextView orderCodeView;
    TextView orderCodeLabelView;
    TextView coverView;
    TextView choosePersonButton;
    TextView versionView;
    TextView volumeView;
    TextView tagView;

    final OrderListAdapter adapter;

    OrderViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
