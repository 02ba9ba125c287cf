/*
 * Backs the picker's album list. setItems takes the loaded AlbumItems and marks the first one,
 * setCurrent moves the mark by name, and each row shows the cover, name, count and a check
 * indicator. Both setters refresh the list themselves, so callers need not notify.
 */
package com.lanlatra.business.widget.imagepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.widget.imagepicker.model.AlbumItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's album rows: cover, name and count, the album shown now marked.
 */
class AlbumListAdapter extends BaseAdapter {
    final PhotoSelectorActivity activity;
    /**
     * Never null: it starts empty and setItems replaces null with an empty list, so getCount needs
     * no check.
     */
    private List<AlbumItem> albums = new ArrayList<>();

    AlbumListAdapter(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    /**
     * A null list just clears the rows.
     */
    public void setItems(List<AlbumItem> albums) {
        this.albums = albums == null ? new ArrayList<AlbumItem>() : albums;
        if (!this.albums.isEmpty()) {
            // When the list comes from AlbumLoader.loadAlbums, the first entry is the all-pictures
            // album, which matches the activity's starting album.
            this.albums.get(0).setChecked(true);
        }
        notifyDataSetChanged();
    }

    void setCurrent(String name) {
        for (AlbumItem album : albums) {
            // Every album whose name equals the given one is marked and all the others are
            // cleared; a name that is not present clears every mark.
            album.setChecked(album.getName().equals(name));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_album, parent, false);
        }
        AlbumItem album = albums.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.iv_cover_la);
        // An album without a cover path, such as the all-pictures entry when there are no
        // pictures, skips the image load.
        if (album.getCoverPath() != null) {
            ImageLoader.getInstance().displayImage("file://" + album.getCoverPath(), cover);
        }
        ((TextView) convertView.findViewById(R.id.tv_name_la)).setText(album.getName());
        ((TextView) convertView.findViewById(R.id.tv_count_la)).setText(String.valueOf(album.getCount()));
        // Visibility is set both ways because rows are recycled.
        convertView.findViewById(R.id.iv_checked_la).setVisibility(album.isChecked() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
