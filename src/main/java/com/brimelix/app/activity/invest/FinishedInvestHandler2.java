/*
 * Weak-reference message handler tied to a FinishedInvestActivity; its onMessage body is empty, so
 * messages delivered to it cause no action here.
 */
package com.brimelix.app.activity.invest;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class FinishedInvestHandler2 extends WeakActivityHandler {
	final FinishedInvestActivity host;

	FinishedInvestHandler2(final FinishedInvestActivity host, final Activity pActivity) {
		super(pActivity);
		this.host = host;
	}

	@Override
	public void onMessage(final Message msg) {
	}
};
