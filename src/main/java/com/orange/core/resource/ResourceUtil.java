/*
 * Looks up Android resources, manifest meta-data and package details for the running app by name,
 * using the application context from ContextUtil throughout. Most name-based finders go through
 * getResourcesIdByName, which resolves a type and name to an id in the app's own package and
 * returns 0, with an error log, when nothing matches; the typed getters then read that id from the
 * app's Resources. The meta-data readers share one lazily cached PackageManager and request
 * component info with GET_META_DATA. The class also keeps a static locale string that changeLocale
 * reads and updates to rewrite the resource configuration, decodes bitmaps from files with
 * optional subsampling, and caches WalleHelper values in SharedPreferences.
 */
package com.orange.core.resource;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ServiceInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.log.LogUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.core.walle.WalleHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源读取工具
 */
public class ResourceUtil {

    /**
     * Log tag shared by the resource-lookup error and debug messages.
     */
    private static final String TAG = "gamelog";

    /**
     * Resolves a name within a resource type such as "layout" or "color" against the application's
     * package name, so resources of other packages are not found; an id of 0 means no match and is
     * logged but still returned, leaving callers to throw or fall back.
     */
    public static int getResourcesIdByName(String type, String resourcesName) {
        Resources resources = getAppResources();
        int id = resources.getIdentifier(resourcesName, type, ContextUtil.getApplicationContext().getPackageName());
        if (id == 0) Log.e(TAG, "资源文件读取不到 resourcesName:" + resourcesName);
        return id;
    }

    public static int findLayoutIdByName(String resourcesName) {
        return getResourcesIdByName("layout", resourcesName);
    }

    /**
     * 根据资源文件名读取XML
     *
     * @param resourcesName 资源名
     */
    public static int findXMLIdByName(String resourcesName) {
        return getResourcesIdByName("xml", resourcesName);
    }

    public static View findLayoutByName(Activity activity, String resourcesName) {
        // The layout is inflated on its own, not attached to the activity's hierarchy.
        return activity.getLayoutInflater().inflate(findLayoutIdByName(resourcesName), null);
    }

    /**
     * Lazily created PackageManager of the application context, shared by every meta-data and
     * package query in this class.
     */
    private static PackageManager mPackageManager;

    /**
     * Creates the cached manager on first use under a class lock with a second null check, so
     * concurrent first calls take it from the same context; later calls return the field without
     * locking.
     */
    private static PackageManager getPackageManager() {
        if (mPackageManager == null) {
            synchronized (ResourceUtil.class) {
                if (mPackageManager == null) {
                    mPackageManager = ContextUtil.getApplicationContext().getPackageManager();
                    return mPackageManager;
                }
            }
        }
        return mPackageManager;
    }

    /**
     * Passes the looked-up id straight to getColorStateList, so an unknown name (id 0) raises
     * NotFoundException to the caller.
     */
    public static ColorStateList findColorStateListByName(String resourcesName) {
        return getAppResources().getColorStateList(getResourcesIdByName("color", resourcesName));
    }

