/*
 * Back button that finishes the host activity; McLibFragment attaches it only when personId is
 * nonzero.
 */
package com.lanlatra.business.view;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener{

    final McLibFragment activity;
    FinishOnClickListener(McLibFragment activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.getActivity().finish();
    }
}
