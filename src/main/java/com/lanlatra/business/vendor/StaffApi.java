package com.lanlatra.business.vendor;

import java.util.ArrayList;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.ContentItem;

/**
 * Staff-side queries. Results arrive through callbacks, and lists are paged by index and size.
 */
public abstract interface StaffApi
{
  public abstract void listStaffs(int pageIndex, int pageSize, Callback<ArrayList<ContentItem>> callback);
  
  public abstract void fetchRemark(long id, Callback<String> callback);
  
  public abstract void fetchCount(Callback<Integer> callback);
}
