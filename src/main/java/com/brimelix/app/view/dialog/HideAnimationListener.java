/*
 * Sets forgetLayout to GONE once the slide-out from hideForgetLayout ends. Until then the panel
 * stays visible, so the animation can be seen.
 */
package com.brimelix.app.view.dialog;

import android.view.View;
import android.view.animation.Animation;

 class HideAnimationListener implements Animation.AnimationListener {
	 final PayPwdDialog dialog;

	 HideAnimationListener(PayPwdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		dialog.forgetLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {

	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {

	}
}
