package com.lanlatra.business.view;

import com.lanlatra.business.model.OrderItem;

import java.util.ArrayList;

/**
 * A paged list of orders for one tag, with progress, retry, empty and load-more states.
 */
public interface SubOrderListView {

    void buildHourList();

    void setLoadMoreState(Boolean over, Boolean hasError);

    void setOrders(ArrayList<OrderItem> orders);

    void showNoMoreHint();

    void showLoadingHint();

    void showProgress();

    void hideProgress();

    void showRetry();

    void hideRetry();

    void showEmptyState();

    void finishRefresh();

    void showLoadFailed();
}
