/*
 * Fills a grid or list with remote images from a list of URL strings, one cell per URL. Each
 * cell's view is inflated once and then reused through an ImageViewHolder kept as its tag. Every
 * bind first shows a placeholder. It then hands the trimmed URL to the shared Universal Image
 * Loader instance with downsampling options, and an ImageLoadListener built on this adapter gets
 * the load callbacks.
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

class ContractImageAdapter extends BaseAdapter {

    final ContractDetailActivity activity;
    private ArrayList<String> images;

    public ContractImageAdapter(ContractDetailActivity activity, ArrayList images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cells are requested before images are supplied.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.image_item_view, null);
            holder = new ImageViewHolder(activity);
            holder.imageView = (ImageView)convertView.findViewById(R.id.image_view);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder)convertView.getTag();
        }

        // Resetting to the placeholder first matters because a recycled view still shows the
        // previous cell's image until the new load finishes.
        holder.imageView.setImageResource(R.drawable.default_pic);
        AppLog.verbose("biz"," url----->" + images.get(position).toString());

        // IN_SAMPLE_INT decodes at an integer fraction of the source size, and RGB_565 takes two
        // bytes per pixel instead of four, which keeps memory down for many thumbnails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Trimming keeps surrounding whitespace out of the requested address.
        ImageLoader.getInstance().displayImage(images.get(position).trim(), holder.imageView,
                options, new ImageLoadListener(this));
        return convertView;
    }
}
