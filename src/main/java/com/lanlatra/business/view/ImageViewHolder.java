/*
 * Caches a cell's image view so that ContractImageAdapter can rebind a recycled cell without
 * calling findViewById again.
 */
package com.lanlatra.business.view;

import android.widget.ImageView;

class ImageViewHolder {

    ImageView imageView;
    final ContractDetailActivity activity;

    ImageViewHolder(ContractDetailActivity activity) {
        this.activity = activity;
    }
}
