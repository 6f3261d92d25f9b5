/*
 * Runnable that resets the given VerticalViewPager's scroll state to 0 and then calls populate on
 * it.
 */
package com.brimelix.app.view.vertical;

class EndScrollRunnable implements Runnable{

    final VerticalViewPager pager;

    EndScrollRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.setScrollState(0);
        pager.populate();
    }
}
