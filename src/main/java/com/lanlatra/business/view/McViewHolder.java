/*
 * Caches one list row's views so McListAdapter finds them once per inflated row.
 */
package com.lanlatra.business.view;

import android.widget.ImageView;
import android.widget.TextView;

class McViewHolder{

    ImageView imageView;
    TextView nameView;
    TextView originalPriceView;
    TextView priceView;
    TextView actionButton;
    final McListAdapter adapter;
    McViewHolder(McListAdapter adapter){
        this.adapter = adapter;
    }
}
