/*
 * Declares a single no-argument callback, onComplete, for signalling that work has finished.
 */
package com.lanlatra.business.order;

public interface OnCompleteListener {
    void onComplete();
}
