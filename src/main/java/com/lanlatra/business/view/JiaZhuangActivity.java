/*
 * Shows the home screen as a FragmentTabHost, built only after the user's info has loaded.
 * onCreate reads the tab titles from resources and asks UserInfoPresenter to load the user info.
 * The presenter then calls setupTabs, with a flag that decides whether a personnel tab is added,
 * and setBadgeVisible, which shows or hides the new-message mark on the message tab.
 */
package com.lanlatra.business.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseFragmentActivity;
import com.lanlatra.business.order.UserInfoPresenter;
import com.lanlatra.business.util.AppLog;

/**
 * 家装主页面
 *
 */
public class JiaZhuangActivity extends BaseFragmentActivity implements HomeView{
    /**
     * Public and null until setupTabs assigns it.
     */
    public FragmentTabHost tabHost;
    private String orderTabTitle;
    private String msgTabTitle;
    private String userTabTitle;
    private String userCenterTabTitle;

    /**
     * Kept from onCreate because setupTabs runs later, from the presenter, and inflates each tab's
     * indicator with it.
     */
    private LayoutInflater inflater;

    private View badgeView;
    private UserInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.verbose("biz", "JiaZhuangActivity >> onCreate....................");
        setContentView(R.layout.activity_business_jiazhuang);
        presenter = new UserInfoPresenter(this);
        AppLog.verbose("biz", "JiaZhuangActivity >> onCreate........1111111111111............");
        inflater = LayoutInflater.from(this);
        orderTabTitle = getResources().getString(R.string.jz_tab_order);
        userTabTitle = getResources().getString(R.string.jz_tab_user);
        userCenterTabTitle = getResources().getString(R.string.jz_tab_person);
        msgTabTitle = getResources().getString(R.string.title_msg_list);
        AppLog.verbose("biz", "JiaZhuangActivity >> onCreate........2222222222............");
        // Tabs are not built here. tabHost and badgeView stay null until setupTabs runs.
        presenter.loadUserInfo();
    }

    @Override
    public void setBadgeVisible(Integer count) {
        // count is unboxed, so a null count throws. 0 hides the message badge and any other value
        // shows it. This relies on setupTabs having set badgeView.
        if(count.intValue() == 0){
            badgeView.setVisibility(View.GONE);
        }else {
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupTabs(boolean is_yylb) {
        AppLog.verbose("biz", "JiazhuangActivity >> createTab >> mOrderMgr : " + orderTabTitle + " ;  mUserMgr : " + userTabTitle
                + " ;  mMsgCenter : " + msgTabTitle + " ; mUserCenter : " + userCenterTabTitle);
        tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        // Fragments for the tabs are placed into the R.id.drawer_layout container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.drawer_layout);
        // 订单
        View orderView = inflater.inflate(R.layout.tab_maininfo_item, null, false);
        // Each tab is tagged with its title string and uses a custom indicator view. A null
        // argument Bundle means each fragment is created without arguments.
        tabHost.addTab(tabHost.newTabSpec(orderTabTitle).setIndicator(orderView), OrderListFragment.class, null);

        // 人员
        if(is_yylb){
            View userView = inflater.inflate(R.layout.tab_maininfo_user_item, null, false);
            tabHost.addTab(tabHost.newTabSpec(userTabTitle).setIndicator(userView), PersonnelFragment.class, null);
        }

        // 消息
        View msgView = inflater.inflate(R.layout.tab_msg_center, null, false);
        // The badge is taken from inside the message tab's indicator, so setBadgeVisible affects
        // only that tab.
        badgeView = msgView.findViewById(R.id.v_new);
        // The message tab hosts StaffFragment.
        tabHost.addTab(tabHost.newTabSpec(msgTabTitle).setIndicator(msgView), StaffFragment.class, null);

        // 我
        View welcomeView = inflater.inflate(R.layout.tab_maininfo_welcome_item, null, false);
        tabHost.addTab(tabHost.newTabSpec(userCenterTabTitle).setIndicator(welcomeView), PersonalCenterFragment.class, null);

    }

}
