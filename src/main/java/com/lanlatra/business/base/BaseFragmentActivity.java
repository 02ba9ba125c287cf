/*
 * FragmentActivity base that, like BaseActivity, calls the push agent's onAppStart on every
 * onCreate.
 */
package com.lanlatra.business.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.message.PushAgent;

/**
 * Activity 基类
 * 
 */
public class BaseFragmentActivity extends FragmentActivity {

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PushAgent.getInstance(this).onAppStart();
	}

}
