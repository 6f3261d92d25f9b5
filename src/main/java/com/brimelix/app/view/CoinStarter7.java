/*
 * Runnable that startCoinAnimations posts with a 600 ms delay; it starts coin7's drop animation on
 * coin7.
 */
package com.brimelix.app.view;

class CoinStarter7 implements Runnable{

    final SevenCoinAnimator animator;

    CoinStarter7(SevenCoinAnimator sevencoinanimator)
    {
        super();
        animator = sevencoinanimator;
    }

    public void run()
    {
        animator.coin7.startAnimation(animator.coin7Animation);
    }
}
