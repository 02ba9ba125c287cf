/*
 * Runs the picker screen. It seeds the selection from the paths it is started with, then asks
 * AlbumLoader for the album list and for all pictures, and the grid shows one album at a time
 * while the album list toggles over it. Checks flow from the grid adapter to onPhotoChecked, which
 * keeps selectedPhotos within maxCount and refreshes the confirm text. The preview button opens
 * the selection, a thumbnail opens its album in preview, and confirm returns the selected paths in
 * the order they were picked.
 */
package com.lanlatra.business.widget.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.picker.PickerKeys;
import com.lanlatra.business.widget.imagepicker.loader.AlbumLoader;
import com.lanlatra.business.widget.imagepicker.model.AlbumItem;
import com.lanlatra.business.widget.imagepicker.model.PhotoItem;

import java.util.ArrayList;

/**
 * Album picker. The pictures of one album show in a grid, where up to the given number can be
 * checked; the title opens the list of albums. The selection starts from the paths passed in and
 * is returned whole under PickerKeys.pickedImagesKey.
 */
public class PhotoSelectorActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * AlbumLoader names its leading entry with this value and onItemClick compares against it to
     * choose the query, so both depend on the same value.
     */
    public static String allPhotosAlbumName = "所有图片";

    AlbumListAdapter albumAdapter;
    PhotoGridAdapter photoAdapter;
    GridView photoGridView;
    /**
     * Holds the selection in pick order, with the seeded paths first.
     */
    ArrayList<PhotoItem> selectedPhotos = new ArrayList<>();
    private ListView albumListView;
    private TextView albumText;
    private TextView confirmText;
    private AlbumLoader albumLoader;
    /**
     * Starts as the all-pictures album, which matches the loadAllPhotos call in onCreate.
     */
    private String currentAlbum = allPhotosAlbumName;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photoselector);
        // Defaults to 5 when the caller passes no limit.
        maxCount = getIntent().getIntExtra(PickerKeys.maxCountKey, 5);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(PickerKeys.selectedImagesKey);
        // Seeded pictures are marked checked and count against maxCount from the start; for
        // example, 3 passed in with a limit of 5 leaves room for 2 more.
        if (selected != null) {
            for (String path : selected) {
                PhotoItem photo = new PhotoItem(path);
                photo.setChecked(true);
                selectedPhotos.add(photo);
            }
        }

        photoGridView = (GridView) findViewById(R.id.gv_photos_ps);
        photoAdapter = new PhotoGridAdapter(this);
        photoGridView.setAdapter(photoAdapter);
        albumListView = (ListView) findViewById(R.id.lv_albums_ps);
        albumAdapter = new AlbumListAdapter(this);
        albumListView.setAdapter(albumAdapter);
        albumListView.setOnItemClickListener(this);
        albumText = (TextView) findViewById(R.id.tv_album_ps);
        albumText.setText(currentAlbum);
        albumText.setOnClickListener(this);
        confirmText = (TextView) findViewById(R.id.tv_confirm_ps);
        confirmText.setOnClickListener(this);
        findViewById(R.id.tv_back_ps).setOnClickListener(this);
        findViewById(R.id.tv_preview_ps).setOnClickListener(this);
        // Called once before loading, so the confirm text already shows the seeded count with the
        // limit.
        updateCount();

        albumLoader = new AlbumLoader(getApplicationContext());
        albumLoader.loadAlbums(new PhotoSelectorAlbumsListener(this));
        // The two loads run at the same time on separate threads, and their results arrive on the
        // main thread in whichever order they finish.
        albumLoader.loadAllPhotos(new PhotoSelectorPhotosListener(this));
    }

    private void updateCount() {
        confirmText.setText(getString(R.string.picker_confirm, selectedPhotos.size(), maxCount));
    }

    /**
     * A checked box beyond the limit is unchecked again and the user told so.
     */
    void onPhotoChecked(PhotoItem photo, CheckBox box) {
        if (box.isChecked()) {
            // The box has already toggled, so a check past the limit is undone here. With maxCount
            // 5 and 5 selected, a sixth check unchecks the box, shows the toast and leaves the
            // item's flag unchanged.
            if (selectedPhotos.size() >= maxCount) {
                box.setChecked(false);
                Toast.makeText(this, getString(R.string.picker_max_count, maxCount), Toast.LENGTH_SHORT).show();
                return;
            }
            selectedPhotos.add(photo);
        } else {
            // List.remove matches by equals, so removal depends on PhotoItem equality with the
            // stored object.
            selectedPhotos.remove(photo);
        }
        // The item's flag follows the box, so the cell shows the same state when it is bound
        // again.
        photo.setChecked(box.isChecked());
        updateCount();
    }

    /**
     * Previews the current album from the tapped picture on.
     */
    void onPhotoClicked(int position) {
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        // The preview receives the album name and the index, not the pictures themselves.
        intent.putExtra("album", currentAlbum);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_ps:
                finish();
                break;
            case R.id.tv_album_ps:
                // Each tap on the title toggles the album list between shown and hidden.
                albumListView.setVisibility(albumListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_preview_ps:
                // With nothing selected, the preview button does nothing.
                if (!selectedPhotos.isEmpty()) {
                    Intent preview = new Intent(this, PhotoPreviewActivity.class);
                    preview.putExtra("photos", selectedPhotos);
                    preview.putExtra("position", 0);
                    startActivity(preview);
                }
                break;
            case R.id.tv_confirm_ps:
                // Paths are returned in selection order with the seeded ones first; with nothing
                // selected, an empty list still comes back with RESULT_OK.
                ArrayList<String> paths = new ArrayList<>();
                for (PhotoItem photo : selectedPhotos) {
                    paths.add(photo.getPath());
                }
                Intent data = new Intent();
                data.putStringArrayListExtra(PickerKeys.pickedImagesKey, paths);
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * An album row shows that album's pictures.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumItem album = (AlbumItem) albumAdapter.getItem(position);
        currentAlbum = album.getName();
        albumText.setText(currentAlbum);
        // Moves the album list's mark to the chosen album before the list is hidden.
        albumAdapter.setCurrent(currentAlbum);
        albumListView.setVisibility(View.GONE);
        // The all-pictures entry is loaded with no filter, and any other name is filtered by
        // bucket name.
        if (allPhotosAlbumName.equals(currentAlbum)) {
            albumLoader.loadAllPhotos(new PhotoSelectorPhotosListener(this));
        } else {
            albumLoader.loadAlbumPhotos(currentAlbum, new PhotoSelectorPhotosListener(this));
        }
    }
}
