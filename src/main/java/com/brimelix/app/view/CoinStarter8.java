/*
 * Runnable that startCoinAnimations posts with a 700 ms delay; it starts coin8's drop animation on
 * coin8.
 */
package com.brimelix.app.view;

class CoinStarter8 implements Runnable{

    final SevenCoinAnimator animator;

    CoinStarter8(SevenCoinAnimator sevencoinanimator)
    {
        super();
        animator = sevencoinanimator;
    }

    public void run()
    {
        animator.coin8.startAnimation(animator.coin8Animation);
    }
}
