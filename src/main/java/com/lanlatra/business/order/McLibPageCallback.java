/*
 * Handles one page of items for McLibPresenter. Each reply item is copied field by field into a
 * SessionInfo, and the load-more state is set from how full the page is. The rows go into the
 * presenter's items list, and the view is given the whole list. Errors hand the code to the
 * session handler and show the empty view.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.model.SessionInfo;
import com.lanlatra.business.data.PagedResult;
import com.lanlatra.business.util.AppLog;

import java.util.ArrayList;

class McLibPageCallback implements Callback<PagedResult> {
    final McLibPresenter presenter;
    /**
     * Kept from the request so the reply can be judged full or short.
     */
    final int pageSize;
    final boolean append;
    final int page;

    McLibPageCallback(McLibPresenter presenter, int pageSize, int page, boolean append) {
        this.presenter = presenter;
        this.pageSize = pageSize;
        this.page = page;
        this.append = append;
    }

    @Override
    public void onComplete() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(int errorCode, String errorInfo) {
        presenter.handleErrorCode(presenter.context, errorCode);
        presenter.view.showEmpty();
    }

    @Override
    public void onSuccess(PagedResult pagedResult) {
        presenter.view.stopRefreshing();
        // A page arrived, so the retry view of an earlier failure gives way to the list.
        presenter.view.hideError();
        // A null result changes nothing in the view beyond the two calls above.
        if (null != pagedResult) {
            // This is the presenter's own list, not a copy, so clearing or adding here changes
            // McLibPresenter.items.
            ArrayList<SessionInfo> tempDataList = presenter.items;
            if (null != pagedResult.items) {
                int count = pagedResult.items.size();
                ArrayList<SessionInfo> mcLibListData = new ArrayList<>();
                for (int index = 0; index < count; index++) {
                    AppLog.verbose("biz", "McLibListData----->" + count);
                    SessionInfo mcLibItem = new SessionInfo();
                    mcLibItem.id = pagedResult.items.get(index).skuId;
                    mcLibItem.expireTime = pagedResult.items.get(index).prepayPrice;
                    mcLibItem.token = pagedResult.items.get(index).itemName;
                    mcLibItem.createdTime = pagedResult.items.get(index).originalPrice;
                    mcLibItem.userId = pagedResult.items.get(index).brandTagId;
                    mcLibItem.state = pagedResult.items.get(index).deleteStatus;
                    mcLibItem.device = pagedResult.items.get(index).brandPicUrl;
                    mcLibListData.add(mcLibItem);
                }

                // With pageSize 10: 10 rows means more may follow; 0 rows on page 0 shows the
                // empty view and passes false, false; 0 rows on a later page passes false, true; 1
                // to 9 rows passes false, true. A count above pageSize matches no branch and
                // leaves load-more untouched.
                if (count == pageSize) {
                    presenter.view.finishLoadMore(true, true);
                } else if (0 == count) {
                    if (page == 0) {
                        presenter.view.showEmpty();
                    }
                    presenter.view.finishLoadMore(false, page != 0);
                } else if (count < pageSize) {
                    presenter.view.finishLoadMore(false, true);
                }

                // A refresh or a first page starts the list again; a later page is added to it.
                if (append || page == 0) {
                    tempDataList.clear();
                }

                tempDataList.addAll(mcLibListData);
                presenter.view.showMcs(tempDataList);
            } else {  //查询结果为 null,即没查询到数据，显示 Null 页面
                presenter.view.showEmpty();
            }
        }
    }
}
