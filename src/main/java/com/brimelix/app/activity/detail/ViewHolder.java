/*
 * Caches the four child views of a sub-project row so recycled rows skip repeated view lookups.
 */
package com.brimelix.app.activity.detail;

import android.view.View;
import android.widget.TextView;

class ViewHolder {
    final SubProjectAdapter adapter;
    
    TextView titleView;
    TextView subtitleView;
    TextView amountView;
    View rowView;
    
    ViewHolder(SubProjectAdapter adapter) {
        this.adapter = adapter;
    }
}
