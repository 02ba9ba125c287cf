/*
 * Stores the item picked in the scan-order screen's spinner as that screen's selectedMerchant,
 * reading it from the spinner's adapter as a TagInfo. Clearing the selection leaves the last
 * stored value in place.
 */
package com.lanlatra.business.view;

import android.view.View;
import android.widget.AdapterView;

import com.lanlatra.business.model.TagInfo;

class PersonSelectedListener implements AdapterView.OnItemSelectedListener {

    final CreateScanOrderActivity activity;

    PersonSelectedListener(CreateScanOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedMerchant = (TagInfo) parent.getAdapter().getItem(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
