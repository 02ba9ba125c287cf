/*
 * Completes a password login by passing the reply to the repository's parseUserResponse. The login
 * name is saved under api_user_name in preferences only when that call yields a FileInfo. The
 * caller always gets the parse result through onSuccess, null included.
 */
package com.lanlatra.business.vendor;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.FileInfo;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.PrefsManager;

class LoginCallback
  implements ResultCallback<String>
{
  final Callback callback;
  final String userName;
  final String password;
  final VendorRepository repository;
  
  LoginCallback(VendorRepository repository, Callback callback, String userName, String password)
  {
    this.repository = repository;
    this.callback = callback;
    this.userName = userName;
    this.password = password;
  }
  
  @Override
  public void onError(int code, String msg)
  {
    callback.onError(code, msg);
  }
  
  @Override
  public void onSuccess(String result)
  {
    FileInfo info = repository.parseUserResponse(result, callback);
    if (info != null)
    {
      PrefsManager.getInstance().put("api_user_name", (Object) userName);
    }
    callback.onSuccess(info);
  }
}
