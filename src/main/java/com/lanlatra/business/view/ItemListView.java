package com.lanlatra.business.view;

import com.lanlatra.business.data.ProjectBase;

import java.util.ArrayList;

/**
 * A paged order list with loading, retry and empty states.
 */
public interface ItemListView {

    void showLoading();

    void setOrders(ArrayList<ProjectBase> orders);

    void setLoadMoreState(boolean success, boolean isEnd);

    void hideLoading();

    /** Shows the retry view. */
    void showEmpty();

    /** Hides the retry view. */
    void hideEmpty();

    /** Shows the empty text while the list has no rows. */
    void showNoData();
}
