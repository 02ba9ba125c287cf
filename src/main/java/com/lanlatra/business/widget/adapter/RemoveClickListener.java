package com.lanlatra.business.widget.adapter;

import android.view.View;

/**
 * Position is fixed at bind time. The listener and listType are read at click time, and
 * nothing happens when no listener is set.
 */
class RemoveClickListener implements View.OnClickListener {
    final ImageSelectorAdapter adapter;
    final int position;

    RemoveClickListener(ImageSelectorAdapter imageSelectorAdapter, int position) {
        adapter = imageSelectorAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onRemoveClick(position, adapter.listType);
        }
    }
}
