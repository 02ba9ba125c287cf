package com.lanlatra.business.vendor;

import java.util.ArrayList;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.ContentItem;

/**
 * Vendor message queries. Results arrive through callbacks, and lists are paged by index and size.
 */
public interface StaffApi
{
  void listMessages(int pageIndex, int pageSize, Callback<ArrayList<ContentItem>> callback);
  
  void markMessageRead(long msgId, Callback<String> callback);
  
  void fetchCount(Callback<Integer> callback);
}
