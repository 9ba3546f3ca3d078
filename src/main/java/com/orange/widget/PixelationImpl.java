package com.orange.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.orange.widget.config.UIScreenConfig;

/**
 * A view whose size, padding and margins are given for a design whose short side is 1236 px and
 * are scaled to the screen's short side.
 */
public interface PixelationImpl {

    /** Sets the margins in screen pixels; a side given as Integer.MIN_VALUE keeps its value. */
    void updateMargin(int leftmargin, int topMargin, int rightMargin, int bottomMargin);

    /** The design sizes of one view, read from its layout attributes, and their scaling. */
    class Scaler {
        final float pow;
        final int width;
        final int height;
        final int[] padding = new int[4];
        final int[] margin = new int[4];

        Scaler(Context cxt, AttributeSet attrs) {
            int minLength = Math.min(UIScreenConfig.getScreenHeight(cxt), UIScreenConfig.getScreenWidth(cxt));
            // Example: on a 1080x2340 screen the short side is 1080, so pow = 1080 / 1236 ≈ 0.874,
            // and a 100 px design size becomes 87 px.
            pow = (minLength * 1.0f) / 1236.0f;
            TypedArray a = cxt.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_width, android.R.attr.layout_height});
            // getLayoutDimension gives negative values for match_parent and wrap_content, and 0
            // when the attribute is missing. spec leaves all of those unscaled.
            width = a.getLayoutDimension(0, 0);
            height = a.getLayoutDimension(1, 0);
            a.recycle();
            a = cxt.obtainStyledAttributes(attrs, new int[]{android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom,
                    android.R.attr.layout_margin, android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop, android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom});
            int all = a.getDimensionPixelSize(0, 0);
            int allMargin = a.getDimensionPixelSize(5, 0);
            for (int i = 0; i < 4; i++) {
                // A side-specific padding or margin overrides the all-sides value. Sides without
                // either one get 0.
                padding[i] = a.hasValue(1 + i) ? a.getDimensionPixelSize(1 + i, 0) : all;
                margin[i] = a.hasValue(6 + i) ? a.getDimensionPixelSize(6 + i, 0) : allMargin;
            }
            a.recycle();
        }

        /** An EXACTLY spec becomes the scaled design size when the layout gives one. */
        int spec(int measureSpec, int design) {
            // Only EXACTLY specs are replaced; AT_MOST and UNSPECIFIED pass through unchanged.
            if (design > 0 && View.MeasureSpec.getMode(measureSpec) == View.MeasureSpec.EXACTLY) {
                // The int cast truncates, e.g. 100 * 0.874 gives 87.
                return View.MeasureSpec.makeMeasureSpec((int) (design * pow), View.MeasureSpec.EXACTLY);
            }
            return measureSpec;
        }

        /** Puts the scaled margins and padding on the view before it is measured. */
        void apply(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Margins are set only when the parent's layout params carry margins; padding is
            // always set.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins((int) (margin[0] * pow), (int) (margin[1] * pow),
                        (int) (margin[2] * pow), (int) (margin[3] * pow));
                view.setLayoutParams(params);
            }
            view.setPadding((int) (padding[0] * pow), (int) (padding[1] * pow), (int) (padding[2] * pow), (int) (padding[3] * pow));
        }

        void updateMargin(int... sides) {
            // sides must hold at least four values, in the order left, top, right, bottom.
            for (int i = 0; i < 4; i++) {
                if (sides[i] != Integer.MIN_VALUE) {
                    // Screen pixels are stored back in design units so that apply scales them
                    // again. Truncating twice can lose a pixel: 87 at pow 0.874 stores 99, which
                    // applies as 86.
                    margin[i] = (int) (sides[i] / pow);
                }
            }
        }
    }
}
