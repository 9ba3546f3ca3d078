/*
 * Binds two temporary mp4 files, but only one thumbnail, through MLVideoAdapter in a two-column
 * grid. It then reads the views of both items out of the first row. It checks the file name, the
 * formatted modified time, the centre-cropped thumbnail, and that the second item has no image. It
 * then checks what reaches the callback as "type@position": a click, a long click, and a real
 * touch held past the long-press timeout. The touch must count only as a long click.
 */
package com.raldeto.maiysdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.ui.adapter.MLVideoAdapter;
import com.raldeto.maiysdk.util.ResourceUtil;
import com.raldeto.maiysdk.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Job 17: the video list binds names, dates and thumbnails, and reports click and long click. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdapterTest {

    @Test
    public void bindsAndCallsBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File first = File.createTempFile("clip1", ".mp4");
        File second = File.createTempFile("clip2", ".mp4");
        // Only the first file gets a fixed modified time, because only its tv_time text is
        // compared.
        first.setLastModified(1700000000000L);
        Bitmap thumb = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        List<Object> calls = new ArrayList<>();
        // One thumbnail for two files leaves position 1 without a bitmap, which is why the second
        // ImageView must stay empty.
        MLVideoAdapter adapter = new MLVideoAdapter(activity, Arrays.asList(first, second), Collections.singletonList(thumb), new OnCallBackListener() {
            @Override
            public void callBack(Object data) {
                MLVideoAdapter.VideoCallBackBean bean = (MLVideoAdapter.VideoCallBackBean) data;
                // The expected lists show type 0 for a click and type 1 for a long click, so a
                // click on item 1 records "0@1".
                calls.add(bean.getType() + "@" + bean.getPos());
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.setAdapter(adapter);
        activity.setContentView(list);

        TextView[] names = new TextView[2];
        ImageView[] images = new ImageView[2];
        List<android.view.View> items = new ArrayList<>();
        // Child 0 of the list is its inner item container, and that container's child 0 is the
        // first row, holding both items since the span is 2.
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < 2; i++) {
            android.view.View item = row.getChildAt(i);
            names[i] = item.findViewById(ResourceUtil.getId(activity, "tv_name"));
            images[i] = item.findViewById(ResourceUtil.getId(activity, "img"));
            // The click and long-click listeners are reached through the view whose id is
            // itemView, inside each item.
            items.add(item.findViewById(ResourceUtil.getId(activity, "itemView")));
        }
        assertEquals(first.getName(), names[0].getText().toString());
        assertEquals(TimeUtil.formatData(TimeUtil.dateFormat, 1700000000000L),
                ((TextView) row.getChildAt(0).findViewById(ResourceUtil.getId(activity, "tv_time"))).getText().toString());
        assertSame(thumb, ((BitmapDrawable) images[0].getDrawable()).getBitmap());
        assertEquals(ImageView.ScaleType.CENTER_CROP, images[0].getScaleType());
        assertNull(images[1].getDrawable());

        items.get(1).performClick();
        items.get(0).performLongClick();
        assertEquals(Arrays.asList("0@1", "1@0"), calls);

        // A finger held on a row, then lifted: a long click only.
        long down = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state, so this is
        // a press at (1,1) starting now.
        items.get(1).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Running the main looper past the long-press timeout, with 200 ms to spare, lets the
        // pending long press fire while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        items.get(1).dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling once more lets any click posted by the up event run before the check, so a click
        // after the long press would show as an extra "0@1".
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("0@1", "1@0", "1@1"), calls);
    }
}