    /**
     * Returns -1 when the color is missing; as an ARGB int, -1 is 0xFFFFFFFF, the same value as
     * opaque white.
     */
    public static int findColorByName(String resourcesName) {
        try {
            return getAppResources().getColor(getResourcesIdByName("color", resourcesName));
        } catch (NotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns null instead of throwing when no array has that name, because id 0 makes
     * getStringArray throw NotFoundException.
     */
    public static String[] findStringArrayByName(String key) {
        try {
            return getAppResources().getStringArray(getResourcesIdByName("array", key));
        } catch (NotFoundException e) {
            return null;
        }
    }

    public static int findArrayIdByName(String key) {
        return getResourcesIdByName("array", key);
    }

    /**
     * Only resolves an id through getIdentifier with type "styleable" and returns whatever the
     * lookup yields, 0 included.
     */
    public static int findStyleableByName(String key) {
        return getResourcesIdByName("styleable", key);
    }

    public static int findStringIdByName(String resourcesName) {
        return getResourcesIdByName("string", resourcesName);
    }

    public static String findStringByName(String resourcesName) {
        return findStringByName(ContextUtil.getApplicationContext(), resourcesName);
    }

    //查询Integer资源的第一种方式
    public static Integer findIntegerByName(String resourcesName) {
        // Returns null rather than 0 when the integer is missing, through the Context overload
        // below.
        return findIntegerByName(ContextUtil.getApplicationContext(), resourcesName);
    }

    // 从Resource中获取boolean类型的值
    public static boolean findBoolByName(String key, boolean defaultValue) {
        // Any failure, including a missing name that gives id 0, yields defaultValue with a debug
        // log; a found resource's value is returned regardless of defaultValue.
        try {
            return getAppResources().getBoolean(getResourcesIdByName("bool", key));
        } catch (Exception e) {
            Log.d(TAG, "读取不到资源：" + key);
            return defaultValue;
        }
    }

    /**
     * 获取手游的Resource
     */
    public static Resources getAppResources() {
        Context context = ContextUtil.getApplicationContext();

        return getAppResources(context);
    }

    //查询String资源的第二种方式
    public static String findStringByName(Context context, String resourcesName) {
        // Returns "" rather than null when the string is missing or the lookup throws; the id is
        // always resolved against the application's package, while the text is read from the given
        // context's resources, so a context with another locale configuration gets that locale's
        // text.
        String result = "";
        try {
            result = getAppResources(context).getString(getResourcesIdByName("string", resourcesName));
        } catch (Exception e) {
            Log.e(TAG, "resourcesName:" + resourcesName);
        }
        return result;
    }

    /**
     * 获取手游的Resource
     */
    private static Resources getAppResources(Context context) {
        return context.getResources();
    }

    /**
     * A null result marks a missing or unreadable integer resource, since the exception is caught
     * and only logged.
     */
    public static Integer findIntegerByName(Context context, String resourcesName) {
        Integer result = null;
        try {
            result = getAppResources(context).getInteger(getResourcesIdByName("integer", resourcesName));
        } catch (Exception e) {
            Log.e(TAG, "resourcesName:" + resourcesName);
        }
        return result;
    }

    /**
     * Searches the activity's current view hierarchy for the id resolved by name and returns null
     * when no attached view carries it.
     */
    public static View findViewByName(Activity activity, String resourcesName) {
        return activity.findViewById(getResourcesIdByName("id", resourcesName));
    }

    public static int findViewIdByName(String resourcesName) {
        return getResourcesIdByName("id", resourcesName);
    }

    /**
     * 根据图片名字获取图片ID
     */
    public static int findDrawableIdByName(String resourcesName) {
        // -1 stays only if the lookup itself throws; an unknown name gives 0 from getIdentifier,
        // so callers treat both 0 and -1 as not found.
        int id = -1;
        try {
            id = getResourcesIdByName("drawable", resourcesName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * A missing id yields null after the stack trace is printed.
     */
    public static Drawable findDrawableById(int drawableId) {
        try {
            return getAppResources().getDrawable(drawableId);
        } catch (NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据图片名字获取图片Drawable
     */
    public static Drawable findDrawableByName(String resourcesName) {
        // The name goes through findDrawableIdByName, so an unknown name passes id 0 or -1 to
        // getDrawable, whose NotFoundException becomes a null return.
        try {
            return getAppResources().getDrawable(findDrawableIdByName(resourcesName));
        } catch (NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据图片名字获取图片ID
     */
    public static int findMipmapIdByName(String resourcesName) {
        return getResourcesIdByName("mipmap", resourcesName);
    }

    public static int findAnimIdByName(String resourcesName) {
        return getResourcesIdByName("anim", resourcesName);
    }

    public static int findStyleIdByName(String resourcesName) {
        return getResourcesIdByName("style", resourcesName);
    }

    /**
     * getDimension returns the value converted to pixels for the current display metrics; a
     * missing name throws NotFoundException to the caller.
     */
    public static float findDimenByName(String dimenName) {
        return getAppResources().getDimension(getResourcesIdByName("dimen", dimenName));
    }

    /**
     * Opens the asset "name.prefix" (name "config" with prefix "json" opens config.json), reads as
     * many bytes as available() reports in one read call, decodes them with the platform default
     * charset and trims surrounding whitespace; any IOException, a missing asset included, is
     * rethrown unchecked.
     */
    public static String getStringFromAssets(String name, String prefix) {
        try {
            InputStream inputStream = ContextUtil.getApplicationContext().getAssets().open(name + "." + prefix);
            int length = inputStream.available();
            byte data[] = new byte[length];
            inputStream.read(data);
            inputStream.close();
            return new String(data).trim();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a JSON object mapping each requested key to its string value in the application's
     * manifest meta-data; null is returned only when the application info can't be loaded.
     */
    public static JSONObject getApplicationMetaData(String[] value) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(ContextUtil.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e1) {
            e1.printStackTrace();
        }
        JSONObject result = null;
        try {
            if (appInfo != null) {
                result = new JSONObject();
                for (int i = 0; i < value.length; i++) {
                    // Bundle.getString gives null for missing or non-string entries, and
                    // JSONObject.put with a null value removes the mapping, so such keys are
                    // absent from the result.
                    result.put(value[i], appInfo.metaData.getString(value[i]));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the meta-data entry as text: strings as they are and other types through string
     * concatenation, so an Integer 5 becomes "5"; null when the key is missing.
     */
    public static String getApplicationMetaData(String value) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(ContextUtil.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        String str = null;
        if (appInfo != null) {
            if (appInfo.metaData.containsKey(value)) {
                Object obj = appInfo.metaData.get(value);
                if (obj instanceof String) {
                    str = (String) obj;
                } else {
                    str = obj + "";
                }
                // Strips an "x_" or "X_" prefix, so a manifest value written as "x_0123" comes
                // back as the text "0123".
                if (!TextUtils.isEmpty(str) && (str.startsWith("x_") || str.startsWith("X_"))) {
                    return str.substring(2);
                }
            }
        }
        return str;
    }

    /**
     * Long entries are returned directly; any other entry counts only when its text starts with
     * "x_" or "X_", so "x_42" gives 42 while an Integer 42 or a plain "42" gives 0. A non-numeric
     * remainder makes Long.parseLong throw NumberFormatException out of this method.
     */
    public static long getApplicationLongMetaData(String value) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(ContextUtil.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            if (appInfo.metaData.containsKey(value)) {
                Object obj = appInfo.metaData.get(value);
                if (obj instanceof Long) {
                    return (Long) obj;
                } else {
                    String str = obj + "";
                    if (!TextUtils.isEmpty(str) && (str.startsWith("x_") || str.startsWith("X_"))) {
                        return Long.parseLong(str.substring(2));
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Bundle.getInt gives 0 when the key is missing or holds another type, so 0 also stands for an
     * absent entry.
     */
    public static int getApplicationIntMetaData(String value) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(ContextUtil.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        int result = 0;
        if (appInfo != null) {
            result = appInfo.metaData.getInt(value);
        }
        return result;
    }

    /**
     * Defaults to true only when the application info can't be fetched; with info present, a
     * missing or non-boolean key yields false from Bundle.getBoolean.
     */
    public static boolean getApplicationMetaBooleanData(String value) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(ContextUtil.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean result = true;
        if (appInfo != null) {
            result = appInfo.metaData.getBoolean(value);
        }
        return result;
    }

    /**
     * Reads from the meta-data of the calling activity's own manifest entry; null when that entry
     * has no meta-data or the key holds no string.
     */
    public static String getActivityMetaData(Activity activity, String value) {
        ActivityInfo activityInfo = null;
        try {
            activityInfo = getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (activityInfo != null && activityInfo.metaData != null) {
            return activityInfo.metaData.getString(value);
        }
        return null;
    }

    /**
     * Looks up the manifest entry of toClass rather than the calling activity, which only supplies
     * the package for the ComponentName.
     */
    public static String getActivityMetaData(Activity activity, String value, Class toClass) {
        ActivityInfo activityInfo = null;
        try {
            activityInfo = getPackageManager().getActivityInfo(new ComponentName(activity, toClass), PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (activityInfo != null && activityInfo.metaData != null) {
            return activityInfo.metaData.getString(value);
        }
        return null;
    }

    /**
     * Returns an empty JSON object when the activity declares no meta-data and null only if its
     * info can't be found; keys without a string value are left out, because put with null removes
     * them.
     */
    public static JSONObject getActivityMetaData(Activity activity, String[] value) {
        ActivityInfo activityInfo = null;
        JSONObject result = null;
        try {
            activityInfo = getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);

            if (activityInfo != null) {
                result = new JSONObject();
                for (int i = 0; i < value.length; i++) {
                    result.put(value[i], activityInfo.metaData == null ? null : activityInfo.metaData.getString(value[i]));
                }
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads a string from the manifest meta-data of the service class toClass within this
     * application's package; null when the service is not declared.
     */
    public static String getServiceMetaData(String value, Class toClass) {
        ComponentName componentName = new ComponentName(ContextUtil.getApplicationContext(), toClass);
        ServiceInfo serviceInfo = null;
        try {
            serviceInfo = getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (serviceInfo != null) {
            return serviceInfo.metaData.getString(value);
        }
        return null;
    }

    /**
     * Same as the service variant but for a broadcast receiver entry, which the package manager
     * describes with an ActivityInfo.
     */
    public static String getReceiverMetaData(String value, Class toClass) {
        ComponentName componentName = new ComponentName(ContextUtil.getApplicationContext(), toClass);
        ActivityInfo activityInfo = null;
        try {
            activityInfo = getPackageManager().getReceiverInfo(componentName, PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (activityInfo != null) {
            return activityInfo.metaData.getString(value);
        }
        return null;
    }

    /**
     * 获取本地app名称
     */
    public static String getLocalAppName() {
        // Returns the label resolved by loadLabel, or "" when any step fails; the failure is only
        // logged.
        String appName = "";
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(ContextUtil.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            appName = applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            LogUtils.d(e.getLocalizedMessage());
        }
        return appName;
    }

    /**
     * 获取app名称(要获取本地名字，请使用getLocalAppName())
     */
    public static String getAppName() {
        // Reads the label resource id from the package info and resolves it through the app's
        // Resources; a label given as plain text has labelRes 0, so getString throws, the
        // exception is logged and the string resource "app_name" is used instead.
        String name = null;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(ContextUtil.getApplicationContext().getPackageName(), 0);
            int id = packageInfo.applicationInfo.labelRes;
            name = getAppResources().getString(id);
        } catch (Exception e) {
            LogUtils.d(e.getLocalizedMessage());
        }
        if (TextUtils.isEmpty(name)) name = ResourceUtil.findStringByName("app_name");
        return name;
    }

    /**
     * 获取app图标
     */
    public static int getAppIcon() {
        // Takes the manifest icon id; if that is 0 or the lookup failed, tries a mipmap named
        // "game_icon" and then a drawable of that name, so 0 or -1 means none of the three was
        // found.
        int iconId = 0;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ContextUtil.getApplicationContext().getPackageName(), 0);
            iconId = packageInfo.applicationInfo.icon;
        } catch (Exception e) {
            LogUtils.d(e.getLocalizedMessage());
        }
        if (iconId <= 0) iconId = ResourceUtil.findMipmapIdByName("game_icon");
        if (iconId <= 0) iconId = ResourceUtil.findDrawableIdByName("game_icon");
        return iconId;
    }

    /**
     * Rewrites every "0x" or "0X" to "#", so "0xFF336699" becomes "#FF336699" for
     * Color.parseColor; text that still can't be parsed gives 0, which is fully transparent.
     */
    public static int parseColor(String colorString) {
        int color = 0;
        colorString = colorString.replace("0x", "#");
        colorString = colorString.replace("0X", "#");
        try {
            color = Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * Locale string last applied by changeLocale, kept across calls so that a null or empty
     * argument reuses it.
     */
    private static String mDefaultLocale;
    //修改locale方法，locale = new Locale(locale_str, country);用来生成所需要的locale对象
    public static Context changeLocale(Context context, String locale) {
        // Stores the argument on the first call or when a non-empty different one is given; on the
        // first call even null or "" is stored, which leads to the resource default below.
        if (mDefaultLocale == null || (!TextUtils.isEmpty(locale) && !locale.equals(mDefaultLocale))) {
            //当locale有变化时，重新赋值
            mDefaultLocale = locale;
        }

        if (TextUtils.isEmpty(mDefaultLocale)) {
            //未手动设置语言，从res文件夹获取默认语言
            Resources resources = context.getResources();
            // Needs a string resource named default_locale; its value becomes the cached locale,
            // and an empty value leaves the context unchanged.
            int id = resources.getIdentifier("default_locale", "string", context.getPackageName());
            
            mDefaultLocale = resources.getString(id);
            
            if (TextUtils.isEmpty(mDefaultLocale)) {
                //设置不在范围内，走默认语言
                return context;
            }
        }
        // After this check the locale is split on "_" when present and otherwise on "-", so
        // "zh_TW" and "zh-TW" both give ["zh", "TW"] and "en" gives ["en"].
        if(TextUtils.isEmpty(mDefaultLocale)){
            return context;
        }
        //可以拿到类似en_US的字符串，直接分隔，后面的都是以这个为基础的
        String[] localeSplit = mDefaultLocale.split(mDefaultLocale.contains("_") ? "_" : "-");

        Configuration configuration = context.getResources().getConfiguration();

        //获取系统语言
        String sysLocalLanguage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? configuration.getLocales().get(0).getLanguage()
                : configuration.locale.getLanguage();

        //判断是否和系统语言相等，相等，则走系统语言
        if (sysLocalLanguage.equals(localeSplit[0]/*language*/)) {
            // Only the language is compared: with a cached "en_GB" and system language "en", the
            // context comes back unchanged even though the countries differ.
            return context;
        }
        Locale locale_new;
        // A two-part value sets language and country; anything else uses the first part with the
        // JVM default country, so "fr" on a device defaulting to US gives fr_US.
        if (localeSplit.length == 2) {
            locale_new = new Locale(localeSplit[0], localeSplit[1]);
        } else {
            locale_new = new Locale(localeSplit[0], Locale.getDefault().getCountry());
        }

        // Sets the JVM default locale and updates the given context's resources in place, so
        // existing holders of those Resources see the new language as well.
        Locale.setDefault(locale_new);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        configuration.setLocale(locale_new);
        context.getResources().updateConfiguration(configuration, dm);
        // When the application context has its own Resources instance, the same locale is pushed
        // there so application-level lookups match this context.
        if (context.getApplicationContext() != null
                && context.getApplicationContext().getResources() != context.getResources()) {
            //这里主要是在application中的context中和activity中的context设置的语言是统一的
            setApplicationLanguage(context, locale_new);
        }
        // Returns a new context built from the updated configuration, separate from the context
        // passed in.
        return context.createConfigurationContext(configuration);
    }

    //设置ApplicationContext和context一样的语言，解决在application中某些语言环境没有统一，导致的问题
    public static void setApplicationLanguage(Context context, Locale locale) {
        // Mutates the application Resources' configuration object directly and then applies it
        // with updateConfiguration.
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        // On API 24 and later the configuration's locale list and the process default LocaleList
        // are also set to this single locale, alongside the JVM default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 适配7.0及以上
            android.os.LocaleList localeList = new android.os.LocaleList(locale);
            android.os.LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(locale);
        }
        resources.updateConfiguration(config, dm);
    }

    /**
     * Returns the default_locale string resource when it is non-empty, otherwise the JVM default
     * as "language" or "language_country" such as "en_US"; like changeLocale it needs that
     * resource to exist.
     */
    public static String getAppLocale(Context context) {
        String language = "";
        Resources resources = context.getResources();
        int id = resources.getIdentifier("default_locale", "string", context.getPackageName());
        language = resources.getString(id);
        if (TextUtils.isEmpty(language)) {
            Locale locale = Locale.getDefault();    // 获取客户端语言信息
            if (TextUtils.isEmpty(locale.getCountry())) {
                language = locale.getLanguage();
            } else {
                language = locale.getLanguage() + "_" + locale.getCountry();
            }
        }
        return language;
    }

    /**
     * @param path  图片路径
     * @param wdith 短边的目标尺寸，为null时不缩放
     */
    public static Bitmap decodeBitmap(String path, Integer wdith) {
        // Decodes the file at path; when wdith is given, it first reads only the bounds, picks a
        // sample size from the shorter side and reopens the file, because the first stream has
        // already been consumed.
        Bitmap bmp = null;

        FileInputStream is = null;

        try {
            is = new FileInputStream(path);
        } catch (Exception e) {

        }

        try {
            try {
                BitmapFactory.Options options = null;
                if (wdith != null) {
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, options);

                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    // Worked example: a 4000x3000 image with wdith 1000 has shorter side 3000, so
                    // scale = round(3000 / 1000) = 3; an 800x600 image with wdith 1000 keeps scale
                    // 1.
                    int scale = 1;
                    if (imageWidth < imageHeight) {
                        if (imageWidth > wdith) {
                            scale = Math.round((float) imageWidth * 1.0f / (float) wdith);
                        }
                    } else {
                        if (imageHeight > wdith) {
                            scale = Math.round((float) imageHeight * 1.0f / (float) wdith);
                        }
                    }

                    // Keeps inSampleSize at least 1, the value that means no subsampling.
                    if (scale < 1) {
                        scale = 1;
                    }
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = scale;

                    try {
                        is.close();
                    } catch (IOException e) {
                        LogUtils.e("关闭文件流失败：" + path);
                    }

                    is = new FileInputStream(path);
                }

                // With wdith null, options stays null and the image is decoded at full size.
                bmp = BitmapFactory.decodeStream(is, null, options);

                is.close();
            } catch (Exception e) {
                // Decode failures are only logged, and null is returned.
                LogUtils.e("读取图片失败：" + path);

                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } finally {
            // The stream is closed here whatever the outcome; closing an already closed
            // FileInputStream does nothing.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bmp;
    }

    /**
     * 检查应用是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     */
    @Deprecated
    public static boolean isAppInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that exception, not a null result, is what makes this return false.
        boolean installed = false;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null)
                installed = true;
            else
                installed = false;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 获取安装应用的版本号
     *
     * @param packageName 包名
     */
    public static int getApkVersionCode(Context context, String packageName) {
        // Reads the int versionCode field of the named package; returns 0 when the package is not
        // installed.
        int versionCode = 0;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            Log.e(TAG, "Package not found. could not get version code.");
        }
        return versionCode;
    }

    /**
     * 获取瓦力中字段
     * 先从SharedPreferences中获取，如果没有，再从walle里面读取
     */
    public static String getWalleIntConfig(String key, String defaultValue) {

        // Values are cached in SharedPreferences under "WALL_" + key, and once cached WalleHelper
        // is never asked again for that key; empty values are not cached, so each call retries
        // WalleHelper and returns defaultValue until a value appears.
        String result = defaultValue;
        if (!SharedPreferencesUtils.contains("WALL_" + key)) {
            try {
                String r = WalleHelper.getInstance().getConfigByKey(ContextUtil.getApplicationContext(), key, "");
                if (!TextUtils.isEmpty(r)) {
                    SharedPreferencesUtils.setString("WALL_" + key, r);
                    result = r;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            result = SharedPreferencesUtils.getString("WALL_" + key);
        }
        return result;
    }

    public static String getWalleIntConfigWithResource(String key) {

        // Uses the same caching as getWalleIntConfig, but falls back to the app's string resource
        // of the same name, or "" if it is missing, instead of a caller default.
        String result = "";
        if (!SharedPreferencesUtils.contains("WALL_" + key)) {
            result = ResourceUtil.findStringByName(key);
            try {
                String r = WalleHelper.getInstance().getConfigByKey(ContextUtil.getApplicationContext(), key, "");
                if (!TextUtils.isEmpty(r)) {
                    SharedPreferencesUtils.setString("WALL_" + key, r);
                    result = r;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            result = SharedPreferencesUtils.getString("WALL_" + key);
        }
        return result;
    }
}
