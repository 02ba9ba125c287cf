/*
 * Reports the result of OrderUploadPresenter.createPaymentItem. Completion shows loading, an
 * unhandled error code is toasted, and both outcomes then hide loading.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;

class PaymentSubmitCallback implements Callback<Boolean> {

    final OrderUploadPresenter presenter;

    PaymentSubmitCallback(OrderUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.showLoading();
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showToast(message);
        presenter.view.hideLoading();
    }

    @Override
    public void onSuccess(Boolean item) {
        // The returned Boolean is not read, so every success reports signed as true.
        presenter.view.onContractSigned(true);
        presenter.view.hideLoading();
    }
}
