/*
 * Serves a fixed list of prebuilt views to a vertical pager. Each page is the view at that index:
 * it is added to the container when the pager asks for it and removed when the pager releases it.
 */
package com.brimelix.app.activity.invest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brimelix.app.view.vertical.VerticalPagerAdapter;

import java.util.List;

class InvestDetailsPagerAdapter extends VerticalPagerAdapter {
    final InvestDetailsActivity activity;
    private Context context;
    private List<View> items;


    public InvestDetailsPagerAdapter(InvestDetailsActivity activity, Context context, List<View> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, and isViewFromObject matches it by
        // identity.
        final View view = items.get(position);
        final String tag = String.valueOf(view.getTag());
        // A view can have only one parent, so a page must be destroyed before the pager asks for
        // it again.
        container.addView(items.get(position));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal looks the view up by position, so the list must not change while its pages are
        // shown.
        container.removeView(items.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
