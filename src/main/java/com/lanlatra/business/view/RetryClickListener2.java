package com.lanlatra.business.view;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final McLibFragment fragment;
    RetryClickListener2(McLibFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // Retry repeats the first-time setup with the same activity and person id.
        fragment.presenter.init(fragment.getActivity(),fragment.personId);
    }
}
