/*
 * Completion handler for one image upload. On success it deletes the uploaded file, logs the
 * result and response headers, and gives the listener the public URL of the object. On failure it
 * passes the error text instead. Both paths report the tag, group id and item id given at
 * construction.
 */
package com.lanlatra.business.service;

import com.lanlatra.business.util.AppLog;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.Map;

class UploadCompletionCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    final OssUploader uploader;
    final File file;
    final UploadListener listener;
    /**
     * Local path of the source image, passed back unchanged so the caller can match the result.
     */
    final String tag;
    final int groupId;
    final int itemId;

    UploadCompletionCallback(OssUploader uploader, File file,
            UploadListener listener, String tag, int groupId, int itemId) {
        this.uploader = uploader;
        this.file = file;
        this.listener = listener;
        this.tag = tag;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        final PutObjectRequest req = request;

        String desc = "";
        // Removes the file that was sent. The callback carries on whether or not the delete works.
        file.delete();

        desc = "UploadSuccess";
        AppLog.debug("biz", desc);

        // 请求成功
        AppLog.debug("biz", "ETag" + result.getETag());
        AppLog.debug("biz", "RequestId" + result.getRequestId());
        AppLog.verbose("biz", "result" + result.toString());
        desc = "Bucket: " + OssUploader.bucketName + "\n" + "Object: " + req.getObjectKey()
                + "\nETag: " + result.getETag()
                + "\nRequestId: " + result.getRequestId()
                + "\nCallback: " + result.getServerCallbackReturnBody();

        AppLog.verbose("biz", desc);
        listener.onUploadSucceeded(OssUploader.bucketUrl + req.getObjectKey(), tag, groupId, itemId);

        Map<String, String> header = result.getResponseHeader();
        for (String key : header.keySet()) {
            AppLog.verbose("biz", "key----"
                    + key + ", value-----" + header.get(key));
        }
    }

    @Override
    public void onFailure(PutObjectRequest request,
            ClientException clientException, ServiceException serviceException) {
        String desc = "";
        // 请求异常
        if (clientException != null) {
            // 本地异常如网络异常等
            clientException.printStackTrace();
            desc = clientException.toString();
        }
        // When both exceptions are present, the service error text overwrites the client one. When
        // neither is present, desc stays empty.
        if (serviceException != null) {
            // 服务异常
            AppLog.verbose("biz", "ErrorCode" + serviceException.getErrorCode());
            AppLog.verbose("biz", "RequestId" + serviceException.getRequestId());
            AppLog.verbose("biz", "HostId" + serviceException.getHostId());
            AppLog.verbose("biz", "RawMessage" + serviceException.getRawMessage());
            desc = serviceException.toString();
        }
        listener.onUploadFailed(tag, desc, groupId, itemId);
    }
}
