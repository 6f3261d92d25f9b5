/*
 * Gives input focus to the roll-out amount field when run.
 */
package com.brimelix.app.activity.invest;

class FundsRollOutFocusRunnable implements Runnable {
	final FundsRollOutActivity host;

	FundsRollOutFocusRunnable(final FundsRollOutActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.rollOutInput.requestFocus();
	}
}
