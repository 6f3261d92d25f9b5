/*
 * Runnable that startCoinAnimations posts with a 100 ms delay; it starts coin2's drop animation on
 * coin2.
 */
package com.brimelix.app.view;

class CoinStarter2 implements Runnable{

    final SevenCoinAnimator animator;

    CoinStarter2(SevenCoinAnimator sevencoinanimator)
    {
        super();
        animator = sevencoinanimator;
    }

    public void run()
    {
        animator.coin2.startAnimation(animator.coin2Animation);
    }
}
