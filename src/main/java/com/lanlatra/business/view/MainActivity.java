/*
 * Hosts the main tabbed screen and starts the background work it relies on. onCreate registers
 * with EventBus, schedules the repeating AlarmService, enables the update and push agents, caches
 * the tab titles and then asks AccountPresenter to load the user and config. setupTabs, part of
 * HomeView, builds the tab host and adds the user-management tab only when its flag is true.
 * ObjectHolder events carry a count that toggles the badge on the staff tab, and Back must be
 * released twice within two seconds to finish.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseFragmentActivity;
import com.lanlatra.business.holder.ObjectHolder;
import com.lanlatra.business.order.AccountPresenter;
import com.lanlatra.business.service.AlarmScheduler;
import com.lanlatra.business.service.AlarmService;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.PrefsManager;
import com.lanlatra.business.util.TimeUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面ACTIVITY
 * 创建TAB ：1）订单管理 2) 机台狮 3) 用户（按角色） 4）员工  5）设置
 * 
 */
public class MainActivity extends BaseFragmentActivity implements HomeView{
	
	public FragmentTabHost tabHost;
	/**
	 * Resource strings loaded in onCreate and used as tab tags in setupTabs, so they must be set
	 * before setupTabs runs.
	 */
	private String orderTabTitle;
	private String userTabTitle;
	private String mineTabTitle;
	private String messageTabTitle;
	
	private String mainTabTitle;
	
	/**
	 * Time of the last Back release that showed the exit hint; it starts at 0 and is updated only
	 * when the hint is shown.
	 */
	private long lastBackPressTime;
	private LayoutInflater inflater;
	AccountPresenter mainPresenter;
	
	/**
	 * Assigned in setupTabs from the staff tab indicator; setBadgeVisible dereferences it, so
	 * setupTabs has to run first.
	 */
	private View badgeView;
	
	
	/**
	 * Resets the stored key_mc_is_upxg_token flag to false before registering, so the flag reads
	 * false until something sets it again.
	 */
	private void registerPushService(){
		//清除设备与服务器Token注册关系标识
		PrefsManager.getInstance().put("key_mc_is_upxg_token", false);
		
		
		Context context = this.getApplicationContext();
		//获取注册信息
		XGPushConfig.getToken(context);
		// Registration results go to PushRegisterCallback; the push service is started explicitly
		// right after.
		XGPushManager.registerPush(context,  new PushRegisterCallback(this));
		context.startService(new Intent(context, XGPushService.class));
	}
	
	@Override
	public void setupTabs(boolean isSuperRole) {
		/**
		 * 为方法体添加判断，若当前用户没有用户管理权限，则不添加用户管理Tab对象
		 *
		 */
		AppLog.verbose("biz","1111 >>  createTab >> mOrderMgr : "+orderTabTitle+" ; mUserMgr : "+userTabTitle);
        tabHost=(FragmentTabHost)this.findViewById(android.R.id.tabhost);
        // setup must come before any addTab; tab fragments are placed into R.id.realtabcontent.
        tabHost.setup(this,getSupportFragmentManager(),R.id.realtabcontent);
        
        
        //订单管理
        View viewOrder = inflater.inflate(R.layout.tab_indicator_order, null,false);
        AppLog.verbose("biz"," createTab >> mOrderMgr : "+orderTabTitle+" ; mUserMgr : "+userTabTitle);
        // Tabs are added in a fixed order: order, machine library, optional user management,
        // staff, settings, so a false isSuperRole yields four tabs instead of five.
        tabHost.addTab(tabHost.newTabSpec(orderTabTitle).setIndicator(viewOrder), OrderMgrFragment.class, null);
        //机台狮
        View viewMcLib = inflater.inflate(R.layout.tab_indicator_mclib, null,false);
        AppLog.verbose("biz"," createTab >> mOrderMgr : "+orderTabTitle+" ; mUserMgr : "+userTabTitle);
        tabHost.addTab(tabHost.newTabSpec(mainTabTitle).setIndicator(viewMcLib), McLibFragment.class, null);
        //用户管理
        if (isSuperRole) {
        	View viewUser = inflater.inflate(R.layout.tab_indicator_user, null,false);
        	tabHost.addTab(tabHost.newTabSpec(userTabTitle).setIndicator(viewUser), PersonnelFragment.class, null);
		}
        //员工
        View viewMessage = inflater.inflate(R.layout.tab_indicator_message, null,false);
        // The badge lives inside the staff tab indicator and is kept for setBadgeVisible to toggle
        // later.
        badgeView = viewMessage.findViewById(R.id.view_message_badge);
        tabHost.addTab(tabHost.newTabSpec(messageTabTitle).setIndicator(viewMessage), StaffFragment.class, null);
        
        //设置
        View viewSetting = inflater.inflate(R.layout.tab_indicator_setting, null,false);
        tabHost.addTab(tabHost.newTabSpec(mineTabTitle).setIndicator(viewSetting), PersonalCenterFragment.class, null);
        
        //设置TAB栏切换监听器
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
	}
	
