/*
 * Passes a fetched McInfo to the UploadPresenter's view through fillMcInfo. Completion and errors
 * do nothing, and a null reply is dropped, so the view hears nothing on failure.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.data.McInfo;
import com.lanlatra.business.callback.Callback;

class McInfoCallback implements Callback<McInfo> {
    final UploadPresenter presenter;

    McInfoCallback(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onSuccess(McInfo contract) {
        if (contract != null) {
            presenter.view.fillMcInfo(contract);
        }
    }
}
