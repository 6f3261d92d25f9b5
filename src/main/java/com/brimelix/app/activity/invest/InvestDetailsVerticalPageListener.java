/*
 * Reacts only to scroll-state changes of the vertical detail pager.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.view.vertical.OnPageChangeListener;

class InvestDetailsVerticalPageListener implements OnPageChangeListener {

	final InvestDetailsActivity activity;

	InvestDetailsVerticalPageListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int scrollState) {
		// Any non-idle state redraws the bottom polygon and logs a detail-page event. The
		// introduce event is logged only on the first such change, after which isFirstLoad is
		// cleared.
		if (scrollState != 0) {
			activity.drawPolygon(activity.bottomPolygon);
			AnalyticsHelper.onEvent(activity.context, "invest_detail_page");
			if (activity.isFirstLoad) {
				AnalyticsHelper.onEvent(activity.context, "invest_introduce");
				activity.isFirstLoad = false;
			}
		}
		// Runs on every state change, idle included, and returns the second list to its first row.
		if (activity.secondListView != null) {
			activity.secondListView.setSelection(0);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
	}

}
