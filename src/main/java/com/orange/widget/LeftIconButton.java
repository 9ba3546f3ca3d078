/*
 * Compound row that inflates an icon-and-title layout and fills it from the item_icon, item_name
 * and item_color XML attributes. Every touch is intercepted, so child views never receive touch
 * events and the row handles them as one unit.
 */
package com.orange.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

public class LeftIconButton extends PixelationLinearLayout
{

	public LeftIconButton(Context context)
	{
		this(context, null);
	}
	
	public LeftIconButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public LeftIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	
	
	private void init(Context context,AttributeSet attrs)
	{
		LayoutInflater.from(context).inflate(R.layout.osview_lefticon, this, true);
        final ImageView mImageView = findViewById(R.id.login_item_icon);
        final TextView mTitleView = findViewById(R.id.login_item_name);
        
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{ R.attr.item_icon, R.attr.item_name});
        // icon
        int defId = 0;
        // A value of 0 means the attribute is unset, and the icon from the layout stays in place.
        int iconId = a.getResourceId(0, defId);
        if(iconId!=0)
        {
        	mImageView.setImageResource(iconId);
        }
        // name
        int nameId = a.getResourceId(1, defId);
        if(nameId!=0)
        {
        	mTitleView.setText(nameId);
        }
        else
        {
        	String title = a.getString(1);
        	if(title!=null)
        	{
        		mTitleView.setText(title);
        	}
        }
        
        // 名称颜色
        TypedArray colorArray = context.obtainStyledAttributes(attrs, new int[]{ R.attr.item_color});
        // Because 0 is the default, a fully transparent color cannot be told apart from unset
        // here, so it falls through to the string path. There, Color.parseColor throws on text it
        // cannot parse.
        int clrId = colorArray.getColor(0, defId);
        if(clrId != 0)
        {
        	mTitleView.setTextColor(clrId);
        }
        else
        {
        	String color = colorArray.getString(0);
        	if(color!=null)
        	{
        		int clr = Color.parseColor(color);
        		mTitleView.setTextColor(clr);
        	}
        }
        // Both styled-attribute arrays are released after reading.
        colorArray.recycle();
        a.recycle();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true intercepts every gesture before the children see it.
		return true;
	}
}
