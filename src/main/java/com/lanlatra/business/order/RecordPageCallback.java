package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.ProjectListResult;

/**
 * With refresh true the new page replaces the list, and with false it is appended to what is
 * shown. Whether more pages follow comes from the reply's hasMore.
 */
class RecordPageCallback implements Callback<ProjectListResult> {
    final RecordPresenter presenter;
    final boolean refresh;

    RecordPageCallback(RecordPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String message) {
        presenter.hasMore = false;
        presenter.view.hideLoading();
        if (!presenter.handleErrorCode(presenter.context, code)) {
            presenter.view.showRetryView();
        }
        presenter.view.setLoadMoreFinished(false, false);
    }

    @Override
    public void onSuccess(ProjectListResult result) {
        if (result != null && result.projects != null) {
            presenter.hasMore = result.hasMore;
            if (refresh) {
                presenter.listData.clear();
            }
            presenter.listData.addAll(result.projects);

            presenter.view.showOrders(presenter.listData);
            // (hasMore, list empty): the footer says "no more" at the end, "empty" for no rows.
            presenter.view.setLoadMoreFinished(presenter.hasMore, presenter.listData.isEmpty());
            presenter.view.hideRetryView();
        } else {
            presenter.hasMore = false;
            presenter.view.setLoadMoreFinished(false, false);
        }
        // The list shows its empty text by itself whenever it has no rows.
        presenter.view.showEmptyView();
        presenter.view.hideLoading();
    }
}
