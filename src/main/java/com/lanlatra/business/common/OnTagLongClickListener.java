/*
 * Callback that receives the string tag of a long-pressed view, such as a preview page's image
 * path.
 */
package com.lanlatra.business.common;

public interface OnTagLongClickListener {
	public void onTagLongClick(String tag);
}
