package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.view.vertical.OnPageChangeListener;
import com.brimelix.app.view.vertical.VerticalPagerAdapter;
import com.brimelix.app.view.vertical.VerticalViewPager;

/**
 * Pages the bill: when the pager turns to another page, the page shown leaves (upward for a later
 * page, downward for an earlier one) and its exit listener brings the new page in (1: first entry,
 * 2: return). The next button hides while the pager moves.
 */
class BillPageChangeListener implements OnPageChangeListener {
	final MyMonthlyBillDetailActivity activity;
	/** The page shown, of the adapter seen: a new bill starts again at its first page. */
	int shownPage;
	VerticalPagerAdapter seenAdapter;

	BillPageChangeListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (positionOffsetPixels != 0) {
			activity.nextButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (seenAdapter != activity.pager.getAdapter()) {
			seenAdapter = activity.pager.getAdapter();
			shownPage = 0;
		}
		if (position == shownPage) {
			return;
		}
		int from = shownPage;
		shownPage = position;
		boolean later = position > from;
		animate(activity, from, later ? 3 : 4, later ? 1 : 2, position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == VerticalViewPager.SCROLL_STATE_DRAGGING) {
			activity.nextButton.setVisibility(View.INVISIBLE);
		}
	}

	/** Brings page in: 1 its first entry, 2 its return. */
	static void enter(MyMonthlyBillDetailActivity activity, int page, int action) {
		animate(activity, page, action, action, page);
	}

	/**
	 * Runs page's animation current (1 first entry, 2 return, 3 leaving upward, 4 leaving
	 * downward); a leaving page then brings nextPage in with action. Pager page 3 is the
	 * month-income page when the bill has it (hasExtraPage), else the total-income page.
	 */
	static void animate(MyMonthlyBillDetailActivity activity, int page, int current, int action, int nextPage) {
		switch (page) {
		case 0:
			activity.animateEarthPage(current, action, nextPage);
			break;
		case 1:
			activity.animateInvestPage(current, action, nextPage);
			break;
		case 2:
			activity.animateExperiencePage(current, action, nextPage);
			break;
		case 3:
			if (activity.hasExtraPage) {
				activity.animateMonthIncomePage(current, action, nextPage);
			} else {
				activity.animateTotalIncomePage(current, action, nextPage);
			}
			break;
		default:
			activity.animateTotalIncomePage(current, action, nextPage);
			break;
		}
	}

	/**
	 * A page has come in: the pager takes touches again, the steps mark it (the first page has no
	 * step) and the next button shows unless it is the last page.
	 */
	static void pageShown(MyMonthlyBillDetailActivity activity, int page) {
		activity.pager.setResponseTouch(true);
		if (page > 0) {
			activity.stepView.setCurrStep(page - 1);
		}
		boolean last = page >= activity.pagerAdapter.getCount() - 1;
		activity.nextButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
	}
}
