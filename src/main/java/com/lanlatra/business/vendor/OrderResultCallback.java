/*
 * Handles the reply to an order operation that returns no payload. An accepted baseOutput code
 * becomes onSuccess with a single-space string, and a rejected code becomes onError with the
 * server message or a fixed fallback. Any exception, including a reply that is not JSON, is
 * swallowed without logging and reported as onSuccess(null).
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.http.ResultCallback;

class OrderResultCallback implements ResultCallback<String> {
	final VendorOrderServiceImpl api;
	final Callback callback;

	OrderResultCallback(VendorOrderServiceImpl api, Callback callback) {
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
			if(null!=json)
			{
				JSONObject baseOutJson = json.optJSONObject("baseOutput");
				String message = baseOutJson.optString("message");
				if (null != baseOutJson) {
					int code = baseOutJson.optInt("code");
					if (api.isSuccess(code)) {
						callback.onSuccess(" ");
					} else {
						if (TextUtils.isEmpty(message)) {
							message = "服务失败";
						}
						callback.onError(code, message);
					}
				}
			}
		} catch (Exception e) {
			callback.onSuccess(null);
		}

	}

}
