/*
 * Callback signature taking the old and the new VerticalPagerAdapter.
 */
package com.brimelix.app.view.vertical;

interface AdapterChangeListener {
    void onAdapterChanged(VerticalPagerAdapter oldAdapter, VerticalPagerAdapter newAdapter);
}
