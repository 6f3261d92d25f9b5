/*
 * Caches a city row's TextView in the row's tag so recycled rows skip findViewById.
 */
package com.brimelix.app.view;

import android.widget.TextView;

class CityViewHolder{

    TextView nameView;

    final CityAdapter adapter;

    CityViewHolder(CityAdapter cityadapter)
    {
        super();
        adapter = cityadapter;
    }
}
