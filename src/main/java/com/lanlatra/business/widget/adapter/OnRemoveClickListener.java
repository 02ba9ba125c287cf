package com.lanlatra.business.widget.adapter;

/**
 * Gets the position of the tile whose remove button was clicked, plus the adapter's
 * listType.
 */
public interface OnRemoveClickListener {
    void onRemoveClick(int position, int listType);
}
