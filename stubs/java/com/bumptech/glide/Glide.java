/*
 * Stand-in (stubs/) for Glide, whose served build needs androidx parts no registry here serves:
 * puts the given bitmap into the view, centre-cropped when asked. No cache, no threads.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class Glide {
    private final Bitmap bitmap;
    private boolean centerCrop;

    private Glide(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static Loader with(Context context) {
        return new Loader();
    }

    public static class Loader {
        public Glide load(Bitmap bitmap) {
            return new Glide(bitmap);
        }
    }

    public Glide priority(Priority priority) {
        return this;
    }

    public Glide diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public Glide centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(ImageView view) {
        if (centerCrop) {
            // Sets the view's scale type; Glide crops the bitmap itself instead.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setImageBitmap(bitmap);
    }
}
