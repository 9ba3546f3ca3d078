/*
 * Handles application and activity lifecycle events forwarded from the Application, and passes
 * them on to the channel SDK. attachBaseContext must run before onCreate: it installs MultiDex,
 * initialises resources and stores a locale-adjusted context in ContextUtil. onCreate then reads
 * logging switches from system properties, sends the application-create event and may start a CDN
 * domain download. Each activity event records the activity in ContextUtil, wraps the event in a
 * LifecycleBean and passes it to the BaseSDKImpl returned by buildSDKEntity(). A screen wake lock
 * is held while a game activity is resumed. Subclasses supply the context hook, the post-create
 * hook and the SDK instance.
 */
package com.orange.sdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.caohua.res.RR;
import com.orange.core.bean.LifecycleBean;
import com.orange.core.bean.LifecycleBean.LifecycleType;
import com.orange.core.log.LogController;
import com.orange.core.log.LogUtils;
import com.orange.core.log.PropertiesUtil;
import com.orange.core.oaid.OaidHelper;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.screen.ScreenUtil;
import com.orange.core.utils.CommonUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.DynamicDomain;
import com.orange.sdk.BaseSDKImpl;
import com.orange.view.launch.SdkLaunchActivity;

public abstract class ChannelApplicationEntity {
	
	/**
	 * Both are created lazily on the first resume of a game activity and reused after that; they
	 * stay null until then.
	 */
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	
	public void attachBaseContext(Application application, Context base) {
		try {
			// A MultiDex failure is logged and swallowed so the rest of the context setup still
			// runs.
			MultiDex.install(application);
		} catch (Throwable e) {
			Log.e("gamelog", "MultiDex.install error");
			e.printStackTrace();
		}
		try{
			//初始化资源
			RR.init(base);
		} catch (Throwable throwable) {}
		
		// changeLocale may return null, in which case the unmodified base context is used, so
		// ContextUtil always gets a context if base is non-null.
		Context context = ResourceUtil.changeLocale(base, null);
		if (context == null) {
			context = base;
		}
		ContextUtil.init(context);
		// The subclass hook receives the original base context, not the locale-adjusted one stored
		// in ContextUtil.
		attachBaseSdkContext(base);
	}
	
	public abstract void attachBaseSdkContext(Context base);
	
	public void onCreate(Application application) {

		// The application is stored before the OAID library, logging and SDK calls below, which
		// run after it.
		ContextUtil.setApplication(application);
		OaidHelper.loadSo();

		//配置日志的开启关闭
		String enableLogVal1 = PropertiesUtil.getString(application, "debug.log.gamelog", "false");
		// Logging is enabled only when the property equals "true" ignoring case: "TRUE" gives
		// true, while "1" or an empty value gives false. The debug flag below follows the same
		// rule.
		boolean enableLog = !TextUtils.isEmpty(enableLogVal1) && "true".equals(enableLogVal1.toLowerCase());
		Log.e("gamelog", "adb shell setprop debug.log.gamelog的值为:" + enableLogVal1);
		LogController.getInstance().enableLog(enableLog);

		String enableLogVal2 = PropertiesUtil.getString(application, "debug.log.gamedebug", "false");
		boolean enableDebug = !TextUtils.isEmpty(enableLogVal2) && "true".equals(enableLogVal2.toLowerCase());
		Log.e("gamelog", "adb shell setprop debug.log.gamedebug的值为:" + enableLogVal2);

		Log.e("gamelog", "keyhash:" + CommonUtils.getKeyHash(application)
				 + "  SHA1:" + CommonUtils.getSHA1(application));

		LogController.getInstance().enableDebug(enableDebug);
		//SDK初始化
		LifecycleBean lifecycleBean  = new LifecycleBean.Builder()
				.application(application)
				.lifecycleType(LifecycleType.onApplicationCreate)
				.build();
		// The SDK receives onApplicationCreate before the CDN download starts and before the
		// subclass's onSdkCreate.
		buildSDKEntity().appLifecycle(lifecycleBean);
		//启动页不是SDK启动页时，才获取域名控制列表
		String mainActivityName = getLauncherActivityName(application, application.getPackageName());
		LogUtils.v("curLaunchActivity:" + mainActivityName);
		// Class.toString() yields "class " plus the fully qualified name, so endsWith matches when
		// the launcher is exactly SdkLaunchActivity, for example
		// "com.orange.view.launch.SdkLaunchActivity". When no launcher resolves (null), the
		// download still starts.
		if (mainActivityName == null
				|| !(SdkLaunchActivity.class.toString().endsWith(mainActivityName))) {
			DynamicDomain.instance().downloadCDNConfig(new DynamicDomain.DynamicDomainCallback() {
				@Override
				public void downloadFinish() {
					LogUtils.v("Application 加载CDN完成");
				}
			});
		}
		// The subclass hook runs last, after logging, SDK creation and the download request.
		onSdkCreate();
	}
	
