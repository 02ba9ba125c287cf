/*
 * Adapter for a grid of remote images in McDetailActivity, one cell per URL string. Cells are
 * reused through ImageHolder, and each bind hands the trimmed URL to Universal Image Loader.
 */
package com.lanlatra.business.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlatra.business.R;
import com.lanlatra.business.util.AppLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

class ImageGridAdapter extends BaseAdapter {
    final McDetailActivity activity;
    /**
     * Held by reference, not copied. setUrls does not refresh the grid, so callers must call
     * notifyDataSetChanged afterwards.
     */
    private ArrayList<String> urls;


    public ImageGridAdapter(McDetailActivity activity) {
        this.activity = activity;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }


    @Override
    public int getCount() {
        // With no list set, the grid shows zero cells.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int i) {
        return urls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ImageHolder holder;
        // A new cell is inflated only when the grid has no recycled view to offer. Its ImageView
        // is cached in the tag so later binds skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.grid_item_image, null);
            holder = new ImageHolder(activity);
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }
        // The placeholder is set first so a recycled cell does not show its previous picture while
        // the new one loads.
        holder.imageView.setImageResource(R.drawable.ic_thubmnail);
        AppLog.verbose("biz", " url----->" + urls.get(i).toString());
        // Subsampling by a power of two and RGB_565 (2 bytes per pixel instead of 4) keep decoded
        // bitmaps small.
        DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT).
                bitmapConfig(Bitmap.Config.RGB_565).
                build();
        // The URL is trimmed because stray spaces would change the request.
        ImageLoader.getInstance().displayImage(urls.get(i).trim(),
                holder.imageView, options, new ImageLoadListener(this));
        return view;
    }
}
