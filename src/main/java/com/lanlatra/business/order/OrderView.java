package com.lanlatra.business.order;

import com.lanlatra.business.data.SummaryItem;

/**
 * The view contract for loading, empty, error and content states, plus showing a single
 * SummaryItem.
 */
public interface OrderView {
    public void showLoading();
    public void hideLoading();
    public void showEmpty();
    public void showError();
    public void showContent();
    public void showItem(SummaryItem item);
}
