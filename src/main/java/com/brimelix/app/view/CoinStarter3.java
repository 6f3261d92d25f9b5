/*
 * Runnable that startCoinAnimations posts with a 200 ms delay; it starts coin3's drop animation on
 * coin3.
 */
package com.brimelix.app.view;

class CoinStarter3 implements Runnable{

    final SevenCoinAnimator animator;

    CoinStarter3(SevenCoinAnimator sevencoinanimator)
    {
        super();
        animator = sevencoinanimator;
    }

    public void run()
    {
        animator.coin3.startAnimation(animator.coin3Animation);
    }
}
