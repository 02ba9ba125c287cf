/*
 * Converts a reply into a Boolean result using the owning VendorOrderServiceImpl's isSuccess. A
 * success code in baseOutput gives true, any other code gives onError with the server message, and
 * an exception while parsing gives false.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.http.ResultCallback;

class BaseOutputBoolCallback
  implements ResultCallback<String>
{
  final VendorOrderServiceImpl owner;
  final Callback callback;
  
  BaseOutputBoolCallback(VendorOrderServiceImpl owner, Callback callback)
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
      JSONObject baseOutput = json.optJSONObject("baseOutput");
      String msg = baseOutput.optString("message");
      if (baseOutput != null)
      {
        int code = baseOutput.optInt("code");
        if (owner.isSuccess(code))
        {
          callback.onSuccess(Boolean.valueOf(true));
        }
        else
        {
          // TextUtils.isEmpty treats null and empty alike, so the caller always receives a
          // non-empty message, falling back to the fixed text when the server sent none.
          callback.onError(code, TextUtils.isEmpty(msg) ? "服务失败" : msg);
        }
      }
    }
    catch (Exception ex)
    {
      callback.onSuccess(Boolean.valueOf(false));
    }
  }
}
