/*
 * Maps a reply to a Boolean the same way as the other baseOutput callbacks, except that a parse
 * failure yields onSuccess(null) instead of false. A reply without baseOutput counts as a parse
 * failure. Callers therefore have three outcomes to handle: true, null, or onError with a code and
 * message.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.http.ResultCallback;

class NullableBoolCallback
  implements ResultCallback<String>
{
  final VendorOrderServiceImpl owner;
  final Callback callback;
  
  NullableBoolCallback(VendorOrderServiceImpl owner, Callback callback)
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
            callback.onError(code, TextUtils.isEmpty(msg) ? "服务失败" : msg);
          }
        }
      }
    }
    catch (Exception ex)
    {
      // Null is the only signal of an unreadable reply; no error code is produced for it.
      callback.onSuccess(null);
    }
  }
}
