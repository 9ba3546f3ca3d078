/*
 * Builds paths under an sdkDir folder in the app's external files, cache and internal files
 * directories, and empties those folders. It also renders a view or an activity's window into a
 * bitmap, writes a bitmap to a PNG file and shares a file through a FileProvider URI. The clear
 * methods delete only the folder's contents, not the folder itself.
 */
package com.orange.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.orange.core.screen.ScreenUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片的读写类
 */
public class ImageFileProvider {

    private static final String sdkDir = "/sdkDir/";

    public static String getExternalFilesDir(Context context, String name) {
        // getExternalFilesDir can return null when external storage is unavailable, and toString
        // then throws.
        return context.getExternalFilesDir("").toString() + sdkDir + name;
    }

    public static void clearExternalFilesDir(Context activity) {
        clearFolder(activity.getExternalFilesDir("").toString() + sdkDir);
    }

    public static String getCacheDir(Context context, String name) {
        return context.getCacheDir().toString() + sdkDir + name;
    }

    public static void clearCacheDir(Context context) {
        clearFolder(context.getCacheDir().toString() + sdkDir);
    }

    public static String getFilesDir(Context context, String name) {
        return context.getFilesDir().toString() + sdkDir + name;
    }

    public static void clearFilesDir(Context context) {
        clearFolder(context.getFilesDir().toString() + sdkDir);
    }

    private static void clearFolder(String path) {
        File folder = new File(path);
        try {
            if (folder.exists()) {
                File[] files = folder.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            // Subfolders are emptied first because File.delete removes only empty
                            // directories. Failed deletes are ignored.
                            clearFolder(file.getAbsolutePath());
                            file.delete();
                        } else {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 生成bitmap
     */
    public static Bitmap viewToBitmap(View v, int width, int height) {
        // ARGB_4444 stores two bytes per pixel. Width and height must be positive for
        // createBitmap, and the view draws at its current layout into that size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 将activity截屏转为bitmap
     */
    public static Bitmap activityToBitmap(Activity activity) {
        // Sized to the screen through ScreenUtil rather than to the decor view's own size.
        int width = ScreenUtil.getInstance(activity).getScreenWidth();
        int height = ScreenUtil.getInstance(activity).getScreenHeight();
        return viewToBitmap(activity.getWindow().getDecorView(), width, height);
    }

    /**
     * 保存图片到文件,并得到文件路径
     */
    public static String saveBitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        // An existing file is returned as it is, even if it holds a different image, so each image
        // needs its own path.
        if (file.exists()) {
            //文件已存在
            return file.getAbsolutePath();
        }
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                // PNG is lossless, so compress ignores the quality value 80.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
                bos.flush();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // An unwritten or partial file is removed, so no path is returned for it.
            file.delete();
        } finally {
            // The return in finally decides the result on every path: the path when a file is left
            // on disk, null otherwise.
            if (file.exists()) {
                return file.getAbsolutePath();
            } else {
                return null;
            }
        }
    }

    /**
     * 将文件路径转为uri
     */
    public static String fileToUri(Context context, String packageName, File file) {
        if (file != null && file.exists()) {
            // The authority is the app's package name plus ".fileprovider" and has to match a
            // declared FileProvider; read access is then granted to packageName.
            Uri imageContentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            context.grantUriPermission(packageName, imageContentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return imageContentUri.toString();
        }
        return null;
    }
}
