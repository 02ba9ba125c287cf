/*
 * Dismiss callback bound to one ImagePreviewWindow; onDismiss has an empty body, so closing the
 * window runs nothing here.
 */
package com.lanlatra.business.common;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {
	DismissListener(ImagePreviewWindow owner) {
		this.owner = owner;
	}

	final ImagePreviewWindow owner;

	@Override
	public void onDismiss() {
	}
	
}
