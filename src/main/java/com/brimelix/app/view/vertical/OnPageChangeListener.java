/*
 * Callbacks that a vertical pager listener implements for scroll progress, page selection and
 * scroll-state changes.
 */
package com.brimelix.app.view.vertical;

public interface OnPageChangeListener {

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public void onPageSelected(int position);

    public void onPageScrollStateChanged(int state);
}
