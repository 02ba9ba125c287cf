/*
 * Backs an item form. It sends the form's values with picture data to the search API, uploads
 * local pictures through OssUploader, and checks whether every picture has a value yet. uriMaps is
 * keyed by local file path. A missing or empty value, or the text "null", counts as not uploaded.
 * Calls to the UploadListener methods go straight to the view, while onFailure and onSuccess only
 * log.
 */
package com.lanlatra.business.order;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.ContentApiImpl;
import com.lanlatra.business.data.SearchApiImpl;
import com.lanlatra.business.service.OssUploader;
import com.lanlatra.business.service.UploadListener;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.view.McFormCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UploadPresenter extends SessionHandler implements UploadListener, OSSCompletedCallback {

    /**
     * setContext supplies this, and OssUploader.getInstance receives it, so setContext must run
     * before any upload or delete.
     */
    Context context;
    McFormCallback view;
    private ContentApiImpl dataRepository;
    private SearchApiImpl uploadRepository;

    public UploadPresenter(McFormCallback view) {
        this.view = view;
        this.dataRepository = new ContentApiImpl();
        uploadRepository = new SearchApiImpl();
    }

    public void cancel() {
        // Passes the cancel on to the search API's reset; this presenter's own state is not
        // changed.
        uploadRepository.reset();
    }

    @Override
    public void onUploadProgress(int index, int sum, int count) {
        view.onImageItemChanged(index, sum, count);
    }

    public void uploadFile(String urls) {
        // Every form value is read from the view at call time; McViewCallback gets the reply.
        uploadRepository.uploadImage(urls, view.getMcName(),
                view.getMcCode(), view.getTagId(),
                view.getStatusValue(), view.getSpecValue(),
                view.getUnitValue(), view.getQuantityValue(),
                view.getDanWeiValue(), view.getPriceValue(),
                view.getDescriptionValue(), view.getNoteValue(),
                view.getSerialValue(), view.getAddressValue(),
                view.getUsageValue(), view.getCategoryValue(),
                view.getStandardValue(), view.getCodeValue(),
                new McViewCallback(this));
    }

    @Override
    public void onUploadSucceeded(String sumFile, String subFile, int photoCount, int completeCount) {
        view.onUploadSuccess(sumFile, subFile, photoCount, completeCount);
    }

    public void uploadIfNeeded(String uri, Map<String, String> uriMaps) {
        String value = uriMaps.get(uri);
        // For example, with {"/a.jpg": "null"}, /a.jpg is sent under the name a.jpg. A path whose
        // value is non-empty and not "null" is skipped.
        if (TextUtils.isEmpty(value) || "null".equals(uriMaps.get(uri))) {
            File file = new File(uri);
            String fileName = file.getName();
            OssUploader.getInstance(context, "juketong-picture").
                    asyncPutImage(fileName, uri, this, 0, 1);
        }
    }

    public void uploadList(ArrayList<String> uriList, Map<String, String> uriMaps) {
        // Sends the path list and map with the form values, with an empty string in third place;
        // NavigateBackCallback gets the reply.
        uploadRepository.submitUpload(uriList, uriMaps, "", view.getMcName(),
                view.getMcCode(), view.getParentName(),
                view.getBrandName(), view.getTagId(),
                view.getStatusValue(), view.getSpecValue(),
                view.getUnitValue(), view.getQuantityValue(),
                view.getDanWeiValue(), view.getPriceValue(),
                view.getDescriptionValue(), view.getNoteValue(),
                view.getSerialValue(), view.getAddressValue(),
                view.getUsageValue(), view.getCategoryValue(),
                view.getStandardValue(), view.getCodeValue(),
                new NavigateBackCallback(this));
    }

    public void uploadPictures(List<String> pictures, Map<String, String> uriMaps) {
        // Applies the same test as uploadIfNeeded to every path, so paths that already have a
        // value are skipped.
        for (String uri : pictures) {
            String value = uriMaps.get(uri);
            if (TextUtils.isEmpty(value) || "null".equals(uriMaps.get(uri))) {
                File file = new File(uri);
                String fileName = file.getName();
                OssUploader.getInstance(context, "juketong-picture").
                        asyncPutImage(fileName, uri, this, 0, 1);
            }
        }

    }

    /**
     * A null map counts as complete. Otherwise any "null" value, any empty value or a key equal to
     * "null" makes it incomplete. For example, {"/a.jpg": "u1", "/b.jpg": ""} returns false at
     * /b.jpg, while an empty map returns true.
     */
    public boolean isUploadComplete(Map<String, String> uriMaps) {
        if (null != uriMaps) {
            if (uriMaps.containsValue("null")) {
                return false;
            }

            Set<String> key = uriMaps.keySet();
            AppLog.verbose("biz", "checkUploadState url has go" + key.size());
            for (String url : key) {
                AppLog.verbose("biz", "checkUploadState url " + url);
                if (!TextUtils.isEmpty(uriMaps.get(url)) &&
                        !"null".equals(uriMaps.get(url))) {
                    if ("null".equals(url)) {
                        return false;
                    }
                    continue;
                }
                AppLog.verbose("biz", "checkUploadState url value; " + uriMaps.get(url));
                return false;
            }
        }
        return true;
    }

    public void fetchData() {
        // Asks the search API's loadDraft for data and hands the reply to McInfoCallback.
        uploadRepository.loadDraft(new McInfoCallback(this));
    }


    public void setContext(Context context) {
        this.context = context;
    }

    public void deleteFile(String absoluteImageUrl) {
        // Deletes by the full URL given; the result comes back to this presenter.
        OssUploader.getInstance(context, "juketong-picture").
                asyncDeleteFile(absoluteImageUrl, this);
    }

    @Override
    public void onUploadFailed(String files, String attachments, int totalFiles, int failedFiles) {
        view.onUploadFailure(files, attachments, totalFiles, failedFiles);
    }

    public void refreshRecords() {
        // Requests share info from the content API; OssTokenCallback handles the reply.
        dataRepository.fetchShareInfo(new OssTokenCallback(this));
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        // Neither kind of failure is reported to the view. Client exceptions are only printed;
        // service exceptions log their code, request id, host id and raw message.
        if (clientException != null) {
            // 本地异常如网络异常等
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            // 服务异常
            AppLog.verbose("biz", "ErrorCode---->" + serviceException.getErrorCode());
            AppLog.verbose("biz", "RequestId------->" + serviceException.getRequestId());
            AppLog.verbose("biz", "HostId------>" + serviceException.getHostId());
            AppLog.verbose("biz", "RawMessage----->" + serviceException.getRawMessage());
        }
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        // A completed OSS request is only logged here, and the view is not told.
        AppLog.debug("biz", "onSuccess");
    }
}
