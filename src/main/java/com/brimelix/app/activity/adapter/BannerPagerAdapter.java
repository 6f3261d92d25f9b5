/*
 * Feeds a ViewPager a fixed list of prebuilt banner page views, pairing the page at index i with
 * the banner at index i. When a page is instantiated it is attached to the pager, its ivAdvertise
 * image is loaded from that banner's imageUrl, and a BannerClickListener that reads the same
 * banners list is attached. The context is held through a weak reference, and image binding is
 * skipped once that reference has been cleared.
 */
package com.brimelix.app.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.brimelix.app.R;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.ActivityBanner;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	/**
	 * Image loading and click wiring happen only while this still resolves to a context.
	 */
	private WeakReference contextRef;
	private List pageViews;
	/**
	 * Package-private so BannerClickListener can look up a banner by position; it needs at least
	 * as many entries as pageViews.
	 */
	List banners;

	/**
	 * Leaves every field null, so no page may be requested from an adapter built this way.
	 */
	public BannerPagerAdapter() {
		super();
	}

	public BannerPagerAdapter(Context context, List pageViews, List banners) {
		super();
		contextRef = new WeakReference((Object) context);
		this.pageViews = pageViews;
		this.banners = banners;
	}

	@Override
	public int getCount() {
		// The page count comes from the views, not from the banners.
		return this.pageViews.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) this.pageViews.get(position), 0);

		final View itemView = (View) this.pageViews.get(position);
		final Context context;

		// Any failure here, such as a missing view, a non-Activity context or a banner index out
		// of range, is printed and swallowed, so the page is still shown without an image or click
		// handler.
		try {
			if (contextRef.get() != null) {
				context = (Context) this.contextRef.get();

				ImageView ivImageView = (ImageView) itemView.findViewById(R.id.ivAdvertise);
				GlideImageLoader.loadScaledImage((Activity) context, "" + ((ActivityBanner) banners.get(position)).imageUrl, ivImageView,
						R.drawable.banner_img_load, R.drawable.banner_img_fail);
				ivImageView.setOnClickListener(new BannerClickListener(this, context, position));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return itemView;
	}

	@Override
	public void destroyItem(View container, int position, Object obj) {
		((ViewPager) container).removeView((View) this.pageViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself, so comparing by identity matches a page to
		// its key.
		return view == obj;
	}
}
