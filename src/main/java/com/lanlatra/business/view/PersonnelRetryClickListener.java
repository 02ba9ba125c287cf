/*
 * A retry tap restarts the presenter with the fragment's current activity, the same call
 * createContentView makes on the first load.
 */
package com.lanlatra.business.view;

import android.view.View;

class PersonnelRetryClickListener implements View.OnClickListener {
    final PersonnelFragment fragment;

    PersonnelRetryClickListener(PersonnelFragment personnelFragment) {
        fragment = personnelFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.start(fragment.getActivity());
    }
}
