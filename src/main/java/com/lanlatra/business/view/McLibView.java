/*
 * Callbacks through which McLibPresenter drives the product library: loading, error and empty
 * states, the category counts, the product list with the end of a refresh or load-more, and the
 * result of a shelf change for one item.
 */
package com.lanlatra.business.view;

import com.lanlatra.business.model.CountInfo;
import com.lanlatra.business.model.SessionInfo;

import java.util.ArrayList;

/**
 * The product library screen as McLibPresenter drives it.
 */
public interface McLibView {

    void showLoading();

    void hideLoading();

    void showCategories(ArrayList<CountInfo> categories);

    void updateShelfState(boolean success, SessionInfo item);

    void finishLoadMore(boolean success, boolean hasMore);

    void showMcs(ArrayList<SessionInfo> items);

    void stopRefreshing();

    void showError();

    void hideError();

    void showEmpty();
}
