/*
 * Shows a centered toast built from a custom TextView whose sizes are scaled by ScreenUtil; the
 * short and long helpers differ only in duration. The work is posted to the UI thread. If building
 * the custom view fails, or posting itself throws, a plain long toast is shown on the current
 * activity instead. String tips are parsed as HTML; other CharSequence values are shown as they
 * are.
 */
package com.orange.view.toast;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.orange.core.screen.ScreenUtil;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.RunnableHandler;
import com.orange.sdkcore.R;

public class UIToast {
	/**
	 * 短时间显示 Toast
	 * 
	 * @param context
	 * @param tips
	 */
	public static void showShortTimeToast(final Context context,
			final CharSequence tips) {
		showToast(context, tips, Toast.LENGTH_SHORT);
	}

	/**
	 * 长时间显示 Toast
	 * 
	 * @param context
	 * @param tips
	 */
	public static void showLongTimeToast(final Context context,
			final CharSequence tips) {
		showToast(context, tips, Toast.LENGTH_LONG);
	}

	public static void showToast(final Context context, final CharSequence tips,
			final int type) {
		try {
			RunnableHandler.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						Toast toast = new Toast(context);
						TextView textView = new TextView(context);
						textView.setBackgroundResource(R.drawable.osxml_toast_bg);
						// 需要代码里面对Toast做设置
						textView.setMinimumWidth(ScreenUtil.getInstance(context)
								.getHorizontalPX(360));
						textView.setMinimumHeight(ScreenUtil.getInstance(context)
								.getHorizontalPX(120));
						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								ScreenUtil.countTextSize(context, 48));
						textView.setTextColor(0xffffffff);
						textView.setGravity(Gravity.CENTER);

						int padding = ScreenUtil.getInstance(context)
								.getHorizontalPX(30);
						// The padding is added on top of whatever padding the background drawable
						// already applied.
						textView.setPadding(textView.getPaddingLeft() + padding,
								textView.getPaddingTop() + padding,
								textView.getPaddingRight() + padding,
								textView.getPaddingBottom() + padding);
						toast.setView(textView);// 增加到Toast

						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(type);
						textView.setText(tips instanceof String ? Html
								.fromHtml((String) tips) : tips);
						toast.show();
					} catch (Throwable e) {
						// The fallback ignores type and the passed context: it always uses
						// LENGTH_LONG and the current activity.
						Toast toast = Toast.makeText(
								ContextUtil.getCurrentActivity(),
								tips instanceof String ? Html
										.fromHtml((String) tips) : tips,
								Toast.LENGTH_LONG);
						toast.show();
					}
				}

			});
		} catch (Throwable e) {
			Toast toast = Toast.makeText(ContextUtil.getCurrentActivity(), tips
					instanceof String ? Html.fromHtml((String) tips) : tips,
					Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
