/*
 * Forwards this Application's own lifecycle callbacks and every activity lifecycle callback to the
 * ChannelApplicationEntity held in channelApplication. The class registers itself as its own
 * ActivityLifecycleCallbacks, so activity events reach the same delegate as application events.
 * Each forward is skipped while channelApplication is null. Memory callbacks only reach the
 * superclass and are never forwarded.
 */
package com.orange.sdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * SDK接入的application
 */
public abstract class BaseApplicatoin extends Application
		implements Application.ActivityLifecycleCallbacks {
	
	/**
	 * Delegate that receives every forwarded callback; it stays null unless a subclass assigns it,
	 * and attachBaseContext is the first hook to read it, so it must be set before that call.
	 */
	protected ChannelApplicationEntity channelApplication = null;
	
	@Override
	protected void attachBaseContext(Context base) {
		// The superclass attaches the base context first, so the delegate's setup runs against an
		// Application that already has its base context.
		super.attachBaseContext(base);
		if (channelApplication != null) {
			channelApplication.attachBaseContext(this, base);
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Registering itself here is what routes the activity callbacks below to the delegate;
		// activities created before this line produce no forwarded events.
		registerActivityLifecycleCallbacks(this);
		if (channelApplication != null) {
			channelApplication.onCreate(this);
		}
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (channelApplication != null) {
			channelApplication.onActivityCreated(activity, savedInstanceState);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (channelApplication != null) {
			channelApplication.onConfigurationChanged(newConfig);
		}
	}
	
	@Override
	public void onActivityStarted(Activity activity) {
		if (channelApplication != null) {
			channelApplication.onActivityStarted(activity);
		}
	}
	
	@Override
	public void onActivityResumed(Activity activity) {
		if (channelApplication != null) {
			channelApplication.onActivityResumed(activity);
		}
	}
	
	@Override
	public void onActivityPaused(Activity activity) {
		if (channelApplication != null) {
			channelApplication.onActivityPaused(activity);
		}
	}
	
	@Override
	public void onActivityStopped(Activity activity) {
		if (channelApplication != null) {
			channelApplication.onActivityStopped(activity);
		}
	}
	
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		if (channelApplication != null) {
			channelApplication.onActivitySaveInstanceState(activity, outState);
		}
	}
	
	@Override
	public void onActivityDestroyed(Activity activity) {
		if (channelApplication != null) {
			channelApplication.onActivityDestroyed(activity);
		}
	}
	
	/**
	 * Low-memory and trim callbacks go only to the superclass; the delegate never sees them.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}
}
