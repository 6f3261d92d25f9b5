package com.brimelix.app.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimelix.app.application.BrimelixApplication;

/**
 * What the red packets and gifts of the red-packet rain share: a labelled box that falls from the
 * top of its parent to the bottom in three seconds and leaves it there; a tap grabs it, which stops
 * it, takes it out and calls onGrabbed.
 */
public abstract class FallingItem implements View.OnClickListener {
	final TextView view;
	ValueAnimator fall;
	boolean grabbed;

	FallingItem(Context context, int color) {
		float density = BrimelixApplication.getDensity();
		view = new TextView(context);
		view.setLayoutParams(new FrameLayout.LayoutParams((int) (60 * density), (int) (76 * density)));
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(color);
		view.setTag(this);
		view.setOnClickListener(this);
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				startFalling();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				stopFalling();
			}
		});
	}

	public View getView() {
		return view;
	}

	/** Ready to fall again from the top. */
	public void reset() {
		stopFalling();
		grabbed = false;
		view.setTranslationY(0);
		fall = null;
	}

	/** Starts falling once the view is in its parent. */
	void startFalling() {
		fall = ValueAnimator.ofFloat(0f, 1f);
		fall.setDuration(3000L);
		fall.setInterpolator(new LinearInterpolator());
		fall.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				View parent = (View) view.getParent();
				int height = parent == null ? 0 : parent.getHeight();
				view.setTranslationY(-view.getLayoutParams().height
						+ (height + view.getLayoutParams().height) * (Float) animation.getAnimatedValue());
			}
		});
		fall.addListener(new AnimatorListenerAdapter() {
			private boolean canceled;

			@Override
			public void onAnimationCancel(Animator animation) {
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!grabbed && !canceled)
					remove();
			}
		});
		fall.start();
	}

	public void stopFalling() {
		if (fall != null)
			fall.cancel();
	}

	final void remove() {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null)
			parent.removeView(view);
	}

	@Override
	public void onClick(View v) {
		if (grabbed)
			return;
		grabbed = true;
		stopFalling();
		remove();
		onGrabbed();
	}

	abstract void onGrabbed();
}
