/*
 * Caches the text view of one city row.
 */
package com.brimelix.app.activity.me;

import android.widget.TextView;

final class SelectCityListViewHolder {

    final SelectCityListAdapter adapter;

    TextView cityView;

    SelectCityListViewHolder(SelectCityListAdapter cityAdapter) {
        this.adapter = cityAdapter;
    }
}