	//处理是否显示小圆点
	@Override
	public void setBadgeVisible(Integer count) {
		// Comparing count with 0 unboxes it, so a null count throws NullPointerException. Any nonzero
		// count shows the badge.
		if (count == 0) {
			badgeView.setVisibility(View.GONE);
		}else{
			badgeView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		    
	        // 是否触发按键为back键
	        if (event.getAction() == KeyEvent.ACTION_UP
	                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	            long curTime = TimeUtils.currentMillis();
	            // Only a Back key-up gets here. Example: releases at 10,000 and 11,500 ms are
	            // 1,500 ms apart and finish; releases at 10,000 and 12,500 ms are 2,500 ms apart,
	            // so the hint shows again and 12,500 becomes the new start.
	            if (curTime - lastBackPressTime > 2 * 1000) {
	              Toast.makeText(this, R.string.tip_double_exit, Toast.LENGTH_SHORT).show();
	              lastBackPressTime = curTime;
	            } else {
	                finish();
	            }
	            // Both outcomes consume the event, so the default Back handling never runs; other
	            // keys and Back key-down go to super.
	            return true;
	         // 如果不是back键正常响应
	        } else {
	            return super.dispatchKeyEvent(event);
	        }
	 
	    }
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so ObjectHolder events are delivered only while
        // this activity exists.
        EventBus.getDefault().register(this);
        this.setContentView(R.layout.activity_main);
        
        //启动定时任务
        AlarmScheduler.scheduleRepeatingService(
				MainActivity.this, 1, AlarmService.class,
				"com.lanlatra.business.ACTION_POLL_SERVER");
        
        UmengUpdateAgent.update(this);
        
        //友盟推送
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        String device_token = UmengRegistrar.getRegistrationId(this);
		AppLog.verbose("biz", "init >> device_token : "+ device_token
				+" ; mPushAgent >> isEnabled : "+mPushAgent.isEnabled());
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Titles are read before the presenter is created because loadUser leads on to setupTabs,
        // which uses them as tab tags.
        orderTabTitle = this.getResources().getString(R.string.tab_order);
        userTabTitle = this.getResources().getString(R.string.tab_user);
        mineTabTitle = this.getResources().getString(R.string.tab_setting);
        messageTabTitle = this.getResources().getString(R.string.tab_staff);
        mainTabTitle = this.getResources().getString(R.string.tab_mclib);
        mainPresenter = new AccountPresenter(this);
        // The presenter gets both the view and the activity before loadUser and loadConfig are
        // called.
        mainPresenter.attachActivity(this);
        
        //载入用户信息，并根据角色创建tabs
        mainPresenter.loadUser();
        //载入机型配置信息
        mainPresenter.loadConfig();
        //注册信鸽推送
        registerPushService();
        
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
    
    @Subscribe
    public void onEventMainThread(ObjectHolder holder){
    	// Only a non-null holder updates the badge, with holder.value read as an Integer count.
    	if (holder != null) {
    		int num = (Integer) holder.value;
    		setBadgeVisible(num);
    		AppLog.verbose("biz", "num=====>"+num);
		}
    	AppLog.debug("biz", "onEvent-->"+Thread.currentThread().getId()+"num====>");
    }
    
    @Override
    protected void onPause() {
    	// Analytics pause and resume are placed after the super calls here, unlike the login
    	// screen.
    	super.onPause();
    	//友盟页面统计
    	MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    }
}
