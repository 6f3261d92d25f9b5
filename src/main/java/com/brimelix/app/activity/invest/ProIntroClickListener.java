/*
 * Makes the project introduction sections behave as an accordion. Sections are matched to the
 * clicked header by tag text: the matching one toggles and every other open one collapses, with
 * arrows rotated and dividers shown or hidden to match. Any exception is printed and logged,
 * ending the click.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.R;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;

class ProIntroClickListener implements OnClickListener {

	final InvestDetailsActivity activity;

	ProIntroClickListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			for (int i = 0; i < activity.detailLayouts.size(); i++) {
				if (view.getTag().toString().equals(activity.detailLayouts.get(i).getTag().toString())) {
					if (activity.detailLayouts.get(i).getVisibility() == View.VISIBLE) {
						activity.detailLayouts.get(i).setVisibility(View.GONE);
						// The arrow and divider lists may be shorter than detailLayouts, so each
						// index is bounds-checked before use.
						if (i < activity.arrowViews.size()) {
							activity.arrowViews.get(i).startAnimation(activity.rotateDownAnimation);
						}
						if (i < activity.dividerViews.size()) {
							activity.dividerViews.get(i).setVisibility(View.VISIBLE);
						}
					} else {
						AnalyticsHelper.onEvent(activity.currentActivity, "invest_introduce_"
								+ view.getTag().toString());
						activity.detailLayouts.get(i).setVisibility(View.VISIBLE);
						if (i < activity.arrowViews.size()) {
							activity.arrowViews.get(i).startAnimation(activity.rotateUpAnimation);
						}
						if (i < activity.dividerViews.size()) {
							activity.dividerViews.get(i).setVisibility(View.GONE);
						}
					}
				} else {
					if (activity.detailLayouts.get(i).getVisibility() == View.VISIBLE) {
						activity.detailLayouts.get(i).setVisibility(View.GONE);
						if (i < activity.arrowViews.size()) {
							activity.arrowViews.get(i).startAnimation(activity.rotateDownAnimation);
						}
					} else if (i < activity.arrowViews.size()) {
						// A closed, non-matching section's arrow just has its animation cleared,
						// with no rotation.
						activity.arrowViews.get(i).setAnimation(null);
					}
					if (i < activity.dividerViews.size()
							&& activity.dividerViews.get(i).getVisibility() != View.VISIBLE) {
						activity.dividerViews.get(i).setVisibility(View.VISIBLE);
					}
				}
			}
			// When lastExpandedIndex is within the dividers, that section's divider is hidden. The
			// bottom long line is shown only while that section is collapsed. lastExpandedIndex is
			// read but not changed here.
			if (activity.lastExpandedIndex >= 0 && activity.lastExpandedIndex < activity.dividerViews.size()) {
				activity.dividerViews.get(activity.lastExpandedIndex).setVisibility(View.GONE);
				if (activity.detailLayouts.get(activity.lastExpandedIndex).getVisibility() == View.VISIBLE) {
					activity.findViewById(R.id.v_long_line_bottom).setVisibility(View.GONE);
				} else {
					activity.findViewById(R.id.v_long_line_bottom).setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "InvestDetailsActivity.proIntroclick");
		}

	}
}
