/*
 * Finishes a logout. When the baseOutput code passes the repository's isSuccess, the stored
 * api_token is removed from preferences and true is reported. Other codes go to onError with the
 * server message, and a reply without baseOutput, or any parse exception, is reported as false.
 */
package com.lanlatra.business.vendor;

import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.PrefsManager;

class LogoutCallback
  implements ResultCallback<String>
{
  final VendorRepository repository;
  final Callback callback;
  
  LogoutCallback(VendorRepository repository, Callback callback)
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
        String msg = baseOutput.optString("message");
        if (baseOutput != null)
        {
          int code = baseOutput.optInt("code");
          if (repository.isSuccess(code))
          {
            // The token is removed only on success, so a failed logout leaves the stored token in
            // place for later requests.
            PrefsManager.getInstance().remove("api_token");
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
      callback.onSuccess(Boolean.valueOf(false));
    }
  }
}
