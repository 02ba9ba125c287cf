/*
 * Turns the staff-list reply into a list of FileInfoDetail entries for the caller. getJSONObject,
 * getInt and getJSONArray throw when baseOutput, its code or the data array is missing; that
 * exception is logged and reported as onSuccess(null). A non-success code goes to onError instead.
 */
package com.lanlatra.business.vendor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.FileInfoDetail;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

class StaffListCallback
  implements ResultCallback<String>
{
  final Callback callback;
  final VendorRepository repository;
  
  StaffListCallback(VendorRepository repository, Callback callback)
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
      JSONObject baseOutput = json.getJSONObject("baseOutput");
      String msg = baseOutput.optString("message");
      if (baseOutput != null)
      {
        int code = baseOutput.getInt("code");
        if (repository.isSuccess(code))
        {
          JSONArray dataItems = json.getJSONArray("data");
          if (dataItems != null)
          {
            ArrayList<FileInfoDetail> list = new ArrayList();
            int i = 0;
            for (int size = dataItems.length(); i < size; i++)
            {
              // getJSONObject throws if any element is not an object, so one bad entry sends the
              // whole list through the catch, and the caller receives null.
              JSONObject item = dataItems.getJSONObject(i);
              if (item != null)
              {
                FileInfoDetail info = new FileInfoDetail();
                // FileInfoDetail fields are reused: name holds name, size holds id and pageCount
                // holds num. optLong and optInt give 0 when a key is absent.
                info.name = item.optString("name");
                info.size = item.optLong("id");
                info.pageCount = item.optInt("num");
                list.add(info);
              }
            }
            callback.onSuccess(list);
          }
          else
          {
            callback.onSuccess(null);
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
