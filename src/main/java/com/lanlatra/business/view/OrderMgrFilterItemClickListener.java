/*
 * Handles a tap on a category in the filter popup. It stores the chosen LabelInfo on the fragment,
 * resets pageIndex to 0 and reloads orders with the label's width value. It then writes the
 * label's text into the left tab in activity mode or the right tab otherwise, and closes the
 * popup.
 */
package com.lanlatra.business.view;

import android.view.View;
import android.widget.AdapterView;

import com.lanlatra.business.model.LabelInfo;

class OrderMgrFilterItemClickListener implements AdapterView.OnItemClickListener{

    final OrderMgrFragment fragment;

    OrderMgrFilterItemClickListener(OrderMgrFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        fragment.selectedCategory = (LabelInfo) parent.getAdapter().getItem(position);
        fragment.pageIndex = 0;
        fragment.presenter.loadOrders(fragment.personId, fragment.selectedCategory.width, 0, 20, true);

        if (fragment.isActivityMode) {
            fragment.leftTab.setText(fragment.selectedCategory.text);
        } else {
            fragment.rightTab.setText(fragment.selectedCategory.text);
        }

        fragment.categoryPopup.dismiss();
    }
}
