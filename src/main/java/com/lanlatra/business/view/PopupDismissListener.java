/*
 * Runs on every close of the category popup, whether from the close button, a category pick or an
 * outside tap. It sets the filter button back to the idle colour and arrow_filled icon used in
 * createContentView.
 */
package com.lanlatra.business.view;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.lanlatra.business.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final McLibFragment fragment;
    PopupDismissListener(McLibFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onDismiss() {
        fragment.filterButton.setTextColor(fragment.getResources().getColor(R.color.no_date_time_text_color));
        Drawable nav_up = fragment.getResources().getDrawable(R.drawable.arrow_filled);
        // Bounds must be set, or setCompoundDrawables shows nothing.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        fragment.filterButton.setCompoundDrawables(null, null, nav_up, null);
    }
}
