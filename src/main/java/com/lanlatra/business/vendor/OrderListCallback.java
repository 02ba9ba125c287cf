/*
 * Parses a paged order-list reply into a ProjectListResult of ProjectBase summaries and refreshes
 * the service's shared pager. Each object in data gets its address, order status, product name,
 * one orderOperationRecord, vendorDetails entries and a single display time chosen by order
 * status. When pageInfo is present, it replaces api.pager with a new PageParams and decides
 * hasMore. api.pager is a field of the service, so it reflects the most recently parsed list
 * reply. A rejected code goes to onError. Exceptions are logged and reported as onSuccess(null).
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanlatra.business.base.PageParams;
import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.MediaItem;
import com.lanlatra.business.data.FileInfoDetail;
import com.lanlatra.business.data.ProjectAttachment;
import com.lanlatra.business.data.ProjectBase;
import com.lanlatra.business.data.ProjectListResult;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

class OrderListCallback implements ResultCallback<String> {
	final VendorOrderServiceImpl api;
	final Callback callback;

	OrderListCallback(VendorOrderServiceImpl api, Callback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onError(int code, String msg) {
		callback.onError(code, msg);
	}

	@Override
	public void onSuccess(String result) {
		ProjectBase projectBase;
		// The list is filled in the loop and attached to the result only after every element has
		// parsed.
		ArrayList<ProjectBase> projectBaseArrayList = new ArrayList<ProjectBase>();
		ProjectListResult mProjectListInfo = new ProjectListResult();
		try {
			JSONObject allJson = new JSONObject(result);
			JSONObject baseOutJson = allJson.getJSONObject("baseOutput");
			String message = baseOutJson.optString("message");
			int code = baseOutJson.optInt("code");
			if (api.isSuccess(code)) {
				// A missing or non-array data value makes getJSONArray throw, which ends in
				// onSuccess(null).
				JSONArray rootJsonArray = allJson.getJSONArray("data");
				if (null != rootJsonArray) {
					int rootJsonArrayCount = rootJsonArray.length();
					for (int i = 0; i < rootJsonArrayCount; i++) {

						JSONObject mJsonObject = rootJsonArray
								.getJSONObject(i);

						if (null != mJsonObject) {
							projectBase = new ProjectBase();
							projectBase.parentId = mJsonObject
									.optLong("bespeakCheckoutId");
							projectBase.deadline = mJsonObject
									.optLong("contractCheckoutId");
							// createdAt comes first from the element's createTime, and is then
							// replaced by order.createTime when that key exists. If neither key
							// exists, createdAt is left untouched.
							if (mJsonObject.has("createTime")) {
								projectBase.createdAt = mJsonObject
										.optLong("createTime");
							}
							JSONObject mOrderAddressJsonObject = mJsonObject
									.optJSONObject("orderAddress");
							if (null != mOrderAddressJsonObject) {
								projectBase.subtitle = mOrderAddressJsonObject
										.optString("consignee");
								projectBase.code = mOrderAddressJsonObject
										.optString("mobile");
								projectBase.summary = mOrderAddressJsonObject
										.optString("address");
							}
							JSONObject mOrderJsonObject = mJsonObject
									.optJSONObject("order");
							if (null != mOrderJsonObject) {
								if (mOrderJsonObject.has("createTime")) {
									projectBase.createdAt = mOrderJsonObject
											.optLong("createTime");
								}
								projectBase.ownerId = mOrderJsonObject
										.optLong("orderId");
								// cover exists only when order is present. The time switch below
								// depends on it, so an element without order gets no sortKey or
								// note.
								MediaItem mOrderInitInfo = new MediaItem();
								mOrderInitInfo.status = mOrderJsonObject
										.optInt("orderStatusId");
								if (mOrderJsonObject
										.has("orderStatusName")) {
									mOrderInitInfo.name = mOrderJsonObject
											.optString("orderStatusName");
								}
								projectBase.cover = mOrderInitInfo;
							}
							JSONObject mProductItemJsonObject = mJsonObject
									.optJSONObject("productItem");
							if (null != mProductItemJsonObject) {
								projectBase.title = mProductItemJsonObject
										.optString("itemName");
							}
							JSONObject mOrderOperationRecordJsonObject = mJsonObject
									.optJSONObject("orderOperationRecord");
							if (null != mOrderOperationRecordJsonObject) {
								projectBase.attachments = new ArrayList<ProjectAttachment>();
								ProjectAttachment mOrderAlterInfo = new ProjectAttachment();
								mOrderAlterInfo.size = mOrderOperationRecordJsonObject
										.optLong("createTime");
								mOrderAlterInfo.fileName = mOrderOperationRecordJsonObject
										.optString("message");
								mOrderAlterInfo.pageCount = mOrderOperationRecordJsonObject
										.optInt("userType");
								// Reuses the consignee parsed above as mimeType, so this block
								// must stay after the orderAddress block. userType is stored in
								// pageCount.
								mOrderAlterInfo.mimeType = projectBase.subtitle;
								projectBase.attachments.add(mOrderAlterInfo);

							}
							JSONArray vendorDetailsJSONArray = mJsonObject
									.optJSONArray("vendorDetails");

							if (null != vendorDetailsJSONArray) {
								projectBase.files = new ArrayList<FileInfoDetail>();
								for (int j = 0; j < vendorDetailsJSONArray
										.length(); j++) {
									JSONObject mVendorDetailsJsonObject = vendorDetailsJSONArray
											.optJSONObject(j);
									if (null != mVendorDetailsJsonObject) {
										FileInfoDetail mFileInfoDetail = new FileInfoDetail();

										mFileInfoDetail.size = mVendorDetailsJsonObject
												.optLong("id");
										mFileInfoDetail.name = mVendorDetailsJsonObject
												.optString("name");
										projectBase.files.add(
												mFileInfoDetail);
									}
								}
							}
							JSONObject mOrderBespeakJsonObj = mJsonObject
									.optJSONObject("orderBespeak");
							if (null != mOrderBespeakJsonObj) {
								long measureTime, repeatTime, deliverTime, installTime, payTime;
								measureTime = mOrderBespeakJsonObj
										.optLong("measureTime");
								repeatTime = mOrderBespeakJsonObj
										.optLong("repeatTime");
								deliverTime = mOrderBespeakJsonObj
										.optLong("deliverTime");
								installTime = mOrderBespeakJsonObj
										.optLong("installTime");
								payTime = mOrderBespeakJsonObj
										.optLong("payTime");
								// Example: status 120 sets sortKey to payTime with the payment
								// label, and status 140 picks installTime. An unlisted status such
								// as 135 leaves sortKey and note unset.
								if (projectBase.cover != null) {
									int id = projectBase.cover
											.status;
									AppLog.verbose("biz",
											"fetchOrderListByState >> id : "
													+ id);
									// 按订单状态选择显示的时间
									switch (id) {
									case 20:
									case 30:
									case 40:
									case 50:
									case 60:
									case 70:
									case 80:
									case 90:
									case 95:
									case 100:
									case 110:
										projectBase.sortKey = measureTime;
										projectBase.note = "测量时间：";
										break;
									case 120:
										projectBase.sortKey = payTime;
										projectBase.note = "付款时间：";
										break;
									case 130:
										projectBase.sortKey = deliverTime;
										projectBase.note = "送货时间：";
										break;
									case 140:
									case 150:
									case 160:
										projectBase.sortKey = installTime;
										projectBase.note = "安装时间：";
										break;
									}
								}
							}
							// Every object element is added, even when all its sub-objects are
							// absent.
							projectBaseArrayList.add(projectBase);
						}
					}
					mProjectListInfo.projects = projectBaseArrayList;
					JSONObject pageInfoJsonObject = allJson
							.optJSONObject("pageInfo");
					if (null != pageInfoJsonObject) {
						// Example: pageTotalNum 45 and pageSize 20 give 3 pages. At pageNo 1 the
						// test 2 >= 3 is false, so hasMore is true. At pageNo 2 it becomes false.
						int pageTotalNum = pageInfoJsonObject.optInt("pageTotalNum");
						int pageSize = pageInfoJsonObject.optInt("pageSize");
						int pageNo = pageInfoJsonObject.optInt("pageNo");
						// Rounded up, so 45 orders at pageSize 20 make 3 pages. A pageSize of 0
						// throws here, and the catch reports onSuccess(null).
						int pageCounts = (pageTotalNum + pageSize - 1) / pageSize;

						// A new PageParams is created for each reply and replaces the previous
						// one. It holds pageNo from the reply, the rounded-up page count and
						// pageTotalNum.
						api.pager = new PageParams(api);
						api.pager.pageNo = pageNo;
						api.pager.pageCount = pageCounts;
						api.pager.totalCount = pageTotalNum;

						// pageNo counts from 0, so more turns false from page pageCounts - 1 on.
						// Without pageInfo, more is never set here.
						if (pageNo + 1 >= pageCounts) {
							mProjectListInfo.hasMore = false;
						} else {
							mProjectListInfo.hasMore = true;
						}
					}
					callback.onSuccess(mProjectListInfo);
				} else {
					callback.onSuccess(null);
				}
			} else {
				// An empty server message is replaced by a fixed fallback text.
				if (TextUtils.isEmpty(message)) {
					message = "服务失败";
				}
				callback.onError(code, message);
			}
		} catch (Exception e) {
			// Logged with an empty message, then reported to the caller as a null list.
			AppLog.error("biz", "", e);
			callback.onSuccess(null);
		}
	}

}
