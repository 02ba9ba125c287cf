/*
 * Parses the reply to the category search sent by ItemApiImpl.findCategories into a list of
 * RecordSummary entries. The baseOutput code is checked with the owner's isSuccess. On success
 * each data element becomes one entry. A failing code sends the server message to onError, and a
 * transport error is forwarded unchanged.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.RecordSummary;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

class CategoryCallback implements ResultCallback<String> {
    final ItemApiImpl owner;
    final Callback callback;

    CategoryCallback(ItemApiImpl owner, Callback<ArrayList<RecordSummary>> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String message) {
        callback.onError(errorCode, message);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONObject and getJSONArray below throw when baseOutput or data is missing, and
            // that case lands in the catch block.
            final JSONObject baseOutput = jsonObject.getJSONObject("baseOutput");
            int code = baseOutput.getInt("code");
            String msg = baseOutput.optString("message");
            if (owner.isSuccess(code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                ArrayList<RecordSummary> lstOrders = null;
                lstOrders = new ArrayList<RecordSummary>();;
                if (jsonArray != null) {
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Absent numbers read as 0 and absent strings as empty, so a sparse
                        // element still yields an entry.
                        final long tagId = object.optLong("tagId");
                        final String tagName = object.optString("tagName");
                        final String parentName = object.optString("parentName");
                        final long parentId = object.optLong("parentId");
                        final long updateTime = object.optLong("updateTime");
                        final long createTime = object.optLong("createTime");

                        RecordSummary detail = new RecordSummary();
                        // Tag fields go into RecordSummary fields with other names: parentName
                        // into url, tagId into recordId, tagName into title, parentId into
                        // createdAt, updateTime into updatedAt and createTime into sizeBytes.
                        // Readers must use this mapping.
                        detail.url = parentName;
                        detail.recordId = tagId;
                        detail.title = tagName;
                        detail.createdAt = parentId;
                        detail.updatedAt = updateTime;
                        detail.sizeBytes = createTime;
                        lstOrders.add(detail);
                    }
                    callback.onSuccess(lstOrders);
                } else {
                    callback.onSuccess(null);
                }
            } else {
                callback.onError(code, TextUtils.isEmpty(msg) ? "服务失败" : msg);
            }

        } catch (Exception e) {
            AppLog.error("biz", "parse order state list error.", e);
            // Any parse failure is reported as onSuccess(null), not onError, so a caller must
            // treat null as failure.
            callback.onSuccess(null);
        }
    }
}
