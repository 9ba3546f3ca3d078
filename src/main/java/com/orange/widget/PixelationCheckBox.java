/*
 * Check box that hides its platform check mark and background and rescales its XML width, height,
 * padding and margins by pow, the shorter screen side divided by 1236. Unlike the button, it does
 * not scale text size. init reads design values once. Each onMeasure applies scaled margins and
 * padding, then stretches every compound drawable to the padded content box before measuring.
 * updateMargin converts pixel margins back to design units for the next pass.
 */
package com.orange.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.orange.widget.config.UIScreenConfig;

public class PixelationCheckBox extends AppCompatCheckBox implements PixelationImpl {
	/**
	 * The scale factor; it stays 0 until init runs.
	 */
	private float pow = 0.0f;
	private int design_width = 0;
	private int design_height = 0;
	private int design_padding = 0;
	private int design_padding_left = 0;
	private int design_padding_top = 0;
	private int design_padding_right = 0;
	private int design_padding_bottom = 0;
	private int design_margin = 0;
	private int design_margin_left = 0;
	private int design_margin_top = 0;
	private int design_margin_right = 0;
	private int design_margin_bottom = 0;

	public PixelationCheckBox(Context context) {
		this(context, null);
	}

	public PixelationCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public PixelationCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context cxt, AttributeSet attrs) {
		// One transparent drawable replaces both the check mark and the background, so what shows
		// comes from the compound drawables sized in onMeasure.
		Drawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setButtonDrawable(dw);
		this.setBackgroundDrawable(dw);
		int minLength = Math.min(UIScreenConfig.getScreenHeight(cxt), UIScreenConfig.getScreenWidth(cxt));
		// 以短边 1236 的设计稿为基准缩放
		pow = ((minLength * 1.0f) / 1236.0f);
		TypedArray a = null;
		a = cxt.obtainStyledAttributes(attrs, new int[] { android.R.attr.layout_width, android.R.attr.layout_height });
		// Negative results for match_parent or wrap_content fail the > 0 checks in onMeasure,
		// leaving those sizes unscaled.
		design_width = a.getLayoutDimension(0, 0);
		design_height = a.getLayoutDimension(1, 0);
		a.recycle();
		a = cxt.obtainStyledAttributes(attrs, new int[] { android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom,
				android.R.attr.layout_margin, android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop, android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom });
		design_padding = a.getDimensionPixelSize(0, 0);
		// The shorthand padding seeds all four sides, and any per-side attribute overrides its
		// side.
		design_padding_left = design_padding_top = design_padding_right = design_padding_bottom = design_padding;
		if (a.hasValue(1)) {
			design_padding_left = a.getDimensionPixelSize(1, 0);
		}
		if (a.hasValue(2)) {
			design_padding_top = a.getDimensionPixelSize(2, 0);
		}
		if (a.hasValue(3)) {
			design_padding_right = a.getDimensionPixelSize(3, 0);
		}
		if (a.hasValue(4)) {
			design_padding_bottom = a.getDimensionPixelSize(4, 0);
		}
		design_margin = a.getDimensionPixelSize(5, 0);
		// The margin shorthand works the same way: it seeds all four sides, and per-side
		// attributes override it.
		design_margin_left = design_margin_top = design_margin_right = design_margin_bottom = design_margin;
		if (a.hasValue(6)) {
			design_margin_left = a.getDimensionPixelSize(6, 0);
		}
		if (a.hasValue(7)) {
			design_margin_top = a.getDimensionPixelSize(7, 0);
		}
		if (a.hasValue(8)) {
			design_margin_right = a.getDimensionPixelSize(8, 0);
		}
		if (a.hasValue(9)) {
			design_margin_bottom = a.getDimensionPixelSize(9, 0);
		}
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (design_width > 0) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			// Only exact specs are replaced with the scaled design size.
			if (widthMode == MeasureSpec.EXACTLY) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (design_width * pow), MeasureSpec.EXACTLY);
			}
		}
		if (design_height > 0) {
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			if (heightMode == MeasureSpec.EXACTLY) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (design_height * pow), MeasureSpec.EXACTLY);
			}
		}
		// Assumes MarginLayoutParams from the parent. Margins are rebuilt from design values each
		// pass.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
		lp.setMargins((int) (design_margin_left * pow), (int) (design_margin_top * pow), //
				(int) (design_margin_right * pow), (int) (design_margin_bottom * pow));
		setLayoutParams(lp);
		setPadding((int) (design_padding_left * pow), (int) (design_padding_top * pow), (int) (design_padding_right * pow), (int) (design_padding_bottom * pow));

		// Bounds come from the spec size minus padding. For example, a spec width of 200 with 10
		// px left and right padding gives left 10 and right 190. Under AT_MOST the spec size is
		// only an upper limit, not the final width.
		Drawable[] ds = this.getCompoundDrawables();
		for (Drawable drawable : ds) {
			if (drawable != null) {
				drawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingRight(), MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingBottom());
			}
		}
		// setCompoundDrawables keeps each drawable's current bounds, so the bounds set just above
		// are the ones drawn.
		this.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 外边距更新，传入 Integer.MIN_VALUE 的边保持不变
	 */
	@Override
	public void updateMargin(int leftmargin, int topMargin, int rightMargin, int bottomMargin) {
		if (leftmargin != Integer.MIN_VALUE) {
			// Dividing by pow stores design units; onMeasure multiplies back, and truncation can
			// drop a pixel. Nothing is re-laid out until the next measure pass.
			design_margin_left = (int) (leftmargin / pow);
		}
		if (topMargin != Integer.MIN_VALUE) {
			design_margin_top = (int) (topMargin / pow);
		}
		if (rightMargin != Integer.MIN_VALUE) {
			design_margin_right = (int) (rightMargin / pow);
		}
		if (bottomMargin != Integer.MIN_VALUE) {
			design_margin_bottom = (int) (bottomMargin / pow);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Only delegates to the superclass.
		super.onLayout(changed, left, top, right, bottom);
	}

}
