/*
 * Keeps the listener passed to setOnClickListener in clickListener and registers one
 * ClickForwarder, built on this view, as the real click listener. lastClickTime and clickListener
 * are package-private, and the forwarder is handed this view. applyStyle only requests a redraw.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircleOneClickButton extends CircleCorlorTextView {

	View.OnClickListener clickListener;

	long lastClickTime = 0;

	private View.OnClickListener forwardingClickListener;

	public CircleOneClickButton(Context context) {
		super(context);
	}

	public CircleOneClickButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleOneClickButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		this.clickListener = l;
		if (forwardingClickListener == null) {
			// The forwarder is created once and reused, so later calls only swap clickListener.
			forwardingClickListener = new ClickForwarder(this);
		}
		// The framework is always given the forwarder, never l itself, even when l is null.
		super.setOnClickListener(forwardingClickListener);
	}

	/** Redraws with the stroke and fill settings made before. */
	public void applyStyle() {
		invalidate();
	}
}
