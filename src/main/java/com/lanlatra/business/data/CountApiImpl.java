package com.lanlatra.business.data;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.facade.BusinessFactory;
import com.lanlatra.business.facade.BusinessService;

import java.util.ArrayList;

/**
 * Only fetchCount belongs to CountApi. listTasks and fetchLabel are reachable only through this
 * class.
 */
public class CountApiImpl implements CountApi {
    private BusinessService service;
    public CountApiImpl(){
       service= BusinessFactory.getService();
    }

    /**
     * userId and maxResults arrive as listMessages' page and pageSize, in that order.
     */
    public void listTasks(int userId, int maxResults, Callback<ArrayList<ContentItem>> callback){
       service.listMessages(userId,maxResults,callback);
    }

    /**
     * Goes to service.markMessageRead, with userId passed as its id.
     */
    public void fetchLabel(long userId, Callback<String> callback){
       service.markMessageRead(userId,callback);
    }

    @Override
    public void fetchCount(Callback<Integer> callback) {
         service.fetchCount(callback);
    }
}
