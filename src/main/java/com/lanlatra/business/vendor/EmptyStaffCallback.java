/*
 * Acknowledges a request that returns no data: any successful HTTP reply, whatever its body,
 * yields a new EmptyResult, and HTTP errors are forwarded unchanged. The body is not read at all.
 */
package com.lanlatra.business.vendor;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.EmptyResult;
import com.lanlatra.business.http.ResultCallback;

class EmptyStaffCallback
  implements ResultCallback<String>
{
  final VendorRepository repository;
  final Callback callback;
  
  EmptyStaffCallback(VendorRepository repository, Callback callback)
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
    EmptyResult output = new EmptyResult();
    callback.onSuccess(output);
  }
}
