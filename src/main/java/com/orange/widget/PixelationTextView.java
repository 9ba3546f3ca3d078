/*
 * A TextView that scales its text size once at construction and then scales its exact size,
 * padding and margins before each measure. It uses the same Scaler as the other Pixelation views.
 */
package com.orange.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A TextView scaled by the screen's short side as PixelationButton is. */
public class PixelationTextView extends TextView implements PixelationImpl {
	private Scaler scaler;

	/**
	 * Built without attributes, the text size is not scaled and scaler stays null.
	 */
	public PixelationTextView(Context context) {
		super(context);
	}

	public PixelationTextView(Context context, AttributeSet attrs) {
		// Passes textViewStyle as the default style, so theme text defaults still apply; the
		// ImageView and LinearLayout siblings pass 0.
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public PixelationTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scaler = new Scaler(context, attrs);
		// Font padding is off, so the line height follows the scaled text size without extra space
		// above and below.
		setIncludeFontPadding(false);
		// The inflated size is already in pixels and is multiplied by pow once; 40 px text on a
		// 1080 px short side becomes about 34.95 px.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scaler.pow);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (scaler != null) {
			widthMeasureSpec = scaler.spec(widthMeasureSpec, scaler.width);
			heightMeasureSpec = scaler.spec(heightMeasureSpec, scaler.height);
			scaler.apply(this);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void updateMargin(int leftmargin, int topMargin, int rightMargin, int bottomMargin) {
		if (scaler != null) {
			scaler.updateMargin(leftmargin, topMargin, rightMargin, bottomMargin);
		}
	}
}
