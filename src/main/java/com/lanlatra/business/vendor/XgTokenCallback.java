/*
 * Reports the push-token update as a Boolean. A baseOutput code passing the repository's isSuccess
 * gives true, and other codes go to onError. A missing baseOutput gives false, and so does a parse
 * exception, which is logged first.
 */
package com.lanlatra.business.vendor;

import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

class XgTokenCallback
  implements ResultCallback<String>
{
  final VendorRepository repository;
  final Callback callback;
  
  XgTokenCallback(VendorRepository repository, Callback callback)
  {
    this.repository = repository;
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
        // The message comes from the top level of the reply rather than from baseOutput, and it is
        // an empty string when that key is absent.
        String msg = json.optString("message");
        if (baseOutput != null)
        {
          int code = baseOutput.optInt("code");
          if (repository.isSuccess(code))
          {
            callback.onSuccess(Boolean.valueOf(true));
          }
          else
          {
            callback.onError(code, msg);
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
      AppLog.error("biz", "assign order to staff error.", ex);
      callback.onSuccess(Boolean.valueOf(false));
    }
  }
}
