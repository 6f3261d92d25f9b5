/*
 * Accessibility delegate for VerticalViewPager that reports the pager's class name and marks the
 * pager scrollable when the adapter has more than one page. It turns actions 4096 and 8192 into
 * one-page steps through setCurrentItem. Node info and action handling both read pager.adapter and
 * pager.currentItem directly, so the two use the same bounds.
 */
package com.brimelix.app.view.vertical;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class PagerAccessibilityDelegate extends AccessibilityDelegateCompat{

    final VerticalViewPager pager;

    PagerAccessibilityDelegate(VerticalViewPager paramVerticalViewPager) {
        pager = paramVerticalViewPager;
    }


    @Override
    public void onInitializeAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent) {
        super.onInitializeAccessibilityEvent(paramView, paramAccessibilityEvent);
        paramAccessibilityEvent.setClassName(VerticalViewPager.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View paramView, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(paramView, info);
        info.setClassName(VerticalViewPager.class.getName());
        boolean canScroll = (pager.adapter != null) && (pager.adapter.getCount() > 1);
        info.setScrollable(canScroll);
        // Action 4096 is offered only while a later page exists: with 3 pages, currentItem 0 or 1
        // qualifies but 2 does not.
        if ((pager.adapter != null) && (pager.currentItem >= 0) && (pager.currentItem < -1 + pager.adapter.getCount())){
            info.addAction(4096);
        }


        // Action 8192 needs an earlier page: with 3 pages, currentItem 1 or 2 qualifies but 0 does
        // not.
        if ((pager.adapter != null) && (pager.currentItem > 0) && (pager.currentItem < pager.adapter.getCount())) {
            info.addAction(8192);
        }
    }

    @Override
    public boolean performAccessibilityAction(View paramView, int paramInt, Bundle paramBundle) {
        boolean handled = true;
        // The base delegate gets the first chance; if it handles the action, the method returns
        // true without moving the pager.
        if (!super.performAccessibilityAction(paramView, paramInt, paramBundle)) {
            switch (paramInt) {
                case 4096:
                    if (pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1) {
                        pager.setCurrentItem(1 + pager.currentItem);
                    } else {
                        handled = false;
                    }
                    break;
                case 8192:
                    if (pager.adapter == null || pager.currentItem <= 0 || pager.currentItem >= pager.adapter.getCount()) {
                        handled = false;
                    } else {
                        pager.setCurrentItem(-1 + pager.currentItem);
                    }
                    break;
                default:
                    // Any other action code is reported as not handled.
                    handled = false;
                    break;
            }
        }
        return handled;
    }
}
