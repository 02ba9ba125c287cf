/*
 * Loads upload credentials for OrderUploadPresenter.loadPaymentInfo, storing title, imageUrl, url
 * and shareText in OssUploader's static accessKeyId, accessKeySecret, expiration and
 * securityToken. Completion shows loading, and every other path hides it.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.data.ShareInfo;
import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.service.OssUploader;
import com.lanlatra.business.util.AppLog;

class PaymentInfoCallback implements Callback<ShareInfo> {
    final OrderUploadPresenter presenter;

    PaymentInfoCallback(OrderUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.showLoading();
    }

    @Override
    public void onError(int code, String message) {
        // Errors skip handleErrorCode and show nothing, unlike the other callbacks here.
        presenter.view.hideLoading();
    }

    @Override
    public void onSuccess(ShareInfo shareInfo) {
        AppLog.verbose("biz", "oos_ss");
        // A null reply keeps whatever credentials OssUploader already holds.
        if (shareInfo != null) {
            AppLog.verbose("biz", "oos_ss" + shareInfo.title);
            OssUploader.accessKeyId = shareInfo.title;
            OssUploader.accessKeySecret = shareInfo.imageUrl;
            OssUploader.expiration = shareInfo.url;
            OssUploader.securityToken = shareInfo.shareText;
            presenter.view.hideLoading();

        } else {
            presenter.view.hideLoading();
        }

    }
}
