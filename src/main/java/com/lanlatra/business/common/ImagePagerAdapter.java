/*
 * Pager adapter that makes one ImageItemView per path, with the preview window as both its tap and
 * long-press listener and the path stored as its tag.
 */
package com.lanlatra.business.common;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class ImagePagerAdapter extends PagerAdapter {

	final ImagePreviewWindow popup;
	private ArrayList<String> paths;

	public ImagePagerAdapter(ImagePreviewWindow popup, ArrayList paths) {
		this.popup = popup;
		this.paths = paths;
	}

	public View createItemView(ViewGroup container, int position) {
		ImageItemView view = new ImageItemView(popup.activity);
		((ViewPager) container).addView(view);
		view.loadImage(paths.get(position));
		view.setOnClickListener(popup);
		// The tag carries the path that ImagePreviewWindow.onLongClick reads and hands to its
		// OnTagLongClickListener.
		view.setTag(paths.get(position));
		view.setOnLongClickListener(popup);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {

		view.removeView((View) object);
	}

	@Override
	public int getCount() {
		return paths == null ? 0 : paths.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged instead of
		// keeping existing views.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createItemView(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
