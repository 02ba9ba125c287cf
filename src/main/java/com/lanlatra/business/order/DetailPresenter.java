/*
 * Loads one item for the order view by session key, showing progress and handing the reply to
 * DetailCallback.
 */
package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.SearchApi;
import com.lanlatra.business.data.SearchApiImpl;

public class DetailPresenter extends SessionHandler {

    OrderView view;
    private SearchApi repository;
    Context context;

    public DetailPresenter(OrderView view) {
        this.view = view;
        this.repository = new SearchApiImpl();
    }

    public void loadDetail(String sessionKey) {
        // checkConnection gets whatever the field holds, so setContext should run first. When
        // offline, no request is made and the view builds its hour list instead.
        if (checkConnection(context)) {
            view.showProgress();
            repository.fetchItem(sessionKey, new DetailCallback(this));
        } else {
            view.buildHourList();
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
