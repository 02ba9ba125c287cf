package com.lanlatra.business.view;

import com.lanlatra.business.model.NodeInfo;

/**
 * A material order's detail page with its loading and retry states.
 */
public interface InfoView {

    void closePage();

    /** Shows the loaded detail. */
    void showDetail(NodeInfo page);

    void buildHourList();

    void showLoading();

    void showRetryView();

    void hideLoading();

    void hideRetryView();

    void showToast(String text);
}
