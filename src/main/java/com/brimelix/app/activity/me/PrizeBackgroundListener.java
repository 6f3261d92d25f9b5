package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The prize's background starts to come in: the prize, its heading and its text wait hidden for
 * their fades.
 */
class PrizeBackgroundListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final View background;
	final View prize;
	final View prizeTop;
	final View prizeText;

	PrizeBackgroundListener(MyMonthlyBillDetailActivity activity, View background, View prize, View prizeTop, View prizeText) {
		this.activity = activity;
		this.background = background;
		this.prize = prize;
		this.prizeTop = prizeTop;
		this.prizeText = prizeText;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		background.setVisibility(View.VISIBLE);
		prize.setAlpha(0);
		prizeTop.setAlpha(0);
		prizeText.setAlpha(0);
	}
}
