package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.ContentApiImpl;
import com.lanlatra.business.model.OrderItem;
import com.lanlatra.business.view.SubOrderListView;

import java.util.ArrayList;

/**
 * Pages of 20 orders for one tag (sent as the group) and one person (-1 for everyone).
 * loadOrders and load start over with the progress view, refresh starts over from a pull, and
 * loadMore appends the next page.
 */
public class TimelinePresenter extends SessionHandler {
    Context context;
    SubOrderListView view;
    private ContentApiImpl repository;
    ArrayList<OrderItem> listData = new ArrayList<>();
    /**
     * The last page requested. Starting over resets it to 0.
     */
    int pageIndex;
    boolean hasMore;

    public TimelinePresenter(SubOrderListView view) {
        this.view = view;
        this.repository = new ContentApiImpl();
    }

    public void loadOrders(Context context, long personId, long tagId) {
        this.context = context;
        if (checkConnection(context)) {
            view.showProgress();
            loadPage(personId, tagId, 0, false);
        } else {
            view.showRetry();
        }
    }

    /**
     * The retry button: the same first-page load as loadOrders.
     */
    public void load(Context context, long personId, long tagId) {
        loadOrders(context, personId, tagId);
    }

    public void refresh(Context context, long personId, long tagId) {
        this.context = context;
        if (checkConnection(context)) {
            loadPage(personId, tagId, 0, true);
        } else {
            view.finishRefresh();
            view.showRetry();
        }
    }

    /**
     * Asks for the next page only when the last one reported more.
     */
    public void loadMore(long personId, long tagId) {
        if (hasMore) {
            loadPage(personId, tagId, pageIndex + 1, false);
        } else {
            view.showNoMoreHint();
        }
    }

    private void loadPage(long personId, long tagId, int page, boolean pull) {
        pageIndex = page;
        repository.fetchPage(personId, (int) tagId, page, 20, new TimelinePageCallback(this, page == 0, pull));
    }
}
