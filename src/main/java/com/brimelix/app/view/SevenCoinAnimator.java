/*
 * Plays a coin drop: eight coin views fall one after another, and each landing pulses a bottom
 * coin. The constructor finds the views under the root and gives each coin an accelerating
 * downward translate. That translate's CoinAnimListener shows the coin, hides it at the end and
 * restarts the shared scale animation on bottomCoin. BottomCoinAnimListener then hides bottomCoin
 * when the scale ends. startCoinAnimations posts one CoinStarter runnable per coin, 100 ms apart.
 */
package com.brimelix.app.view;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

public class SevenCoinAnimator{

    View rootView;
    View coin1;
    View coin2;
    View coin3;
    View coin4;
    View coin5;
    View coin6;
    View coin7;
    View coin8;
    /**
     * Target of the pulse; BottomCoinAnimListener hides it again after each scale run.
     */
    View bottomCoin;
    TranslateAnimation coin1Animation;
    TranslateAnimation coin2Animation;
    TranslateAnimation coin3Animation;
    TranslateAnimation coin4Animation;
    TranslateAnimation coin5Animation;
    TranslateAnimation coin6Animation;
    TranslateAnimation coin7Animation;
    TranslateAnimation coin8Animation;
    /**
     * One instance shared by all eight coin listeners, so each landing restarts the same pulse on
     * bottomCoin.
     */
    Animation scaleAnimation;

    public SevenCoinAnimator(View view){
        rootView = view;
        // With a null root every view stays null. The animations are still built, and
        // startCoinAnimations and the listeners skip the null views.
        if(rootView != null){
            coin1 = rootView.findViewById(R.id.seven_coin_anim__coin1);
            coin2 = rootView.findViewById(R.id.seven_coin_anim__coin2);
            coin3 = rootView.findViewById(R.id.seven_coin_anim__coin3);
            coin4 = rootView.findViewById(R.id.seven_coin_anim__coin4);
            coin5 = rootView.findViewById(R.id.seven_coin_anim__coin5);
            coin6 = rootView.findViewById(R.id.seven_coin_anim__coin6);
            coin7 = rootView.findViewById(R.id.seven_coin_anim__coin7);
            coin8 = rootView.findViewById(R.id.seven_coin_anim__coin8);
            bottomCoin = rootView.findViewById(R.id.seven_coin_anim_bottom_coin);
        }
        // Type 1 is Animation.RELATIVE_TO_SELF and 2 is RELATIVE_TO_PARENT. x stays at 0, and y
        // runs from the coin's own position to 0.7 of the parent's height, or 700 px down in a
        // 1000 px parent; the other coins go to 0.75.
        coin1Animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2, 0.7F);
        coin1Animation.setInterpolator(new AccelerateInterpolator());
        // Durations differ per coin, from 300 ms for coin8 to 600 ms for coin7.
        coin1Animation.setDuration(520L);
        coin1Animation.setStartTime(300L);
        coin1Animation.setAnimationListener(new CoinAnimListener(this, coin1, bottomCoin));
        coin2Animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2, 0.75F);
        coin2Animation.setInterpolator(new AccelerateInterpolator());
        coin2Animation.setDuration(550L);
        coin2Animation.setStartTime(100L);
        coin2Animation.setAnimationListener(new CoinAnimListener(this, coin2, bottomCoin));
        coin3Animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2, 0.75F);
        coin3Animation.setInterpolator(new AccelerateInterpolator());
        coin3Animation.setDuration(470L);
        coin3Animation.setStartTime(400L);
        coin3Animation.setAnimationListener(new CoinAnimListener(this, coin3, bottomCoin));
        coin4Animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2, 0.75F);
        coin4Animation.setInterpolator(new AccelerateInterpolator());
        coin4Animation.setDuration(510L);
        coin4Animation.setStartTime(450L);
        coin4Animation.setAnimationListener(new CoinAnimListener(this, coin4, bottomCoin));
        coin5Animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2, 0.75F);
        coin5Animation.setInterpolator(new AccelerateInterpolator());
        coin5Animation.setDuration(400L);
        coin5Animation.setStartTime(220L);
        coin5Animation.setAnimationListener(new CoinAnimListener(this, coin5, bottomCoin));
        coin6Animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2, 0.75F);
        coin6Animation.setInterpolator(new AccelerateInterpolator());
        coin6Animation.setDuration(490L);
        coin6Animation.setStartTime(180L);
        coin6Animation.setAnimationListener(new CoinAnimListener(this, coin6, bottomCoin));
        coin7Animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2, 0.75F);
        coin7Animation.setInterpolator(new AccelerateInterpolator());
        coin7Animation.setDuration(600L);
        coin7Animation.setAnimationListener(new CoinAnimListener(this, coin7, bottomCoin));
        coin8Animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2, 0.75F);
        coin8Animation.setInterpolator(new AccelerateInterpolator());
        coin8Animation.setDuration(300L);
        coin8Animation.setAnimationListener(new CoinAnimListener(this, coin8, bottomCoin));
        scaleAnimation = AnimationUtils.loadAnimation(BrimelixApplication.getInstance(), R.anim.seven_scale_anim);
        scaleAnimation.setAnimationListener(new BottomCoinAnimListener(this));
    }

    /**
     * Starts coin N after (N - 1) × 100 ms and skips null coins. With the durations above, coin1
     * ends at about 0 + 520 = 520 ms, coin8 at 700 + 300 = 1000 ms, and coin7 last at 600 + 600 =
     * 1200 ms.
     */
    public void startCoinAnimations(){
        // An exception while posting is printed and stops the remaining posts, so coins after the
        // failing one don't start.
        try{
            if(coin1 != null)
                BrimelixApplication.mainHandler.postDelayed(new CoinStarter1(this), 0L);
            if(coin2 != null)
                BrimelixApplication.mainHandler.postDelayed(new CoinStarter2(this), 100L);
            if(coin3 != null)
                BrimelixApplication.mainHandler.postDelayed(new CoinStarter3(this), 200L);
            if(coin4 != null)
                BrimelixApplication.mainHandler.postDelayed(new CoinStarter4(this), 300L);
            if(coin5 != null)
                BrimelixApplication.mainHandler.postDelayed(new CoinStarter5(this), 400L);
            if(coin6 != null)
                BrimelixApplication.mainHandler.postDelayed(new CoinStarter6(this), 500L);
            if(coin7 != null)
                BrimelixApplication.mainHandler.postDelayed(new CoinStarter7(this), 600L);
            if(coin8 != null)
                BrimelixApplication.mainHandler.postDelayed(new CoinStarter8(this), 700L);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
