/*
 * Exposes a single request that delivers an integer count through its callback.
 */
package com.lanlatra.business.data;

import com.lanlatra.business.callback.Callback;

public interface CountApi {
    void fetchCount(Callback<Integer> callback);
}
