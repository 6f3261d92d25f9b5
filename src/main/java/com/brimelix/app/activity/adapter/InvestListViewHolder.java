/*
 * Caches the three text views of one investment row so that getView can fill them without looking
 * them up again.
 */
package com.brimelix.app.activity.adapter;

import android.widget.TextView;

public class InvestListViewHolder {
	TextView nameView;
	TextView amountView;
	TextView timeView;

	public InvestListViewHolder(InvestListAdapter adapter) {
		super();
		owner = adapter;
	}

	final InvestListAdapter owner;

}
