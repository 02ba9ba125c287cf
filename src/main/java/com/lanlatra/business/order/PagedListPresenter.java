package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.CountApiImpl;
import com.lanlatra.business.view.StaffView;

/**
 * Loads the vendor's messages page by page, marks one read and fetches the unread count.
 */
public class PagedListPresenter extends SessionHandler {
    private CountApiImpl model;
    StaffView view;
    Context context;
    /**
     * 0-based. loadFirstPage resets it, loadNextPage advances it before requesting and a failed
     * next page steps it back.
     */
    int page = 0;
    int pageSize = 10;

    public PagedListPresenter(StaffView view) {
        this.view = view;
        model = new CountApiImpl();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * First load, pull-to-refresh and retry. Offline, the refresh ends and the retry view shows.
     */
    public void loadFirstPage(Context context) {
        this.context = context;
        page = 0;
        if (checkConnection(context)) {
            view.hideError();
            model.listMessages(page, pageSize, new MessagePageCallback(this, false));
        } else {
            view.completeRefresh();
            view.showError();
        }
    }

    public void loadNextPage(Context context) {
        if (checkConnection(context)) {
            page = page + 1;
            model.listMessages(page, pageSize, new MessagePageCallback(this, true));
        } else {
            view.finishLoadMore(true, false);
        }
    }

    /**
     * Marks the message read on the server. The row itself is updated by the view.
     */
    public void loadItems(long msgId) {
        model.markMessageRead(msgId, new MessageReadCallback(this));
    }

    public void loadCount() {
        model.fetchCount(new UnreadCallback(this));
    }
}
