/*
 * Registers one lifecycle listener on the application and forwards each activity's resume and
 * pause to whichever IBridgeApi the factory holds at that moment. startSupervision needs
 * ApplicationUtils to hold the application already; the other lifecycle events are ignored.
 */
package com.veltevio.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.util.ApplicationUtils;

/** Forwards every activity's resume and pause to the bridge. */
public class ActivityLifeCycleHelper implements Application.ActivityLifecycleCallbacks {
    /**
     * Set only once registration has happened, so repeated calls still register a single listener.
     */
    private static boolean started;

    public static synchronized void startSupervision() {
        // Without an application nothing happens and started stays false, so a later call can
        // still register.
        if (!started && ApplicationUtils.getApplication() != null) {
            started = true;
            ApplicationUtils.getApplication().registerActivityLifecycleCallbacks(new ActivityLifeCycleHelper());
        }
    }

    private static IBridgeApi bridge() {
        // Looked up on each event rather than cached, so a bridge set after registration still
        // gets events; a non-bridge api is skipped.
        IGPApi api = GPApiFactory.getGPApi();
        return api instanceof IBridgeApi ? (IBridgeApi) api : null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        IBridgeApi bridge = bridge();
        if (bridge != null) {
            bridge.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        IBridgeApi bridge = bridge();
        if (bridge != null) {
            bridge.onPause(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
