/*
 * Caches the text view of one province row.
 */
package com.brimelix.app.activity.me;

import android.widget.TextView;

final class SelectCityAdapterViewHolder {

    final SelectCityAdapter adapter;

    TextView cityView;

    SelectCityAdapterViewHolder(SelectCityAdapter adapter) {
        this.adapter = adapter;
    }
}
