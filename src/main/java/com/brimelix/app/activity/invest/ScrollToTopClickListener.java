/*
 * Moves the vertical pager to page index 1 with the other arguments shown, then redraws the bottom
 * polygon, as the scroll-state listener does on movement.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

class ScrollToTopClickListener implements OnClickListener {

	final InvestDetailsActivity activity;

	ScrollToTopClickListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.verticalPager.setCurrentItemInternal(1, true, false, 200);
		activity.drawPolygon(activity.bottomPolygon);
	}
}
