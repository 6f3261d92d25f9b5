/*
 * Shows a fixed list of ready-made page views in a pager. The same view object is added in
 * instantiateItem and removed in destroyItem, so each page keeps its state while scrolled off.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The record pages of CreditRepaymentRecordActivity, one per credit card.
 */
class RecordPagerAdapter extends PagerAdapter {
	final Activity activity;
	/**
	 * The list is held, not copied; getCount reads it live, so any change must be followed by
	 * notifyDataSetChanged.
	 */
	final List<View> pages;

	RecordPagerAdapter(Activity activity, List<View> pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
