/*
 * Turns the item status list reply from ItemApiImpl.listItemStatuses into CategoryInfo entries,
 * one per data element. Each element's id, name and num go into tagId, tagName and usageCount. A
 * failing baseOutput code goes to onError, and a transport error is forwarded unchanged.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.CategoryInfo;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

class ItemStatusCallback implements ResultCallback<String> {
    final ItemApiImpl owner;
    final Callback callback;

    ItemStatusCallback(ItemApiImpl owner, Callback<ArrayList<CategoryInfo>> callback) {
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
            final JSONObject baseOutput = jsonObject.getJSONObject("baseOutput");
            int code = baseOutput.getInt("code");
            String msg = baseOutput.optString("message");
            if (owner.isSuccess(code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                ArrayList<CategoryInfo> lstOrders = null;
                // The list exists before parsing starts, so an empty data array reports an empty
                // list, while a parse failure below reports null.
                lstOrders = new ArrayList<CategoryInfo>();;
                if (jsonArray != null) {
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        CategoryInfo detail = new CategoryInfo();
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Absent values read as 0, or as an empty name.
                        final int tagId = object.optInt("id");
                        final String tagName = object.optString("name");
                        final int usageCount = object.optInt("num");
                        detail.tagId = tagId;
                        detail.usageCount = usageCount;
                        detail.tagName = tagName;
                        lstOrders.add(detail);
                    }
                    callback.onSuccess(lstOrders);
                } else {
                    callback.onSuccess(lstOrders);
                }
            } else {
                // A failing code with no message falls back to a fixed default text.
                callback.onError(code, TextUtils.isEmpty(msg) ? "服务失败" : msg);
            }

        } catch (Exception e) {
            AppLog.error("biz", "parse order state list error.", e);
            // Any parse failure, including a missing baseOutput or data, is reported as
            // onSuccess(null).
            callback.onSuccess(null);
        }
    }
}
