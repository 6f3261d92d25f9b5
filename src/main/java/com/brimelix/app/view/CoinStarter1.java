/*
 * Runnable that startCoinAnimations posts with a 0 ms delay; it starts coin1's drop animation on
 * coin1.
 */
package com.brimelix.app.view;

class CoinStarter1 implements Runnable{

    final SevenCoinAnimator animator;

    CoinStarter1(SevenCoinAnimator sevencoinanimator)
    {
        super();
        animator = sevencoinanimator;
    }

    public void run()
    {
        animator.coin1.startAnimation(animator.coin1Animation);
    }
}
