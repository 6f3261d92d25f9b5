package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brimelix.app.view.CircularRingView;

/**
 * The investment page has gone down: its ring (shown, with an empty arc) and list are put back in
 * place for its next entry, and the page before comes back.
 */
class InvestExitDownListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final CircularRingView ring;
	final View listButton;
	final int nextPage;
	final int action;

	InvestExitDownListener(MyMonthlyBillDetailActivity activity, CircularRingView ring, View listButton, int nextPage, int action) {
		this.activity = activity;
		this.ring = ring;
		this.listButton = listButton;
		this.nextPage = nextPage;
		this.action = action;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		ring.setTranslationY(0);
		ring.setAlpha(1);
		ring.setArcPercent(0);
		listButton.setTranslationY(0);
		BillPageChangeListener.enter(activity, nextPage, action);
	}
}
