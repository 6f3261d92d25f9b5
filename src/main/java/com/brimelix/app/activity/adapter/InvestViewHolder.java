/*
 * Holds the title, amount, date, state, progress and divider views of one investment row for
 * MyInvestListAdapter, together with the adapter that created it.
 */
package com.brimelix.app.activity.adapter;

import android.view.View;
import android.widget.TextView;

import com.brimelix.app.view.CircleCorlorTextView;

public class InvestViewHolder {
	TextView titleView;
	TextView amountView;
	TextView dateView;
	TextView stateView;
	CircleCorlorTextView progressView;
	View lineView;
	View dividerView;

	public InvestViewHolder(MyInvestListAdapter adapter) {
		super();
		owner = adapter;
	}

	final MyInvestListAdapter owner;
}
