/*
 * Returns the screen width in pixels and converts dp to pixels, rounded to the nearest pixel: 3 dp
 * at density 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package com.raldeto.maiysdk.util;

import android.content.Context;

public class DisplayUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dip, Context context) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
