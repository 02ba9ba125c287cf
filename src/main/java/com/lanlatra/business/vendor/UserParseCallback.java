/*
 * Passes a user reply through the repository's parseUserResponse and hands the result to
 * onSuccess, null included, without saving anything itself. On a non-success code the listener has
 * already received onError from the parser before this onSuccess(null).
 */
package com.lanlatra.business.vendor;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.FileInfo;
import com.lanlatra.business.http.ResultCallback;

class UserParseCallback
  implements ResultCallback<String>
{
  final Callback callback;
  final VendorRepository repository;
  
  UserParseCallback(VendorRepository repository, Callback callback)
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
    FileInfo user = repository.parseUserResponse(result, callback);
    callback.onSuccess(user);
  }
}
