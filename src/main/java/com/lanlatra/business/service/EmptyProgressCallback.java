/*
 * Progress callback for PutObjectRequest uploads that ignores every progress update. It keeps a
 * reference to the OssUploader that created it.
 */
package com.lanlatra.business.service;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class EmptyProgressCallback implements OSSProgressCallback<PutObjectRequest> {

    final OssUploader uploader;
    EmptyProgressCallback(OssUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(PutObjectRequest request,
            long currentSize, long totalSize) {
    }
}
