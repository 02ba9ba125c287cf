package com.lanlatra.business.order;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.ContentApi;
import com.lanlatra.business.data.ContentApiImpl;
import com.lanlatra.business.service.OssUploader;
import com.lanlatra.business.service.UploadListener;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.view.ContractFormView;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 任务上传presenter
 */
public class OrderUploadPresenter extends SessionHandler implements UploadListener, OSSCompletedCallback {
    ContractFormView view;
    private ContentApi model;
    Context context;
    private Activity activity;
    /**
     * Set only by onAmountChanged. It alone decides whether submit is enabled.
     */
    private boolean uploading = false;
    private int uploadedCount = 0;
    private int totalCount = 0;
    /**
     * createPaymentItem always sends these two fields, never its own list parameters.
     */
    private ArrayList<String> uploadedPaths = new ArrayList<>();
    private ArrayList<String> pendingPaths = new ArrayList<>();
    String urlPrefix = "http://pictures.example/";
    private String pendingToken = "";
    private long orderId;

    public OrderUploadPresenter(ContractFormView view, Activity activity, long id) {
        this.view = view;
        model = new ContentApiImpl();
        this.activity = activity;
        orderId = id;
    }

    public void setFlagB(boolean flGB) {

    }

    public void setFlag(boolean flGA) {

    }

    public void setRemark(String remark) {

    }

    public void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * 获取up数据
     */
    public void loadPaymentInfo() {
        model.fetchShareInfo(new PaymentInfoCallback(this));
    }

    public void refreshView() {
        view.showConfirmDialog(view.getMoney(), view.getStartTimeText(), view.getEndTimeText());
    }

    /**
     * 提交付款信息
     */
    public void submitPayment(long id, int type) {
        // The amount is multiplied by 100 and rounded to whole hundredths, so 0.29 is sent as
        // "29". When offline, showErrorToast runs instead of a request.
        AppLog.verbose("TagH", "id" + id + "mon" + String.valueOf((int) (view.getMoney() * 100.0F)) + "time===>" + view.getStartTime() + "time2" + view.getEndTime() + " if," + view.getRemark());
        if (checkConnection(context)) {
            createPaymentItem(id, type, String.valueOf(Math.round(view.getMoney() * 100)),
                    view.getStartTime(), view.getEndTime(), view.getRemark(),
                    null, null);
        } else {
            view.showErrorToast();
        }
    }

    /**
     * 开始编辑各个项目信息
     *
     * @param id
     * @param amount
     * @param note
     * @param uploadedPaths
     * @param pendingPaths
     */
    public void createPaymentItem(long id, int type, String amount,
                                  long startTime, long endTime, String note,
                                  ArrayList<String> uploadedPaths, ArrayList<String> pendingPaths) {
        // view.isAgreed() is sent as 1 or 0.
        int checkedState = 0;
        if (view.isAgreed())
            checkedState = 1;
        else
            checkedState = 0;
        // this.uploadedPaths and this.pendingPaths are sent, not the parameters of the same names,
        // which submitPayment passes as null.
        model.createItem(id, type, amount, startTime, endTime, note,
                this.uploadedPaths, this.pendingPaths, checkedState, new PaymentSubmitCallback(this));
    }

    /**
     * 图片上传成功
     *
     * @param localFile
     * @param objectKey
     * @param current
     * @param total
     */
    @Override
    public void onUploadSucceeded(String localFile, String objectKey, int current, int total) {
        // current is the list type: grid 2 holds the contract pictures, grid 1 the designs.
        (current == 2 ? uploadedPaths : pendingPaths).add(localFile);
        view.onUploadSuccess(localFile, objectKey, current, total);
    }

    @Override
    public void onUploadFailed(String localFile, String objectKey, int current, int total) {
        view.onImageRemoved(localFile, objectKey, current, total);
    }

    @Override
    public void onUploadProgress(int uploadedBytes, int totalBytes, int progress) {
        view.onProgressUpdate(uploadedBytes, totalBytes, progress);
    }


