/*
 * Declares one lookup that delivers a SummaryItem for an item code via callback.
 */
package com.lanlatra.business.data;

import com.lanlatra.business.callback.Callback;

public interface SearchApi {
    void fetchItem(String itemCode, Callback<SummaryItem> callback);
}
