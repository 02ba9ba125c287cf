/*
 * Builds an UploadRequest from the contract reply and hands it to the caller. When the baseOutput
 * code passes the owner's isSuccess, fields of data.orderContract and the two URL arrays under
 * data are copied into the request. Other codes become onError, and any exception is logged and
 * ends in onSuccess(null).
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.UploadRequest;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

class ContractCallback
  implements ResultCallback<String>
{
  final VendorOrderServiceImpl owner;
  final Callback callback;
  
  ContractCallback(VendorOrderServiceImpl owner, Callback callback)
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
            // If data is missing, the caller still receives a fresh UploadRequest, and this method
            // does not create its two lists.
            JSONObject subJson = json.optJSONObject("data");
            UploadRequest outputDesc = new UploadRequest();
            if (subJson != null)
            {
              JSONObject orderContract = subJson.optJSONObject("orderContract");
              if (orderContract != null)
              {
                // UploadRequest fields are reused for contract values: pageNumber takes
                // contractPrice, startTime takes deliverTime, endTime takes installTime and
                // keyword takes message. optInt and optLong give 0 for absent keys.
                outputDesc.pageNumber = orderContract.optInt("contractPrice");
                outputDesc.startTime = orderContract.optLong("deliverTime");
                outputDesc.endTime = orderContract.optLong("installTime");
                outputDesc.keyword = orderContract.optString("message");
              }
              
              // Both lists are created even when their arrays are absent, so whenever data exists
              // the caller gets empty lists rather than unset ones. Contract URLs go to
              // includedTags and design URLs to excludedTags, each in array order.
              outputDesc.includedTags = new ArrayList();
              outputDesc.excludedTags = new ArrayList();
              JSONArray contractUrlsArr = subJson.optJSONArray("contractUrls");
              if (contractUrlsArr != null)
              {
                int count = contractUrlsArr.length();
                for (int i = 0; i < count; i++) {
                  outputDesc.includedTags.add(contractUrlsArr.optString(i));
                }
              }
              JSONArray designUrlsArr = subJson.optJSONArray("designUrls");
              if (designUrlsArr != null)
              {
                int count = designUrlsArr.length();
                for (int i = 0; i < count; i++) {
                  outputDesc.excludedTags.add(designUrlsArr.optString(i));
                }
              }
            }
            callback.onSuccess(outputDesc);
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
      AppLog.error("biz", "fetch contract error.", ex);
      callback.onSuccess(null);
    }
  }
}
