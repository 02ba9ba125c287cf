/*
 * A plain ImageView subclass for the full-screen preview; both constructors only hand the context
 * and any layout attributes to ImageView.
 */
package com.lanlatra.business.widget.imagepicker.polites;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The full-screen preview image.
 */
public class GestureImageView extends ImageView {

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
