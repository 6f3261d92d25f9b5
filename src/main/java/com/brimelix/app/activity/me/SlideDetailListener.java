/*
 * One class serves both slides of the detail panel. Sliding in fills the panel from the detail
 * when the animation starts, and sliding out scrolls the panel back to the top when it ends.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brimelix.app.model.SecurityDetail;

/**
 * 详情面板: 滑入前填好所点的操作, 滑出后回到列表顶部
 */
class SlideDetailListener extends AnimatorListenerAdapter {

	private final SensitiveOperationActivity activity;
	private final boolean slideIn;
	private final SecurityDetail detail;

	SlideDetailListener(SensitiveOperationActivity activity, boolean slideIn, SecurityDetail detail) {
		this.activity = activity;
		this.slideIn = slideIn;
		this.detail = detail;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// A null detail skips the fill.
		if (slideIn && detail != null) {
			activity.fillDetailPanel(detail);
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!slideIn) {
			activity.detailScroll.scrollTo(0, 0);
		}
	}
}
