/*
 * Shows photos in a full-screen pager, with a back button and a title showing the position as n of
 * total. Subclasses fill photos and currentPosition, then call updateTitle and setupPager. Page
 * changes keep currentPosition and the title in step. Tapping a page runs bottomBarToggleListener,
 * which slides the bottom bar and flips bottomBarToggled.
 */
package com.lanlatra.business.widget.imagepicker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.widget.imagepicker.model.PhotoItem;

import java.util.List;

public class BasePhotoPreviewActivity extends Activity implements OnPageChangeListener, View.OnClickListener {
    protected List<PhotoItem> photos;
    protected int currentPosition;
    protected boolean bottomBarToggled;
    private ViewPager viewPager;
    /**
     * Built at field init with this activity. Its count reads photos, so it has no pages until
     * photos is set.
     */
    private PagerAdapter pagerAdapter = new PhotoPagerAdapter(this);
    RelativeLayout bottomBar;
    private ImageView backButton;
    private TextView titleText;
    View.OnClickListener bottomBarToggleListener = new BottomBarToggleListener(this);

    protected void setupPager() {
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
    }

    protected void updateTitle() {
        // currentPosition is zero-based, so the first of 5 photos shows 1/5. photos must be set
        // before this is called.
        titleText.setText(currentPosition + 1 + "/" + photos.size());
    }

    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView for them to take effect.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photo_preview_bar);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        backButton = (ImageView) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.title);
        viewPager = (ViewPager) findViewById(R.id.photos);
        backButton.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        // Fades in this activity and gives the leaving one no animation.
        this.overridePendingTransition(R.anim.fadein, 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        updateTitle();
    }

    public void onPageScrollStateChanged(int state) {
    }
}
