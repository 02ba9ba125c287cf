/*
 * Turns a foreman-detail JSON reply into a ProjectFull and hands it to the caller's Callback. The
 * baseOutput code, checked with api.isSuccess, chooses between two paths. On success the data
 * object is copied field by field, and its buildingMaterial object, msgList array and statusList
 * array become stats, sections and tasks. On failure the caller gets onError with the server
 * message or a fixed fallback text. Exceptions are logged and reported as onSuccess(null), so a
 * null result must also be read as failure.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.ProjectFull;
import com.lanlatra.business.data.ProjectSection;
import com.lanlatra.business.data.ProjectTask;
import com.lanlatra.business.data.UserStats;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

/**
 * Keeps the service instance, used here only for its isSuccess check, and the Callback that
 * receives the parsed outcome.
 */
class ForemanDetailCallback implements ResultCallback<String> {
	
	final VendorOrderServiceImpl api;
	final Callback callback;
	
	ForemanDetailCallback(VendorOrderServiceImpl api, Callback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onError(int code, String msg) {
		// Transport-level errors are forwarded unchanged, keeping both code and message.
		callback.onError(code, msg);
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// getJSONObject throws when baseOutput is absent, so such a reply ends in the catch as
			// onSuccess(null) and not as onError.
			JSONObject baseOutJson = json.getJSONObject("baseOutput");
			String message = baseOutJson.optString("message");
			int code = baseOutJson.optInt("code");
			if (api.isSuccess(code)) {
				// A successful reply that has no data object is reported as onSuccess(null).
				JSONObject rootJson = json.optJSONObject("data");
				if (null != rootJson) {
					ProjectFull detail = new ProjectFull();
					detail.name = rootJson.optString("foremanName");
					detail.description = rootJson.optString("foremanMobile");
					
					// Without buildingMaterial, detail.stats is left untouched. Absent keys give 0
					// from optLong and an empty string from optString.
					JSONObject mJsonObject = rootJson
							.optJSONObject("buildingMaterial");
					if (null != mJsonObject) {
						UserStats mMaterialDetailInfo = new UserStats();
						mMaterialDetailInfo.projectId = mJsonObject
								.optLong("materialId");
						mMaterialDetailInfo.ownerId = mJsonObject
								.optLong("buildingSiteId");
						mMaterialDetailInfo.startAt = mJsonObject
								.optLong("storeId");
						mMaterialDetailInfo.endAt = mJsonObject
								.optLong("brandId");
						mMaterialDetailInfo.name = mJsonObject
								.optString("brandName");
						mMaterialDetailInfo.description = mJsonObject
								.optString("picUrl");
						mMaterialDetailInfo.createdAt = mJsonObject
								.optLong("createTime");
						mMaterialDetailInfo.updatedAt = mJsonObject
								.optLong("statusId");
						detail.stats = mMaterialDetailInfo;
					}

					JSONArray msgListJsonArray = rootJson
							.optJSONArray("msgList");
					if (null != msgListJsonArray) {
						ArrayList<ProjectSection> msgArrayList = new ArrayList<ProjectSection>();
						ProjectSection mMessageInfo = null;
						int jsonArrayLength=msgListJsonArray.length();
						
				        for(int i=0;i<jsonArrayLength;i++){
				            // getJSONObject throws on a non-object element, which drops the whole
				            // reply into the catch and not just this entry.
				            JSONObject jsonObject=msgListJsonArray.getJSONObject(i);
				            mMessageInfo = new ProjectSection();
				            mMessageInfo.createdAt = jsonObject.optLong("createTime");
				            mMessageInfo.sectionId = jsonObject.optLong("messageId");
				            mMessageInfo.title = jsonObject.optString("message");
				            mMessageInfo.updatedAt = jsonObject.optLong("materialId");
				            msgArrayList.add(mMessageInfo);
				        }
						// An empty msgList still yields an empty list, not an unset sections
						// field.
						detail.sections = msgArrayList;
					}
					
					JSONArray statusListJsonArray = rootJson.optJSONArray("statusList");
					if (null != statusListJsonArray) {
						ArrayList<ProjectTask> statusArrayList = new ArrayList<ProjectTask>();
						ProjectTask mStatusInfo = null;
						int jsonArrayLength=statusListJsonArray.length();
				        for(int i = 0;i < jsonArrayLength; i++){
				            JSONObject jsonObjectStatus = statusListJsonArray.getJSONObject(i);
				            mStatusInfo = new ProjectTask();
				            mStatusInfo.taskId = jsonObjectStatus.optLong("recordId");
				            mStatusInfo.startAt = jsonObjectStatus.optLong("updateTime");
				            mStatusInfo.title = jsonObjectStatus.optString("statusName");
				            // A missing stage key gives priority 0 through optInt.
				            mStatusInfo.priority = jsonObjectStatus.optInt("stage");
				            statusArrayList.add(mStatusInfo);
				        }
						detail.tasks = statusArrayList;
					}
					callback.onSuccess(detail);
				} else {
					callback.onSuccess(null);
				}
			} else {
				// An empty or absent server message is replaced by a fixed fallback text before
				// onError.
				if (TextUtils.isEmpty(message)) {
					message = "服务失败";
				}
				callback.onError(code, message);
			}
		} catch (Exception e) {
			// Logs with an empty message and then reports null, so parse failures look like an
			// empty result to the caller.
			AppLog.error("biz", "", e);
			callback.onSuccess(null);
		}
	}

}
