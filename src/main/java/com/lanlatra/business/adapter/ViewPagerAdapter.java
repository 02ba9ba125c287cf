/*
 * Serves a fixed list of ready-made views to a ViewPager, using each view itself as the page key,
 * with optional tab titles taken from a parallel array.
 */
package com.lanlatra.business.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

	private final ArrayList<View> pages;
	private final String[] titles;

	public ViewPagerAdapter(ArrayList<View> pages, String[] titles) {
		this.pages = pages;
		this.titles = titles;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager drop and re-instantiate all pages on
		// notifyDataSetChanged, so changes to the list show up.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		if (null == titles) {
			return null;
		}
		// The titles array needs at least as many entries as there are pages.
		return titles[position];
	}

	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
