/*
 * Caches the ImageView of one image grid cell.
 */
package com.lanlatra.business.view;

import android.widget.ImageView;

class ImageHolder {
    ImageView imageView;
    final McDetailActivity activity;

    ImageHolder(McDetailActivity activity) {
        this.activity = activity;
    }
}
