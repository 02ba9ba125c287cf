/*
 * Binds a grid of tiles from path strings. The entry "add_image_path_sample" is drawn as an add
 * tile with no remove button, and any other entry as a removable image. Local paths are checked
 * against uploadedUrls to toggle the status text and against selectedPaths to show the selected
 * label. In check mode the tile at position 0 gets a badge. Remove clicks send the tile position
 * and listType to the listener set with setListener.
 */
package com.lanlatra.business.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.lanlatra.business.R;
import com.lanlatra.business.util.AppLog;

import java.util.HashMap;
import java.util.Map;

public class ImageSelectorAdapter extends ViewHolderAdapter {
    /**
     * Not used in binding; it is only passed along with each remove click.
     */
    int listType;
    OnRemoveClickListener listener;
    /**
     * Off by default, and this class has no way to turn it off again. Unless it is on, checkBadge
     * is never touched.
     */
    private boolean checkMode = false;
    private Map<String, String> uploadedUrls = new HashMap<>();
    private Map<String, String> selectedPaths = new HashMap<>();
    private Map<String, Integer> positionByPath = new HashMap<>();

    public ImageSelectorAdapter(Context context) {
        super(context);

    }

    protected ImageViewHolder newViewHolder() {
        return new ImageViewHolder();
    }

    private void bindImage(ImageViewHolder holder, final int position, final String path) {
        positionByPath.put(path, position);
        AppLog.verbose("biz", "displayImage path " + path + ", position " + position);
        if (checkMode) {
            AppLog.verbose("biz", "ImageSelectedAdapter ; getCount=====>; " + getCount());
            // Only position 0 shows the badge, and only when it holds an image rather than the add
            // tile. Every other position hides the badge, so a recycled view drops a stale one.
            if (position == 0 && !((String) getItem(0)).equals("add_image_path_sample")) {
                holder.checkBadge.setVisibility(View.VISIBLE);
            } else {
                holder.checkBadge.setVisibility(View.GONE);
            }
        }

        // These are reset because convertView may come from another tile. The selected label is
        // shown again below only when selectedPaths has a non-empty value for this path.
        holder.removeButton.setVisibility(View.VISIBLE);
        holder.selectedText.setVisibility(View.GONE);

        // Remote URLs load directly. A local path shows the status text until uploadedUrls maps it
        // to a non-empty value other than the string "null", and its file is shown either way.
        if (path.startsWith("http")) {
            holder.image.setImageUrl(path);
            holder.statusText.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(uploadedUrls.get(path)) || "null".equals(uploadedUrls.get(path))) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.image.setImageUrl("file://" + path);
        } else {
            holder.statusText.setVisibility(View.GONE);
            holder.image.setImageUrl("file://" + path);
        }

        if (!TextUtils.isEmpty(selectedPaths.get(path))) {
            holder.selectedText.setVisibility(View.VISIBLE);
        }

        // A new listener is made on each bind, so a recycled view reports the position it was most
        // recently bound to.
        holder.removeButton.setOnClickListener(new RemoveClickListener(this, position));
    }

    private void bindSampleImage(ImageViewHolder holder, Drawable image) {
        holder.image.setImageUrl("add_image_path_sample");
        holder.image.setImageDrawable(image);
        holder.removeButton.setVisibility(View.GONE);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Stores the path as a keyed tag on the image view before choosing between the image tile and
     * the add tile.
     */
    protected void bindView(int position, ImageViewHolder holder, View convertView) {
        String path = (String) getItem(position);
        holder.image.setTag(R.id.image, path);
        // "add_image_path_sample" marks the tile used to add a new image
        if (!path.equals("add_image_path_sample")) {
            bindImage(holder, position, path);
        } else {
            bindSampleImage(holder, context.getResources().getDrawable(R.drawable.add_image_selector));
            // The add tile hides the badge, status text and selected label, so that a recycled
            // image tile leaves none of them showing.
            if (checkMode) {
                holder.checkBadge.setVisibility(View.GONE);

            }
            holder.statusText.setVisibility(View.GONE);
            holder.selectedText.setVisibility(View.GONE);
        }
    }

    /**
     * The superclass is extended raw, so this override takes a plain ViewHolder. It casts to
     * ImageViewHolder, which is always what createViewHolder returns.
     */
    @Override
    protected void bindView(int position, ViewHolder holder, View convertView) {
        bindView(position, (ImageViewHolder) holder, convertView);
    }

    public void setListener(OnRemoveClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's map reference, so later changes to that map show on the next bind. A null
     * map would throw in bindImage on a local path.
     */
    public void setUploadedKeys(Map<String, String> uploadedUrls) {
        this.uploadedUrls = uploadedUrls;
    }

    @Override
    protected ViewHolder createViewHolder() {
        return newViewHolder();
    }

    /**
     * Stored by reference like uploadedUrls; a path counts as selected when its value is
     * non-empty.
     */
    public void setSelectedPaths(Map<String, String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    public void enableCheckMode() {
        checkMode = true;
    }
}
