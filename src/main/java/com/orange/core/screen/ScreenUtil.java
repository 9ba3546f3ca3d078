/*
 * Holds process-wide screen state behind a lazily created singleton: the real display size
 * normalised so the longer side is the width, the launcher orientation, and a three-state notch
 * flag (null means unknown) cached both in memory and in shared preferences. Design values become
 * pixels by scaling with the screen's short side over 1080. requestFullScreen, given an activity,
 * registers it with ContextUtil and sets its window flags. While the notch flag is still unknown,
 * it also starts handleNotchInScreen, which measures the cutout from window insets, stores the
 * result and reapplies hideNavigationBar. Inset listeners are collected in one list behind a
 * single dispatcher on the current activity's decor view.
 */
package com.orange.core.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.orange.core.common.GameConfig;
import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.datasave.SpNames;
import com.orange.core.log.LogUtils;
import com.orange.core.resource.RNames;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.RunnableHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 屏幕工具类
 */
public class ScreenUtil {
    /**屏幕宽度(像素)*/
    private int screenWidth;
    /**屏幕高度(像素)*/
    private int screenHeight;
    /**screen方向*/
    private volatile Integer screenOrientation;
    /**
     * 资源管理器
     */
    public Resources res;
    /**单例模式*/
    private static volatile ScreenUtil screenUtil;
    /**是否初始化*/
    private static volatile boolean hasInited = false;
    /**是否使用刘海屏全屏，需要配置项useCutout*/
    private Boolean useCutout;
    /**是否是刘海屏*/
    private Boolean hasNotchInScreen;
    /**刘海屏有刘海区域的宽度和高度*/
    private Integer notchHeight;
    /**刘海屏参数修改监听*/
    private OnApplyWindowInsetsListener onApplyWindowInsetsListener;
    /**刘海屏参数修改监听列表*/
    private List<OnApplyWindowInsetsListener> onApplyWindowInsetsListeners;

    /**
     * @return 获取 ScreenUtil 单例
     */
    public static ScreenUtil getInstance(Context applicationContext) {
        // Double-checked locking on the volatile field. The unsynchronised check keeps later calls
        // lock-free, and the second check stops two threads that both saw null from each creating
        // an instance.
        if (screenUtil == null) {
            synchronized (ScreenUtil.class) {
                if (screenUtil == null) {
                    screenUtil = new ScreenUtil();
                    // Only the call that creates the instance initialises it. If that first call
                    // passes null, later calls never reach init, so both sizes stay 0 until init
                    // is called directly.
                    if (applicationContext != null && !hasInited) {
                        screenUtil.init(applicationContext);
                    }
                }
            }
        }
        return screenUtil;
    }

