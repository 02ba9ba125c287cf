/*
 * Maps a reply to a Boolean for the caller. A baseOutput code accepted by the owner's isSuccess
 * gives true, and any other code gives onError. A reply that has no baseOutput or cannot be parsed
 * gives false.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.http.ResultCallback;

class NestedBaseOutputBoolCallback
  implements ResultCallback<String>
{
  final VendorOrderServiceImpl owner;
  final Callback callback;
  
  NestedBaseOutputBoolCallback(VendorOrderServiceImpl owner, Callback callback)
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
      if (json != null)
      {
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
            // An absent or empty message is replaced by the fixed fallback text before it reaches
            // onError, so the caller never sees a blank message.
            callback.onError(code, TextUtils.isEmpty(msg) ? "服务失败" : msg);
          }
        }
        else
        {
          callback.onSuccess(Boolean.valueOf(false));
        }
      }
    }
    catch (Exception ex)
    {
      callback.onSuccess(Boolean.valueOf(false));
    }
  }
}
