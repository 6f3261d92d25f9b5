/*
 * Runs a staged coin-and-purse animation over views found under one root. The idle animator pulses
 * the right circle from 1 to 1.2 to 1 and, past one second of play, drops the big coin. The pulse
 * animator crossfades both circles endlessly. The flash crossfades them once, then launches six
 * coins 100 ms apart; each falls 65% of its parent's height and plays the shared scale animation
 * on the purse. The listener classes read and write these package fields, including coinsAnimating
 * and pendingRestart. Below API 11 the value and translate animations stay null, and the start and
 * stop methods do nothing.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

public class QuickPurseAnimator {
	/**
	 * Loaded once and shared by all six coin listeners, each of which starts it on the purse view.
	 */
	Animation scaleAnimation;
	View coinView2;
	View bigCoin;
	ValueAnimator heightAnimator;
	View coinView5;
	View coinView1;
	TranslateAnimation coinFly5;
	private ValueAnimator pulseAnimator;
	TranslateAnimation coinFly3;
	View circleLeft;
	TranslateAnimation coinFly1;
	View coinView4;
	View hintView;
	private ValueAnimator flashAnimator;
	View coinView6;
	View coinView3;
	TranslateAnimation coinFly6;
	View circleRight;
	private android.view.View.OnClickListener clickListener;
	TranslateAnimation coinFly2;
	private View root;
	/**
	 * True from the start of a flash or pulse until the pulse ends or the views reset.
	 */
	public boolean coinsAnimating;
	/**
	 * Only resetViews clears this here; if it is set when the pulse ends, PulseEndListener replays
	 * the flash instead of resetting.
	 */
	public boolean pendingRestart;
	private ValueAnimator idleAnimator;
	private View purseView;
	TranslateAnimation coinFly4;

	public QuickPurseAnimator(View animatorRoot) {
		scaleAnimation = AnimationUtils.loadAnimation(
				BrimelixApplication.getInstance(), R.anim.seven_scale_anim);
		coinsAnimating = false;
		pendingRestart = false;
		root = animatorRoot;
		initViews();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void setViewScale(View view, float scale) {
		// Scale properties exist only from API 11, so on older versions this does nothing.
		if (Build.VERSION.SDK_INT > 10) {
			view.setScaleX(scale);
			view.setScaleY(scale);
		}
	}

	private void initViews() {
		if (root != null) {
			circleLeft = root.findViewById(R.id.fast_find_id_1);
			circleRight = root.findViewById(R.id.fast_find_id_2);
			hintView = root.findViewById(R.id.fast_find_id_5);
			purseView = root.findViewById(R.id.fast_find_id_3);
			bigCoin = root.findViewById(R.id.fast_find_id_4);
			coinView1 = root.findViewById(R.id.quick_purse_anim_coin1);
			coinView2 = root.findViewById(R.id.quick_purse_anim_coin2);
			coinView3 = root.findViewById(R.id.quick_purse_anim_coin3);
			coinView4 = root.findViewById(R.id.quick_purse_anim_coin4);
			coinView5 = root.findViewById(R.id.quick_purse_anim_coin5);
			coinView6 = root.findViewById(R.id.quick_purse_anim_coin6);
		}
		initAnimators();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initAnimators() {
		if (Build.VERSION.SDK_INT > 10) {
			bigCoin.setAlpha(0.5F);
			// The drop distance is the big coin's layout height as read now, so later size changes
			// do not alter it.
			heightAnimator = ValueAnimator.ofInt(new int[] { 0,
					bigCoin.getLayoutParams().height });
			heightAnimator.setDuration(600L);
			heightAnimator.addUpdateListener(new HeightUpdateListener(this));
			heightAnimator
					.addListener(new HeightAnimatorListener(this));
			idleAnimator = ValueAnimator.ofFloat(new float[] { 1.0F, 1.2F,
					1.0F });
			idleAnimator.setDuration(1500L);
			// -1 is ValueAnimator.INFINITE; this animator and the pulse run until end() is called.
			idleAnimator.setRepeatCount(-1);
			idleAnimator.addUpdateListener(new ScaleUpdateListener(this));
			// The pulse holds at 1.5 for its second half, keeping both circles faded out before
			// each repeat.
			pulseAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.5F,
					1.5F });
			pulseAnimator.setDuration(1600L);
			pulseAnimator.setRepeatCount(-1);
			pulseAnimator
					.addListener(new PulseEndListener(this));
			pulseAnimator
					.addUpdateListener(new CrossfadeUpdateListener(this));
			flashAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.5F });
			flashAnimator.setDuration(800L);
			flashAnimator
					.addUpdateListener(new FlashUpdateListener(this));
			flashAnimator
					.addListener(new FlashEndListener(this));
			// Type 1 is RELATIVE_TO_SELF and type 2 is RELATIVE_TO_PARENT: the coin does not move
			// sideways and falls by 65% of its parent's height.
			coinFly1 = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2,
					0.65F);
			coinFly1.setInterpolator(new AccelerateInterpolator());
			coinFly1.setDuration(520L);
			coinFly1.setStartTime(300L);
			coinFly1.setAnimationListener(new CoinAnimationListener(this, coinView1,
					purseView));
			coinFly2 = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2,
					0.65F);
			coinFly2.setInterpolator(new AccelerateInterpolator());
			coinFly2.setDuration(550L);
			coinFly2.setStartTime(100L);
			coinFly2.setAnimationListener(new CoinAnimationListener(this, coinView2,
					purseView));
			coinFly3 = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2,
					0.65F);
			coinFly3.setInterpolator(new AccelerateInterpolator());
			coinFly3.setDuration(470L);
			coinFly3.setStartTime(400L);
			coinFly3.setAnimationListener(new CoinAnimationListener(this, coinView3,
					purseView));
			coinFly4 = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2,
					0.65F);
			coinFly4.setInterpolator(new AccelerateInterpolator());
			coinFly4.setDuration(510L);
			coinFly4.setStartTime(450L);
			coinFly4.setAnimationListener(new CoinAnimationListener(this, coinView4,
					purseView));
			coinFly5 = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2,
					0.65F);
			coinFly5.setInterpolator(new AccelerateInterpolator());
			coinFly5.setDuration(400L);
			coinFly5.setStartTime(220L);
			coinFly5.setAnimationListener(new CoinAnimationListener(this, coinView5,
					purseView));
			coinFly6 = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2,
					0.65F);
			coinFly6.setInterpolator(new AccelerateInterpolator());
			coinFly6.setDuration(490L);
			coinFly6.setStartTime(180L);
			coinFly6.setAnimationListener(new CoinAnimationListener(this, coinView6,
					purseView));
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void resetViews() {
		if (Build.VERSION.SDK_INT > 10) {
			circleLeft.setAlpha(1.0F);
			circleRight.setAlpha(1.0F);
			setViewScale(circleLeft, 1.0F);
			setViewScale(circleRight, 1.0F);
			circleLeft.setVisibility(View.VISIBLE);
			circleRight.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
			coinsAnimating = false;
			pendingRestart = false;
		}
	}

	/**
	 * Posts six starters on the application's main handler at 0 to 500 ms in 100 ms steps and
	 * skips coins whose view was not found. Coin six's fall ends last, at about 990 ms (coin four
	 * ends at 810 ms), and its end triggers resetViews.
	 */
	final void startCoinAnimations() {
		try {
			if (coinView1 != null) {
				BrimelixApplication.mainHandler.postDelayed(new CoinOneStarter(this), 0L);
			}
			if (coinView2 != null) {
				BrimelixApplication.mainHandler.postDelayed(new CoinTwoStarter(this), 100L);
			}
			if (coinView3 != null) {
				BrimelixApplication.mainHandler.postDelayed(new CoinThreeStarter(this), 200L);
			}
			if (coinView4 != null) {
				BrimelixApplication.mainHandler.postDelayed(new CoinFourStarter(this), 300L);
			}
			if (coinView5 != null) {
				BrimelixApplication.mainHandler.postDelayed(new CoinFiveStarter(this), 400L);
			}
			if (coinView6 != null) {
				BrimelixApplication.mainHandler.postDelayed(new CoinSixStarter(this), 500L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startIdleAnimation() {
		// Does not start while the pulse or flash runs, so the idle animation never overlaps them.
		if (Build.VERSION.SDK_INT > 10 && !idleAnimator.isRunning()
				&& !pulseAnimator.isRunning() && !flashAnimator.isRunning()) {
			idleAnimator.start();
		}
	}

	public void setButtonClickListener(View.OnClickListener onclicklistener) {
		clickListener = onclicklistener;
		circleRight.setOnClickListener(clickListener);
		// Clickability follows the listener, so clearing the listener also disables the right
		// circle.
		circleRight.setClickable(onclicklistener != null);
	}

	public void startPulseAnimation() {
		if (Build.VERSION.SDK_INT > 10 && !pulseAnimator.isRunning()) {
			pulseAnimator.start();
			// Coins count as animating for the whole pulse, until stopPulseAnimation or the pulse
			// listener clears the flag.
			coinsAnimating = true;
		}
	}

	public void stopIdleAnimation() {
		if (Build.VERSION.SDK_INT > 10) {
			if (idleAnimator.isRunning())
				idleAnimator.end();
			// Also ends the pulse, whose listener then either flashes or resets.
			stopPulseAnimation();
		}
	}

	public void stopPulseAnimation() {
		if (Build.VERSION.SDK_INT > 10 && pulseAnimator.isRunning()) {
			// Cleared before end(), which runs PulseEndListener synchronously; that listener may
			// then start the flash.
			coinsAnimating = false;
			pulseAnimator.end();
		}
	}

	public void startFlashAnimation() {
		if (Build.VERSION.SDK_INT > 10 && !flashAnimator.isRunning()) {
			// Its listeners hide the hint when it starts and launch the coins when it ends.
			flashAnimator.start();
		}
	}

}
