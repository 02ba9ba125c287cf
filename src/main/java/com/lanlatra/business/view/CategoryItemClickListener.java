/*
 * Handles a tap on a popup row: passes the category's code to the presenter, shows its text on the
 * filter button and closes the popup.
 */
package com.lanlatra.business.view;

import android.view.View;
import android.widget.AdapterView;

import com.lanlatra.business.model.CountInfo;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final McLibFragment fragment;
    CategoryItemClickListener(McLibFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CountInfo category = (CountInfo) parent.getAdapter().getItem(position);
        fragment.presenter.setCategory(category.code);
        fragment.filterButton.setText(category.text);
        // Dismissing also runs PopupDismissListener, which restores the filter button's colour and
        // arrow.
        fragment.popupWindow.dismiss();
    }
}
