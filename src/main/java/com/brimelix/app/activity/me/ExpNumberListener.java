package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.text.Html;

/** Each step of the counted experience money: the number is shown as "体验金+N，". */
class ExpNumberListener implements ValueAnimator.AnimatorUpdateListener {
	private final UserPersonalInformationActivity activity;

	ExpNumberListener(UserPersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		activity.expText.setText(Html.fromHtml(String.format("体验金<font color='#f95c06'>+%s</font>，", activity.expText.getText())));
	}
}
