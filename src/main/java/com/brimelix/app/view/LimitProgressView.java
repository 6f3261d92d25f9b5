/*
 * Stacks a ProgressTextView under an overlay inflated from a layout resource, and forwards
 * progress and text to the progress view. The progress view is set up once with white 13sp centred
 * text, a light grey background and one orange progress colour. onLayout insets the progress view
 * by 2 px on each side and stretches the overlay over the whole view.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

public class LimitProgressView extends ViewGroup{

	private ProgressTextView progressView;

	private float density = BrimelixApplication.getDensity();

	public LimitProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	public LimitProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	public LimitProgressView(Context context) {
		super(context);
		initViews(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initViews(Context context){
		// The progressView check stops a second call from adding the children again.
		if(context == null || progressView != null)
			return;
		progressView = new ProgressTextView(context);

		progressView.setTextColor(Color.parseColor("#FFFFFF"));
		progressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		progressView.setGravity(Gravity.CENTER);
		progressView.setProgressEnable(true);
		progressView.setBackgroundColor(Color.parseColor("#E0E0E0"));
		progressView.setProgressColors("#F95A29", "#F95A29");
		addView(progressView);

		// Inflated without a parent, so the root's layout params are not applied; onLayout sets
		// the overlay's bounds directly.
		View overlayView = LayoutInflater.from(context).inflate(R.layout.title_limit_topview_layout, null);
		if(overlayView != null)
			addView(overlayView);
	}

	/**
	 * Ignored until initViews has created the progress view.
	 */
	public void setCurrProgress(float curr_progress){
		if(progressView == null)
			return;
		progressView.setProgress(curr_progress);
	}


	/**
	 * Null or empty text is ignored, and the previous text stays in place.
	 */
	public void setCurrText(CharSequence currText){
		if(currText != null && currText.length() > 0)
			progressView.setText(currText);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for(int i = 0; i < getChildCount(); i++){
			View v = getChildAt(i);
			int left = 0;
			int top = 0;
			int right = 0;
			int bottom = 0;
			
			// Child order follows initViews: index 0 is the progress view and index 1 is the
			// overlay, and any other child is laid out with zero size.
			switch (i) {
			case 0:
				// The 2 px inset is in raw pixels and is not scaled by density.
				left = 2;
				top = 2;
				right = getWidth() - 2;
				bottom = getHeight() - 2;
				break;
			case 1:
				left = 0;
				top = 0;
				right = getWidth();
				bottom = getHeight();
				break;
			default:
				break;
			}
			
			v.layout(left, top, right, bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child is measured with this view's own specs, and onLayout then places the children
		// by fixed rules.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for(int i = 0; i < getChildCount(); i++){
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}


}
