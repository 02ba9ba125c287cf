/*
 * Full-screen popup that pages through a list of image paths, showing the current page number and
 * the total. It owns the pager and its adapter; each page sends taps back here to dismiss the
 * window and long-presses to pass the page's path to an OnTagLongClickListener. Call
 * setCurrentPosition after construction to start on another page.
 */
package com.lanlatra.business.common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlatra.business.R;

import java.util.ArrayList;

public class ImagePreviewWindow extends PopupWindow implements ViewPager.OnPageChangeListener,
		View.OnClickListener, View.OnLongClickListener {

	private ArrayList<String> paths;
	private int count;
	private int currentIndex;

	private TextView indexText;
	private TextView totalText;
	private ViewPager viewPager;

	Activity activity;

	public ImagePreviewWindow(Activity activity, ArrayList<String> paths) {
		this.activity = activity;
		this.paths = paths;
		// Paths must be non-null here; the total label is set from this size once and is not
		// refreshed later.
		count = paths.size();
		View view = LayoutInflater.from(activity).inflate(R.layout.image_choose, null);

		setOnDismissListener(new DismissListener(this));

		adapter = new ImagePagerAdapter(this, paths);
		viewPager = (ViewPager) view.findViewById(R.id.image_pager);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);

		indexText = (TextView) view.findViewById(R.id.image_index);
		totalText = (TextView) view.findViewById(R.id.image_total);
		totalText.setText(String.valueOf(count));
		setAnimationStyle(R.style.PopupAnimation);

		// currentIndex is still 0 at this point, so the window opens on the first page showing
		// "1".
		viewPager.setCurrentItem(currentIndex);
		indexText.setText(String.valueOf(currentIndex + 1));

		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(true);

	}

	/** 设置初始为止 */
	public void setCurrentPosition(int position) {
		// Example: position 2 selects the third page and shows "3".
		viewPager.setCurrentItem(position);
		currentIndex = position;
		indexText.setText(String.valueOf(currentIndex + 1));
	}

	// Viewpager适配器
	private ImagePagerAdapter adapter;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only the label follows swipes; currentIndex keeps the value last given to
		// setCurrentPosition.
		indexText.setText(String.valueOf(position + 1));
	}

	private OnTagLongClickListener listener;

	public void setItemLongClickListener(OnTagLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (isShowing())
			dismiss();
	}

	@Override
	public boolean onLongClick(View v) {
		if (v != null) {
			String tag = (String) v.getTag();
			// The listener must be set through setItemLongClickListener before any long press,
			// since it is called without a null check; returning false leaves the press
			// unconsumed.
			listener.onTagLongClick(tag);
		}
		return false;
	}
}