	public abstract void onSdkCreate();
	
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		LogUtils.e("ActivityState->onCreate:" + activity.getLocalClassName());
		// Activities are registered with false on create and start, and with true on resume.
		ContextUtil.addActivity(activity, false);
		LifecycleBean lifecycleBean  = new LifecycleBean.Builder()
				.activity(activity)
				.lifecycleType(LifecycleType.onActivityCreate)
				.outState(savedInstanceState)
				.build();
		buildSDKEntity().appLifecycle(lifecycleBean);
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		try{
			// The screen is set up again and the navigation bar hidden only when a current
			// activity with a window exists. Any Throwable here is swallowed, so the lifecycle
			// event below is always dispatched, possibly with a null activity.
			if (ContextUtil.getCurrentActivity() != null
					&& ContextUtil.getCurrentActivity().getWindow() != null) {
				ScreenUtil.getInstance(ContextUtil.getCurrentActivity()).init(ContextUtil.getCurrentActivity());
				ScreenUtil.getInstance(ContextUtil.getCurrentActivity()).hideNavigationBar(ContextUtil.getCurrentActivity().getWindow());
			}
			ResourceUtil.changeLocale(ContextUtil.getCurrentActivity(), null);
		} catch (Throwable e){}
		LifecycleBean lifecycleBean  = new LifecycleBean.Builder()
				.activity(ContextUtil.getCurrentActivity())
				.configuration(newConfig)
				.lifecycleType(LifecycleType.onConfigurationChanged)
				.build();
		buildSDKEntity().appLifecycle(lifecycleBean);
	}
	
	public void onActivityStarted(Activity activity) {
		ContextUtil.addActivity(activity, false);
		LifecycleBean lifecycleBean  = new LifecycleBean.Builder()
				.activity(activity)
				.lifecycleType(LifecycleType.onActivityStart)
				.build();
		buildSDKEntity().appLifecycle(lifecycleBean);
		LogUtils.v("ActivityState->onStart:" + activity.getLocalClassName());
	}
	
	public void onActivityResumed(Activity activity) {
		ContextUtil.addActivity(activity, true);
		LifecycleBean lifecycleBean  = new LifecycleBean.Builder()
				.activity(activity)
				.lifecycleType(LifecycleType.onActivityResume)
				.build();
		buildSDKEntity().appLifecycle(lifecycleBean);
		LogUtils.v("ActivityState->onResume:" + activity.getLocalClassName());
		// The wake lock is taken only for the game activity and only on resume. It is acquired
		// with no timeout and is released in onActivityPaused.
		if (ContextUtil.isGameActivity(activity.getClass())) {
			try{
				if (powerManager == null) {
					powerManager = (PowerManager) ContextUtil.getApplicationContext().getSystemService(Context.POWER_SERVICE);
				}
				if (wakeLock == null) {
					// SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, while held.
					wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "MyWakeTag");
				}
				wakeLock.acquire();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onActivityPaused(Activity activity) {
		LifecycleBean lifecycleBean  = new LifecycleBean.Builder()
				.activity(activity)
				.lifecycleType(LifecycleType.onActivityPause)
				.build();
		buildSDKEntity().appLifecycle(lifecycleBean);
		LogUtils.v("ActivityState->onPause:" + activity.getLocalClassName());
		if (ContextUtil.isGameActivity(activity.getClass())) {
			try{
				// The isHeld check means a pause with nothing held, for example before any resume,
				// does not call release.
				if (wakeLock != null && wakeLock.isHeld()) {
					wakeLock.release();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onActivityStopped(Activity activity) {
		LifecycleBean lifecycleBean  = new LifecycleBean.Builder()
				.activity(activity)
				.lifecycleType(LifecycleType.onActivityStop)
				.build();
		buildSDKEntity().appLifecycle(lifecycleBean);
		LogUtils.v("ActivityState->onStop:" + activity.getLocalClassName());
	}
	
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		LifecycleBean lifecycleBean  = new LifecycleBean.Builder()
				.activity(activity)
				.outState(outState)
				.lifecycleType(LifecycleType.onSaveInstanceState)
				.build();
		buildSDKEntity().appLifecycle(lifecycleBean);
	}
	
	public void onActivityDestroyed(Activity activity) {
		// The activity is removed from ContextUtil first. If it is still the game activity, the
		// onActivityDestroy event is not sent to the SDK.
		ContextUtil.destroyActivity(activity);
		if (ContextUtil.getGameActivity() != activity) {
			LifecycleBean lifecycleBean  = new LifecycleBean.Builder()
					.activity(activity)
					.lifecycleType(LifecycleType.onActivityDestroy)
					.build();
			buildSDKEntity().appLifecycle(lifecycleBean);
		}
		LogUtils.v("ActivityState->onDestroy:" + activity.getLocalClassName());
	}
	
	
	/**
	 * Resolves the MAIN/LAUNCHER intent restricted to the given package. It returns the fully
	 * qualified activity class name, or null on null input or when nothing resolves.
	 */
	private String getLauncherActivityName(Context context, String packageName) {
		if (context == null || packageName == null) {
			return null;
		}
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(packageName);
		ResolveInfo info = packageManager.resolveActivity(intent, 0);
		if (info == null) {
			return null;
		}
		return info.activityInfo.name;
	}
	
	/**
	 * Called afresh for every lifecycle event above, so every event goes to whatever instance it
	 * returns at that moment.
	 */
	public abstract BaseSDKImpl buildSDKEntity();
}
