/*
 * Holds the views of one grid_item_image tile. They are looked up once, after inflation, so
 * ImageSelectorAdapter can set them on each bind.
 */
package com.lanlatra.business.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.widget.view.SquareImageView;

public class ImageViewHolder extends BaseViewHolder {
    public SquareImageView image;
    public ImageView removeButton;
    public TextView statusText;
    public TextView checkBadge;
    public TextView selectedText;


    @Override
    protected void bindViews() {
        image = (SquareImageView) findView(R.id.image);
        removeButton = (ImageView) findView(R.id.remove_button);
        statusText = (TextView) findView(R.id.status_text);
        // Visible by default; the adapter hides it again when binding the add tile.
        removeButton.setVisibility(View.VISIBLE);
        checkBadge = (TextView) findView(R.id.check_btn);
        selectedText=(TextView) findView(R.id.selected_text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_item_image;
    }
}
