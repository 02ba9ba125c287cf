/*
 * Holds paging state and the shown rows for McLibView, and starts requests through the search API:
 * the category list, a page of items, and a sale-type update for one item. init loads both lists
 * for category 2 from page 0. setCategory and refresh start over at page 0 with a refresh, and
 * loadNextPage requests the following page. When offline, each of these four shows the error view
 * instead.
 */
package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.model.SessionInfo;
import com.lanlatra.business.data.SearchApiImpl;
import com.lanlatra.business.view.McLibView;

import java.util.ArrayList;

public class McLibPresenter extends SessionHandler {
    McLibView view;
    private SearchApiImpl repository;
    /**
     * Set by init; the other load methods pass it to checkConnection, so init should run first.
     */
    Context context;
    public int page = 0;
    public int pageSize = 10;
    public int category;
    /**
     * The rows shown so far; McLibPageCallback adds each page to it.
     */
    final ArrayList<SessionInfo> items = new ArrayList<>();

    public McLibPresenter(McLibView view) {
        this.view = view;
        this.repository = new SearchApiImpl();
    }

    /**
     * page advances only when the request goes out, so an offline try asks for the same page again.
     */
    public void loadNextPage() {
        if (checkConnection(context)) {
            page = page + 1;
            loadPage(0, category, page, pageSize, false);
        } else {
            view.showError();
        }
    }

    public void setCategory(int category) {
        this.category = category;
        page = 0;
        if (checkConnection(context)) {
            loadPage(0, this.category, page, pageSize, true);
        } else {
            view.showError();
        }
    }

    public void updateStatus(int categoryId, long selectedItemId, SessionInfo sessionInfo) {
        repository.setSaleType(categoryId, selectedItemId, new McLibUpdateCallback(this, sessionInfo));
    }

    public void loadItems(long sessionKey) {
        repository.listItemStatuses(sessionKey, new McLibListCallback(this));
    }

    public void loadPage(long sessionKey, int category, int offset, int pageSize, boolean refresh) {
        // Each page load records its category, so a later refresh or loadNextPage stays on it.
        this.category = category;
        repository.fetchItemPage(sessionKey, category, offset, pageSize,
                new McLibPageCallback(this, pageSize, offset, refresh));
    }

    public void init(Context context, long sessionKey) {
        this.context = context;
        if (checkConnection(context)) {
            view.showLoading();
            view.hideLoading();
            loadItems(sessionKey);
            page = 0;
            // false is passed as refresh here, yet McLibPageCallback still clears the list because
            // page is 0.
            loadPage(sessionKey, 2, 0, 10, false);
            category = 2;
        } else {
            view.showError();
        }
    }

    public void reload() {
        loadItems(0);
    }

    public void refresh() {
        page = 0;
        if (checkConnection(context)) {
            loadPage(0, category, page, pageSize, true);
        } else {
            view.showError();
        }


    }

}
