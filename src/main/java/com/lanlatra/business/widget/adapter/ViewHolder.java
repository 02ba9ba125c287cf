/*
 * Contract for a holder that inflates and returns its own item view, attached to the parent or
 * not.
 */
package com.lanlatra.business.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewHolder {
    View createView(Context context, ViewGroup parent, boolean attachToRoot);
}
