/*
 * Caches the name, amount, state badge and spacer views of one project row for
 * PocketInvestAdapter, along with the adapter that created it.
 */
package com.brimelix.app.activity.adapter;

import android.view.View;
import android.widget.TextView;

import com.brimelix.app.view.CircleCorlorTextView;

public class PocketInvestViewHolder {
	TextView nameView;
	TextView amountView;
	CircleCorlorTextView stateView;
	View spacerView;

	public PocketInvestViewHolder(PocketInvestAdapter adapter) {
		super();
		owner = adapter;
	}

	final PocketInvestAdapter owner;

}
