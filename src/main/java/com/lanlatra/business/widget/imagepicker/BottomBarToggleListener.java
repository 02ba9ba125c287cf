/*
 * Each click alternates between sliding the preview activity's bottom bar in and sliding it out.
 * The current state is kept in the activity's bottomBarToggled flag, which starts false, so the
 * first click slides the bar in.
 */
package com.lanlatra.business.widget.imagepicker;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lanlatra.business.R;
import com.lanlatra.business.widget.imagepicker.util.AnimationBuilder;

class BottomBarToggleListener implements View.OnClickListener {
    final BasePhotoPreviewActivity activity;

    BottomBarToggleListener(BasePhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!activity.bottomBarToggled) {
            // setFillAfter keeps the bar where the animation ends, since a view animation does not
            // move the view itself.
            new AnimationBuilder(activity.getApplicationContext(), R.anim.slide_in_top)
                    .setInterpolator(new LinearInterpolator()).setFillAfter(true).start(activity.bottomBar);
            activity.bottomBarToggled = true;
        } else {
            new AnimationBuilder(activity.getApplicationContext(), R.anim.slide_out_top)
                    .setInterpolator(new LinearInterpolator()).setFillAfter(true).start(activity.bottomBar);

            activity.bottomBarToggled = false;
        }
    }
}
