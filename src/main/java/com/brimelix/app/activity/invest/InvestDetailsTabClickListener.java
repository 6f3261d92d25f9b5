/*
 * Switches the centre pager to the page index stored in the clicked tab's tag; each tab's tag must
 * hold an Integer, or the cast fails.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

class InvestDetailsTabClickListener implements OnClickListener {
	final InvestDetailsActivity host;

	InvestDetailsTabClickListener(final InvestDetailsActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(final View v) {
		host.centerPager.setCurrentItem((Integer) v.getTag());
	}
}
