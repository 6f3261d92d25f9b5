package com.brimelix.app.activity.purse;

import com.brimelix.app.view.OnBoundsChangedListener;

/**
 * The page dragged past its end: the arrow turns and the hint says to let go for the safety page.
 */
class PurseScrollByListener implements OnBoundsChangedListener {
	final PurseRegularActivity activity;

	PurseScrollByListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBoundsChanged(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		if (isTouchEvent && deltaY > 0 && scrollY + deltaY > scrollRangeY && activity.isHintShown) {
			activity.isHintShown = false;
			activity.arrowView.startAnimation(activity.rotateUpAnim);
			activity.hintText.setText("释放查看安全保障");
		}
	}
}
