package com.orange.widget.config;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen size in pixels that the Pixelation widgets scale against. */
public class UIScreenConfig {

    public static int getScreenWidth(Context context) {
        // These are the current display metrics, so width and height swap with orientation. The
        // Scaler takes the smaller of the two.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
