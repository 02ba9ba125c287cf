/*
 * Runs the vendor account requests: password or code login, verification codes, password change,
 * logout, push-token update, order assignment and the staff list. Each method fills a parameter
 * map, most of them with the token from the inherited getToken, and sends it through the shared
 * HttpClient. A small callback class parses the raw reply and calls the caller's Callback.
 * parseUserResponse serves both login paths and stores the token and manager flag in PrefsManager.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import com.lanlatra.business.app.BizApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import com.lanlatra.business.base.ApiRequest;
import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.EmptyResult;
import com.lanlatra.business.data.FileInfo;
import com.lanlatra.business.data.FileInfoDetail;
import com.lanlatra.business.data.SummaryItem;
import com.lanlatra.business.http.HttpClient;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.DeviceInfo;
import com.lanlatra.business.util.HashUtils;
import com.lanlatra.business.util.PrefsManager;

public class VendorRepository
  extends ApiRequest
  implements ItemApi
{
  private HttpClient apiClient = HttpClient.getInstance();
  
  /**
   * Returns null without notifying the listener when the reply is empty or not JSON. On a success
   * code it saves the token from data, records whether bossId is 0, and builds a FileInfo from
   * vendorId, vendorName and vendorLogo read at the top level of the reply, not from data. On any
   * other code it calls listener.onError; exceptions are logged, and both cases return null.
   */
  final FileInfo parseUserResponse(String response, Callback<FileInfo> listener)
  {
    if ((TextUtils.isEmpty(response)) || (!DeviceInfo.isJson(response))) {
      return null;
    }
    try
    {
      JSONObject json = new JSONObject(response);
      JSONObject baseOutput = json.getJSONObject("baseOutput");
      int code = baseOutput.optInt("code");
      String msg = baseOutput.optString("message");
      if (isSuccess(code))
      {
        JSONObject subJson = json.getJSONObject("data");
        // optInt yields 0 when bossId is absent, so a reply without it is also stored as a manager
        // login.
        int id = subJson.optInt("bossId");
        String token = subJson.optString("token");
        AppLog.verbose("biz", "parseJsonToUser >> token received");
        // The token is stored under api_token, the same key LogoutCallback removes after a
        // successful logout.
        PrefsManager.getInstance().put("api_token", (Object) token);
        AppLog.verbose("biz", "save  >> token");
        // a boss id of 0 marks the manager account
        PrefsManager.getInstance().put("is_mgr", Boolean.valueOf(id == 0));
        BizApplication.getInstance().setManager(id == 0);
        FileInfo info = new FileInfo();
        info.vendorId = json.optLong("vendorId");
        info.vendorName = json.optString("vendorName");
        info.vendorLogo = json.optString("vendorLogo");
        return info;
      }
      listener.onError(code, msg);
    }
    catch (Exception ex)
    {
      AppLog.error("biz", "parse user json error.", ex);
    }
    return null;
  }
  
  @Override
  public void fetchOrder(String loginName, Callback<SummaryItem> listener)
  {
  }
  
  /**
   * listener is used without a null check, so it must be non-null; its onComplete runs before the
   * request is sent. The password is sent only as its HashUtils.sha512 value, and LoginCallback
   * saves the login name once parsing succeeds.
   */
  @Override
  public void login(String loginName, String password, Callback<FileInfo> listener)
  {
    AppLog.verbose("biz", "login >> userName : " + loginName);
    HashMap<String, String> params = new HashMap();
    params.put("vendorAccount", loginName);
    params.put("vendorPswd", HashUtils.sha512(password));
    listener.onComplete();
    apiClient.request(buildUrl("/vendor/login"), params, new LoginCallback(this, listener, loginName, password));
  }
  
  /**
   * Throws IllegalStateException for a null listener before anything is sent. The reply goes
   * through UserParseCallback, which saves no login name.
   */
  @Override
  public void loginByCode(String verifyPhone, String verifyCode, Callback<FileInfo> listener)
  {
    if (listener == null) {
      throw new IllegalStateException("listener is null");
    }
    listener.onComplete();
    HashMap<String, String> params = new HashMap();
    params.put("vendorAccount", verifyPhone);
    params.put("verify_code", verifyCode);
    apiClient.request("", params, new UserParseCallback(this, listener));
  }
  
  /**
   * EmptyStaffCallback answers any successful HTTP reply with an EmptyResult without reading its
   * body.
   */
  @Override
  public void requestVerifyCode(String verifyPhone, Callback<EmptyResult> listener)
  {
    if (listener == null) {
      throw new IllegalStateException("listener is null");
    }
    listener.onComplete();
    HashMap<String, String> params = new HashMap();
    params.put("phone_number", verifyPhone);
    params.put("token", getToken());
    apiClient.request("", params, new EmptyStaffCallback(this, listener));
  }
  
  @Override
  public void changePassword(String oldPswd, String newPswd, Callback<Boolean> listener)
  {
    if (listener == null) {
      throw new IllegalStateException("listener is null");
    }
    listener.onComplete();
    HashMap<String, String> params = new HashMap();
    params.put("token", getToken());
    params.put("oldPswd", HashUtils.sha512(oldPswd));
    params.put("newPswd", HashUtils.sha512(newPswd));
    apiClient.request(buildUrl("/vendor/editPswd"), params, new PasswordCallback(this, listener));
  }
  
  /**
   * When getToken gives null or an empty string, nothing is sent and the listener receives no call
   * at all, not even onComplete.
   */
  @Override
  public void logout(Callback<Boolean> listener)
  {
    if (listener == null) {
      throw new IllegalStateException("listener is null");
    }
    String token = getToken();
    if (!TextUtils.isEmpty(token))
    {
      listener.onComplete();
      HashMap<String, String> params = new HashMap();
      params.put("token", token);
      apiClient.request(buildUrl("/vendor/logout"), params, new LogoutCallback(this, listener));
    }
  }
  
  /**
   * The push token is sent with the session token and the fixed model value android. The listener
   * is not null-checked and gets no onComplete here; its only calls come from XgTokenCallback.
   */
  @Override
  public void updatePushToken(String xgToken, Callback<Boolean> listener)
  {
    HashMap<String, String> params = new HashMap();
    params.put("token", getToken());
    params.put("xgToken", xgToken);
    params.put("model", "android");
    apiClient.request(buildUrl("/vendor/editXinggeToken"), params, new XgTokenCallback(this, listener));
  }
  
  @Override
  public void assignOrder(String orderId, String staffIds, Callback<Boolean> listener)
  {
    if (listener == null) {
      throw new IllegalStateException("listener is null");
    }
    HashMap<String, String> params = new HashMap();
    params.put("token", getToken());
    // "ids" carries the staff ids and "orderId" the order.
    params.put("ids", staffIds);
    params.put("orderId", orderId);
    listener.onComplete();
    // AssignOrderCallback reports false, not an error, when the reply has no baseOutput or cannot
    // be parsed.
    apiClient.request(buildUrl("/vendor/editOrderUnder"), params, new AssignOrderCallback(this, listener));
  }
  
  @Override
  public void listStaffs(Callback<ArrayList<FileInfoDetail>> listener)
  {
    if (listener == null) {
      throw new IllegalStateException("listener is null");
    }
    HashMap<String, String> params = new HashMap();
    params.put("token", getToken());
    listener.onComplete();
    // StaffListCallback passes an unreadable body to the listener as onSuccess(null) and a
    // non-success code as onError.
    apiClient.request(buildUrl("/vendor/listEmployeeNum"), params, new StaffListCallback(this, listener));
  }
}
