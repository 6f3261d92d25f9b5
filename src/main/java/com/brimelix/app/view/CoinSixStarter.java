/*
 * Runnable posted on the main handler that starts coin six's fall.
 */
package com.brimelix.app.view;

class CoinSixStarter implements Runnable {
	final QuickPurseAnimator owner;

	CoinSixStarter(QuickPurseAnimator quickpurseanimator) {
		owner = quickpurseanimator;
	}

	public void run() {
		owner.coinView6.startAnimation(owner.coinFly6);
	}
}
