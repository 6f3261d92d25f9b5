/*
 * Runnable posted on the main handler that starts coin four's fall animation.
 */
package com.brimelix.app.view;

class CoinFourStarter implements Runnable {
	final QuickPurseAnimator owner;

	CoinFourStarter(QuickPurseAnimator quickpurseanimator) {
		owner = quickpurseanimator;
	}

	public void run() {
		owner.coinView4.startAnimation(owner.coinFly4);
	}
}
