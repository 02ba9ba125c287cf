/*
 * Confirm button of the shelf dialog: it sends the opposite state to the presenter with the row's
 * id and item, then closes the dialog.
 */
package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.view.View;

import com.lanlatra.business.model.SessionInfo;

class ShelfConfirmListener implements View.OnClickListener {
    final McLibFragment fragment;
    final int targetState;
    final long mcId;
    final SessionInfo item;
    final AlertDialog dialog;
    ShelfConfirmListener(McLibFragment fragment,int targetState,long mcId,SessionInfo item,AlertDialog dialog){
        this.fragment = fragment;
        this.targetState = targetState;
        this.mcId = mcId;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Flips the state: 0 becomes 1, and any other value, for example 1 or 2, becomes 0.
        if(targetState == 0){
            fragment.presenter.updateStatus(1,mcId,item);
        }else{
            fragment.presenter.updateStatus(0,mcId,item);
        }
        dialog.dismiss();
    }
}