    /**
     * @param amount
     */
    public void onAmountChanged(String amount) {
        // An empty amount or "-1" hides the payment flow and disables submit. Any other value must
        // parse as a float, otherwise parseFloat throws NumberFormatException. "12.5" gives
        // onAmountChanged(1250).
        if (!TextUtils.isEmpty(amount)) {
            if (!"-1".equals(amount)) {
                uploading = true;
                view.showMoneyHint();
                view.onAmountChanged(Math.round(Float.parseFloat(amount) * 100));
            } else {
                uploading = false;
                view.hideMoneyHint();
            }
            updateSubmitState();
        } else {
            uploading = false;
            view.hideMoneyHint();
            updateSubmitState();
        }
    }

    /**
     * 更新提交状态
     */
    public void updateSubmitState() {
        // Submit is enabled exactly while uploading is true.
        if (uploading) {
            view.setSubmitEnabled(true);
        } else {
            view.setSubmitEnabled(false);
        }
    }


    /**
     * 删除阿里云上的单个图片
     *
     * @param uri 已上传图片的地址
     */
    public void deleteImage(String uri) {
        uploadedPaths.remove(uri);
        pendingPaths.remove(uri);
        OssUploader.getInstance(context, "sample-picture").asyncDeleteFile(uri, this);
    }

    /**
     * 上传图片（单个）
     *
     * @param uri      图片路径
     * @param urlPaths 用于暂存 网络图片uri key-uri value-网络图片url的键值对
     */
    public void uploadPictureIfMissing(String uri, Map<String, String> urlPaths, int listType) {
        // Uploads only when urlPaths holds no usable url for uri: a missing entry, an empty
        // string, or the literal "null". The object name is the bare file name, so files with the
        // same name in different folders get the same name.
        String urlPath = urlPaths.get(uri);
        if (TextUtils.isEmpty(urlPath) || "null".equals(urlPath)) {
            File file = new File(uri);
            String objectName = file.getName();
            OssUploader.getInstance(context, "sample-picture").asyncPutImage(objectName, uri, this, listType, 1);
        }
    }

    //服务请求失败的回调
    //OSSRequest request OSS请求对象
    //ClientException clientException 客户端异常
    //ServiceException serviceException 服务端异常
    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        // Failures are only logged. The view is never told.
        if (clientException != null) {//客户端异常信息
            clientException.printStackTrace();
        }
        if (serviceException != null) {//服务端异常信息
            AppLog.verbose("biz", "ErrorCode---->" + serviceException.getErrorCode());//错误码
            AppLog.verbose("biz", "RequestId------->" + serviceException.getRequestId());//请求id
            AppLog.verbose("biz", "HostId------>" + serviceException.getHostId());//主机id
            AppLog.verbose("biz", "RawMessage----->" + serviceException.getRawMessage());
        }
    }

    //上传文件成功的回调
    //OSSRequest request OSS请求对象
    //OSSResult ossResult 上传结果
    @Override
    public void onSuccess(OSSRequest request, OSSResult ossResult) {
        // Success is only logged. Per-file results arrive through onUploadSucceeded and
        // onUploadFailed.
        AppLog.debug("biz", "onSuccess");
    }


    /**
     * 上传图片（多个）
     *
     * @param uris
     * @param urlPaths
     * @param maxUpdatePublishThreads
     */
    public void uploadPictures(List<String> uris, Map<String, String> urlPaths, int maxUpdatePublishThreads) {
        // Applies the same check to each uri, skipping those that already have a url.
        // maxUpdatePublishThreads is passed where the single upload passes listType.
        for (String uri : uris) {
            String urlPath = urlPaths.get(uri);
            if (TextUtils.isEmpty(urlPath) || "null".equals(urlPath)) {
                File file = new File(uri);
                //上传的到阿里云的文件姓名
                String objectName = file.getName();

                OssUploader.getInstance(context, "sample-picture").asyncPutImage(objectName, uri, this, maxUpdatePublishThreads, 1);
            }

        }
    }

}
