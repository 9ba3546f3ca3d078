/*
 * Application that hands its own startup steps and every activity lifecycle callback straight to a
 * channel entity, an SdkApplicationEntity. Registering itself as the lifecycle listener in
 * onCreate is what makes the activity callbacks arrive at all.
 */
package com.orange.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.orange.channel.entity.SdkApplicationEntity;
import com.orange.sdk.app.ChannelApplicationEntity;

public class GameApplication extends Application implements Application.ActivityLifecycleCallbacks{
    public ChannelApplicationEntity channelApplication;

    public GameApplication() {
        // Built in the constructor so the entity already exists when attachBaseContext runs, which
        // happens before onCreate.
        channelApplication = new SdkApplicationEntity();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // super runs first, so the base context is in place before the entity receives this
        // application.
        channelApplication.attachBaseContext(this,context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration happens before the entity's onCreate. Every activity created after this
        // point is therefore forwarded, including any the entity starts during its own onCreate.
        this.registerActivityLifecycleCallbacks(this);//需要注册回调
        channelApplication.onCreate(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        channelApplication.onActivityCreated(activity,bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        channelApplication.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        channelApplication.onActivityResumed(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The platform's handling runs first, then the entity sees the new configuration.
        super.onConfigurationChanged(configuration);
        channelApplication.onConfigurationChanged(configuration);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        channelApplication.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        channelApplication.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        channelApplication.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        channelApplication.onActivityDestroyed(activity);
    }
}
