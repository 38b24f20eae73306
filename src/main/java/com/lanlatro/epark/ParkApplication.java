/*
 * Application class that starts the app's libraries in a fixed order and gives a process-wide
 * handle to itself. MultiDex is installed while the base context is attached. onCreate then loads
 * the raw configure resource and starts the image loader, the Baidu map SDK, the HTTP layer, Umeng
 * settings, the crash handler, the city helper, RxBus and finally channel statistics. exitApp is
 * the teardown path that stops the update service and kills the process.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.synedex.ecarnetwork.http.config.HttpConfig;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.main.state.MainState;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.CityHelper;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.util.CrashHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import stats.channel.sdk.core.util.ChannelHelper;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

import urils.lanlatro.com.ecarutils.Utils.RxBusUtil;

public class ParkApplication extends MultiDexApplication {
	/**
	 * Stays null until onCreate runs, so getInstance returns null when called before the
	 * application object is created.
	 */
	private static ParkApplication instance = null;

	public static ParkApplication getInstance() {
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext, ahead of onCreate, so classes in secondary dex files can be
		// loaded by the initialisers that follow.
		MultiDex.install(this);
	}

	/**
	 * The bookkeeping (the MainState flag, the Umeng kill notice, stopping UpdateService,
	 * finishing the activity) comes first because the process is killed straight afterwards.
	 */
	public void exitApp(Activity activity) {
		MainState.active = false;
		MobclickAgent.onKillProcess(this);
		activity.stopService(new Intent(this, UpdateService.class));
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}


	public static String extraData = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Set right after super.onCreate so that later initialisers can call getInstance. The HTTP
		// builder below turns on signature checking with 20 * 1000 ms timeouts. Its debug argument
		// compares fixed literals that never match, so it evaluates to true.
		instance = this;
		//初始化配置
		ConfigureLoader.load(this, R.raw.configure);
		//初始化异步图片加载器
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		////百度地图初始化
		SDKInitializer.initialize(this);
		//初始化网路请求
		new HttpConfig.HttpConfigBuilder().setContext(this)
				.setSignCheck(true)
				.setAppKey("")
				.setConnectTimeout(20 * 1000)
				.setReadTimeout(20 * 1000)
				.setWriteTimeout(20 * 1000)
				.setDebug(!"development".equals("release")&&!"trinity".equals("yichang"))
				.build();
		//友盟统计
		MobclickAgent.setDebugMode(false);
		// Turns off Umeng's automatic per-activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);
		//初始化异常捕获
		CrashHandler crashHandler = CrashHandler.getInstance();
		// The handler gets the application context before it is made the default handler, so it is
		// ready for the first uncaught exception. Exceptions thrown earlier in onCreate do not
		// pass through it.
		crashHandler.init(getApplicationContext());
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		CityHelper.getInstance().init();
		//初始化RxBus
		RxBusUtil.init(RxBus.getDefault(),this);
		// Channel statistics run last, and their failures are caught and printed so they cannot
		// abort startup after everything above has been initialised.
		try {
			ChannelHelper.init(this, "", false);
			ChannelHelper.register(this, "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


}
