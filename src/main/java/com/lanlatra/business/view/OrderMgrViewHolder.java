/*
 * Holds the single text view of one OrderMgrFilterAdapter row for reuse.
 */
package com.lanlatra.business.view;

import android.widget.TextView;

class OrderMgrViewHolder {
    TextView titleView;

    final OrderMgrFragment fragment;

    OrderMgrViewHolder(OrderMgrFragment fragment){
        this.fragment = fragment;
    }
}
