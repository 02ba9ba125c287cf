/*
 * Fills the picker's picture grid with the current album's PhotoItems. Each cell loads its
 * thumbnail from the file path and mirrors the item's checked flag. Box clicks go to
 * onPhotoChecked, and thumbnail taps go to onPhotoClicked with the cell's position. setItems
 * refreshes the grid itself.
 */
package com.lanlatra.business.widget.imagepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lanlatra.business.R;
import com.lanlatra.business.widget.imagepicker.model.PhotoItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's picture cells: a thumbnail that opens the preview and a box that checks it.
 */
class PhotoGridAdapter extends BaseAdapter {
    final PhotoSelectorActivity activity;
    private List<PhotoItem> photos = new ArrayList<>();

    PhotoGridAdapter(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<PhotoItem> photos) {
        // A null list becomes an empty one, so the other methods need no null checks.
        this.photos = photos == null ? new ArrayList<PhotoItem>() : photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_photoitem, parent, false);
        }
        final PhotoItem photo = photos.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_photo_lpi);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_photo_lpi);
        ImageLoader.getInstance().displayImage("file://" + photo.getPath(), imageView);
        // Set on every bind, before the listener is attached, because a recycled cell may still
        // hold another picture's state.
        checkBox.setChecked(photo.isChecked());
        // A click listener is used, not a change listener, so the setChecked above reports
        // nothing. The box has already toggled when this runs, and the activity reads its new
        // state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onPhotoChecked(photo, checkBox);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index within the list now loaded, which is the current album.
                activity.onPhotoClicked(position);
            }
        });
        return convertView;
    }
}
