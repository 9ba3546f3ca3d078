/*
 * Shows a launch image over the activity's decor view until the game reports it is ready and a
 * minimum time has passed, or until a timeout. All state is static, so there is only one splash at
 * a time. create attaches the view; show counts the frames in the background drawable and sets the
 * time limits; tick reschedules itself every 100 ms and advances frames by setting the drawable
 * level. closeSplash only sets a flag that the next tick reads, and finishSplash fades the view
 * out, removes it and calls the listener before clearing it.
 */
package com.orange.view.splash;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.DrawableContainer;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.orange.core.log.LogUtils;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.utils.RunnableHandler;

public class SplashView extends ImageView {
	public static interface SplashFinishListener {
		public void onFinish();
	}

	private static SplashFinishListener splashFinishListener;
	private static SplashView splashView = null;
	private static int miniTime = 1000;// 最短显示时间
	private static int timeLimit = 10 * 1000;// 超时时间，超时就关闭闪屏
	private static int showTime = 1000;// 每次显示图片的最短时间

	private static Object object = new Object();

	private static int curTime = 0;// 每次加载资源时，从0开始计数
	private static boolean gameReady = false;// 游戏是否已加载完毕，是否可以进入

	public SplashView(Context context) {
		super(context);
	}

	/**
	 * 游戏加载完成后，调用此接口关闭闪屏界面，马上进行回调，进入游戏
	 */
	public static void closeSplash() {
		gameReady = true;
		LogUtils.d("游戏加载完成");
	}

	public static void showSplashView(Activity activity,
			SplashFinishListener listener) {
		SplashView.splashFinishListener = listener;
		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
		show(rootView, activity);
	}

	public static void createSplashView(Activity activity,
			SplashFinishListener listener) {
		SplashView.splashFinishListener = listener;
		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
		create(rootView, activity);
	}

	public static void showCreatedSplashView(Activity activity) {
		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
		show(rootView, activity);
	}

	@SuppressWarnings("deprecation")
	private static void create(ViewGroup rootView, Context context) {
		// Only sensor-landscape keeps the "launch_screens" drawable; every other orientation value
		// selects the portrait variant.
		int orientation = ResourceUtil.findIntegerByName(
				"activity_screen_orientation").intValue();
		String screenRes = "launch_screens";

		if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
			screenRes = "launch_screens_port";
		}

		splashView = new SplashView(context);
		splashView
				.setBackgroundResource(ResourceUtil.findDrawableIdByName(screenRes));
		// The tag holds the frame number on screen, starting at 1 to match the drawable level set
		// below.
		splashView.setTag(1);
		splashView.getBackground().setLevel(1);// 每一次闪屏都强制从level1开始播放
		rootView.addView(SplashView.splashView);
	}

	/**
	 * 显示闪屏
	 * 
	 * @param rootView
	 *            显示的根节点
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	private static void show(ViewGroup rootView, Context context) {
		if (splashView == null) {
			create(rootView, context);
		}

		// 读取闪屏图片张数
		int maxNum = 1;
		DrawableContainer.DrawableContainerState dcs = null;
		// If the background is not a DrawableContainer, the cast throws and maxNum stays 1, which
		// selects the single-image timings.
		try {
			dcs = (DrawableContainer.DrawableContainerState) (splashView.getBackground()
					.getConstantState());
			maxNum = dcs.getChildCount();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		if (maxNum > 1) {
			// Example: with showTime 1000 and 4 frames, miniTime becomes 4000 and timeLimit stays
			// 10000; with 12 frames both become 12000, so every frame can play before the timeout.
			miniTime = showTime * maxNum;
			timeLimit = miniTime > SplashView.timeLimit ? miniTime
					: SplashView.timeLimit;
		} else {// 只有一张图片就不播放动画了
			miniTime = 1000;
			timeLimit = 10000;
		}

		// Resetting curTime makes each showing measure its minimum time and timeout from zero.
		curTime = 0;
		tick(maxNum);
	}

	/**
	 * 更新图片，有多少张就更新多少张，并直接计算此次启动耗时，超时后自动关闭
	 * 
	 * @param maxNum
	 *            图片张数
	 */
	public static void tick(final int maxNum) {
		// Each run adds 100 ms to curTime and then either finishes or schedules the next run, so
		// the loop ends only through finishSplash.
		RunnableHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				curTime += 100;// 每100毫秒计时一次
				if (splashView == null
						|| splashView.getTag().toString().equals("")) {// 如果有其它事件已经将闪屏关闭了就不播放了
					finishSplash();
				} else {
					int curNum = (Integer) splashView.getTag();
					if ((curTime >= miniTime && gameReady)// 时间到了，并且游戏加载完成，进入游戏
							|| curTime >= timeLimit) {// 如果超时了就不等了，直接进入

						finishSplash();
					} else {// 继续循环播放
						// Example: showTime 1000 and curTime 2300 give newNum 3. Numbers beyond
						// maxNum are never applied, so the last frame stays on screen until the
						// splash closes.
						int newNum = curTime / showTime + 1;
						if (newNum != curNum && newNum <= maxNum) {// 播下一张图
							splashView.setTag(newNum);
							splashView.getBackground().setLevel(newNum);
						}

						tick(maxNum);
					}
				}
			}
		}, 100);
	}

	/**
	 * 结束闪屏
	 */
	private static void finishSplash() {
		LogUtils.d("闪屏关闭了" + ", miniTime:" + miniTime + " timeLimit:"
				+ timeLimit + " curTime:" + curTime + " gameReady:" + gameReady);
		if (splashView != null) {
			// Fades alpha from 1 to 0 over 200 ms. At the final value it removes the view 50 ms
			// later, then calls the listener and clears it.
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
			valueAnimator.setInterpolator(new LinearInterpolator());
			valueAnimator.setDuration(200);
			valueAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							// Each update checks splashView again under the shared lock and
							// cancels the animation if another path has already cleared the view.
							synchronized (object) {

								float value = (Float) animation
										.getAnimatedValue();
								if (splashView == null) {
									animation.cancel();
								} else {
									if (value < 1) {
										splashView.setAlpha(1 - value);
									} else {
										animation.cancel();
										splashView.setAlpha(0);
										RunnableHandler.postDelayed(
												new Runnable() {

													@Override
													public void run() {
														if (splashView != null) {
															splashView
																	.removeFromParent();
															splashView = null;
														}

														Log.v("gamelog", "闪屏关闭，开始回调");
														if (splashFinishListener != null) {
															splashFinishListener
																	.onFinish();
															splashFinishListener = null;
														}
													}
												}, 50);
									}
								}
							}
						}

					});

			valueAnimator.start();
		} else {
			// When there is no view to fade, the listener is called right away.
			if (splashFinishListener != null) {
				splashFinishListener.onFinish();
				splashFinishListener = null;
			}
		}
	}

	/**
	 * Clears the image drawable of the static splashView, then detaches this view from its parent
	 * if it has one.
	 */
	private void removeFromParent() {
		if (splashView != null) {
			splashView.setImageDrawable(null);
		}

		if (getParent() != null) {
			ViewGroup viewGroup = (ViewGroup) getParent();
			viewGroup.removeView(this);
		}
	}
}
