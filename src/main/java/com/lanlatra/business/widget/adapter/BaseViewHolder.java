/*
 * Base for holders that inflate their own layout. createView inflates getLayoutId, tags the root
 * with the holder and then calls bindViews, so subclasses can look up children through findView.
 */
package com.lanlatra.business.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder implements ViewHolder {
    protected Context context;
    public View rootView;

    protected void bindViews() {

    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    protected abstract int getLayoutId();

    @Override
    public final View createView(Context context, ViewGroup parent, boolean attachToRoot) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, attachToRoot);
        // ViewHolderAdapter reads this tag back from recycled views, so the holder must be set
        // before the view is returned.
        rootView.setTag(this);
        bindViews();
        return rootView;
    }

}
