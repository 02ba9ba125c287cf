package com.lanlatra.business.widget.imagepicker.model;

/**
 * One album of the picker: its name, how many pictures it holds and the newest one as its cover.
 */
public class AlbumItem {
    private String name;
    private int count;
    private String coverPath;
    private boolean checked;

    public AlbumItem(String name, int count, String coverPath) {
        this.name = name;
        this.count = count;
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
