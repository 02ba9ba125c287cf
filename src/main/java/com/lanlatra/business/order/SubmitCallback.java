/*
 * Reports the outcome of StatusPresenter.submitOrders. Completion shows loading, and an error
 * shows its message unless handleErrorCode took the code, then hides progress.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;

import java.util.ArrayList;

class SubmitCallback implements Callback<Boolean> {
    final StatusPresenter presenter;
    final ArrayList items;

    SubmitCallback(StatusPresenter presenter, ArrayList items) {
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public void onComplete() {
        presenter.view.showLoading();
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showMessage(message);
        presenter.view.hideProgress();
    }

    @Override
    public void onSuccess(Boolean item) {
        presenter.view.hideProgress();
        // The view receives the submitted list as given, together with the server's Boolean.
        presenter.view.showItemsPage(items, item);
    }
}
