/*
 * Shows a short toast from any thread by posting to the main looper with the application as
 * context.
 */
package com.veltevio.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** A short toast from any thread. */
public class ToastUtils {
    public static void show(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Needs ApplicationUtils set before this runnable runs.
                Toast.makeText(ApplicationUtils.getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
