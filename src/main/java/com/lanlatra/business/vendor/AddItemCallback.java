package com.lanlatra.business.vendor;

import android.text.TextUtils;

import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.PrefsManager;

/**
 * Handles the add-item response and clears the local draft only when the server reports success.
 */
class AddItemCallback implements ResultCallback<String> {
    final ItemApiImpl owner;
    final Callback callback;

    AddItemCallback(ItemApiImpl owner, Callback<String> callback) {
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
                // Clears the same keys as reset, so a later loadDraft finds no draft.
                PrefsManager.getInstance().remove("key_mc_infor");
                PrefsManager.getInstance().remove("key_mc_image_infors");
                PrefsManager.getInstance().put("key_mc_is_sava", false);
                callback.onSuccess(null);

            } else {
                // On a server error the draft is kept, so loadDraft can still reload it.
                callback.onError(code, TextUtils.isEmpty(msg) ? "服务失败" : msg);
            }

        } catch (Exception e) {
            AppLog.error("biz", "parse order state list error.", e);
            // A parse failure also leaves the draft in place. The outcome is unknown, so it is
            // reported as an error.
            callback.onError(-1, "服务失败");
        }
    }
}
