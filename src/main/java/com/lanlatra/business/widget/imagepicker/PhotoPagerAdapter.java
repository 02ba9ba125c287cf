/*
 * Pages over the preview activity's photos list. It creates a new PhotoPreviewView for each page
 * and removes it on destroy. Every page shares the activity's tap listener for the bottom bar.
 */
package com.lanlatra.business.widget.imagepicker;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatra.business.widget.imagepicker.view.PhotoPreviewView;

class PhotoPagerAdapter extends PagerAdapter {
    final BasePhotoPreviewActivity activity;

    PhotoPagerAdapter(BasePhotoPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    public View createPage(ViewGroup container, int position) {
        PhotoPreviewView photoView = new PhotoPreviewView(activity.getApplicationContext());
        ((ViewPager) container).addView(photoView);
        photoView.setPhoto(activity.photos.get(position));
        photoView.setOnClickListener(activity.bottomBarToggleListener);
        return photoView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getCount() {
        // A null photos list gives zero pages, so the adapter can be attached before any photos
        // exist.
        return activity.photos == null ? 0 : activity.photos.size();
    }
}
