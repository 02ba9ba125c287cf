/*
 * After a successful sync, reloads the order through JzOrderDetailPresenter with its current
 * orderId and true. Errors that the session handler does not take are shown as a toast.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;

class SyncCallback implements Callback<String> {

    final JzOrderDetailPresenter owner;

    SyncCallback(JzOrderDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.view.hideLoading();
    }

    @Override
    public void onError(int errorCode, String errorInfo) {
        if (!owner.handleErrorCode(owner.context, errorCode)) {
            owner.view.showToast(errorInfo);
        }
    }

    @Override
    public void onSuccess(String s) {
        owner.loadOrder(owner.orderId, true);
    }
}
