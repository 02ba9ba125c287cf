/*
 * Caches a spinner row's text view so that ScanOrderSpinnerAdapter can rebind a recycled view
 * without calling findViewById again.
 */
package com.lanlatra.business.view;

import android.widget.TextView;

class TextViewHolder {

    TextView textView;
    final CreateScanOrderActivity activity;

    TextViewHolder(CreateScanOrderActivity activity) {
        this.activity = activity;
    }
}
