/*
 * Weak-reference message handler tied to an InvestDetailsActivity; onMessage is empty, so messages
 * posted to it cause no action here.
 */
package com.brimelix.app.activity.invest;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class InvestDetailsHandler extends WeakActivityHandler {
    final InvestDetailsActivity host;
	InvestDetailsHandler(final InvestDetailsActivity host, final Activity pActivity) {
		super(pActivity);
        this.host = host;
	}

	@Override
	public void onMessage(final Message msg) {

	}

}
