package com.lanlatra.business.view;

import com.lanlatra.business.model.GroupInfo;

/**
 * The read-only contract of an order with its loading, retry and empty states.
 */
public interface ContractView {

    void showLoading();

    void hideLoading();

    void showRetryView();

    void hideRetryView();

    /** Shows the empty view. */
    void showEmptyView();

    void showContractDetail(GroupInfo detail);

    /** Hides the contract picture section, which has no pictures. */
    void hideOrderViews();

    /** Hides the design picture section, which has no pictures. */
    void hideDetailSections();
}
