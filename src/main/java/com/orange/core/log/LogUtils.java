/*
 * Static logging helpers that write under the gamelog tag whenever LogController allows it.
 * buildMessage prefixes each message with the thread id and a caller label, class, method and
 * line, taken from a stack trace captured at that moment.
 */
package com.orange.core.log;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class LogUtils {
    public static final String TAG = "gamelog";

    public static void v(String msg) {
        if (LogController.getInstance().isEnableLog()) {
            Log.v(TAG, buildMessage(msg));
        }
    }

    public static void d(String msg) {
        if (LogController.getInstance().isEnableLog()) {
            Log.d(TAG, buildMessage(msg));
        }
    }

    public static void e(String msg) {
        if (LogController.getInstance().isEnableLog()) {
            Log.e(TAG, buildMessage(msg));
        }
    }

    public static void e(Throwable tr, String msg) {
        if (LogController.getInstance().isEnableLog()) {
            Log.e(TAG, buildMessage(msg), tr);
        }
    }

    public static void p(String key, String value) {
        if (LogController.getInstance().isEnableLog()) {
            // Logs at debug level as key=value; for example, p("uid", "7") produces a message
            // ending in ---> uid=7.
            Log.d(TAG, "" + buildMessage(new StringBuilder(key).append("=").append(value).toString()));
        }
    }


    private static String buildMessage(String msg) {
        // A null or empty message is logged as the word null.
        if (TextUtils.isEmpty(msg)) {
            msg = "null";
        }
        StackTraceElement[] sts = new Throwable().fillInStackTrace().getStackTrace();

        String caller = "<unknown>";
        // Starts at index 2 to skip buildMessage and the public LogUtils method that called it.
        // The getClass check looks at the StackTraceElement's own class, so index 2 is taken as
        // the caller.
        for (int i = 2; i < sts.length; i++) {
            if (!sts[i].getClass().equals(LogUtils.class)) {
                String callerClazzName = sts[i].getClassName();
                callerClazzName = callerClazzName
                        .substring(callerClazzName.lastIndexOf('.') + 1);
                callerClazzName = callerClazzName.substring(callerClazzName
                        .lastIndexOf('$') + 1);
                caller = callerClazzName + "." + sts[i].getMethodName() + ":"
                        + sts[i].getLineNumber();
                break;
            }
        }
        StringBuilder buffer = new StringBuilder();
        String formatString = "";
        try {
            buffer.append("---> ").append(msg);
            // The result looks like [12] <Bar.run:40>: ---> hello. If formatting throws, the empty
            // string is returned.
            formatString = String.format(Locale.US, "[%s] <%s>: %s", String.valueOf(Thread.currentThread().getId()),
                    caller, buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + "");
        }
        return formatString;
    }
}
