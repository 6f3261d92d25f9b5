/*
 * DataSetObserver that forwards both change and invalidation notifications to the pager's
 * dataSetChanged, treating the two cases the same.
 */
package com.brimelix.app.view.vertical;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {

    final VerticalViewPager pager;

    PagerDataObserver(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        pager.dataSetChanged();
    }
}
