/*
 * Applies one page of projects from ListPresenter.loadPage to the presenter's listData and
 * hasMore, then updates the list view. A refresh replaces the rows; any other page is appended to
 * them. An error ends paging and shows the empty view unless the session handler deals with the
 * code.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.ProjectListResult;
import com.lanlatra.business.util.AppLog;

class ListLoadCallback implements Callback<ProjectListResult> {

    final ListPresenter presenter;
    final boolean refresh;

    ListLoadCallback(ListPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onComplete() {
        // Runs as the request is sent; the reply hides the loading view.
    }

    @Override
    public void onError(int errorCode, String errorInfo) {
        presenter.view.hideLoading();
        // Paging stays off until a later successful page sets hasMore again.
        presenter.hasMore = false;
        AppLog.verbose("TAGh", "error" + errorInfo);
        if (!presenter.handleErrorCode(presenter.context, errorCode)) {
            presenter.view.showEmpty();
        }
        presenter.view.setLoadMoreState(false, false);

    }

    @Override
    public void onSuccess(ProjectListResult projectListResult) {
        presenter.view.hideLoading();
        if (null != projectListResult && null != projectListResult.projects) {

            int count = projectListResult.projects.size();
            // A page of exactly 20 rows, the size ListPresenter.loadData asks for, means more may
            // follow. For example, 20 rows gives true and 7 rows gives false.
            presenter.hasMore = count == 20 ? true : false;

            if (refresh) {
                // The old list is emptied, then replaced by the result's own list object, so later
                // pages are appended to that object.
                presenter.listData.clear();
                presenter.listData = projectListResult.projects;
            } else {
                presenter.listData.addAll(projectListResult.projects);
            }

            presenter.view.setOrders(presenter.listData);
            presenter.view.hideEmpty();
            // With no rows, the list shows its empty text.
            presenter.view.showNoData();
            presenter.view.setLoadMoreState(presenter.hasMore, true);

        } else {
            // A null result or a null project list ends paging and leaves the rows as they were.
            presenter.hasMore = false;
            presenter.view.hideEmpty();
            presenter.view.showNoData();
            presenter.view.setLoadMoreState(presenter.hasMore, false);
        }
    }
}
