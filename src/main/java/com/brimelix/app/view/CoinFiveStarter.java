/*
 * Runnable posted on the main handler that starts coin five's fall animation.
 */
package com.brimelix.app.view;

class CoinFiveStarter implements Runnable {
	final QuickPurseAnimator owner;

	CoinFiveStarter(QuickPurseAnimator quickpurseanimator) {
		owner = quickpurseanimator;
	}

	public void run() {
		owner.coinView5.startAnimation(owner.coinFly5);
	}
}
