/*
 * When the category popup closes, this resets the tab of the current mode (the left tab in
 * activity mode, otherwise the right) to the common text color and puts the list icon back at its
 * right.
 */
package com.lanlatra.business.view;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.lanlatra.business.R;

class OrderMgrPopupDismissListener implements PopupWindow.OnDismissListener{

    final OrderMgrFragment fragment;

    OrderMgrPopupDismissListener(OrderMgrFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        if (fragment.isActivityMode) {
            fragment.leftTab.setTextColor(fragment.getResources().getColor(R.color.text_common));
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.ic_tab_nav_list);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fragment.leftTab.setCompoundDrawables(null, null, drawable, null);
        } else {
            fragment.rightTab.setTextColor(fragment.getResources().getColor(R.color.text_common));
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.ic_tab_nav_list);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fragment.rightTab.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
