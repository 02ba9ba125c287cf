package com.lanlatra.business.widget.imagepicker.util;

/**
 * Text checks for the picker.
 */
public class StringUtils {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
