/*
 * Loads project lists in pages of 20 for ItemListView, checking the connection first. It keeps the
 * rows and the more-pages flag that ListLoadCallback fills in. The context is stored on each
 * loadData call so the callback can pass it to the session error handling.
 */
package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.model.LabelInfo;
import com.lanlatra.business.data.ContentApiImpl;
import com.lanlatra.business.data.ProjectBase;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.view.ItemListView;

import java.util.ArrayList;

public class ListPresenter extends SessionHandler {
    Context context;
    ItemListView view;
    private ContentApiImpl repository;
    private ArrayList<LabelInfo> items = new ArrayList<>();
    ArrayList<ProjectBase> listData = new ArrayList<>();
    boolean hasMore;

    public ListPresenter(ItemListView view) {
        this.view = view;
        this.repository = new ContentApiImpl();
    }

    public void loadPage(long userId, int projectType, int page, int pageSize, boolean refresh) {
        repository.fetchPagedList(userId, projectType, page, pageSize, new ListLoadCallback(this, refresh));
    }

    public void loadData(Context context, int page, boolean refresh) {
        this.context = context;
        if (checkConnection(context)) {
            view.showLoading();
            // User id and project type are sent as 0. The page size of 20 must match the full-page
            // check in ListLoadCallback.
            loadPage(0, 0, page, 20, refresh);
            AppLog.verbose("biz", "");
        } else {
            view.showEmpty();
        }
    }

    public boolean getHasMore() {
        return hasMore;
    }
}
