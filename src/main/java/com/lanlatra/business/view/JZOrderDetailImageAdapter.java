/*
 * Lists the material's picture URLs, one image per row, with each image loaded by the shared
 * ImageLoader.
 */
package com.lanlatra.business.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlatra.business.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The material's pictures, one per row, each loaded asynchronously from its URL.
 */
class JZOrderDetailImageAdapter extends BaseAdapter {
    final JZOrderDetailActivity activity;
    private ArrayList<String> imageUrls;

    JZOrderDetailImageAdapter(JZOrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list and redraws the rows. A null list counts as empty.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        // Notifying here redraws the list, so callers only pass in the new URLs.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        // The URL is returned as stored, without the trimming applied in getView.
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a row only when there is no recycled view to reuse.
            convertView = View.inflate(activity, R.layout.listitem_jz_image, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        // Whitespace around the URL is trimmed before loading, and a recycled row's image view is
        // given the new URL.
        ImageLoader.getInstance().displayImage(imageUrls.get(position).trim(), imageView);
        return convertView;
    }
}
