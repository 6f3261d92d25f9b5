/*
 * Runnable that startCoinAnimations posts with a 500 ms delay; it starts coin6's drop animation on
 * coin6.
 */
package com.brimelix.app.view;

class CoinStarter6 implements Runnable{

    final SevenCoinAnimator animator;

    CoinStarter6(SevenCoinAnimator sevencoinanimator)
    {
        super();
        animator = sevencoinanimator;
    }

    public void run()
    {
        animator.coin6.startAnimation(animator.coin6Animation);
    }
}
