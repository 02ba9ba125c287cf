/*
 * Base list adapter that keeps its items in its own list and reuses item views through holders.
 * getView creates a view through a new holder only when no recycled view is given. It then binds
 * the item using the holder read back from that view's tag.
 */
package com.lanlatra.business.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewHolderAdapter<T, H extends ViewHolder> extends BaseAdapter {

    protected Context context = null;

    protected final List<T> items = new ArrayList<>();

    public ViewHolderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, so changes a caller makes bypass notifyDataSetChanged.
     */
    public List<T> getPaths() {
        return items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createViewHolder().createView(context, parent, false);
        }
        // Relies on createView having stored the holder as the view's tag, as BaseViewHolder does.
        bindView(position, (H) convertView.getTag(), convertView);
        return convertView;
    }

    protected abstract H createViewHolder();

    protected abstract void bindView(int position, H holder, View view);

    /**
     * Copies the given items into the adapter's own list. Null or empty clears it, so
     * setPaths(null) leaves getCount at 0, and the view is refreshed in either case.
     */
    public void setPaths(List<T> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids change whenever setPaths reorders items.
        return position;
    }
}
