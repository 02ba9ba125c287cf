/*
 * Application object that publishes itself through a static instance. At startup it gathers the
 * device id, version code, channel, stored login and manager flags, screen metrics and build type,
 * then configures the shared image loader. Other classes read these values through getInstance;
 * for example, ApiRequest uses isReleaseBuild to pick its base URL. The instance and every field
 * are filled only once onCreate runs, so before then getInstance returns null and the getters
 * return defaults. markReleaseBuild runs last, so isReleaseBuild stays false during the earlier
 * setup steps.
 */
package com.lanlatra.business.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lanlatra.business.BuildConfig;
import com.lanlatra.business.util.DeviceInfo;
import com.lanlatra.business.util.DeviceUtils;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.PrefsManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class BizApplication extends Application {


	public static BizApplication instance;
	
	public static final BizApplication getInstance(){
		return instance;
	}

	private int versionCode;

	private String channel;

	private String deviceId;

	private boolean loggedIn;

	private boolean manager;

	private boolean releaseBuild = false;

	/**
	 * 获取登陆状态
	 */
	private void loadLoginState() {
		// Both flags come from stored preferences and default to false when never saved; they are
		// read once, at startup.
		loggedIn = PrefsManager.getInstance().getBoolean("is_login",
				false);
		manager = PrefsManager.getInstance().getBoolean("is_mgr",
				false);
	}

	private void markReleaseBuild() {
		// BUILD_TYPE is the Gradle build type name, so any type other than release leaves the flag
		// false and makes ApiRequest use the development URL.
		if (TextUtils.equals(BuildConfig.BUILD_TYPE, "release")) {
			releaseBuild = true;
		}
	}

	// 获取屏幕密度
	private float density;
	private int screenWidth;
	private int screenHeight;

	private final void initScreenMetrics() {

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Values are in physical pixels of the default display; density is the scale factor, e.g.
		// 2.0 means 2 px per dp.
		wm.getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		AppLog.verbose("biz", "deivce >>  deviceDensityDpi : " + density);
	}

	public void setManager(boolean manager) {
		// Changes only the in-memory flag; the stored is_mgr preference is not written here.
		this.manager = manager;
	}

	public boolean isReleaseBuild() {
		return releaseBuild;
	}

	public float getDensity() {
		return density;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public boolean isManager() {
		return manager;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Published first so code run later in startup can already reach getInstance.
		instance = this;

		MobclickAgent.openActivityDurationTrack(false);
		// 获取 device id
		deviceId = DeviceInfo.getDeviceId(this);

		// 获取 version code
		versionCode = DeviceInfo.getVersionCode(this);

		// 获取 channel id
		channel = DeviceUtils.getAndroidId(this);

		// load 登陆状态
		loadLoginState();

		// 1、通过自定义的配置类创建配置
		File cacheDir = StorageUtils.getOwnCacheDirectory(BizApplication.this,
				"cache");
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_8888).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// Five loader threads at one below normal priority, weak references in memory, a disk
		// cache with MD5 file names under the app's own cache folder, and only one size per image
		// kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.memoryCache(new WeakMemoryCache())
				.diskCache(
						new UnlimitedDiskCache(cacheDir, null,
								new Md5FileNameGenerator()))
				.diskCacheSize(100 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.denyCacheImageMultipleSizesInMemory()
				.defaultDisplayImageOptions(defaultOptions).writeDebugLogs()
				.build();
		// 2、完成ImageLoader初始化
		ImageLoader.getInstance().init(config);

		// 获取屏幕分辨率
		initScreenMetrics();

		// 是否是正式环境编译
		markReleaseBuild();

	}
}
