/*
 * Keeps one static holder of the application context, the Application, a current activity and a
 * game activity, plus a map of weakly held activities keyed by their hash codes. Callers feed it
 * through init or setApplication, then through addActivity and removeActivity or destroyActivity
 * as activities come and go. Every getter returns null until an instance exists. exitGame finishes
 * each live, unfinished activity in the map, and restartApplication relaunches the app and kills
 * the process, showing a dialog if any step throws.
 */
package com.orange.core.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.orange.view.alert.UIAlertDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ContextUtil {

    /**
     * Class of the last activity given to setGameActivity. addActivity compares each added
     * activity's class with it, so a new instance of the game activity class takes over the game
     * slot.
     */
    public static Class GAMEACTIVITYCLAZZ;

    private Context mApplicationContext;
    /**
     * Keyed by Activity.hashCode, so adding the same activity twice keeps one entry. Values are
     * weak references, so this map alone does not keep an activity reachable.
     */
    private Map<Integer, WeakReference<Activity>> mActivityMap;
    private volatile Application mApplication;
    private volatile Activity mCurrentActivity;
    private volatile Activity mGameActivity;
    /**
     * Target of the Android 12 and later restart path in restartApplication; it stays null until
     * setLaunchActivityClazz is called.
     */
    private static Class launchActivityClazz;
    private static ContextUtil instance;

    // 重启的时候会从这里打开的游戏
    public static void setLaunchActivityClazz(Class launchActivityClazz) {
        ContextUtil.launchActivityClazz = launchActivityClazz;
    }

    /* ********************************************************************
     ***********************    v v    初始化相关   v v*********************
     **********************************************************************
     */
    public static void init(Context applicationContext) {
        // Also rebuilds the instance when the stored context is null, so a later call with a real
        // context replaces an instance created with none. Otherwise repeated calls keep the first
        // instance and its activity map.
        if (instance == null || getApplicationContext() == null) {
            // Prefers the application context so no activity is held here, and falls back to the
            // given context when getApplicationContext returns null.
            instance = new ContextUtil(applicationContext.getApplicationContext() != null ? applicationContext.getApplicationContext() : applicationContext);
        }
    }

    private ContextUtil(Context applicationContext) {
        super();
        mApplicationContext = applicationContext;
        mActivityMap = new HashMap<>();
    }
    /* ********************************************************************
     ***********************    ^ ^   初始化相关   ^ ^*********************
     **********************************************************************
     */


    /* ********************************************************************
     ***********************    v v    Application对外方法相关   v v*******
     **********************************************************************
     */

    public static Application getApplication() {
        if (instance != null) {
            return instance.mApplication;
        } else {
            return null;
        }
    }

    public static void setApplication(Application application) {
        // With no instance, init builds one from the Application itself, so application must not
        // be null at that point, since init calls a method on it.
        if (instance == null) {
            init(application);
        }
        instance.mApplication = application;
    }
    /* ********************************************************************
     ***********************    ^ ^   Application对外方法相关   ^ ^*********
     **********************************************************************
     */

    /* ********************************************************************
     ***********************    v v    Activity对外方法相关   v v*********
     **********************************************************************
     */

    public static Activity getGameActivity() {
        if (instance != null && instance.mGameActivity != null) {
            return instance.mGameActivity;
        }
        return null;
    }

    public static void setGameActivity(Activity activity) {
        // 此处避免了与addActivity的死循环!
        if (instance == null) {
            // Builds the instance directly rather than through init, and does not put the activity
            // in the map; that is left to addActivity.
            instance = new ContextUtil(activity.getApplication());
        }
        // Skips the write when the same activity is passed again. Any other activity replaces the
        // game activity and resets GAMEACTIVITYCLAZZ to its class.
        if (instance.mGameActivity == null || activity != instance.mGameActivity) {
            instance.mGameActivity = activity;
            GAMEACTIVITYCLAZZ = activity.getClass();
        }
    }

    public static boolean isGameActivity(Class<? extends Activity> activityClazz) {
        // Compares class identity, so a subclass of the game activity class gives false, and every
        // class gives false until a game activity has been set.
        return (GAMEACTIVITYCLAZZ != null) && (GAMEACTIVITYCLAZZ == activityClazz);
    }

    public static Activity getCurrentActivity() {
        if (instance == null) {
            return null;
        } else {
            return instance.mCurrentActivity;
        }
    }

    private static void setCurrentActivity(Activity activity) {
        if (instance != null) {
            instance.mCurrentActivity = activity;
        } else {
            // Only addActivity calls this method. With no instance it builds one from the
            // activity's Application.
            instance = new ContextUtil(activity.getApplication());
            instance.mCurrentActivity = activity;
        }
    }
    /* ********************************************************************
     ***********************    ^ ^   Activity对外方法相关   ^ ^*********
     **********************************************************************
     */

    /* ********************************************************************
     ***********************    v v    Context对外方法相关   v v*********
     **********************************************************************
     */
    public static Context getApplicationContext() {
        if (instance == null) {
            return null;
        }
        return instance.mApplicationContext;
    }
    /* ********************************************************************
     ***********************    ^ ^   Context对外方法相关   ^ ^************
     **********************************************************************
     */

    /* ********************************************************************
     ***********************    v v    内部使用相关   v v*********************
     **********************************************************************
     */
    public static void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (instance != null) {
            // The current and game slots are cleared only when they hold this very activity,
            // compared by reference.
            if (instance.mCurrentActivity != null && instance.mCurrentActivity == activity) {
                instance.mCurrentActivity = null;
            }
            if (instance.mGameActivity != null && instance.mGameActivity == activity) {
                instance.mGameActivity = null;
            }
            // The entry is matched by hash code alone, not by the stored reference.
            if (instance.mActivityMap.containsKey(activity.hashCode())) {
                instance.mActivityMap.remove(activity.hashCode());
            }
        }
    }

    public static void addActivity(Activity activity, boolean isUpdate) {
        // Null or finishing activities are ignored. The current activity changes when none is set,
        // when the set one is finishing, or when isUpdate is true and a different activity is
        // passed. For example, with A current and B added with isUpdate false, A stays current but
        // B still goes into the map.
        if (activity != null && !activity.isFinishing()) {
            if (instance == null) {
                init(activity);
            }
            if (getCurrentActivity() == null
                    || getCurrentActivity().isFinishing()
                    || (isUpdate && !activity.equals(getCurrentActivity()))) {
                setCurrentActivity(activity);
            }
            // An activity of the same class as the game activity takes its place, so a recreated
            // game activity is picked up here.
            if (GAMEACTIVITYCLAZZ == activity.getClass()) {
                setGameActivity(activity);
            }
            // An existing entry is not replaced, so the first WeakReference stored for a hash code
            // stays.
            if (!instance.mActivityMap.containsKey(activity.hashCode())) {
                instance.mActivityMap.put(activity.hashCode(), new WeakReference<>(activity));
            }
        }
    }

    public static void exitGame() {
        if (instance != null && instance.mActivityMap != null) {
            // An empty map does nothing. Otherwise each activity whose reference is still set and
            // which is not already finishing is finished, and the method returns when the iterator
            // runs out. The map itself is not emptied here.
            if (!instance.mActivityMap.isEmpty()) {
                Iterator<Map.Entry<Integer, WeakReference<Activity>>> iterator = instance.mActivityMap.entrySet().iterator();
                while (true) {
                    WeakReference<Activity> activityWeakReference;
                    // The inner loop skips null references, cleared references and finishing
                    // activities, so only live ones reach finish below.
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        Map.Entry<Integer, WeakReference<Activity>> entry = iterator.next();
                        activityWeakReference = entry.getValue();
                    } while (activityWeakReference == null
                            || activityWeakReference.get() == null
                            || activityWeakReference.get().isFinishing());
                    activityWeakReference.get().finish();
                }
            }
        } else {
            // Taken only when no instance exists, since the constructor always creates the map.
            // With no activities known, the process is ended outright.
            Log.d("gamelog", "结束游戏-1！");
            System.exit(0);
        }
    }

    public static void destroyActivity(Activity activity) {
        removeActivity(activity);
        // Removes the activity first. When the map is then empty it only logs and does not exit.
        if (instance != null && instance.mActivityMap != null
                && instance.mActivityMap.isEmpty()) {
            Log.d("gamelog", "结束游戏-2！");
        }
    }

    /**
     * Uses the application's package manager, so it answers with no activity shown; a missing
     * package returns false after printing the stack trace.
     */
    public static boolean hasAppInDevice(String pkgName) {
        PackageInfo packageInfo = null;
        PackageManager pm = null;
        try {
            // getApplicationContext returns null before init, and only NameNotFoundException is
            // caught here, so init must have run.
            pm = getApplicationContext().getPackageManager();
            packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static void restartApplication() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // 12 适配方案
                Intent intent = new Intent(getGameActivity(), launchActivityClazz);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getCurrentActivity().startActivity(intent);
            } else {
                // Before Android 12 an alarm fires the app's launch intent 250 ms from now and the
                // process is killed right after, so the new launch comes from the alarm.
                Intent intent = getGameActivity().getPackageManager().getLaunchIntentForPackage(ContextUtil.getGameActivity().getPackageName());
                PendingIntent restartIntent = PendingIntent.getActivity(getGameActivity(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager mgr = (AlarmManager) getGameActivity().getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 250, restartIntent);
            }
            // Runs on both paths and ends this process, so the catch below runs only when an
            // earlier step threw.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Throwable t) {
            // Any failure, such as a null activity above, leads to a dialog shown on the game
            // activity, whose button calls exitGame.
            t.printStackTrace();
            // 重启游戏失败
            new UIAlertDialog.Builder()
                    .setMessage("游戏需要退出后重启，才可进行游戏体验。")
                    .setSubmitClickListener("立刻重启", new UIAlertDialog.DialogItemClickListener() {
                        @Override
                        public boolean onClick(UIAlertDialog alertDialog) {
                            // 重启游戏失败，结束游戏
                            ContextUtil.exitGame();
                            return true;
                        }
                    })
                    .build().show(getGameActivity());
        }
    }
}
