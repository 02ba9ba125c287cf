/*
 * Click listener tied to McDetailActivity whose onClick does nothing.
 */
package com.lanlatra.business.view;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final McDetailActivity activity;

    DetailClickListener(McDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
