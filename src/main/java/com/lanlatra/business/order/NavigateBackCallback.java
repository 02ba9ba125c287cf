package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;

/**
 * Reply to the draft save. The screen closes itself right after asking for the save, so nothing
 * is left to do here.
 */
class NavigateBackCallback implements Callback<String> {
    final UploadPresenter presenter;

    NavigateBackCallback(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onSuccess(String s) {

    }
}
