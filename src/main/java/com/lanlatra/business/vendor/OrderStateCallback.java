/*
 * Reports the result of an order state change as a Boolean. The caller gets true when
 * api.isSuccess accepts baseOutput.code, and onError with the server message or a fallback when it
 * does not. A reply that cannot be parsed gives false.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

/**
 * 解析修改订单状态结果
 */
class OrderStateCallback implements ResultCallback<String> {

	final VendorOrderServiceImpl api;
	final Callback callback;

	OrderStateCallback(VendorOrderServiceImpl api, Callback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onError(int code, String msg) {
		callback.onError(code, msg);
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			JSONObject baseOutJson = json.getJSONObject("baseOutput");
			String message = baseOutJson.optString("message");
			if (null != baseOutJson) {
				// getInt throws on a missing or non-numeric code, so such replies end in the catch
				// as false and not as an error.
				int code = baseOutJson.getInt("code");
				if (api.isSuccess(code)) {
					callback.onSuccess(Boolean.valueOf(true));
				} else {
					if (TextUtils.isEmpty(message)) {
						message = "服务失败";
					}
					callback.onError(code, message);
				}
			} else {
				callback.onSuccess(Boolean.valueOf(false));
			}
		} catch (Exception e) {
			// Logs the exception and then reports false, so callers see a failed change and not
			// onError.
			AppLog.error("biz", "chage order state error", e);
			callback.onSuccess(Boolean.valueOf(false));
		}
	}

}
