/*
 * An ImageView that, when inflated with attributes, scales its exact design size, padding and
 * margins by the screen's short side through a Scaler. Built in code, it has no Scaler and
 * measures as a plain ImageView.
 */
package com.orange.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A ImageView scaled by the screen's short side as PixelationButton is. */
public class PixelationImageView extends ImageView implements PixelationImpl {
	private Scaler scaler;

	/**
	 * Without attributes, scaler stays null, so onMeasure and updateMargin skip all scaling.
	 */
	public PixelationImageView(Context context) {
		super(context);
	}

	public PixelationImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PixelationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scaler = new Scaler(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (scaler != null) {
			widthMeasureSpec = scaler.spec(widthMeasureSpec, scaler.width);
			heightMeasureSpec = scaler.spec(heightMeasureSpec, scaler.height);
			// apply runs on every measure pass, so margins stored by updateMargin take effect at
			// the next layout.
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
