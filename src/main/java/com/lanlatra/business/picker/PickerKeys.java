/*
 * String keys naming picked-image, selected-image and max-count entries, shared so every user of
 * an entry reads and writes the same key text.
 */
package com.lanlatra.business.picker;

public class PickerKeys {
    public static String pickedImagesKey="picked_images";
    public static String pickedImageKey="picked_image";
    public static String selectedImagesKey="seldcted_images";
    public static String maxCountKey="max_count";
}
