/*
 * Lets a ViewPager page through a supplied list of ready-made views. The view at a position is
 * added when the pager asks for that page and removed when the page is dropped, and each page's
 * key object is the view itself.
 */
package com.brimelix.app.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

	private Context context;
	private List pages;

	public ViewListPagerAdapter(Context context, List pages) {
		this.context = context;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = (View) pages.get(position);
		String.valueOf(v.getTag());
		container.addView((View) pages.get(position));
		return v;
	}

	// 同理销毁Item
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) pages.get(position));
	}
}
