/*
 * Carries the result of a sale-type change for one SessionInfo back to McLibView, which updates
 * that item's shelf state with the returned flag. Errors go to the session handler first, and the
 * empty view appears only when the handler does not take the code. Refreshing stops in every case.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.model.SessionInfo;

class McLibUpdateCallback implements Callback<Boolean> {

    final McLibPresenter presenter;
    final SessionInfo item;

    McLibUpdateCallback(McLibPresenter presenter, SessionInfo item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onComplete() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(int errorCode, String errorInfo) {
        if (!presenter.handleErrorCode(presenter.context, errorCode)) {
            presenter.view.showEmpty();
            presenter.view.stopRefreshing();
        }
        presenter.view.stopRefreshing();
    }

    @Override
    public void onSuccess(Boolean status) {
        presenter.view.stopRefreshing();
        presenter.view.updateShelfState(status, item);
    }
}
