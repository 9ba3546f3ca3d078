/*
 * Builds the loading animation: a transparent, centred container holding an inflated layout with
 * five dot images. A Timer fires every 300 ms on its own thread and posts to the activity's UI
 * thread, where the next dot is set orange and the previous one grey, cycling through the five.
 * onDestroy cancels the timer and is called by LoadingDialog when its window closes.
 */
package com.orange.view.loading;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.orange.sdkcore.R;
import com.orange.widget.PixelationImageView;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingView extends LinearLayout {

    View parentView;

    Activity activity;
    /**
     * -1 means no dot has been lit yet, so the first tick greys nothing.
     */
    int lastPoint = -1;
    private Timer timer;

    public LoadingView(Activity context) {
        super(context);
        activity = context;
        parentView = LayoutInflater.from(activity).inflate(R.layout.osview_loading, null, false);
        final int[] pointIds = {
                R.id.load_iv1, R.id.load_iv2, R.id.load_iv3, R.id.load_iv4, R.id.load_iv5
        };
        createTimer(pointIds);
        addView(parentView);
        setBackgroundResource(R.color.color_white_transparent);
        setGravity(Gravity.CENTER);
    }

    private void createTimer(final int[] pointIds) {
        // The null check keeps at most one timer per view.
        if (timer == null && parentView != null) {
            timer = new Timer();

            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The counter picks the dot: ticks 0 to 4 light dots 0 to 4, and tick
                            // 5 lights dot 0 again while dot 4 (lastPoint) turns grey.
                            int thisPoint = timeClock++ % pointIds.length;

                            PixelationImageView pivImg = parentView.findViewById(pointIds[thisPoint]);
                            // Returning here leaves lastPoint unchanged, so the previous dot stays
                            // lit until a later tick succeeds.
                            if (pivImg == null) {
                                return;
                            }
                            pivImg.setBackgroundResource(R.drawable.png_load_orange);
                            if (lastPoint >= 0) {
                                pivImg = parentView.findViewById(pointIds[lastPoint]);
                                if (pivImg == null) {
                                    return;
                                }
                                pivImg.setBackgroundResource(R.drawable.png_load_grey);
                            }
                            lastPoint = thisPoint;

                        }
                    });
                }
            };
            // First run immediately, then every 300 ms; TimerTask runs off the UI thread, which is
            // why each tick posts through runOnUiThread.
            timer.schedule(timerTask, 0, 300);
        }
    }

    /**
     * Read and incremented only inside the UI-thread runnable.
     */
    int timeClock = 0;

    private void closeTimer() {
        // Cancel stops future ticks, but a runnable already posted to the UI thread may still run
        // once.
        if (timer != null) {
            timer.cancel(); // 退出计时器
            timer = null;
        }
    }

    public void onDestroy() {
        closeTimer();
    }
}
