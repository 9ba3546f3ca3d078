/*
 * Application subclass that, as the app attaches, stores itself in ApplicationUtils and starts
 * activity supervision. Only in the process whose name equals the package name, it loads a native
 * library once and copies the CP app id and key from manifest metadata into Config. Every process
 * then calls Reflection.unseal and DelegateManager.init. The exception is a UI process with
 * missing metadata, where the early return skips both.
 */
package com.veltevio.sdk.main;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.veltevio.sdk.bridge.ActivityLifeCycleHelper;
import com.veltevio.sdk.config.Config;
import com.veltevio.sdk.dynamic.delegate.DelegateManager;
import com.veltevio.sdk.target30.Reflection;
import com.veltevio.sdk.util.ApplicationUtils;
import com.veltevio.sdk.util.LogTool;
import com.veltevio.sdk.util.ManifestUtils;
import com.veltevio.sdk.util.NativeUtil;
import com.orange.channel.cnsdk.SdkApplication;

import java.util.List;

public class ThirdSdkApplication extends SdkApplication {
    private static boolean sHasBypass = false;
    /**
     * Static, so the one-time native setup and metadata read run at most once per process, even if
     * attachBaseContext runs again.
     */
    private static boolean isInit = false;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ApplicationUtils.setApplication(this);

        ActivityLifeCycleHelper.startSupervision();

        if (isUIProcess(base)) {
            if (!isInit) {
                isInit = true;
                System.loadLibrary("apk-protect");
                NativeUtil.javaInit(base);
                Bundle metaData = ManifestUtils.getManifestMetaData();
                if (metaData == null) {
                    LogTool.e("IBridgeApi", "GP metaData is *NULL*!");
                    return;
                } else {
                    // gp_cp_appid is read as an int and turned into text, so a missing key gives
                    // "0".
                    Config.CP_APP_ID = String.valueOf(metaData.getInt("gp_cp_appid"));
                    Config.CP_APP_KEY = metaData.getString("gp_cp_appkey");
                }
            }
        }

        // Runs in every process, not just the UI one, and before DelegateManager.init. The base
        // context is given, as the application context is not set yet at this point.
        Reflection.unseal(base);
        DelegateManager.init();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Looks up the current pid among the running app processes and compares that process's name
     * with the package name. If the pid is not listed, the empty name makes the result false.
     */
    public boolean isUIProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取当前进程的id
        int myPid = android.os.Process.myPid();
        String processName = "";
        // 获取正在运行的app进程
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            if (appProcess.pid == myPid) {
                processName = appProcess.processName;
                break;
            }
        }
        // 比较当前进程名与包名
        return TextUtils.equals(processName, context.getPackageName());
    }
}
