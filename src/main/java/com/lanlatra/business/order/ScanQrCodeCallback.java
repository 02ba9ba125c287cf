package com.lanlatra.business.order;

import com.lanlatra.business.model.NameHolder;
import com.lanlatra.business.callback.Callback;

/**
 * Carries payType (as type), payAmount (as itemId) and itemName (as title) from addQrCode to
 * onDetailLoaded.
 */
class ScanQrCodeCallback implements Callback<NameHolder> {
    final ScanOrderPresenter presenter;
    final long itemId;
    final int type;
    final String title;

    ScanQrCodeCallback(ScanOrderPresenter presenter, int type, long itemId, String title) {
        this.presenter = presenter;
        this.type = type;
        this.itemId = itemId;
        this.title = title;
    }

    @Override
    public void onComplete() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.hideLoading();
        // Loading is hidden before the view is told of the failure.
        presenter.view.onFailed(code, message);
    }

    @Override
    public void onSuccess(NameHolder item) {
        presenter.view.onDetailLoaded(item, type, itemId, title);
        // onRefresh runs after onDetailLoaded, on every success.
        presenter.view.onRefresh();
    }
}
