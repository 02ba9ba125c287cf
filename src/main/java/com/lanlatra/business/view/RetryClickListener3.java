package com.lanlatra.business.view;

import android.view.View;

/**
 * The retry button reruns the full first load rather than a refresh.
 */
class RetryClickListener3 implements View.OnClickListener {
    final PersonnelFragment fragment;

    RetryClickListener3(PersonnelFragment personnelFragment) {
        fragment = personnelFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.start(fragment.getActivity());
    }
}
