/*
 * Every click listener set on this button is wrapped in a DebounceClickListener, built with this
 * button and the original listener, before being registered.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class OneClickButton extends Button{

	public OneClickButton(Context context) {
		super(context);
	}

	public OneClickButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OneClickButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnClickListener(final View.OnClickListener l) {
		super.setOnClickListener(new DebounceClickListener(this, l));
	}
}
