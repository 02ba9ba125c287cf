/*
 * When the title rotation animation ends, this opens JiaZhuangActivity, finishes the current
 * activity and applies a slide transition; the start and repeat callbacks do nothing.
 */
package com.lanlatra.business.view;

import android.content.Intent;
import android.view.animation.Animation;

import com.lanlatra.business.R;
import com.lanlatra.business.util.AppLog;

class TitleRotateAnimationListener implements Animation.AnimationListener {

    final OrderMgrFragment fragment;

    TitleRotateAnimationListener(OrderMgrFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AppLog.verbose("biz","startTitleRotate >> onAnimationEnd : ");
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), JiaZhuangActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
        // overridePendingTransition takes effect only when called right after startActivity or
        // finish, so it must stay after both.
        fragment.getActivity().overridePendingTransition(R.anim.push_in_right, R.anim.push_out_left);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
