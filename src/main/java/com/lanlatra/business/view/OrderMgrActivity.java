/*
 * Hosts the order management screen from its layout and reports the screen to Umeng analytics. The
 * named page opens on resume and closes on pause, so each visible span is counted.
 */
package com.lanlatra.business.view;

import android.os.Bundle;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseFragmentActivity;

public class OrderMgrActivity extends BaseFragmentActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_mgr);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(OrderMgrActivity.this);
        com.umeng.analytics.MobclickAgent.onPageEnd("DingDanGuanLi_RenYuanGuanLi");
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(OrderMgrActivity.this);
        // This page name must match the one ended in onPause.
        com.umeng.analytics.MobclickAgent.onPageStart("DingDanGuanLi_RenYuanGuanLi");
    }
}
