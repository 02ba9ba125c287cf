package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.ContentApiImpl;
import com.lanlatra.business.data.ProjectBase;
import com.lanlatra.business.view.RecordView;

import java.util.ArrayList;

/**
 * Orders by status group: loadCategories fetches the groups with their counts, and loadOrders one
 * page of a group. personId filters by the staff member the orders are assigned to.
 */
public class RecordPresenter extends SessionHandler {
    Context context;
    RecordView view;
    private ContentApiImpl repository;
    ArrayList<ProjectBase> listData = new ArrayList<>();
    /**
     * Only RecordPageCallback writes this; it is false after any error or empty result.
     */
    boolean hasMore;

    public RecordPresenter(RecordView view) {
        this.view = view;
        this.repository = new ContentApiImpl();
    }

    /**
     * When offline, nothing is requested and the retry view shows.
     */
    public void loadCategories(Context context, long personId) {
        this.context = context;
        if (checkConnection(context)) {
            view.showLoading();
            repository.listOrderCounts(personId, new RecordCategoryCallback(this));
        } else {
            view.showRetryView();
        }
    }

    /**
     * With refresh true the page replaces the list, and with false it is appended.
     */
    public void loadOrders(long personId, int statusId, int page, int pageSize, boolean refresh) {
        repository.fetchPage(personId, statusId, page, pageSize, new RecordPageCallback(this, refresh));
    }

    public boolean canLoadMore() {
        return hasMore;
    }

    /**
     * Reloads the groups; their reply loads page 0 of the chosen group again.
     */
    public void refresh(Context context, long personId) {
        loadCategories(context, personId);
    }
}
