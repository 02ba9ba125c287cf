/*
 * Finishes the brand activity whenever the view it is attached to is clicked.
 */
package com.lanlatra.business.view;

import android.view.View;

class BrandBackListener implements View.OnClickListener {
    final BrandActivity activity;

    BrandBackListener(BrandActivity brandActivity) {
        activity = brandActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
