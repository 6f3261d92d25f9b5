package com.brimelix.app.activity.purse;

import android.view.MotionEvent;
import android.view.View;
import com.brimelix.app.application.BrimelixApplication;

/**
 * Letting go of the page dragged past its end (the arrow turned): opens the safety page and turns the arrow back.
 */
class ScrollTouchListener implements View.OnTouchListener {
	final PurseRegularActivity activity;

	ScrollTouchListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && !activity.isHintShown) {
			activity.isHintShown = true;
			activity.arrowView.startAnimation(activity.rotateDownAnim);
			activity.hintText.setText("继续拖动，查看安全保障");
			activity.gotoActivityMiscWeb(BrimelixApplication.getSwitchConfig().urlConfig.companyQualificatedUrl, "安全保障");
		}
		return false;
	}
}
