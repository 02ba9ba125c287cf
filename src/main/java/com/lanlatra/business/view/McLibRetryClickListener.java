/*
 * Retry button on the error view: repeats the first presenter.init call with the same activity and
 * personId.
 */
package com.lanlatra.business.view;

import android.view.View;

class McLibRetryClickListener implements View.OnClickListener {
    final McLibFragment fragment;
    McLibRetryClickListener(McLibFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.presenter.init(fragment.getActivity(),fragment.personId);
    }
}
