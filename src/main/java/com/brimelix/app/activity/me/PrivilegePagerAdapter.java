/*
 * Builds one plain TextView page per BenefitItem for the overlay's pager. setData replaces the
 * list and notifies. Because getItemPosition answers POSITION_NONE, each notify makes the pager
 * drop and rebuild every page, so new data always redraws.
 */
package com.brimelix.app.activity.me;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelix.app.model.BenefitItem;

import java.util.ArrayList;
import java.util.List;

/** The privilege overlay's pages: one level's privilege each, "Lv.N", its name and what it gives. */
class PrivilegePagerAdapter extends PagerAdapter {
	private final UserPersonalInformationActivity activity;
	private final List<BenefitItem> items = new ArrayList<BenefitItem>();

	PrivilegePagerAdapter(UserPersonalInformationActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null list leaves zero pages.
	 */
	void setData(List<BenefitItem> benefits) {
		items.clear();
		if (benefits != null)
			items.addAll(benefits);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so a page matches only its own
		// view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BenefitItem item = items.get(position);
		TextView page = new TextView(activity);
		page.setGravity(Gravity.CENTER);
		page.setText("Lv." + item.grade + " " + item.name + "\n" + item.description);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are not cached; a page that scrolls back in is rebuilt from items.
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
