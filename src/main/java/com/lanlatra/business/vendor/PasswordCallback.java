/*
 * Reports the outcome of a password change as a Boolean. A baseOutput code passing the
 * repository's isSuccess gives true, and other codes go to onError with the server message
 * unaltered. A missing baseOutput or any parse failure gives false.
 */
package com.lanlatra.business.vendor;

import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.http.ResultCallback;

class PasswordCallback
  implements ResultCallback<String>
{
  final VendorRepository repository;
  final Callback callback;
  
  PasswordCallback(VendorRepository repository, Callback callback)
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
            callback.onSuccess(Boolean.valueOf(true));
          }
          else
          {
            // No fallback text is supplied here, so msg may be an empty string when the server
            // sends no message.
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
