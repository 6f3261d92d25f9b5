/*
 * Runnable that startCoinAnimations posts with a 400 ms delay; it starts coin5's drop animation on
 * coin5.
 */
package com.brimelix.app.view;

class CoinStarter5 implements Runnable{

    final SevenCoinAnimator animator;

    CoinStarter5(SevenCoinAnimator sevencoinanimator)
    {
        super();
        animator = sevencoinanimator;
    }

    public void run()
    {
        animator.coin5.startAnimation(animator.coin5Animation);
    }
}
