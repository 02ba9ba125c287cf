/*
 * Hands the product list requested by ScanOrderPresenter.loadProducts to the view's onListLoaded.
 * Loading is hidden on completion and on error.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.model.TagInfo;
import com.lanlatra.business.callback.Callback;

import java.util.ArrayList;

class ScanProductsCallback implements Callback<ArrayList<TagInfo>> {
    final ScanOrderPresenter presenter;

    ScanProductsCallback(ScanOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.hideLoading();
    }

    /**
     * Errors only hide loading. Neither code nor message is shown.
     */
    @Override
    public void onError(int code, String message) {
        presenter.view.hideLoading();
    }

    @Override
    public void onSuccess(ArrayList<TagInfo> items) {
        // The list is passed as received, so a null reply reaches onListLoaded as null.
        presenter.view.onListLoaded(items);
    }
}
