package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.SummaryItem;

/**
 * Shows a fetched product. A null result or an error the shared handler declines shows the error
 * view.
 */
class DetailCallback implements Callback<SummaryItem> {
    final DetailPresenter presenter;

    DetailCallback(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.hideProgress();
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.handleErrorCode(presenter.context, code)) {
            presenter.view.showError();
        }
    }

    @Override
    public void onSuccess(SummaryItem item) {
        if (item == null) {
            presenter.view.showError();
        } else {
            presenter.view.hideError();
            presenter.view.bindDetail(item);
        }
    }
}
