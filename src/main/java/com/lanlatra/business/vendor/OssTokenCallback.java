/*
 * Reads temporary storage credentials from a reply into a ShareInfo. getJSONObject and getInt
 * throw when baseOutput or its code is missing, so those cases, like any parse error, are logged
 * and end in onSuccess(null). A non-success code becomes onError, and a success without data also
 * gives null.
 */
package com.lanlatra.business.vendor;

import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.ShareInfo;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

class OssTokenCallback
  implements ResultCallback<String>
{
  final VendorOrderServiceImpl owner;
  final Callback callback;
  
  OssTokenCallback(VendorOrderServiceImpl owner, Callback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }
  
  @Override
  public void onError(int code, String msg)
  {
    callback.onError(code, msg);
  }
  
  @Override
  public void onSuccess(String result)
  {
    try
    {
      JSONObject json = new JSONObject(result);
      JSONObject baseOutput = json.getJSONObject("baseOutput");
      String msg = baseOutput.optString("message");
      if (baseOutput != null)
      {
        int code = baseOutput.getInt("code");
        if (owner.isSuccess(code))
        {
          JSONObject subJson = json.optJSONObject("data");
          if (subJson != null)
          {
            ShareInfo info = new ShareInfo();
            // ShareInfo fields are reused as credential slots: title holds accessKeyId, imageUrl
            // holds accessKeySecret, url holds expiration and shareText holds securityToken. Any
            // reader must use the same mapping.
            info.title = subJson.optString("accessKeyId");
            info.imageUrl = subJson.optString("accessKeySecret");
            info.url = subJson.optString("expiration");
            info.shareText = subJson.optString("securityToken");
            callback.onSuccess(info);
            AppLog.verbose("biz", "oos->1");
          }
          else
          {
            callback.onSuccess(null);
            AppLog.verbose("biz", "oos->2");
          }
        }
        else
        {
          callback.onError(code, msg);
        }
      }
      else
      {
        callback.onSuccess(null);
      }
    }
    catch (Exception ex)
    {
      AppLog.error("biz", "fetch staff list error", ex);
      callback.onSuccess(null);
    }
  }
}
