package com.lanlatra.business.widget.imagepicker.model;

import java.io.Serializable;

/**
 * One picture of the album picker, by its file path. Two items with the same path are equal, so a
 * picture is found in the selection however it was loaded.
 */
public class PhotoItem implements Serializable {
    private String path;
    private boolean checked;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhotoItem && path.equals(((PhotoItem) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
