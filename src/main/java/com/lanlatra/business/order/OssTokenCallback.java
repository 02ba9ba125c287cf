/*
 * Loads upload credentials for UploadPresenter: the fields of a ShareInfo reply are written into
 * OssUploader's static fields, which every later OssUploader use shares. An unhandled error
 * refreshes the presenter's records and then toasts the message.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.data.ShareInfo;
import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.service.OssUploader;
import com.lanlatra.business.util.AppLog;

class OssTokenCallback implements Callback<ShareInfo> {
    final UploadPresenter presenter;

    OssTokenCallback(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.showLoading();
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.hideLoading();
        if (!presenter.handleErrorCode(presenter.context, code)) {
            presenter.refreshRecords();
            presenter.view.showToast(message);
        }
        presenter.view.hideLoading();
    }

    @Override
    public void onSuccess(ShareInfo shareInfo) {
        AppLog.verbose("biz", "oos_ss");
        if (shareInfo != null) {
            AppLog.verbose("biz", "oos_ss" + shareInfo.title);
            // title, imageUrl, url and shareText fill accessKeyId, accessKeySecret, expiration and
            // securityToken, in that order. A null reply leaves the previous values in place.
            OssUploader.accessKeyId = shareInfo.title;
            OssUploader.accessKeySecret = shareInfo.imageUrl;
            OssUploader.expiration = shareInfo.url;
            OssUploader.securityToken = shareInfo.shareText;
            presenter.view.hideLoading();
        }else{
            presenter.view.hideLoading();
        }
    }
}
