package com.orange.core.utils;

import android.content.Context;

import com.orange.core.log.LogUtils;

/**
 * Crash reporting. The reporting service is outside this app, so this plain version only logs an
 * uncaught crash through LogUtils before handing it to the previous handler.
 */
public class BuglyUtil {
    private static boolean started;

    public static synchronized void startBugly(Context context, boolean debug) {
        // Only the first call installs the handler, so calling start again never wraps the handler
        // around itself.
        if (started) {
            return;
        }
        started = true;
        // The earlier handler is captured before ours replaces it.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                LogUtils.e(throwable, "crash in " + thread.getName());
                // Passing the crash on keeps whatever the earlier handler did. When there was
                // none, the crash is only logged.
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
        LogUtils.v("crash logging on, debug=" + debug);
    }
}
