/*
 * Detects screenshots by watching the MediaStore internal and external image collections for
 * changes. On each change URI not seen recently, it renders the registered activity to a bitmap
 * through ImageFileProvider, saves it as a PNG and passes the path to an OnScreenShotListener.
 * Changes are delivered on a main-looper handler, and getInstance, startListen and stopListen
 * assert the main thread, so the shared state is touched from one thread only. stopListen
 * unregisters both observers and drops the activity and listener. Reports flow only while the
 * static screenshotSwitch is true.
 */
package com.orange.core.screen;

import android.app.Activity;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.orange.core.log.LogUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.ImageFileProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 截屏内容监听者
 */
public class ScreenshotManager {
    /**
     * A global gate read on each change. It is false by default, so registered observers stay
     * silent until it is set to true.
     */
    public static boolean screenshotSwitch = false;
    private static ScreenshotManager instance = new ScreenshotManager();
    private final List<String> sHasCallbackPaths = new ArrayList<>();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener mListener;
    private MediaContentObserver mInternalObserver;
    private MediaContentObserver mExternalObserver;
    private Activity mContext;

    public static ScreenshotManager getInstance() {
        assertInMainThread();
        return instance;
    }

    public void startListen(final Activity context, OnScreenShotListener listener) {
        // Observers of an earlier session are unregistered first, so they do not report twice.
        stopListen();
        mListener = listener;
        mContext = context;
        LogUtils.v("截屏功能 开始启动监听");
        assertInMainThread();
        sHasCallbackPaths.clear();

        try {
            mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, mUiHandler);
            mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mUiHandler);
            // On API 29+ descendants are observed as well, so changes to individual images under
            // each collection can arrive with their own URIs.
            mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q, mInternalObserver);
            mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q, mExternalObserver);
            LogUtils.v("截屏功能 ：内容监听者创建成功");
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.v("截屏功能 ：内容监听者创建失败：" + e.getMessage());
        }
    }

    public void stopListen() {
        assertInMainThread();

        if (mInternalObserver != null) {
            try {
                mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            try {
                mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mExternalObserver = null;
        }
        // The activity and listener are let go, so a stopped session keeps no activity alive.
        mContext = null;
        mListener = null;
    }

    private void handleMediaContentChange(Uri contentUri) {
        String imageUriStr = contentUri.toString();

        // The key is the changed image's URI (the collection's when none is given), so repeated
        // changes of one image report once and each new screenshot reports again.
        if (sHasCallbackPaths.contains(imageUriStr)) {
            return;
        } else {
            // The history holds at most 20 URIs: adding a 21st distinct one drops the oldest,
            // which could then be reported again.
            if (sHasCallbackPaths.size() >= 20) {
                sHasCallbackPaths.remove(0);
            }
            sHasCallbackPaths.add(imageUriStr);
        }

        Activity context = mContext;
        if (context == null) {
            //回退到当前Activity
            context = ContextUtil.getCurrentActivity();
        }
        // The saved image is this app's own rendering of the activity, not the media file that
        // triggered the change.
        Bitmap bitmap = ImageFileProvider.activityToBitmap(context);
        if (bitmap != null && bitmap.getByteCount() > 0) {
            // clearExternalFilesDir runs before every save, and the millisecond timestamp gives
            // each capture a new file name.
            ImageFileProvider.clearExternalFilesDir(context);
            String path = ImageFileProvider.getExternalFilesDir(context, "screen_" + System.currentTimeMillis() + ".png");
            ImageFileProvider.saveBitmapToFile(bitmap, path);
            // After stopListen the listener is null, so a late change still saves a file but
            // reports nothing.
            if (mListener != null && !TextUtils.isEmpty(path)) {
                mListener.onShot(path);
            }
        }
    }

    private static void assertInMainThread() {
        // Compares loopers, so the check fails on any thread other than the main one, including
        // threads that have their own looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Call the method must be in main thread");
        }
    }

    private class MediaContentObserver extends ContentObserver {
        private Uri mContentUri;

        public MediaContentObserver(Uri contentUri, Handler handler) {
            super(handler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Runs on mUiHandler's main looper. The switch is read on every change, so toggling it
            // takes effect immediately.
            if (screenshotSwitch) {
                mediaContentChange(uri);
            }
        }

        public boolean mediaContentChange(Uri uri) {
            if (mContentUri != null) {
                // When the platform supplies no URI, the watched collection's URI is used instead,
                // so such changes are deduplicated per collection.
                handleMediaContentChange(uri == null ? mContentUri : uri);
                return true;
            }
            return false;
        }
    }
}
