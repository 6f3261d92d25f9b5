/*
 * Holds the name, limit, icon and check-mark views of one bank row so they are looked up only
 * once.
 */
package com.brimelix.app.activity.me;

import android.widget.ImageView;
import android.widget.TextView;

final class SelectBankViewHolder {

    final SelectBankAdapter adapter;

    TextView nameView;

    TextView limitView;

    ImageView iconView;

    ImageView selectView;

    SelectBankViewHolder(SelectBankAdapter adapter) {
        this.adapter = adapter;
    }
}
