/*
 * Queries MediaStore's external image table for each picture's file path and bucket name.
 * loadAllPhotos and loadAlbumPhotos both go through loadPhotos and differ only in the selection.
 * loadAlbums runs the unfiltered query once and builds the album list from the same pass. Every
 * public call starts a new thread and posts the listener call through the main-looper handler.
 * Calls are neither cancelled nor ordered against each other.
 */
package com.lanlatra.business.widget.imagepicker.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.lanlatra.business.widget.imagepicker.AlbumsLoadedListener;
import com.lanlatra.business.widget.imagepicker.PhotoSelectorActivity;
import com.lanlatra.business.widget.imagepicker.PhotosLoadedListener;
import com.lanlatra.business.widget.imagepicker.model.AlbumItem;
import com.lanlatra.business.widget.imagepicker.model.PhotoItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from MediaStore, newest first. Each query runs on its own thread and
 * its result is delivered on the main thread.
 */
public class AlbumLoader {
    private Context context;
    /**
     * Bound to the main looper, so posted results run on the UI thread whichever thread created
     * this loader.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AlbumLoader(Context context) {
        this.context = context;
    }

    public void loadAllPhotos(PhotosLoadedListener listener) {
        // A null selection and null arguments query every picture.
        loadPhotos(null, null, listener);
    }

    /**
     * The pictures of one album, by the album's (bucket's) name.
     */
    public void loadAlbumPhotos(String album, PhotosLoadedListener listener) {
        // The album name is passed as a bound argument, not spliced into the selection text, so
        // quotes in a name do not alter the query.
        loadPhotos(MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{album}, listener);
    }

    /**
     * The albums, led by one holding all pictures under PhotoSelectorActivity.allPhotosAlbumName.
     */
    public void loadAlbums(final AlbumsLoadedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, AlbumItem> byName = new LinkedHashMap<>();
                // One pass fills both the full picture list and the per-bucket counts.
                List<PhotoItem> photos = query(null, null, byName);
                final List<AlbumItem> albums = new ArrayList<>();
                // The leading entry counts every picture and takes the newest as its cover; for
                // example, 120 pictures give a count of 120. With no pictures the cover is null.
                albums.add(new AlbumItem(PhotoSelectorActivity.allPhotosAlbumName, photos.size(),
                        photos.isEmpty() ? null : photos.get(0).getPath()));
                // LinkedHashMap keeps buckets in the order first met, so albums follow the date of
                // their newest picture.
                albums.addAll(byName.values());
                // The list is complete before it is posted, so the listener never sees it change.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAlbumsLoaded(albums);
                    }
                });
            }
        }).start();
    }

    private void loadPhotos(final String selection, final String[] args, final PhotosLoadedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No album map is passed, so no per-bucket counting is done.
                final List<PhotoItem> photos = query(selection, args, null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPhotosLoaded(photos);
                    }
                });
            }
        }).start();
    }

    /**
     * Also counts the pictures per album into albums when it is given.
     */
    private List<PhotoItem> query(String selection, String[] args, Map<String, AlbumItem> albums) {
        List<PhotoItem> photos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // When the resolver returns a null cursor, the result is an empty list, not an exception.
        if (cursor == null) {
            return photos;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is the file path and 1 the bucket name.
                String path = cursor.getString(0);
                String album = cursor.getString(1);
                photos.add(new PhotoItem(path));
                if (albums != null) {
                    AlbumItem item = albums.get(album);
                    if (item == null) {
                        // The first picture met in a bucket is its newest, so it becomes the cover
                        // and the count starts at 1; each later picture adds 1.
                        albums.put(album, new AlbumItem(album, 1, path));
                    } else {
                        item.setCount(item.getCount() + 1);
                    }
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading fails.
            cursor.close();
        }
        return photos;
    }
}