    /**
     * 根据字体获取对应的适配像素
     *
     * @param designFontSize 设计稿上的fontsize
     * @return 合适的fontsize
     */
    public static int countTextSize(Context context, float designFontSize) {
        // Font sizes scale like other vertical values, by short side / 1080: a design size of 24
        // on a 720-pixel short side gives 720*(24/1080) = 16.
        return getInstance(context).getVerticalPX(designFontSize);
    }

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dip at density 2.75
        // gives 27.5 + 0.5 = 28.0, so 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private static boolean hasNotch(Context context) {
        // The probes short-circuit left to right, so the first one that reports a notch ends the
        // check. Each probe returns false on failure instead of throwing.
        return huaweiHasNotch(context) || oppoHasNotch(context) || vivoHasNotch(context) || hardHasNotch(context);
    }

    // 系统是否声明支持刘海屏
    private static boolean hardHasNotch(Context context) {
        // Reads a feature flag declared by the system image; if the flag is absent the result is
        // false.
        return context.getPackageManager().hasSystemFeature("android.hardware.notch_support");
    }

    // OPPO返回Boolean类型的值。true代表是刘海屏，false代表不是刘海屏
    private static boolean oppoHasNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    // HUAWEI代表刘海屏相关信息的类是HwNotchSizeUtil，并且该类中有一个名为hasNotchInScreen的静态方法，可用于判断是否有刘海屏。
    private static boolean huaweiHasNotch(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            // The class is looked up by name at runtime, so a device without it throws here, and
            // the catch reports no notch.
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the receiver passed to invoke is ignored. A null result
            // fails to unbox inside the try and also yields false.
            return (boolean) get.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
            return false;
        }
    }

    // Vivo返回Boolean类型的值。true代表是刘海屏，false代表不是刘海屏
    private static boolean vivoHasNotch(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class aClass = cl.loadClass("android.util.FtFeature");
            Method get = aClass.getMethod("isFeatureSupport", int.class);
            // The int argument is passed as-is. Any reflection failure, including a missing class
            // or method, falls through to false.
            return (boolean) get.invoke(aClass, 0x00000020);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isUseCutout() {
        // Read once from the boolean resource named by RNames.USE_CUTOUT, with false as the
        // default, then kept for the rest of the process.
        if (useCutout == null) {
            useCutout = ResourceUtil.findBoolByName(RNames.USE_CUTOUT, false);
        }
        return useCutout;
    }

    public boolean isHasCutout() {
        // The stored flag is loaded from preferences only on API 26+ while in portrait. In
        // landscape, or below API 26, only a value already held in memory counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !isLandscape(ContextUtil.getApplicationContext())
                && hasNotchInScreen == null) {
            hasNotchInScreen = SharedPreferencesUtils.getBoolean(SpNames.HAS_NOTCHINSCREEN, null);
        }
        // An unknown (null) state is reported as no cutout, so callers behave as if there is none
        // until detection has finished.
        if (hasNotchInScreen == null) {
            return false;
        } else {
            return hasNotchInScreen;
        }
    }

    public int getNotchHeight() {
        if (!isHasCutout()) {
            return 0;
        }
        if (notchHeight == null) {
            notchHeight = SharedPreferencesUtils.getInteger(SpNames.NOTCH_HEIGHT, null);
        }
        if (notchHeight == null) {
            // Fallback when no height was ever measured: 110 design units scaled by the short
            // side, giving 110 on a 1080 short side and 73 on 720.
            return getInstance(ContextUtil.getApplicationContext()).getHorizontalPX(110);
        } else {
            return notchHeight;
        }
    }

    /**
     * 初始化ScreenUtils
     */
    public void init(Context applicationContext) {
        // hasInited is static, so setting it marks the class as initialised, not just this
        // instance.
        hasInited = true;
        res = applicationContext.getResources();
        // getScreenSize reads through ContextUtil's application context, not this argument. If
        // ContextUtil holds no context yet, the call throws and the 1920x1080 fallback is used.
        getScreenSize();
    }

    /**
     * 将设计稿的水平方向的dp转换成产品代码的px
     *
     * @param designDPValue 水平方向设计稿提供的dp值
     * @return 产品代码中使用的px值
     */
    public int getHorizontalPX(double designDPValue) {
        // Uses the short side (screenHeight), so horizontal and vertical values share one scale
        // factor: 540 design units on a 720 short side give 720*(540/1080) = 360.
        return Double.valueOf(getScreenHeight() * (designDPValue / 1080)).intValue();
    }

    /**
     * @param designDPValue 竖直方向设计稿提供的dp值
     * @return 产品代码中使用的px值
     */
    public int getVerticalPX(double designDPValue) {
        // intValue truncates toward zero: 100 design units on a 720 short side give 66.67, which
        // is returned as 66.
        return Double.valueOf(getScreenHeight() * (designDPValue / 1080)).intValue();
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public void hideNavigationBar(Window window) {
        try {
            View decorView = window.getDecorView();
            // The notch state is read first because it chooses between two window setups: keeping
            // the status bar, or going fully immersive.
            boolean hasCutout = isHasCutout();
            int uiOptions;
            // On API 26+ in portrait, a notched device that has not opted into the cutout leaves
            // fullscreen so content sits below the notch. Only the navigation bar is hidden and
            // the status bar stays visible.
            if (hasCutout && !isUseCutout() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !isLandscape(ContextUtil.getApplicationContext())) {
                LogUtils.d("凹口屏，竖屏游戏启用非全屏模式");
                exitFullSreen(window);
                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            } else {
                // With the opt-in on API 28+, the window may extend into the short-edge cutout;
                // this is set before the fullscreen flags are applied.
                if (hasCutout && isUseCutout() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                }
                LogUtils.d("全屏模式");
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Immersive sticky mode: the bars show briefly after a swipe and hide again. The
                // LAYOUT_* flags keep the content layout from jumping while they come and go.
                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            // 设置透明导航栏和FLAG_KEEP_SCREEN_ON
            window.setNavigationBarColor(Color.TRANSPARENT);
            // Transparent bars and keep-screen-on are applied in both branches.
            window.setStatusBarColor(Color.TRANSPARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // 设置全屏显示
            if (uiOptions > -1) {
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Throwable e) {
            // Any failure, such as an error from the window, is only printed, so callers never see
            // an exception.
            e.printStackTrace();
        }
    }

    public int getLauncherOrientation(Context application) {
        // The orientation is resolved once per process and then reused, so later changes are not
        // picked up.
        if (screenOrientation != null) {
            return screenOrientation;
        }
        // First choice is this package's activity for GameConfig.ACTION_GAME_MAIN, then this
        // package's first ACTION_MAIN match, and finally sensor landscape.
        ResolveInfo resolveInfo = getResolveInfo(GameConfig.ACTION_GAME_MAIN, application);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            screenOrientation = resolveInfo.activityInfo.screenOrientation;
        } else {
            ResolveInfo mainResolveInfo = getResolveInfo(Intent.ACTION_MAIN, application);
            if (mainResolveInfo != null && mainResolveInfo.activityInfo != null) {
                screenOrientation = mainResolveInfo.activityInfo.screenOrientation;
            } else {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }
        }
        // An unspecified manifest orientation is treated as sensor landscape, so isLandscape
        // returns true for it.
        if (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED == screenOrientation) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        return screenOrientation;
    }

    private void getScreenSize() {
        try {
            // getRealMetrics includes the system bar areas, so the size is that of the full
            // display.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) ContextUtil.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getRealMetrics(displayMetrics);
            int w = displayMetrics.widthPixels;
            int h = displayMetrics.heightPixels;

            // Width always holds the longer side, whatever the current rotation: a portrait
            // reading of 1080x2340 stores width 2340 and height 1080.
            if (w > h) {
                screenWidth = w;
                screenHeight = h;
            } else {
                screenWidth = h;
                screenHeight = w;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the metrics cannot be read, a 1920x1080 screen is assumed so that scaling still
            // gives nonzero results.
            screenWidth = 1920;
            screenHeight = 1080;
        }
    }

    public ResolveInfo getResolveInfo(String activity, Context context) {
        // The first parameter is an intent action, not an activity name. The package filter limits
        // the results to this app's own activities.
        Intent intent = new Intent(activity, null);
        intent.setPackage(context.getPackageName());
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);

        if (resolveInfo.isEmpty()) {
            return null;
        }

        // When several activities match, the first in PackageManager's order is used.
        return resolveInfo.get(0);
    }

    public String screenshot(Activity contextActivity) {
        try {
            // The root view covers the whole window including its decor, so the capture holds only
            // what this activity draws.
            View controlView = contextActivity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
            controlView.setDrawingCacheEnabled(true);
            controlView.buildDrawingCache(true);
            // If no cache bitmap is produced, compress throws below. That exception is not an
            // IOException, so the outer catch returns an empty string.
            Bitmap screen = controlView.getDrawingCache(true);

            String uri = null;
            try {
                // Every call writes the same cache file, so a path returned earlier ends up
                // pointing at the newest image.
                File file = new File(contextActivity.getCacheDir().getAbsolutePath(), "screenshot.png");
                file.createNewFile();
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    screen.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                }
                // Returns a file: URI string. It stays null if writing the file failed, while any
                // other failure returns an empty string.
                uri = file.toURI().toString();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // The drawing cache is released and the bitmap recycled once the file is written, so
            // nothing may keep using that bitmap afterwards.
            controlView.setDrawingCacheEnabled(false);
            screen.recycle();
            return uri;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public boolean isLandscape(Context context) {
        int orientation = getLauncherOrientation(context);
        // For SENSOR, the current display rotation decides: 90 or 270 degrees away from the
        // natural orientation counts as landscape.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            int rotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getRotation();
            return Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation;
        }
        // Anything other than the four portrait constants counts as landscape, including user,
        // full-sensor and locked values.
        return orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                && orientation != ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                && orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    public void requestFullScreen(Activity activity) {
        try {
            // The activity is registered with ContextUtil first, because later steps read the
            // current activity and the application context from it.
            ContextUtil.init(activity);
            ContextUtil.addActivity(activity, false);
            //请求不要标题
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The notch flag comes from memory, then from preferences. Live detection runs only
            // when both are empty.
            if (hasNotchInScreen == null) {
                hasNotchInScreen = SharedPreferencesUtils.getBoolean(SpNames.HAS_NOTCHINSCREEN, null);
            }
            if (hasNotchInScreen == null) {
                handleNotchInScreen(activity);
            }
            // Applies only if a notch is already known at this point; the window is then laid out
            // into the short-edge cutout on API 28+.
            if (isHasCutout() && isUseCutout() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setCutoutMode(activity.getWindow(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitFullSreen(Window window) {
        try {
            // On API 28+, cutout mode NEVER keeps the window out of the cutout area.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            }

            WindowManager.LayoutParams attr = window.getAttributes();
            // Clears only the FLAG_FULLSCREEN bit and leaves the other window flags as they were.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attr);
        } catch (Exception e) {
            LogUtils.e("exitFullSreen 发生异常: " + e.getMessage());
        }
    }

    /**
     * Hides the soft keyboard using the focused view's token. With no focused view, the null
     * access is swallowed and nothing happens.
     */
    public static void dismissIIM(Activity activity) {
        try {
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).isActive();
        } catch (Exception ex) {

        }
    }

    /**
     * Receives the safe insets of the display cutout, or 0,0,0,0 when the insets carry no cutout.
     */
    public interface SafeInsetListener {
        /**
         * 刘海屏参数调整监听
         */
        void onSafeInsetChange(int safeInsetLeft, int safeInsetTop, int safeInsetRight, int safeInsetBottom);
    }

    private void addOnApplyWindowInsetsListener(final OnApplyWindowInsetsListener onApplyWindowInsetsListener) {
        // Queued to the main thread, so the list changes and the decor-view hook happen on the
        // thread that dispatches insets.
        RunnableHandler.runOnMainQueue(new Runnable() {
            @Override
            public void run() {
                if (ScreenUtil.this.onApplyWindowInsetsListeners == null) {
                    ScreenUtil.this.onApplyWindowInsetsListeners = new ArrayList<>();
                }
                ScreenUtil.this.onApplyWindowInsetsListeners.add(onApplyWindowInsetsListener);
                // Only one dispatcher is ever installed, on the decor view of whichever activity
                // is current at the first registration. Later registrations just join the list.
                if (ScreenUtil.this.onApplyWindowInsetsListener == null) {
                    ScreenUtil.this.onApplyWindowInsetsListener = new OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                            // Every listener receives the same insets object. Their return values
                            // are ignored, and the original insets are returned.
                            for (OnApplyWindowInsetsListener resultListener : ScreenUtil.this.onApplyWindowInsetsListeners) {
                                resultListener.onApplyWindowInsets(v, insets);
                            }
                            return insets;
                        }
                    };
                    ViewCompat.setOnApplyWindowInsetsListener(ContextUtil.getCurrentActivity().getWindow().getDecorView(), ScreenUtil.this.onApplyWindowInsetsListener);
                }
            }
        });
    }

    public void setSafeInsetListener(final SafeInsetListener safeInsetListener) {
        addOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Null insets produce no callback at all.
                if (insets != null) {
                    DisplayCutoutCompat displayCutoutCompat = insets.getDisplayCutout();
                    if (safeInsetListener != null) {
                        if (displayCutoutCompat != null) {
                            safeInsetListener.onSafeInsetChange(displayCutoutCompat.getSafeInsetLeft(), displayCutoutCompat.getSafeInsetTop(), displayCutoutCompat.getSafeInsetRight(), displayCutoutCompat.getSafeInsetBottom());
                        } else {
                            safeInsetListener.onSafeInsetChange(0, 0, 0, 0);
                        }
                    }
                }
                return insets;
            }
        });
    }

    public void handleNotchInScreen(Activity activity) {
        // A value found in memory or in preferences ends the method, so detection runs only while
        // no result has been stored.
        Boolean localVal = this.hasNotchInScreen;
        if (localVal == null) {
            localVal = SharedPreferencesUtils.getBoolean(SpNames.HAS_NOTCHINSCREEN, null);
        }
        hasNotchInScreen = localVal;
        if (hasNotchInScreen != null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.hasNotchInScreen = false;
            SharedPreferencesUtils.setBoolean(SpNames.HAS_NOTCHINSCREEN, false);
        }
        // From API 27 on, detection waits for real window insets; earlier versions use the device
        // probes immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28+, the window is switched to short-edge cutout mode before its insets
                // are measured.
                setCutoutMode(activity.getWindow(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
            addOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // Only the first inset pass that still finds the value unknown decides it;
                    // later passes return the insets untouched.
                    if (ScreenUtil.this.hasNotchInScreen == null) {
                        DisplayCutoutCompat displayCutoutCompat = insets.getDisplayCutout();
                        if (displayCutoutCompat != null) {
                            notchHeight = 0;

                            // The first positive safe inset, checked in the order top, left,
                            // right, bottom, becomes the notch size. A top inset of 80 gives 80
                            // even if the bottom inset is also positive.
                            if (displayCutoutCompat.getSafeInsetTop() > 0) {
                                notchHeight = displayCutoutCompat.getSafeInsetTop();
                            } else if (displayCutoutCompat.getSafeInsetLeft() > 0) {
                                notchHeight = displayCutoutCompat.getSafeInsetLeft();
                            } else if (displayCutoutCompat.getSafeInsetRight() > 0) {
                                notchHeight = displayCutoutCompat.getSafeInsetRight();
                            } else if (displayCutoutCompat.getSafeInsetBottom() > 0) {
                                notchHeight = displayCutoutCompat.getSafeInsetBottom();
                            }
                            // All-zero insets mean no notch. Only a positive height is written to
                            // preferences.
                            hasNotchInScreen = notchHeight > 0;
                            if (hasNotchInScreen) {
                                SharedPreferencesUtils.setInt(SpNames.NOTCH_HEIGHT, notchHeight);
                            }
                        } else {
                            // With no cutout object, for example below API 28 where the compat
                            // call has no cutout to return, the device probes decide.
                            hasNotchInScreen = hasNotch(activity);
                        }
                        // The decision is stored so that later launches skip detection altogether.
                        SharedPreferencesUtils.setBoolean(SpNames.HAS_NOTCHINSCREEN, hasNotchInScreen);

                        // Window flags are reapplied now that the notch is known, because
                        // hideNavigationBar depends on it.
                        if (hasNotchInScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            hideNavigationBar(activity.getWindow());
                        }
                    }
                    return insets;
                }
            });
        } else {
            // Reached on every API below 27, including below 26, so the probe result is the value
            // that gets stored.
            this.hasNotchInScreen = hasNotch(activity);
            SharedPreferencesUtils.setBoolean(SpNames.HAS_NOTCHINSCREEN, this.hasNotchInScreen);
        }

        // On the listener path the value may still be unknown here. isHasCutout then returns
        // false, and the listener performs this step once it has decided.
        if (isHasCutout() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            hideNavigationBar(activity.getWindow());
        }
    }

    private void setCutoutMode(Window window, int mode) {
        try {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // layoutInDisplayCutoutMode exists only from API 28. Catching Error as well means a
            // missing-field link error is logged instead of ending the call abnormally.
            attributes.layoutInDisplayCutoutMode = mode;
            window.setAttributes(attributes);
        } catch (Exception e) {
            Log.e("gamelog", "setCutoutMode Exception:" + e.getMessage());
        } catch (Error e) {
            Log.e("gamelog", "setCutoutMode Error:" + e.getMessage());
        }
    }
}
