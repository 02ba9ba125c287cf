/*
 * Runs a two-tab login screen as the FormView that LoginPresenter calls back into. onCreate
 * inflates the pages, wires the page buttons and switch link to this activity's onClick, and
 * finally starts presenter.autoLogin(). onClick checks the account, password, phone and code
 * fields locally; a failure shakes the bad field, shows a toast and returns early, and only values
 * that pass reach the presenter. The presenter replies through the FormView methods: filling
 * fields, toggling the loading and banner views, showing toasts, opening the host-input dialog, or
 * launching MainActivity and finishing. The stub views and the dialog are created on first use and
 * reused afterwards.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.adapter.ViewPagerAdapter;
import com.lanlatra.business.app.BizApplication;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.order.LoginPresenter;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.DeviceInfo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 登录界面
 * 功能：1）账号登录  2）验证码登录   3）输入dialog
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,FormView{
	/**
	 * Created in onCreate with this activity as its view; every action in onClick that passes
	 * validation is handed to it.
	 */
	private LoginPresenter presenter;
	private TextView switchLinkView;
	private LayoutInflater layoutInflater;
	/**
	 * Loaded once in onCreate and shared by every field that fails a check in onClick.
	 */
	private Animation shakeAnimation;
	
	//tabs 
	private ViewPager viewPager;
	private SmartTabLayout tabLayout;
	/**
	 * Fixed two-slot title array handed to ViewPagerAdapter; onCreate fills slot 0 from resources.
	 */
	private final String[] tabTitles = new String[2];
	
	private ViewPagerAdapter pagerAdapter;
	//pages
	private LinearLayout accountPage;
	private LinearLayout phonePage;
	
	//account page
	private EditText accountEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private Button registerButton;
	ImageButton clearAccountButton;
	//phone page
	private EditText phoneEdit;
	private EditText smsCodeEdit;
	private Button sendCodeButton;
	private Button loginWithCodeButton;
	ImageButton clearPhoneButton;
	
	/**
	 * A ViewStub can inflate only once, so the inflated view is kept in loadingView and reused; a
	 * null loadingView means the stub has not been inflated yet.
	 */
	private ViewStub loadingStub;
	private View loadingView;
	/**
	 * Same lazy pattern as loadingStub, with the inflated result kept in bannerView.
	 */
	private ViewStub bannerStub;
	//当前版本显示控件
	private View bannerView;
	//输入dialog
	private AlertDialog inputDialog;
	/**
	 * These dialog fields are found only when showInputDialog first builds the dialog, so
	 * getDialogInputOne/Two and the dialog button cases need that call to have happened first.
	 */
	private EditText dialogInputOne;
	private EditText dialogInputTwo;
	private Button dialogConfirmButton;
	private Button dialogCancelButton;
	
	// 短信模块
	private String verifyCode;
	
	
	@Override
	public void refreshView() {
		
	}
	
	/* 
	 * 关闭界面
	 * @see com.lanlatra.business.view.FormView#closeView()
	 */
	@Override
	public void closeView() {
		this.finish();
	}
	
	/**
	 * Null or empty values leave the field's current text as it is, so a partial fill keeps
	 * whatever is already there.
	 */
	@Override
	public void fillLoginInfo(String account,String password){
		if(!TextUtils.isEmpty(account)){
			accountEdit.setText(account);
		}
		if(!TextUtils.isEmpty(password)){
			passwordEdit.setText(password);
		}
	}
	
	@Override
	public void showLoading() {
		//显示加载进度
		if(loadingView == null){
			// The first call inflates the stub; later calls only change visibility, because after
			// inflate the stub is no longer in the view hierarchy.
			loadingView = loadingStub.inflate();
		}
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing until showLoading has run at least once, because loadingView stays null until
	 * then.
	 */
	@Override
	public void hideLoading() {
		//隐藏加载进度
		if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
			loadingView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void showLoginHint() {
		Toast.makeText(this, this.getResources().getText(R.string.text_login_action), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void resetView(){
		
	}
	
	@Override
	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void openMainView() {
		AppLog.verbose("biz", "openMainView.............");
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		this.startActivity(intent);
		
		// Finishing after starting MainActivity takes the login screen off the back stack, so Back
		// from the main screen does not return here.
		closeView();
	}

	@Override
	public void showBanner() {
		//初始化版本日期显示
		if(bannerView == null){
			bannerView = bannerStub.inflate();
		}
		bannerView.setVisibility(View.VISIBLE);
		//debug 显示版本信息
		TextView textView = (TextView) bannerView.findViewById(R.id.tv_login_banner);
		// The null check covers a banner layout that has no tv_login_banner view.
		if(textView != null){
			// In release builds the version text is hidden while the banner container stays
			// visible; other builds show the text.
			if(BizApplication.getInstance().isReleaseBuild()){
				textView.setVisibility(View.GONE);
			}else{
				textView.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	@Override
	public void hideBanner() {
		// Like hideLoading, this is a no-op before showBanner has inflated the banner.
		if(bannerView != null && bannerView.getVisibility() == View.VISIBLE){
			bannerView.setVisibility(View.GONE);
		}
	}
	@Override
	public String getDialogInputOne() {
		return dialogInputOne.getText().toString();
	}
	@Override
	public String getDialogInputTwo() {
		return dialogInputTwo.getText().toString();
	}
	@Override
	public void showInputDialog() {
		// Built only on the first call; later calls reuse the same dialog and EditTexts, so text
		// typed earlier is still there when it reopens.
		if(inputDialog == null){
			LayoutInflater inflater = getLayoutInflater();
			View dialogView = inflater.inflate(R.layout.dialog_url_setting, null);
			
			AlertDialog.Builder dlogBuilder = new AlertDialog.Builder(this);
			dlogBuilder.setView(dialogView);
			inputDialog = dlogBuilder.create();
			dialogInputOne = (EditText) dialogView.findViewById(R.id.et_input_one);
			dialogInputTwo = (EditText) dialogView.findViewById(R.id.et_input_two);
			dialogConfirmButton = (Button) dialogView.findViewById(R.id.btn_input_confirm);
			// Both dialog buttons route to onClick, which handles btn_input_confirm and
			// btn_input_cancel.
			dialogConfirmButton.setOnClickListener(this);
			dialogCancelButton = (Button) dialogView.findViewById(R.id.btn_input_cancel);
			dialogCancelButton.setOnClickListener(this);
		}
		// The guard avoids calling show on a dialog that is already visible.
		if(!inputDialog.isShowing()){
			inputDialog.show();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_login);
		
		presenter = new LoginPresenter(this);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		tabLayout = (SmartTabLayout) findViewById(R.id.tab_layout);
		//加载
		loadingStub = (ViewStub) findViewById(R.id.stub_loading);
		//版本信息栏
		bannerStub = (ViewStub) findViewById(R.id.stub_banner);
		//fill the titles
		tabTitles[0] = this.getResources().getString(R.string.text_account_tab);
		//切换链接
		switchLinkView = (TextView) findViewById(R.id.tv_switch_link);
		// Taps on the switch link reach presenter.checkDoubleClick through onClick.
		switchLinkView.setOnClickListener(this);
		//初始化所有的子页面
		accountPage = (LinearLayout) layoutInflater.inflate(R.layout.page_account_login, null,false);
		// Pages are inflated with no parent and attachToRoot false, so they are not attached to
		// any parent here.
		phonePage = (LinearLayout) layoutInflater.inflate(R.layout.page_phone_login, null,false);
		
		//初始化账号登录页面控件
		accountEdit = (EditText) accountPage.findViewById(R.id.et_account);
		passwordEdit = (EditText) accountPage.findViewById(R.id.et_password);
		loginButton = (Button) accountPage.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		registerButton = (Button) accountPage.findViewById(R.id.btn_forgot);
		registerButton.setOnClickListener(this);
		clearAccountButton = (ImageButton) accountPage.findViewById(R.id.btn_clear_account);
		clearAccountButton.setOnClickListener(this);
		//添加监听器
		accountEdit.addTextChangedListener(new LoginUsernameWatcher(this));
		
		//初始化手机登录页面控件
		phoneEdit = (EditText) phonePage.findViewById(R.id.et_phone);
		smsCodeEdit = (EditText) phonePage.findViewById(R.id.et_sms_code);
		sendCodeButton = (Button) phonePage.findViewById(R.id.btn_send_code);
		sendCodeButton.setOnClickListener(this);
		loginWithCodeButton = (Button) phonePage.findViewById(R.id.btn_login_code);
		loginWithCodeButton.setOnClickListener(this);
		clearPhoneButton = (ImageButton) phonePage.findViewById(R.id.btn_clear_phone);
		clearPhoneButton.setOnClickListener(this);
		//添加监听器
		phoneEdit.addTextChangedListener(new LoginPasswordWatcher(this));
		
		ArrayList<View> pages = new ArrayList<View>(2);
		pages.add(accountPage);
		
		pagerAdapter = new ViewPagerAdapter(pages,tabTitles);
		viewPager.setAdapter(pagerAdapter);
		// The tab strip is bound after the adapter is set so it can build its tabs from it;
		// autoLogin then runs last, once every field and stub the presenter may touch has been
		// initialised.
		tabLayout.setViewPager(viewPager);
		//自动登录
		presenter.autoLogin();
	}

    @Override
    protected void onPause() {
    	// The analytics session and the "Login" page are closed before super.onPause; onResume
    	// opens them in the matching order.
    	MobclickAgent.onPause(this);
    	MobclickAgent.onPageEnd("Login");
       super.onPause();
    }
    @Override
    protected void onResume() {
    	MobclickAgent.onResume(this);
      MobclickAgent.onPageStart("Login");
      super.onResume();
    }
    /* 
     * 处理各种单击事件
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
	@Override
	public void onClick(View v) {
		if(v == null){
			return ;
		}
		// The locals are declared once because the whole switch body is a single scope shared by
		// its cases.
		String account,password,phone;
		switch (v.getId()) {
		//帐号登录页面
		case R.id.btn_clear_account://清除账号
			// Acts only when the field has text: it clears it, puts focus back in it and hides the
			// clear button.
			if(!TextUtils.isEmpty(accountEdit.getText())){
				accountEdit.setText(null);
				accountEdit.requestFocus();
				if(clearAccountButton != null && clearAccountButton.getVisibility() != View.INVISIBLE){
					clearAccountButton.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.btn_login://登录
			// Input is trimmed before any check, so leading or trailing spaces never reach the
			// presenter.
			account = accountEdit.getText().toString().trim();
			if(TextUtils.isEmpty(account)){
				Toast.makeText(this, "\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				accountEdit.startAnimation(shakeAnimation);
				return ;
			}
			// Accepted if either DeviceInfo.isMobile or DeviceInfo.isUserName passes; only a value
			// rejected by both stops here.
			if(!DeviceInfo.isMobile(account) && !DeviceInfo.isUserName(account)){
				Toast.makeText(this, "\u4f60\u8f93\u5165\u7684\u8d26\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u586b\u5199", Toast.LENGTH_SHORT).show();
				accountEdit.startAnimation(shakeAnimation);
				return ;
			}
			
			// The password is trimmed too, so spaces at its ends are never part of what is sent.
			password = passwordEdit.getText().toString().trim();
			if(TextUtils.isEmpty(password)){
				Toast.makeText(this, "\u5bc6\u7801\u4e0d\u80fd\u7a7a", Toast.LENGTH_SHORT).show();
				passwordEdit.startAnimation(shakeAnimation);
				return ;
			}
			if(!DeviceInfo.isPassword(password)){
				Toast.makeText(this, "\u4f60\u8f93\u5165\u7684\u5bc6\u7801\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u586b\u5199", Toast.LENGTH_SHORT).show();
				passwordEdit.startAnimation(shakeAnimation);
				return ;
			}
			// The analytics event is logged only after all four checks have passed and login has
			// been requested.
			presenter.login(account, password);
			MobclickAgent.onEvent(this, "Login");
			break;
		
		//手机登录页面
		case R.id.btn_clear_phone://清除手机
			// Same clearing behaviour as the account page, applied to the phone field and its
			// clear button.
			if(!TextUtils.isEmpty(phoneEdit.getText())){
				phoneEdit.setText(null);
				phoneEdit.requestFocus();
				if(clearPhoneButton != null && clearPhoneButton.getVisibility() != View.INVISIBLE){
					clearPhoneButton.setVisibility(View.INVISIBLE);
				}
			}
			break;
			
		case R.id.btn_send_code://发验证码
			// Same empty-then-format checks as the code-login case; only a number that passes
			// isMobile reaches presenter.getAccountInfo.
			phone = phoneEdit.getText().toString().trim();
			if(TextUtils.isEmpty(phone)){
				Toast.makeText(this, "\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				phoneEdit.startAnimation(shakeAnimation);
				return ;
			}
			if(!DeviceInfo.isMobile(phone)){
				Toast.makeText(this, "\u4f60\u8f93\u5165\u7684\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u586b\u5199", Toast.LENGTH_SHORT).show();
				phoneEdit.startAnimation(shakeAnimation);
				return ;
			}
			//获取验证码
			presenter.getAccountInfo(phone);
			MobclickAgent.onEvent(this, "YanZhengMa");
			break;
		case R.id.btn_login_code://登录
			phone = phoneEdit.getText().toString().trim();
			if(TextUtils.isEmpty(phone)){
				Toast.makeText(this, "\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				phoneEdit.startAnimation(shakeAnimation);
				return ;
			}
			if(!DeviceInfo.isMobile(phone)){
				Toast.makeText(this, "\u4f60\u8f93\u5165\u7684\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u586b\u5199", Toast.LENGTH_SHORT).show();
				phoneEdit.startAnimation(shakeAnimation);
				return ;
			}
			// The code is checked after the phone number, so a bad number is reported first even
			// when the code is also empty.
			String code = smsCodeEdit.getText().toString().trim();
			if(TextUtils.isEmpty(code)){
				Toast.makeText(this, "\u52a8\u6001\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				smsCodeEdit.startAnimation(shakeAnimation);
				return ;
			}
			// String.equals is exact and case-sensitive, so the trimmed input must match
			// verifyCode character for character before the presenter is called.
			if(!code.equals(verifyCode)){
				Toast.makeText(this, "\u4f60\u8f93\u5165\u7684\u52a8\u6001\u5bc6\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_SHORT).show();
				smsCodeEdit.startAnimation(shakeAnimation);
				return ;
			}
			//短信登录
			presenter.register(phone,code);
			MobclickAgent.onEvent(this, "Login");
			break;
		//输入dialog
		case R.id.btn_input_confirm://dialog 确认按钮
			// Host info is saved while the dialog is still open, and only then is it dismissed.
			presenter.saveHostInfo();
			if(inputDialog.isShowing()){
				inputDialog.dismiss();
			}
			break;
		case R.id.btn_input_cancel://dialog 取消按钮
			// Cancel only dismisses the dialog; the typed text stays in the fields for the next
			// showing.
			if(inputDialog.isShowing()){
				inputDialog.dismiss();
			}
			break;
		case R.id.tv_switch_link://切换链接
			// Every tap is forwarded; what counts as a double click is decided by the presenter.
			presenter.checkDoubleClick();
			break;
		default:
			break;
		}
		
	}

}
