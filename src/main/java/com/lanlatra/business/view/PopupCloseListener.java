/*
 * Close button inside the category popup; dismissing also runs PopupDismissListener.
 */
package com.lanlatra.business.view;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {
    final McLibFragment fragment;
    PopupCloseListener(McLibFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {

        fragment.popupWindow.dismiss();
    }
}
