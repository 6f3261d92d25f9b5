package com.brimelix.app.view;

import android.graphics.drawable.AnimationDrawable;

/**
 * Runs a frame animation on behalf of a screen, which stops and releases it when it goes.
 */
public class AnimationHelper {
	private AnimationDrawable animation;

	public AnimationHelper(AnimationDrawable animation) {
		this.animation = animation;
	}

	public void stop() {
		if (animation != null)
			animation.stop();
	}

	public void release() {
		animation = null;
	}
}
