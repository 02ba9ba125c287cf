package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.ContentItem;
import com.lanlatra.business.model.UnitInfo;

import java.util.ArrayList;

/**
 * Turns one page of messages into UnitInfo rows: itemId (orderId) to id, title (keyPoint) to
 * code, description (msg) to name, updatedAt (createTime) to size, status (readed) to rows,
 * priority (msgType) to columns, parentId (msgId) to startTime and ownerId to endTime. A full
 * page means more may follow.
 */
class MessagePageCallback implements Callback<ArrayList<ContentItem>> {
    final PagedListPresenter presenter;
    final boolean isNext;

    MessagePageCallback(PagedListPresenter presenter, boolean isNext) {
        this.presenter = presenter;
        this.isNext = isNext;
    }

    @Override
    public void onComplete() {
        if (!isNext)
            presenter.view.showLoading();
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.hideLoading();
        presenter.view.completeRefresh();
        if (isNext)
            presenter.page = presenter.page - 1;
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showError();
        // finishLoadMore(hasMore, emptyResult): the view hands them to loadMoreFinish in the
        // order (emptyResult, hasMore).
        presenter.view.finishLoadMore(true, false);
    }

    @Override
    public void onSuccess(ArrayList<ContentItem> items) {
        presenter.view.hideLoading();
        presenter.view.completeRefresh();
        // A null list is a reply that could not be read.
        if (items == null) {
            presenter.view.showError();
            return;
        }
        ArrayList<UnitInfo> list = new ArrayList<>();
        for (ContentItem item : items) {
            UnitInfo unit = new UnitInfo();
            unit.id = item.itemId;
            unit.code = item.title;
            unit.name = item.description;
            unit.size = item.updatedAt;
            unit.rows = item.status;
            unit.columns = item.priority;
            unit.startTime = item.parentId;
            unit.endTime = item.ownerId;
            list.add(unit);
        }
        presenter.view.appendStaffs(list, isNext);
        if (!isNext && list.isEmpty())
            presenter.view.showEmpty();
        presenter.view.finishLoadMore(list.size() == presenter.pageSize, list.isEmpty());
    }
}
