/*
 * Shared wrapper around one OSS client that uploads local images under a random key in the
 * configured bucket and deletes them again by key. getInstance builds the instance and client,
 * picks the bucket by build type and derives bucketUrl, the public URL prefix handed to listeners
 * after an upload succeeds. The client, bucket, URL and credentials live in static fields, so
 * every instance and the callback classes see the same values. An upload reports through
 * ItemProgressCallback and UploadCompletionCallback to the caller's UploadListener.
 */
package com.lanlatra.business.service;

import android.content.Context;
import android.os.Environment;

import com.lanlatra.business.app.BizApplication;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.DeviceInfo;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.UUID;

/**
 * Oss 文件上传工具类
 */
public class OssUploader {

    /**
     * Oss Server endpoint, e.g. http://127.0.0.1:<port> for the stand-in storage. A change takes
     * effect at the next getInstance.
     */
    public static String endpoint = "https://oss-cn-beijing.aliyuncs.com";

    /**
     * FederationTokenProvider reads these four credential fields whenever getFederationToken is
     * called.
     */
    public static String accessKeyId = "";

    public static String accessKeySecret = "";

    public static String expiration = "";

    public static String securityToken = "";

    /**
     * Set by getInstance: the caller's bucket in release builds, defaultBucket otherwise. Uploads
     * and deletes both use it.
     */
    public static String bucketName = "";

    private static String defaultBucket = "apptest-picture";

    /**
     * Prefix put before every uploaded object key, and put back in front of the file name in
     * asyncDeleteFile.
     */
    private static String objectPrefix = "jiashangpin/";

    private static final String sdcardPath = Environment.getExternalStorageDirectory().getPath();

    /**
     * Joined with the object key to form the URL passed to onUploadSucceeded. getInstance derives
     * it from endpoint and bucketName.
     */
    public static String bucketUrl;

    /**
     * Shared by all instances and replaced whenever initClient runs.
     */
    private static OSS ossClient;

    /**
     * Guards the check-and-create in getInstance, so concurrent callers build at most one instance
     * per endpoint.
     */
    private static Object lock = new Object();

    private static OssUploader instance = null;

    /**
     * The endpoint the current client was built with.
     */
    private static String clientEndpoint;

    Context context;

    /**
     * @param context 上下文
     */
    public OssUploader(Context context) {
        // Kept for initClient, which hands it to the OSS client.
        this.context = context;

        initClient();
    }

    /**
     * The bucket argument only counts on the first call. Later calls return the existing instance
     * unchanged, unless endpoint has been changed since: then a new client is built for it.
     * Non-release builds always use defaultBucket.
     */
    public static OssUploader getInstance(Context context, String bucket) {
        synchronized (lock) {
            // Rebuilds when there is no instance yet or when endpoint differs from clientEndpoint.
            // The context argument is used only when rebuilding.
            if (instance == null || !endpoint.equals(clientEndpoint)) {
                instance = new OssUploader(context);
                bucketName = BizApplication.getInstance().isReleaseBuild() ? bucket : defaultBucket;
                // The stored URL follows the endpoint: https://bucket.host/ for a host name, and
                // http://ip:port/bucket/ for a numeric address such as the stand-in storage.
                bucketUrl = endpoint.matches("https?://[0-9.:]+")
                        ? endpoint + "/" + bucketName + "/"
                        : endpoint.replace("://", "://" + bucketName + ".") + "/";
            }
            return instance;
        }
    }

    /**
     * Starts an asynchronous upload and returns its task, or null when localFile does not exist.
     * The stored key is objectPrefix followed by a random UUID. The file returned by
     * DeviceInfo.prepareUploadFile is what gets sent.
     */
    public OSSAsyncTask asyncPutImage(String objectKey,
            final String localFile, final UploadListener listener,
            final int groupId, final int itemId) {

        objectKey = objectPrefix + UUID.randomUUID().toString();
        OSSAsyncTask<PutObjectResult> task = null;
        if (objectKey.equals("")) {
            AppLog.info("AsyncPutImage", "ObjectNull");
        } else {

            File file = new File(localFile);
            if (file.exists()) {
                File f = DeviceInfo.prepareUploadFile(localFile);
                AppLog.verbose("biz", "objectKey====>" + objectKey + "getPath=====>" + f.getPath());
                // 构造上传请求
                PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, f.getPath());

                new ObjectMetadata();

                put.setProgressCallback(new EmptyProgressCallback(this));

                // 文件上传进度回调
                put.setProgressCallback(new ItemProgressCallback(
                        this, listener, groupId, itemId));

                // 异步上传时可以设置回调
                AppLog.verbose("biz", "file 上传 开始");
                // Completion goes to listener with localFile as the tag, and with f as the file
                // that UploadCompletionCallback deletes on success.
                task = ossClient.asyncPutObject(put,
                        new UploadCompletionCallback(this,
                                f, listener, localFile, groupId, itemId));
            } else {
                AppLog.info("AsyncPutImage", "FileNotExist");
            }
        }
        return task;
    }

    /**
     * Builds a new client from the current endpoint and records that endpoint in clientEndpoint,
     * which getInstance compares to decide when to rebuild. It uses 15-second connect and socket
     * timeouts, up to 5 concurrent requests and 2 retries on error.
     */
    public void initClient() {
        FederationTokenProvider credentialProvider = new FederationTokenProvider(this);

        AppLog.verbose("biz", "accessKeyId " + accessKeyId + ", expiration " + expiration);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        ossClient = new OSSClient(context, endpoint, credentialProvider, conf);
        clientEndpoint = endpoint;
    }

    public void asyncDeleteFile(String objectKey,
            OSSCompletedCallback completedCallback) {
        String fileName = objectKey.substring(objectKey.lastIndexOf("/") + 1);
        AppLog.verbose("biz", "asyncDelFileTask objectKey " + objectKey);
        AppLog.verbose("biz", "asyncDelFileTask bucket " + bucketName + ", fileName " + fileName);

        /* 删除OSS服务器对应文件 */
        DeleteObjectRequest del = new DeleteObjectRequest(bucketName,
                objectPrefix + fileName);
        // The result and any errors go straight to completedCallback.
        ossClient.asyncDeleteObject(del, completedCallback);
    }
}
