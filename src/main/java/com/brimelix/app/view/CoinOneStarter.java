/*
 * Runnable posted on the main handler that starts coin one's fall.
 */
package com.brimelix.app.view;

class CoinOneStarter implements Runnable {
	final QuickPurseAnimator owner;

	CoinOneStarter(QuickPurseAnimator quickpurseanimator) {
		owner = quickpurseanimator;
	}

	public void run() {
		owner.coinView1.startAnimation(owner.coinFly1);
	}
}
