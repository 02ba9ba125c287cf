/*
 * Handles the result of submitDelivery. Completion shows the tip, and an error hides it and toasts
 * any code that handleErrorCode leaves unhandled.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;

class DeliveryResultCallback implements Callback<Boolean> {
    final DeliveryPresenter presenter;
    final long id;

    DeliveryResultCallback(DeliveryPresenter presenter, long id) {
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public void onComplete() {
        presenter.view.showTip();
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.hideTip();
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showToast(message);
    }

    @Override
    public void onSuccess(Boolean result) {
        // A false result ends here. Only true starts a refreshing reload of the same id.
        if (result) {
            presenter.loadDelivery(id, true);
        }
    }
}
