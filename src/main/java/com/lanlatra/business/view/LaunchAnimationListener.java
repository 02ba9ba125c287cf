/*
 * Runs when the logo flip animation ends. It starts MainActivity, finishes the fragment's hosting
 * activity, and applies the flip_in/flip_out transition in place of the default one.
 */
package com.lanlatra.business.view;

import android.content.Intent;
import android.view.animation.Animation;

import com.lanlatra.business.R;

class LaunchAnimationListener implements Animation.AnimationListener {
    final OrderListFragment fragment;

    LaunchAnimationListener(OrderListFragment orderListFragment) {
        fragment = orderListFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), MainActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
        // Called right after startActivity and finish so the custom transition replaces the
        // default one for this switch.
        fragment.getActivity().overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
