/*
 * Creates a set of image views from one drawable and animates them falling from random horizontal
 * positions at the top. setupViews must run first to build the views, and the container must have
 * been sized through onSizeChanged before startFall. startFall resets positions, fades each view
 * in with a staggered delay, and starts a linear 0-to-1 animator. Each animator's updates go to
 * FallUpdateListener along with the start offset and the fall distance.
 */
package com.brimelix.app.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Description: 图片下落动画的view
 */
public class FallView extends FrameLayout {
	private int itemCount = 6;
	private ArrayList<View> fallingViews;
	private int viewWidth;
	private int viewHeight;
	private int imageResId;

	public FallView(Context context) {
		super(context);
	}

	public FallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void resetPositions() {
		Random r = new Random();
		for (int i = 0; i < itemCount; i++) {
			View view = fallingViews.get(i);
			// Random.nextInt throws unless the bound is positive, so the container must be wider
			// than each child.
			int nextX = r.nextInt(viewWidth - view.getWidth());
			view.setTranslationX(nextX);
			view.setTranslationY(0);
			view.setAlpha(0);

		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;

	}

	public void setupViews(int drowbleId, int viewCount) {
		this.itemCount = viewCount;
		fallingViews = new ArrayList<View>(itemCount);
		imageResId = drowbleId;
		for (int i = 0; i < itemCount; i++) {
			ImageView im = new ImageView(getContext());
			im.setImageResource(imageResId);
			fallingViews.add(im);
			addView(im, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void startFall(int startDelay) {
		resetPositions();
		Random r = new Random();
		for (int i = 0; i < itemCount; i++) {
			View view = fallingViews.get(i);
			// Fade in each one, add 50ms delay between views
			ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
			// Example with startDelay 100: view 2 fades in at 200 ms and starts falling between
			// 180 and 259 ms.
			fadeIn.setStartDelay(startDelay + i * 50);
			fadeIn.setDuration(100);
			fadeIn.start();

			final float endY = viewHeight;
			// Fall down.
			ValueAnimator fall = ValueAnimator.ofFloat(0, 1);
			int randonStart = r.nextInt(800) + 200; // duration in 200 - 999 ms window

			// Holds the view's current translationY, which is 0 after resetPositions, so the
			// distance passed is the full height.
			final float startX = view.getTranslationY();
			fall.setStartDelay(r.nextInt(80) + startDelay + i * 40);
			fall.setDuration(randonStart);
			fall.setInterpolator(new LinearInterpolator());
			fall.addUpdateListener(new FallUpdateListener(this, view, startX, endY - view.getTranslationY()));
			fall.start();
		}
	}
}
