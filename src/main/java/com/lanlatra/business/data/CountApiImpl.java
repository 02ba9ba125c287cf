/*
 * Forwards message-related requests to the shared BusinessService fetched once at construction,
 * passing each argument and callback through unchanged.
 */
package com.lanlatra.business.data;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.facade.BusinessFactory;
import com.lanlatra.business.facade.BusinessService;

import java.util.ArrayList;

/**
 * Only fetchCount belongs to CountApi. listMessages and markMessageRead are reachable only
 * through this class.
 */
public class CountApiImpl implements CountApi {
    private BusinessService service;
    public CountApiImpl(){
       service= BusinessFactory.getService();
    }

    public void listMessages(int page, int pageSize, Callback<ArrayList<ContentItem>> callback){
       service.listMessages(page,pageSize,callback);
    }

    public void markMessageRead(long msgId, Callback<String> callback){
       service.markMessageRead(msgId,callback);
    }

    @Override
    public void fetchCount(Callback<Integer> callback) {
         // The count is delivered through the callback rather than returned, so callers read it in
         // onSuccess.
         service.fetchCount(callback);
    }
}
