package com.veltevio.sdk.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The application's manifest meta-data (gp_cp_appid, gp_cp_appkey, gp_pid). */
public class ManifestUtils {

    /** Null when the application is not set yet or has no meta-data. */
    public static Bundle getManifestMetaData() {
        Application application = ApplicationUtils.getApplication();
        if (application == null) {
            return null;
        }
        try {
            // GET_META_DATA is required; without it metaData is null even when the manifest
            // declares entries.
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
