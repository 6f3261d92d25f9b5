/*
 * Builds rounded button backgrounds in code: createButtonDrawable turns the dp radius into pixels
 * and puts two GradientDrawables made by rounded into a StateListDrawable that switches on the
 * pressed state.
 */
package com.brimelix.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 代码生成的按钮背景
 */
public class DrawableUtil {

	/** A rounded button background: pressedColor while pressed, normalColor otherwise; radius in dp. */
	public static Drawable createButtonDrawable(Context context, float radius, int normalColor, int pressedColor) {
		// The radius is in dp, so a radius of 8 at density 2 gives 16 px corners.
		float px = radius * context.getResources().getDisplayMetrics().density;
		StateListDrawable states = new StateListDrawable();
		// The pressed entry goes first because a StateListDrawable uses the first entry that
		// matches, and the empty state set added next matches every state.
		states.addState(new int[] { android.R.attr.state_pressed }, rounded(pressedColor, px));
		states.addState(new int[0], rounded(normalColor, px));
		return states;
	}

	private static GradientDrawable rounded(int color, float radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		return drawable;
	}
}
