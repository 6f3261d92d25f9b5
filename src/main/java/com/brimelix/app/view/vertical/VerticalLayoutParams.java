/*
 * Layout params for VerticalViewPager children that hold the decor flag, gravity and per-child
 * layout bookkeeping. The no-argument form fills both dimensions, and the XML form reads gravity
 * from VerticalViewPager.LAYOUT_ATTRS.
 */
package com.brimelix.app.view.vertical;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class VerticalLayoutParams extends ViewGroup.LayoutParams{

    public boolean isDecor;
    public int gravity;
    boolean needsMeasure;
    int childIndex;
    int position;
    float weight = 0.0F;
    float offset = 0.0F;
    public VerticalLayoutParams() {
        super(-1, -1);
    }

    public VerticalLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, VerticalViewPager.LAYOUT_ATTRS);
        // Reads index 0 of LAYOUT_ATTRS and uses 48 when the attribute is unset; recycle must
        // follow once the value is read.
        gravity = typedArray.getInteger(0, 48);
        typedArray.recycle();
    }
}
