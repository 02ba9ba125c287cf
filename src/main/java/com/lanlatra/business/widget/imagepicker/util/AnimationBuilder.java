/*
 * Loads one Animation from a resource when constructed; the setters change that same object and
 * return the builder so calls chain, and start runs it on the given view.
 */
package com.lanlatra.business.widget.imagepicker.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Loads an animation resource, sets it up in a chain and starts it on a view.
 */
public class AnimationBuilder {
    private Animation animation;

    public AnimationBuilder(Context context, int animRes) {
        animation = AnimationUtils.loadAnimation(context, animRes);
    }

    public AnimationBuilder setInterpolator(Interpolator interpolator) {
        animation.setInterpolator(interpolator);
        return this;
    }

    /**
     * With fill-after on, the view keeps the animation's final state once it ends instead of
     * returning to how it looked before.
     */
    public AnimationBuilder setFillAfter(boolean fillAfter) {
        animation.setFillAfter(fillAfter);
        return this;
    }

    public void start(View view) {
        view.startAnimation(animation);
    }
}
