/*
 * Runnable posted on the main handler that starts coin two's fall.
 */
package com.brimelix.app.view;

class CoinTwoStarter implements Runnable {
	final QuickPurseAnimator owner;

	CoinTwoStarter(QuickPurseAnimator quickpurseanimator) {
		owner = quickpurseanimator;
	}

	public void run() {
		owner.coinView2.startAnimation(owner.coinFly2);
	}
}
