/*
 * Holds a RecordInfo, an integer level and the owning JZOrderDetailActivity.
 */
package com.lanlatra.business.view;

import com.lanlatra.business.model.RecordInfo;

class OrderDetailHolder {
    public RecordInfo order;
    public int level;
    final JZOrderDetailActivity activity;

    OrderDetailHolder(JZOrderDetailActivity activity) {
        this.activity = activity;
    }
}
