/*
 * Runnable posted on the main handler that starts coin three's fall animation.
 */
package com.brimelix.app.view;

class CoinThreeStarter implements Runnable {
	final QuickPurseAnimator owner;

	CoinThreeStarter(QuickPurseAnimator quickpurseanimator) {
		owner = quickpurseanimator;
	}

	public void run() {
		owner.coinView3.startAnimation(owner.coinFly3);
	}
}
