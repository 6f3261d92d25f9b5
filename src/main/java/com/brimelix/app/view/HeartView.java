/*
 * Shows a heart toggle made of two icons stacked in one centred box, and animates the switch
 * between them. playLike fades the unliked icon out while the liked icon bounces in. playUnlike
 * shrinks the liked icon away and fades the unliked icon back in after a delay, and pulse makes
 * the liked icon throb in place. Only the latest fade is kept in fadeAnim, so a new fade can
 * cancel the old one, while the scale animations are not tracked at all. setHeartSelected and
 * resetViews set the resting state without any animation.
 */
package com.brimelix.app.view;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

public class HeartView extends ViewGroup{
	/**
	 * Icon for the liked state; it is added first, so it draws beneath unlikedView.
	 */
	ImageView likedView;
	ImageView unlikedView;
	private boolean selected = false;
	/**
	 * Most recent fade animation, kept so the next fadeView call can cancel it before changing
	 * alpha.
	 */
	private ValueAnimator fadeAnim;

	/**
	 * Scale factor that turns the 32 by 28 icon box into pixels in createIcon and onLayout.
	 */
	private float density = BrimelixApplication.getDensity();


	public HeartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public HeartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public HeartView(Context context) {
		super(context);
		initViews(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}




	/**
	 * With a null context nothing is created and both icon fields stay null; the animation methods
	 * skip null views, but setHeartSelected and resetViews use the fields directly.
	 */
	private void initViews(Context context){
		if(context == null)
			return;
		likedView = createIcon(context);
		unlikedView = createIcon(context);

		likedView.setImageResource(R.drawable.feedback_btn_likein);
		unlikedView.setImageResource(R.drawable.feedback_btn_like);

		addView(likedView);
		addView(unlikedView);
	}


	/**
	 * unliked 图标的淡入淡出。
	 */
	private void fadeView(View view, boolean fadeIn, long delay){
		if(view != null){
			// Cancelling first matters: the cancel handler runs the old end logic (hiding a
			// faded-out view or forcing alpha 1), and doing it before the alpha and visibility
			// lines below keeps that logic from overwriting the new start state.
			if(fadeAnim != null && fadeAnim.isStarted()) fadeAnim.cancel();
			// The start alpha is set now rather than when the animation starts, so during a start
			// delay the view already has its starting opacity; with playUnlike's 400 ms delay the
			// unliked icon stays transparent until its fade begins.
			view.setAlpha(fadeIn ? 0.0f : 1.0f);
			view.setVisibility(View.VISIBLE);
			// Runs from 0 to 1 for a fade-in or from 1 to 0 for a fade-out, over 200 ms.
			ValueAnimator anim = ValueAnimator.ofFloat(fadeIn ? 0.0f : 1.0f , fadeIn ? 1.0f : 0.0f);
			fadeAnim = anim;
			anim.setDuration(200);
			anim.setStartDelay(delay);
			anim.addUpdateListener(new AnimatorUpdateListener() {  
				public void onAnimationUpdate(ValueAnimator animation) {  
					view.setAlpha((Float) animation.getAnimatedValue());
				}  
			});
			anim.addListener(new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if(fadeIn){
						view.setAlpha(0.0f);
					}else{
						view.setAlpha(1.0f);
					}
					view.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					// A finished fade-out removes the view with GONE, and a finished fade-in pins
					// alpha at exactly 1.
					if(!fadeIn)
						view.setVisibility(View.GONE);
					else
						view.setAlpha(1.0f);
				}
				@Override
				public void onAnimationCancel(Animator animation) {
					// A cancelled fade leaves the view in the same end state as a finished one.
					onAnimationEnd(animation);
				}
			});
			if(anim.isRunning()) anim.end();
			anim.start();
		}
	}
	/**
	 * 图标放大小的动画。
	 */
	private void bounceIn(View view, final OnAnimationEndListener listener){
		if(view != null){
			view.setScaleX(0.0f);
			view.setScaleY(0.0f);
			view.setVisibility(View.VISIBLE);
			// Scale grows from 0, overshoots through 1.2, 0.9 and 1.1, and settles at 1.0 over 800
			// ms.
			ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.2f, 0.9f, 1.1f, 1.0f);
			anim.setDuration(800);
			anim.addUpdateListener(new AnimatorUpdateListener() {  
				public void onAnimationUpdate(ValueAnimator animation) {  
					float scale = (Float) animation.getAnimatedValue();
					view.setScaleX(scale);
					view.setScaleY(scale);
				}
			});
			anim.addListener(new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					view.setScaleX(0.0f);
					view.setScaleY(0.0f);
					view.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					// The caller's listener fires when the bounce ends or is cancelled; a null
					// listener means no callback.
					if(listener != null)
						listener.onEnd();
				}
				@Override
				public void onAnimationCancel(Animator animation) {
					onAnimationEnd(animation);
				}
			});
			if(anim.isRunning()) anim.end();
			anim.start();
		}
	}
	/**
	 * 图标由大变小的动画。
	 */
	private void bounceOut(View view, final OnAnimationEndListener listener){
		if(view != null){
			view.setScaleX(1.0f);
			view.setScaleY(1.0f);
			view.setVisibility(View.VISIBLE);
			// Swells to 1.2 and then collapses to 0 over 600 ms; the view is left at scale 0 but
			// still VISIBLE.
			ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 1.2f, 0.0f);
			anim.setDuration(600);
			anim.addUpdateListener(new AnimatorUpdateListener() {  
				public void onAnimationUpdate(ValueAnimator animation) {  
					float scale = (Float) animation.getAnimatedValue();
					view.setScaleX(scale);
					view.setScaleY(scale);
				}
			});
			anim.addListener(new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					view.setScaleX(1.0f);
					view.setScaleY(1.0f);
					view.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					if(listener != null)
						listener.onEnd();
				}
				@Override
				public void onAnimationCancel(Animator animation) {
					onAnimationEnd(animation);
				}
			});
			if(anim.isRunning()) anim.end();
			anim.start();
		}
	}


	/**
	 * Both animations start together: the unliked icon fades out in 200 ms while the liked icon
	 * bounces in over 800 ms, and the listener follows only the bounce.
	 */
	public void playLike(final OnAnimationEndListener listener){
		fadeView(unlikedView, false, 0);
		bounceIn(likedView, listener);
	}

	/**
	 * The liked icon shrinks over 600 ms while the unliked icon starts fading in at 400 ms, so the
	 * two overlap for 200 ms and both finish at about 600 ms, when the listener fires.
	 */
	public void playUnlike(final OnAnimationEndListener listener){
		bounceOut(likedView, listener);
		fadeView(unlikedView, true, 400);
	}

	/**
	 * 脉动效果。
	 */
	public void pulse(final OnAnimationEndListener listener){
		// Uses the same keyframes as bounceIn but starts from full size, so the icon swells and
		// wobbles back to 1.0 without vanishing first.
		if(likedView != null){
			likedView.setScaleX(1.0f);
			likedView.setScaleY(1.0f);
			likedView.setVisibility(View.VISIBLE);
			ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 1.2f, 0.9f, 1.1f, 1.0f);
			anim.setDuration(800);
			anim.addUpdateListener(new AnimatorUpdateListener() {  
				public void onAnimationUpdate(ValueAnimator animation) {  
					float scale = (Float) animation.getAnimatedValue();
					likedView.setScaleX(scale);
					likedView.setScaleY(scale);
				}
			});
			anim.addListener(new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					likedView.setScaleX(1.0f);
					likedView.setScaleY(1.0f);
					likedView.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					if(listener != null)
						listener.onEnd();
				}
				@Override
				public void onAnimationCancel(Animator animation) {
					onAnimationEnd(animation);
				}
			});
			if(anim.isRunning()) anim.end();
			anim.start();
		}
	}


	/**
	 * Switches icons without animation using INVISIBLE rather than GONE; the flag is only recorded
	 * here.
	 */
	public void setHeartSelected(boolean selected){
		this.selected = selected;
		likedView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		unlikedView.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Undoes what the animations leave behind (the liked icon at scale 0, the unliked icon at
	 * alpha 0) but does not touch visibility, so a view set to GONE by a fade-out stays hidden.
	 */
	public void resetViews(){
		likedView.setScaleX(1.0f);
		likedView.setScaleY(1.0f);
		unlikedView.setAlpha(1.0f);
	}



	/**
	 * Each icon gets a density-scaled 32 by 28 size; at density 2 that is 64 by 56 px.
	 */
	private ImageView createIcon(Context context){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(32 * density), (int)(28 * density));
		ImageView icon = new ImageView(context);
		icon.setLayoutParams(lp);
		return icon;
	}





	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Every child goes into the same box centred in this view; at width 100 px, height 80 px
		// and density 2 the box is left 18, top 12, right 82, bottom 68, so both icons overlap
		// exactly.
		int left = (int)((getWidth() - 32 * density)/2);
		int top = (int)((getHeight() - 28 * density)/2);
		int right = getWidth() - left;
		int bottom = getHeight() - top;
		for(int i = 0; i < getChildCount(); i++){
			View child = getChildAt(i);
			child.layout(left, top, right, bottom);
		}
	}



	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This view sizes itself by the default rules and then passes its own measure specs
		// straight to each child; onLayout ignores the children's measured sizes anyway.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for(int i = 0; i < getChildCount(); i++){
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
