/*
 * Formats epoch milliseconds with the given pattern in the default locale and time zone;
 * dateFormat gives year-month-day hour:minute.
 */
package com.raldeto.maiysdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String dateFormat = "yyyy-MM-dd HH:mm";

    public static String formatData(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
