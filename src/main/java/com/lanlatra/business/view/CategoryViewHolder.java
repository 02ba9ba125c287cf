/*
 * Caches a category row's title view so recycled rows skip the lookup.
 */
package com.lanlatra.business.view;

import android.widget.TextView;

class CategoryViewHolder {
    final McLibFragment fragment;
    TextView titleView;
    CategoryViewHolder(McLibFragment fragment){
        this.fragment = fragment;
    }
}
