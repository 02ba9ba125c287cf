package com.lanlatra.business.order;

import com.lanlatra.business.data.SummaryItem;

/**
 * The view contract for the progress, offline and error states, plus showing a single
 * SummaryItem.
 */
public interface OrderView {
    public void showProgress();
    public void hideProgress();
    public void buildHourList();
    public void showError();
    public void hideError();
    public void bindDetail(SummaryItem item);
}
