package com.lanlatra.business.widget.imagepicker.helper;

import android.app.Activity;
import android.content.Intent;

import com.lanlatra.business.picker.PickerKeys;
import com.lanlatra.business.widget.imagepicker.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the album picker (at most 5 pictures) for a result with request code 10001 and reads the
 * picked paths back from that result. The picker returns the whole selection, starting from the
 * paths passed in.
 */
public class ImagePickerHelper {

    /**
     * current is the grid's list; its add tile is left out of the selection.
     */
    public void openPicker(Activity activity, ArrayList<String> current) {
        ArrayList<String> selected = new ArrayList<String>(current);
        selected.remove("add_image_path_sample");
        Intent intent = new Intent(activity, PhotoSelectorActivity.class);
        intent.putStringArrayListExtra(PickerKeys.selectedImagesKey, selected);
        intent.putExtra(PickerKeys.maxCountKey, 5);
        activity.startActivityForResult(intent, 10001);
    }

    public List<String> getSelectedPaths(Intent data) {
        return data.getStringArrayListExtra(PickerKeys.pickedImagesKey);
    }
}
