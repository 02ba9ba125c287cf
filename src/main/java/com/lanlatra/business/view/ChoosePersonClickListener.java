/*
 * On click, asks the presenter to load the timeline from the activity's lastOrderId, read at the
 * moment of the click.
 */
package com.lanlatra.business.view;

import android.view.View;

class ChoosePersonClickListener implements View.OnClickListener {
    final ChoosePersonActivity activity;

    ChoosePersonClickListener(ChoosePersonActivity choosePersonActivity) {
        activity = choosePersonActivity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.loadTimeline(activity.lastOrderId);
    }
}
