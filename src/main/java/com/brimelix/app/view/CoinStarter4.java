/*
 * Runnable that startCoinAnimations posts with a 300 ms delay; it starts coin4's drop animation on
 * coin4.
 */
package com.brimelix.app.view;

class CoinStarter4 implements Runnable{

    final SevenCoinAnimator animator;

    CoinStarter4(SevenCoinAnimator sevencoinanimator)
    {
        super();
        animator = sevencoinanimator;
    }

    public void run()
    {
        animator.coin4.startAnimation(animator.coin4Animation);
    }
}
