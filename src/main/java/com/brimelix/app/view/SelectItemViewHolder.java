/*
 * Caches a province row's TextView in the row's tag so recycled rows skip findViewById.
 */
package com.brimelix.app.view;

import android.widget.TextView;

class SelectItemViewHolder{

    TextView nameView;

    final SelectItemAdapter adapter;

    SelectItemViewHolder(SelectItemAdapter selectitemadapter)
    {
        super();
        adapter = selectitemadapter;
    }
}
