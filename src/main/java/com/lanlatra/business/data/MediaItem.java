/*
 * Plain holder of status, name, size, sort order, width and height.
 */
package com.lanlatra.business.data;

public class MediaItem {
    public int status;
    public String name;
    public long size;
    public int sortOrder;
    public int width;
    public int height;
}
