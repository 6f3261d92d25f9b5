/*
 * Weak-reference message handler tied to a FundsRollInActivity; onMessage is empty, so messages
 * posted to it cause no action here.
 */
package com.brimelix.app.activity.invest;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class FundsRollInHandler extends WeakActivityHandler {
	final FundsRollInActivity host;

	FundsRollInHandler(final FundsRollInActivity host, final Activity pActivity) {
		super(pActivity);
		this.host = host;
	}

	@Override
	public void onMessage(final Message msg) {

	}
}
