package com.lanlatra.business.view;

import com.lanlatra.business.model.OrderInfo;

/**
 * An order's detail page: the order itself, a progress tip, a hint and messages.
 */
public interface DataView {

    void buildHourList();

    void bindOrder(OrderInfo info);

    void showToast(String text);

    void showHint();

    void hideHint();

    /** Shows the progress view. */
    void showTip();

    /** Hides the progress view. */
    void hideTip();

    void close();
}
