/*
 * Forwards upload progress for one item to an UploadListener as a whole percentage, tagged with
 * the group and item ids given at construction.
 */
package com.lanlatra.business.service;

import com.lanlatra.business.util.AppLog;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class ItemProgressCallback implements OSSProgressCallback<PutObjectRequest> {

    final OssUploader uploader;
    final UploadListener listener;
    final int groupId;
    final int itemId;

    ItemProgressCallback(OssUploader uploader,
            UploadListener listener, int groupId, int itemId) {
        this.uploader = uploader;
        this.listener = listener;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onProgress(PutObjectRequest request,
            long currentSize, long totalSize) {

        AppLog.debug("biz", "currentSize: "
                + currentSize + " totalSize: " + totalSize);

        // Multiplies before dividing in long arithmetic so small fractions are not lost. Example:
        // 512 of 2048 bytes gives 51200 / 2048 = 25.
        final int progress = (int) (100 * currentSize / totalSize);
        listener.onUploadProgress(progress, groupId, itemId);
    }
}
