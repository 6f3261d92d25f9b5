/*
 * Raw Comparator that casts both arguments to View and reads their VerticalLayoutParams, so every
 * compared view must carry that layout params type or the cast fails.
 */
package com.brimelix.app.view.vertical;

import android.view.View;

import java.util.Comparator;

class ChildViewComparator implements Comparator {

    // decor views sort after regular pages; otherwise by child index
    public int compareViews(View paramView1, View paramView2) {
        // Starts at -1, which is the answer when only the second view is decor.
        int i = -1;
        VerticalLayoutParams layoutParams1 = (VerticalLayoutParams) paramView1.getLayoutParams();
        VerticalLayoutParams layoutParams2 = (VerticalLayoutParams) paramView2.getLayoutParams();
        if (layoutParams1.isDecor != layoutParams2.isDecor) {
            if (layoutParams1.isDecor) {
                i = 1;
            }
        }
        else {
            // Same decor flag on both views: for example, childIndex 3 against 5 gives -2, so the
            // first view sorts earlier.
            i = layoutParams1.childIndex - layoutParams2.childIndex;
        }
        return i;
    }


    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        return compareViews((View) paramObject1, (View) paramObject2);
    }
}
