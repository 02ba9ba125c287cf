/*
 * Parses an order-detail reply into one ProjectDetail, filling it from the order, productItem,
 * orderBespeak, orderAlterInfo, orderAddress, brandList, orderOperationRecord and factPriceList
 * parts of data. As a side effect, it may save the order and its four bespeak times through
 * OrderDatabase.saveOrder. That step reads values set by the address, product and bespeak
 * sections, so it must run after them. A rejected baseOutput code goes to onError with a fallback
 * message. Exceptions are logged and reported as onSuccess(null).
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.MediaItem;
import com.lanlatra.business.data.ProjectAttachment;
import com.lanlatra.business.data.ProjectDetail;
import com.lanlatra.business.data.ProjectTag;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.OrderDatabase;
import com.lanlatra.business.util.PrefsManager;

/**
 * 解析订单详情结果
 */
class OrderDetailCallback implements ResultCallback<String> {

	final VendorOrderServiceImpl api;
	final Callback callback;

	OrderDetailCallback(VendorOrderServiceImpl api, Callback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onError(int code, String msg) {
		callback.onError(code, msg);
	}

	@Override
	public void onSuccess(String result) {
		// Created before the try block, but passed on only after every section has parsed.
		ProjectDetail projectDetail = new ProjectDetail();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject baseOutJson = json.optJSONObject("baseOutput");
			String message = baseOutJson.optString("message");
			if (null != baseOutJson) {
				int code = baseOutJson.optInt("code");
				if (api.isSuccess(code)) {
					JSONObject rootJson = json.optJSONObject("data");
					// When data is absent, rootJson is null and this call throws, so the catch
					// reports onSuccess(null).
					projectDetail.parentId = rootJson
							.optLong("bespeakCheckoutId");
					projectDetail.deadline = rootJson
							.optLong("contractCheckoutId");
					JSONObject orderJson = rootJson.optJSONObject("order");
					JSONObject productItemJson = rootJson
							.optJSONObject("productItem");
					JSONObject orderBespeakJson = rootJson
							.optJSONObject("orderBespeak");
					JSONArray orderAlterJsonArray = rootJson
							.optJSONArray("orderAlterInfo");
					JSONObject addressJson = rootJson
							.optJSONObject("orderAddress");
					// Without orderBespeak, the four time fields are left untouched, and saveOrder
					// below still writes whatever they hold.
					if (null != orderBespeakJson) {
						projectDetail.startAt = orderBespeakJson
								.optLong("measureTime");
						projectDetail.endAt = orderBespeakJson
								.optLong("repeatTime");
						projectDetail.createdAt2 = orderBespeakJson
								.optLong("deliverTime");
						projectDetail.updatedAt2 = orderBespeakJson
								.optLong("installTime");
					}
					if (null != orderAlterJsonArray) {
						ArrayList<MediaItem> orderAlterInfo = null;
						MediaItem mOrderInitInfo = null;
						int alterInfoCount = orderAlterJsonArray.length();
						orderAlterInfo = new ArrayList<MediaItem>();
						// Entries keep server order. An empty array gives an empty mediaItems
						// list. A non-object element makes getJSONObject throw and abandons the
						// whole reply.
						for (int i = 0; i < alterInfoCount; i++) {
							JSONObject mJsonObject = orderAlterJsonArray
									.getJSONObject(i);

							if (null != mJsonObject) {
								mOrderInitInfo = new MediaItem();
								mOrderInitInfo.status = mJsonObject
										.optInt("orderStatusId");
								mOrderInitInfo.name = mJsonObject
										.optString("statusName");
								mOrderInitInfo.width = mJsonObject
										.optInt(("stage"));
								mOrderInitInfo.size = mJsonObject
										.optLong("createTime");

								mOrderInitInfo.sortOrder = mJsonObject
										.optInt("alertRole");

								orderAlterInfo.add(mOrderInitInfo);
							}

						}
						projectDetail.mediaItems = orderAlterInfo;
					}
					if (null != addressJson) {
						projectDetail.subtitle = addressJson
								.optString("consignee");
						projectDetail.code = addressJson
								.optString("mobile");
						projectDetail.summary = addressJson
								.optString("address");
					}

					JSONArray pictureUrlJsonArray = rootJson
							.optJSONArray("brandList");
					// Only the first brandList entry is read. Its pictureUrl goes into name. An
					// empty array, or a first entry that is not an object, leaves name untouched.
					if (null != pictureUrlJsonArray
							&& pictureUrlJsonArray.length() > 0) {
						JSONObject mPictureUrlJsonObject = pictureUrlJsonArray
								.optJSONObject(0);
						if (null != mPictureUrlJsonObject) {
							projectDetail.name = mPictureUrlJsonObject
									.optString("pictureUrl");
						}
					}
					if (null != productItemJson) {
						String itemName = productItemJson
								.optString("itemName");
						// An empty itemName leaves title untouched, which also prevents the
						// saveOrder step below.
						if (!TextUtils.isEmpty(itemName)) {
							projectDetail.title = itemName;
						}
					}
					if (null != orderJson) {
						projectDetail.ownerId = orderJson.optLong("orderId");
						int orderStatusId = orderJson.optInt("orderStatusId");
						projectDetail.status = orderStatusId;
						// The switch is read on every parse, and -1 is returned when the key was
						// never stored.
						int timeSwitch = PrefsManager.getInstance()
								.getInt(
										"key_time_onoff",
										-1);
						// 满足条件时保存订单信息及预约时间
						if (projectDetail.ownerId > 0L
								&& !TextUtils.isEmpty(projectDetail
										.subtitle)
								&& !TextUtils.isEmpty(projectDetail
										.summary)
								&& !TextUtils.isEmpty(projectDetail
										.title)
								&& orderStatusId <= 120
								&& (timeSwitch == -1 || timeSwitch == 100)) {
							// Example: orderId 5001, status 110, switch unset, and consignee,
							// address and title all present, so the order is saved. The same order
							// with status 130 is not saved. startAt is written with
							// String.valueOf, while the other three times go through
							// api.idToString.
							OrderDatabase.saveOrder(
									String.valueOf(projectDetail.ownerId),
									projectDetail.subtitle,
									projectDetail.summary,
									projectDetail.title,
									String.valueOf(projectDetail
											.startAt),
									api.idToString(projectDetail
											.endAt),
									api.idToString(projectDetail
											.createdAt2),
									api.idToString(projectDetail
											.updatedAt2));
						}
					}

					JSONArray orderOperationRecordJsonArray = rootJson
							.optJSONArray("orderOperationRecord");
					if (null != orderOperationRecordJsonArray) {
						ProjectAttachment mOrderAlterInfo = null;
						ArrayList<ProjectAttachment> remarkCount = null;

						int remarkCountInt = orderOperationRecordJsonArray
								.length();
						remarkCount = new ArrayList<ProjectAttachment>();
						// Records with an empty message are skipped, so attachments can be shorter
						// than the array.
						for (int i = 0; i < remarkCountInt; i++) {
							JSONObject orderOperationRecordJson = orderOperationRecordJsonArray
									.getJSONObject(i);
							if (null != orderOperationRecordJson) {
								String message_ = orderOperationRecordJson
										.optString("message");

								if (!TextUtils.isEmpty(message_)) {
									int userType = orderOperationRecordJson
											.optInt("userType");
									long createTime = orderOperationRecordJson
											.optLong("createTime");

									mOrderAlterInfo = new ProjectAttachment();
									// userType 0 to 3 selects one of four remark labels stored in
									// mimeType. Any other value leaves mimeType unset, but the
									// record is still added. Example:
									// [{message:""},{message:"ok",userType:1}] gives one
									// attachment carrying the userType 1 label.
									if (userType == 0) {
										mOrderAlterInfo.mimeType = "用户备注";
									} else if (userType == 1) {
										mOrderAlterInfo.mimeType = "商家备注";
									} else if (userType == 2) {
										mOrderAlterInfo.mimeType = "客服备注";
									} else if (userType == 3) {
										mOrderAlterInfo.mimeType = "系统备注";
									}
									mOrderAlterInfo.size = createTime;
									mOrderAlterInfo.fileName = message_;
									remarkCount.add(mOrderAlterInfo);
								}
							}

						}
						projectDetail.attachments = remarkCount;
					}
					JSONArray factPriceListJsonArray = rootJson
							.optJSONArray("factPriceList");
					if (null != factPriceListJsonArray) {
						ProjectTag pricePahse = null;
						ArrayList<ProjectTag> pricePhase = null;
						int factPriceListJsonArrayCount = factPriceListJsonArray
								.length();
						pricePhase = new ArrayList<ProjectTag>();

						for (int i = 0; i < factPriceListJsonArrayCount; i++) {
							JSONObject factPriceListJsonObject = factPriceListJsonArray
									.getJSONObject(i);
							if (null != factPriceListJsonObject) {
								long id = factPriceListJsonObject
										.optLong("id");
								String name = factPriceListJsonObject
										.optString("name");
								long num = factPriceListJsonObject
										.optLong("num");
								long time_ = factPriceListJsonObject
										.optLong("time");
								String payChannel = factPriceListJsonObject
										.optString("payChannel");
								int paySuccess = factPriceListJsonObject
										.optInt("paySuccess");
								int fullPayment = factPriceListJsonObject
										.optInt("fullPayment");
								// Field mapping: id→memberId, num→joinedAt, time→lastSeenAt,
								// payChannel→role, paySuccess→level and fullPayment→colorIndex.
								// Missing keys give 0 or an empty string.
								pricePahse = new ProjectTag();
								pricePahse.memberId = id;
								pricePahse.name = name;
								pricePahse.joinedAt = num;
								pricePahse.lastSeenAt = time_;
								pricePahse.role = payChannel;
								pricePahse.level = paySuccess;
								pricePahse.colorIndex = fullPayment;
								pricePhase.add(pricePahse);
							}
						}
						projectDetail.members = pricePhase;
					}
					// By this point saveOrder may already have run. An exception thrown before
					// this line discards the partly filled object, but it does not undo the saved
					// order.
					callback.onSuccess(projectDetail);
				} else {
					if (TextUtils.isEmpty(message)) {
						message = "服务失败";
					}
					callback.onError(code, message);
				}
			} else {
				callback.onSuccess(null);
			}
		} catch (Exception e) {
			// Parse failures are logged and reported as a null detail, not as onError.
			AppLog.error("biz", "parese order detail error", e);
			callback.onSuccess(null);
		}
	}
}
