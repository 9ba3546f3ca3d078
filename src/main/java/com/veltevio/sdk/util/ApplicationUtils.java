package com.veltevio.sdk.util;

import android.app.Application;

/** The application, set first thing at start-up so the bridge's helpers can reach it. */
public class ApplicationUtils {
    /**
     * Null until set; ManifestUtils and the lifecycle helper then do nothing.
     */
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
