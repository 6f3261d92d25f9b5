/*
 * Runs a timed red packet rain game screen. The screen loads a packet's details from the server
 * through packageDetailLoader, and onDetailLoaded uses the returned state to show a countdown,
 * start the game, or show an ended notice. prepareRound fills roundAmounts with shuffled money
 * amounts plus -1 and 0 markers. While countdownAnimator runs, coinSpawner ticks drop those
 * packets and gifts into baseFrame, and the listeners add each caught packet into realAmount,
 * experienceMoneyCount and expPackageCount. gameHandler drives the per-second countdown (message
 * 1), the five-step ready count (message 4) and the end of play (message 0). At the end of play,
 * submitResult saves the tallies locally, posts them to the server, and then getPacketResult
 * fetches the outcome.
 */
package com.brimelix.app.activity.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Point;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.GiftItem;
import com.brimelix.app.model.GiftListener;
import com.brimelix.app.model.GiftView;
import com.brimelix.app.model.RedPacketListener;
import com.brimelix.app.model.RedPacketView;
import com.brimelix.app.api.request.RedPackageDetail;
import com.brimelix.app.api.request.RedPackageLimitRequest;
import com.brimelix.app.api.request.RedPackageResultRequest;
import com.brimelix.app.api.request.RedPackageSubmitRequest;
import com.brimelix.app.util.CountDownHelper;
import com.brimelix.app.util.SoundPlayer;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.CircleImageView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

//红包雨游戏界面
public class RedPackageGameActivity extends BaseActivity {
    FrameLayout baseFrame;
    RelativeLayout coinFrame;
    View giftIcon, expGiftIcon, giftLayout;
    CircleCorlorTextView giftTextView, expGiftTextView;
    TextView demoHintText;
    private TextView hintText;
    TextView countdownText, startCountdownText;
    private TextView packageNameText, packageAmountText;
    private ImageView userHeadImage;
    View userHeadLayout, countdownLayout, swiftBgLayout, swiftBgLeft, swiftBgRight;
    /**
     * Its factory builds centered ImageViews, and onDetailLoaded clears its image on every
     * successful load.
     */
    ImageSwitcher packageImageSwitcher;
    CircleImageView toolsImage;
    RedPackageDetail packageDetailLoader;
    PromptDialog confirmDialog;
    TopBarController titleBar;

    /**
     * Shown instead of countdownLayout and userHeadLayout when packageType is 4 or 5.
     */
    View festivalLayout;
    private TextView festivalTopHint;
    TextView festivalCountdownText;
    private ImageView festivalImage;
    private TextView toUserText;
    private TextView toContentText;
    private TextView fromUserText;
    private TextView sourceExplainText;
    private TextView amountText;
    private ImageView festivalImageSecond;


    Point giftPoint, expGiftPoint;
    SoundPool soundPool;
    int screenWidth;

    /**
     * Screen height divided by 1080, set in onCreate; prepareRound subtracts it from the duration
     * when spacing spawns.
     */
    float scaleFactor = 1.0F;
    private final int stateRunning = 1, stateFull = 3;
    private final int stateDone = 2, stateHalf = 4;

    /**
     * These are loaded from the application context when the activity is constructed; onCreate
     * later sets fill-after on the two slide-out animations and a listener on fadeScaleOutAnim.
     */
    Animation sevenScaleAnim = AnimationUtils.loadAnimation(BrimelixApplication.getAppContext(), R.anim.seven_scale_anim);
    Animation translateInLeftAnim = AnimationUtils.loadAnimation(BrimelixApplication.getAppContext(), R.anim.translate_in_from_left);
    Animation translateOutLeftAnim = AnimationUtils.loadAnimation(BrimelixApplication.getAppContext(), R.anim.translate_out_from_left);
    Animation translateInRightAnim = AnimationUtils.loadAnimation(BrimelixApplication.getAppContext(), R.anim.translate_in_from_right);
    Animation translateOutRightAnim = AnimationUtils.loadAnimation(BrimelixApplication.getAppContext(), R.anim.translate_out_from_right);
    Animation fadeScaleOutAnim = AnimationUtils.loadAnimation(BrimelixApplication.getAppContext(), R.anim.fade_scale_out);


    /**
     * Sum of the positive amounts caught this round; submitResult caps it at totalAmount before
     * sending.
     */
    int realAmount = 0;
    /**
     * Counts caught 0-coded packets plus the counts reported by gift views.
     */
    int expPackageCount = 0;
    /**
     * Taken from the int extra "RedPackageId" and overridden by the deep link query parameter when
     * the activity is opened through one.
     */
    String redPackageId = "0";
    /**
     * 体验金
     */
    int experienceMoneyCount = 0;
    /**
     * Static, so it outlives this activity instance; once set, every later detail load marks the
     * detail limitIgnored and takes the countdown or ordinary start path.
     */
    static boolean sLimitReached = false;
    /**
     * Milliseconds between spawns; the spawner divides by 10 to get a tick count, so prepareRound
     * keeps both values at 10 or more to avoid a zero divisor.
     */
    int giftInterval = 10, expGiftInterval = 10;

    /**
     * Seconds left before the rain starts, decremented once per message 1.
     */
    int countdownSeconds = 0;
    private int durationSeconds = 0;
    int readyCountdown = 0;
    /**
     * packageType comes from the deep link, and 4 or 5 selects the festival layout; serverStatus
     * holds detail.playStatus, and a value of 2 changes how the round ends.
     */
    int packageType = 0, serverStatus = 0;
    /**
     * Counts from durationSeconds*1000 down to 0 over the round, so isRunning() marks the play
     * window; its end or cancel posts message 0 through animatorListener.
     */
    ValueAnimator countdownAnimator = ValueAnimator.ofInt(0);
    /**
     * Added to a base of 0.4 in bindViews, this pulses the hint alpha 0.4 → 1.0 → 0.4 over 400 ms.
     */
    ValueAnimator hintAnimator = ValueAnimator.ofFloat(0f, 0.6f, 0f);
    private AnimatorListenerAdapter animatorListener;
    CountDownHelper countDownHelper;

    CountDownHelper coinSpawner = new CountDownHelper(84L, 42L) {

        @Override
        public void onTick(long elapsedTime) {
            // Ticks outside the play window do nothing and do not advance elapsedTicks.
            if (countdownAnimator.isRunning()) {
                elapsedTicks++;

                // Example: giftInterval 950 gives 95, so a packet drops on every 95th tick until
                // roundAmounts is empty.
                if (elapsedTicks % (giftInterval / 10) == 0) {
                    if (!roundAmounts.isEmpty()) {
                        // roundAmounts is shuffled in prepareRound, so taking index 0 yields the
                        // amounts in random order.
                        Integer amount = roundAmounts.remove(0);
                        if (amount != null) {
                            addRedPacket(amount, 0);
                        }
                    }
                }

                // The gift gets the count left after decrementing, so the first of 3 gifts
                // receives 2 and the last receives 0.
                if ((elapsedTicks % (expGiftInterval / 10) == 0) && (expPackageTotal > 0)) {
                    expPackageTotal--;
                    addGift(expPackageTotal);
                }
            }
        }

        @Override
        public void onFinished() {
        }
    };
    /**
     * Message 0 ends play, 1 ticks the start countdown once per second, and 4 ticks the five-step
     * ready count.
     */
    WeakActivityHandler gameHandler = new WeakActivityHandler(this) {
        @Override
        public void onMessage(Message msg) {
            RedPackageGameActivity target = RedPackageGameActivity.this;
            if ((target == null) || target.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0://游戏结束
                    // With playStatus 2, the round's tallies are not submitted and only the result
                    // is fetched.
                    if (target.serverStatus == 2) {
                        target.getPacketResult(target.redPackageId);
                    } else {
                        target.submitResult();
                    }
                    break;
                case 1://倒计时
                    // Seconds are converted to milliseconds for formatting, for example 75 shows
                    // as 00:01:15.
                    target.countdownText.setText(Utils.formatTime(target.countdownSeconds * 1000, "HH:mm:ss"));
                    target.festivalCountdownText.setText(Utils.formatTime(target.countdownSeconds * 1000, "HH : mm : ss"));
                    // At zero the detail is requested again so onDetailLoaded can act on the new
                    // server state instead of the local count.
                    if (target.countdownSeconds <= 0) {
                        target.requestPackage(target.redPackageId);
                    } else {
                        target.countdownSeconds--;
                        target.gameHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 4://准备游戏
                    // Shows 5, 4, 3, 2, 1 one second apart, then hides the text and starts the
                    // play window.
                    if (target.readyCountdown > 0) {
                        target.startCountdownText.setVisibility(View.VISIBLE);
                        target.startCountdownText.setText(String.valueOf(target.readyCountdown));
                        target.readyCountdown--;
                        target.gameHandler.sendEmptyMessageDelayed(4, 1000);
                    } else {
                        target.startCountdownText.setVisibility(View.GONE);
                        target.hintAnimator.start();
                        target.countdownAnimator.start();
                    }
                    break;
            }
        }
    };

    /**
     * Money amounts are positive, experience money packets are -1 and exp packets are 0; it is
     * synchronized because the spawner removes from it while prepareRound refills it.
     */
    List<Integer> roundAmounts = Collections.synchronizedList(new ArrayList<Integer>()); //本局分配
    private double totalAmount = 0;
    int expPackageTotal = 0;
    int elapsedTicks = 0;
    /**
     * False for a round forced to start by onDetailLoaded; onBackPressed then ignores back presses
     * while the round runs.
     */
    boolean canQuit = true;

    public RedPackageGameActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs; the body only keeps a reference
        // to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lollipop and later get a black status bar with visible system UI; KitKat only drops the
        // translucent status flag.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            window.setStatusBarColor(Color.BLACK);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_red_game_layout);
        // Must run before requestPackage at the end of this method, which uses
        // packageDetailLoader.
        initRequests();
        titleBar = new TopBarController(this);
        titleBar.setLeftImage(R.drawable.navig_img_back_black);
        titleBar.setBackgroundImage(R.drawable.game_top_border);
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setTitles("", "红包雨", "", TopBarVisibility.ShowLeft);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the title bar is fixed at 50 dp, converted with density.
            titleBar.setHeight((int) (50.0F * density));
        }

        int screenHeight = Utils.getScreenSize(this)[1];
        screenWidth = Utils.getScreenSize(this)[0];
        // Example: a 1920 px tall screen gives about 1.78.
        scaleFactor = screenHeight / 1080.0F;
        //获取红包id
        redPackageId = getIntent().getIntExtra("RedPackageId",
                0) + "";
        Uri intentUri = getIntent().getData();
        if ((intentUri != null)
                && "brimelix".equalsIgnoreCase(intentUri.getScheme())
                && "/redPackageRain".equalsIgnoreCase(intentUri.getPath())) {
            redPackageId = intentUri.getQueryParameter("RedPackageId");
            String type = intentUri.getQueryParameter("RedPackageType");
            try {
                packageType = Integer.valueOf(type);
            } catch (Exception e) {
                e.printStackTrace();
                packageType = 0;
            }
        }

        // Runs after packageType is parsed and titleBar exists, because bindViews retitles the bar
        // for types 4 and 5.
        bindViews();

        // Keeps the slid-out views at their end position instead of snapping back.
        translateOutLeftAnim.setFillAfter(true);
        translateOutRightAnim.setFillAfter(true);
        // When the fade-scale-out finishes, the hint pulse plays again.
        fadeScaleOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hintAnimator.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        sevenScaleAnim.setDuration(10L);
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });
        countdownAnimator.setInterpolator(new LinearInterpolator());
        // Both an end and a cancel post message 0 after 100 ms, so code that stops the animator
        // without wanting a submit removes this listener first.
        animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                gameHandler.sendEmptyMessageDelayed(0, 100);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                gameHandler.sendEmptyMessageDelayed(0, 100);
            }
        };
        countdownAnimator.addListener(animatorListener);

        soundPool = SoundPlayer.createSoundPool();
        final Random random = new Random();
        // Removing a child tagged with a RedPacketView plays sample 1 or 2 at random.
        baseFrame.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View view, View view2) {
            }

            @Override
            public void onChildViewRemoved(View view, View view2) {
                if (view2.getTag() instanceof RedPacketView) {
                    soundPool.play(random.nextBoolean() ? 1 : 2, 1f, 1f, 1, 0, 1f);
                }
            }
        });
        // Any child removed from coinFrame plays sample 3.
        coinFrame.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View view, View view2) {

            }

            @Override
            public void onChildViewRemoved(View view, View view2) {
                soundPool.play(3, 1f, 1f, 1, 0, 1f);
            }
        });

        requestPackage(redPackageId);
    }

    protected void initRequests() {
        // Any reply from the detail request runs onDetailLoaded, which reads the outcome from the
        // loader's own fields.
        packageDetailLoader = new RedPackageDetail(taskContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                onDetailLoaded(packageDetailLoader);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Submits this round's tallies; any reply leads to getPacketResult.
     */
    final void submitResult() {
        HashMap<String, String> req = new HashMap<String, String>();
        // Example: totalAmount 100.0 with realAmount 105 sends 100.
        if (realAmount > totalAmount) {
            realAmount = (int) totalAmount;
        }
        req.put("RedPackageId", redPackageId);
        req.put("RealAmount", realAmount + "");
        req.put("ExperienceMoneyPackageCount", experienceMoneyCount + "");
        req.put("ExpPackageCount", expPackageCount + "");
        //先在本地记下结果，提交未完成时下次进入会补交
        PreferenceCache.putString("default", "red_package_rain",
                String.format("%s&%s&%s&%s", redPackageId, realAmount, experienceMoneyCount, expPackageCount));
        // The loading dialog is shown here and is not dismissed in this method.
        loadingDialog.show();
        new RedPackageSubmitRequest(taskContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                getPacketResult(redPackageId);
            }
        }).request(req);
    }

    /**
     * 请求红包详情
     *
     * @param redPackageId
     */
    final void requestPackage(String redPackageId) {

        // Initial capacity 1 because only the id is sent.
        final HashMap<String, String> req = new HashMap<String, String>(1);
        req.put("id", redPackageId);
        loadingDialog.show();
        packageDetailLoader.request(req);
    }

    /**
     * On success it resets the tallies, rebuilds the round, may resubmit a saved result, and then
     * branches on detail.state; on failure it shows the server message.
     */
    private void onDetailLoaded(RedPackageDetail detail) {
        if (detail.success) { //业务成功
            // Clears the tallies from any previous load before the saved-result check can restore
            // them.
            realAmount = 0;
            expPackageCount = 0;
            experienceMoneyCount = 0;
            serverStatus = detail.playStatus;
            packageImageSwitcher.setImageResource(0);
            packageNameText.setText(detail.name);
            GlideImageLoader.loadRoundedImage(context, detail.avatarUrl, userHeadImage, R.drawable.packet_photo, R.drawable.packet_photo, 0);
            // The span starts at index 2, right after the two-character prefix "狂送", and covers
            // only the formatted amount; for "500" that is characters 2 to 5 at 28 dp.
            String temp = Utils.formatAmount(detail.amount, 0, 0);
            String amountDisplay = "狂送" + temp + "体验金";
            SpannableString amount = new SpannableString(amountDisplay);
            amount.setSpan(new AbsoluteSizeSpan(28, true), 2, 2 + temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            packageAmountText.setText(amount);
            String topHint = "";
            countdownLayout.setVisibility(View.GONE);
            userHeadLayout.setVisibility(View.GONE);
            festivalLayout.setVisibility(View.GONE);
            // Festival text is filled only for types 4 and 5, and only when extraInfo is present.
            if (packageType == 4 || packageType == 5) {
                if (detail.extraInfo != null) {
                    toUserText.setText(detail.extraInfo.optString("ToUser"));
                    toContentText.setText(detail.extraInfo.optString("ToContent"));
                    fromUserText.setText(detail.extraInfo.optString("FromUser"));
                    sourceExplainText.setText(detail.extraInfo.optString("SourceExplain"));
                    amountText.setText(String.valueOf((int) detail.amount));
                }
            }
            // Drops any pending countdown tick so that reloading at zero does not start a second
            // message-1 chain.
            gameHandler.removeMessages(1);
            // The round is rebuilt on every successful load, even one that ends up only showing a
            // result.
            prepareRound(detail.totalAmount, detail.packageCount, detail.amountPackageCount,
                    detail.experiencePackageCount, detail.expPackageCount, detail.duration);
            if (!detail.played) {
                //上次结果未提交时先补交
                String lastRedPackageInfo = PreferenceCache.getString("default", "red_package_rain", "");
                // The record is "id&real&experience&exp", for example "12&30&2&5"; if its id
                // matches, the counters are restored and resent, and the return skips all state
                // handling below.
                if (!Utils.isEmpty(lastRedPackageInfo)) {
                    String[] lastRedPackage = lastRedPackageInfo.split("&");
                    if ((lastRedPackage.length == 4) && lastRedPackage[0].equals(redPackageId)) {
                        realAmount = Integer.valueOf(lastRedPackage[1]);
                        experienceMoneyCount = Integer.valueOf(lastRedPackage[2]);
                        expPackageCount = Integer.valueOf(lastRedPackage[3]);
                        submitResult();
                        return;
                    }
                }
            }
            if (sLimitReached) {
                detail.limitIgnored = true;
            }
            String hint;
            // State 0 is before the rain, 1 is in progress, 2 is ended and 3 is full; only 0 and 1
            // can start a round.
            switch (detail.state) {
                case 0:
                    countdownSeconds = detail.remainingSeconds;
                    if (sLimitReached) {
                        detail.limitIgnored = true;
                    }
                    // Example: 300 seconds left, serverStatus 0 and no limit flag make this false,
                    // so the round starts at once; 45 seconds left shows the countdown instead.
                    if ((detail.limitIgnored) || (detail.remainingSeconds <= 60 && serverStatus != 2)) {
                        if (countdownSeconds > 0) {
                            countdownText.setText(Utils.formatTime(countdownSeconds * 1000, "HH:mm:ss"));
                            festivalCountdownText.setText(Utils.formatTime(countdownSeconds * 1000, "HH : mm : ss"));
                        } else {
                            countdownText.setText("");
                            festivalCountdownText.setText("");
                        }
                        if (packageType == 4 || packageType == 5) {
                            topHint = detail.name + "倒计时";
                            festivalLayout.setVisibility(View.VISIBLE);
                        } else {
                            countdownLayout.setVisibility(View.VISIBLE);
                            userHeadLayout.setVisibility(View.VISIBLE);
                        }
                        // Starts the per-second message-1 chain, which reloads the detail when the
                        // count reaches zero.
                        gameHandler.sendEmptyMessage(1);
                    } else {
                        //直接开始，且不可中途退出
                        sLimitReached = true;
                        startGame(false);
                        new RedPackageLimitRequest(null, null).request(null);
                    }
                    hint = "";
                    break;
                case 1:
                    // A limit-ignored detail or any playStatus other than 2 gives a quittable
                    // round if the player has not yet played; otherwise the round is forced and
                    // cannot be quit.
                    if ((detail.limitIgnored) || serverStatus != 2) {
                        if (!detail.played) {
                            startGame(true);
                        } else {
                            if (packageType == 4 || packageType == 5) {
                                topHint = detail.name;
                                festivalLayout.setVisibility(View.VISIBLE);
                            } else {
                                userHeadLayout.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        sLimitReached = true;
                        startGame(false);
                        new RedPackageLimitRequest(null, null).request(null);
                    }
                    hint = "";
                    break;
                case 2:
                    // The plain layout shows this through hintText, and the festival layout shows
                    // it through festivalTopHint with its countdown hidden.
                    hint = "本场红包雨已结束";
                    if (packageType == 4 || packageType == 5) {
                        topHint = "本场红包雨已结束";
                        festivalCountdownText.setVisibility(View.GONE);
                        festivalLayout.setVisibility(View.VISIBLE);
                    } else {
                        userHeadLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    hint = "啊噢！本场抢红包的人太多啦！\n下一场早点来哟！";
                    if (packageType == 4 || packageType == 5) {
                        topHint = "啊噢！本场抢红包的人太多啦！\n下一场早点来哟~";
                        festivalCountdownText.setVisibility(View.GONE);
                        festivalLayout.setVisibility(View.VISIBLE);
                    } else {
                        userHeadLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    hint = "";
                    break;
            }
            hintText.setText(hint);
            festivalTopHint.setText(topHint);
            // Fetches by detail.packageId rather than the field redPackageId.
            if (detail.played || detail.state == 2) {//确定抢完
                getPacketResult("" + detail.packageId);
            }
        } else {
            normalDialog.setMessage(detail.message);
            normalDialog.show();
        }
    }

    /**
     * 安排本局的红包：金额红包、体验金红包(-1)和经验红包(0)
     */
    final void prepareRound(double totalAmount, int packageCount, int amountPackageCount,
                            int experiencePackageCount, int expPackageTotal, int duration) {
        // Durations under 3 seconds are raised to 3; for example 0 gives a 3000 ms animator
        // counting 3000 → 0.
        durationSeconds = Math.max(3, duration);
        countdownAnimator.setDuration(durationSeconds * 1000);
        countdownAnimator.setIntValues(durationSeconds * 1000, 0);
        elapsedTicks = 0;
        this.totalAmount = totalAmount;
        double total = Math.max(0.0, totalAmount);
        int moneyCount = Math.max(0, amountPackageCount);
        this.expPackageTotal = expPackageTotal;
        if (expPackageTotal > 0) {
            // Example: 20 s, scaleFactor 1.0 and 9 exp gifts give (20−4)·1000/10 = 1600 ms, so a
            // gift drops every 160th tick.
            expGiftInterval = (int) Math.max(10.0F, (durationSeconds - 4.0F * scaleFactor) * 1000.0F / (expPackageTotal + 1));
        }
        // Example: 20 s, scaleFactor 1.0 and 19 packets give 19·1000/20 = 950 ms.
        giftInterval = (int) Math.max(10.0F, (durationSeconds - 1.0F * scaleFactor) * 1000.0F / (packageCount + 1));
        roundAmounts.clear();
        distributeAmounts(roundAmounts, (int) total, moneyCount);
        // Example: 10 packets with 4 money and 3 experience gives 4 amounts, three -1 entries and
        // three 0 entries; if money exceeds the packet count, restCount is negative and neither
        // loop adds anything.
        int restCount = packageCount - moneyCount;
        int experienceCount = Math.min(restCount, experiencePackageCount);
        for (int i = 0; i < experienceCount; i++) {
            roundAmounts.add(Integer.valueOf(-1));
        }
        int expCount = restCount - experienceCount;
        for (int i = 0; i < expCount; i++) {
            roundAmounts.add(Integer.valueOf(0));
        }
        // Mixes the money amounts in with the markers so the spawner drops them in random order.
        Collections.shuffle(roundAmounts);
        Collections.shuffle(roundAmounts);
    }

    private void startGame(boolean enable) {
        // The tallies are zeroed before the ready count so nothing carries over from a resubmitted
        // record.
        canQuit = enable;
        realAmount = 0;
        expPackageCount = 0;
        experienceMoneyCount = 0;
        startCountdown();
    }


    private void startCountdown() {
        // Message 4 shows 5 down to 1 and then starts countdownAnimator.
        readyCountdown = 5;
        gameHandler.sendEmptyMessage(4);
    }

    private void bindViews() {
        giftTextView = (CircleCorlorTextView) findView(this, R.id.game_gift_text);
        giftTextView.setBackgroundColor(Color.parseColor("#EFEFEF"));
        expGiftTextView = (CircleCorlorTextView) findView(this, R.id.game_gift_exp_text);
        expGiftTextView.setBackgroundColor(Color.parseColor("#EFEFEF"));
        baseFrame = (FrameLayout) findView(this, R.id.activity_game_baseFrame);
        coinFrame = (RelativeLayout) findView(this, R.id.activity_game_coinFrame);
        demoHintText = (TextView) findView(this, R.id.game_red_robbed_demo_hint);
        giftLayout = findView(this, R.id.game_gift_layout);
        // Only on KitKat is the gift layout shifted up 22 dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            giftLayout.setTranslationY(-22 * density);
        }
        giftIcon = findView(this, R.id.game_gift_icon);
        expGiftIcon = findView(this, R.id.game_gift_exp_icon);
        hintText = (TextView) findView(this, R.id.game_red_hint);
        countdownLayout = findView(this, R.id.game_red_countdownLayout);
        countdownText = (TextView) findView(this, R.id.game_red_countdown_tv);
        startCountdownText = (TextView) findView(this, R.id.game_start_countdown_tv);
        userHeadLayout = findView(this, R.id.game_red_userHeadLayout);
        userHeadImage = (ImageView) findView(this, R.id.game_red_userHead);
        packageNameText = (TextView) findView(this, R.id.game_red_package_name);
        packageAmountText = (TextView) findView(this, R.id.game_red_package_amount);
        swiftBgLayout = findView(this, R.id.redbag_img_swiftbg_layout);
        swiftBgLeft = findView(this, R.id.redbag_img_swiftbg_left);
        swiftBgRight = findView(this, R.id.redbag_img_swiftbg_right);
        packageImageSwitcher = (ImageSwitcher) findView(this, R.id.game_red_imageSwitcher);
        // A single params object is shared by every view the switcher factory creates.
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        packageImageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView iv = new ImageView(RedPackageGameActivity.this);
                iv.setLayoutParams(lp);
                return iv;
            }
        });
        packageImageSwitcher.setInAnimation(this, R.anim.game_image_scale_in);
        toolsImage = (CircleImageView) findView(this, R.id.game_red_toolsImg);

        hintAnimator.setDuration(400L);
        hintAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value runs 0 → 0.6 → 0, so alpha goes 0.4 → 1.0 → 0.4; the end
                // listener then restores full opacity.
                hintText.setAlpha(0.4f + (Float) valueAnimator.getAnimatedValue());
            }
        });
        hintAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hintText.setAlpha(1f);
            }
        });

        /**绑定界面*/
        festivalLayout = findViewById(R.id.game_red_festival_layout);
        festivalTopHint = (TextView) findChildView(festivalLayout, R.id.game_red_festival_topHint);//hint
        festivalCountdownText = (TextView) findChildView(festivalLayout, R.id.game_red_festival_countDownTime);//倒计时
        festivalImage = (ImageView) findChildView(festivalLayout, R.id.fast_find_id_1);
        toUserText = (TextView) findChildView(festivalLayout, R.id.fast_find_id_2);
        toContentText = (TextView) findChildView(festivalLayout, R.id.fast_find_id_3);
        fromUserText = (TextView) findChildView(festivalLayout, R.id.fast_find_id_4);
        festivalImageSecond = (ImageView) findChildView(festivalLayout, R.id.fast_find_id_5);
        sourceExplainText = (TextView) findChildView(festivalLayout, R.id.fast_find_id_6);
        amountText = (TextView) findChildView(festivalLayout, R.id.fast_find_id_7);

        // Types 4 and 5 set the same title and countdown color; titleBar must already exist, since
        // this runs from onCreate.
        switch (packageType) {
            case 4:
                titleBar.setTitle("表白红包雨");
                startCountdownText.setTextColor(Color.parseColor("#291839"));
                break;
            case 5:
                startCountdownText.setTextColor(Color.parseColor("#291839"));
                titleBar.setTitle("表白红包雨");
                break;
            default:
                break;
        }
    }


    /**
     * Used as the packet width when placing drops, so each x falls in [0, screenWidth −
     * spawnWidth).
     */
    private float spawnWidth = 82.0F * BrimelixApplication.getDensity();

    /**
     * The type argument is the amount code: positive for money, -1 for experience money, 0 for
     * exp.
     */
    final void addRedPacket(final int type, final int defaultResource) {
        //优先复用已落地的红包
        final RedPacketView view;
        // Pooled views come from redPacketListener; the listener and reset are applied before the
        // amount so a reused view starts clean.
        if (redPacketPool.size() > 0) {
            view = redPacketPool.remove(0);
        } else {
            view = new RedPacketView(this, defaultResource);
        }
        view.setListener(redPacketListener);
        view.reset();

        view.setAmount(type);
        final View contentView = view.getView();
        // random and redPacketPool are declared further down, but field initializers run during
        // construction, so both exist before onCreate can reach this code.
        contentView.setX((screenWidth - spawnWidth) * random.nextFloat());
        baseFrame.addView(contentView);
    }

    private Random random = new Random();
    /**
     * Example: catching 30, -1 and 0 gives realAmount 30, experienceMoneyCount 1 and
     * expPackageCount 1, and the demo text shows "30+1"; any other non-positive code also counts
     * as exp.
     */
    private RedPacketListener redPacketListener = new RedPacketListener() {
        @Override
        public void onFinished(RedPacketView view, int amount) {
            if (amount > 0) {
                realAmount += amount;
            } else if (amount == -1) {
                experienceMoneyCount += 1;
            } else {
                expPackageCount += 1;
            }

            demoHintText.setText(String.format("%d+%d", realAmount, experienceMoneyCount));

            // The finished view becomes available for addRedPacket to reuse.
            redPacketPool.add(view);
        }
    };


    ArrayList<RedPacketView> redPacketPool = new ArrayList<>();

    private void addGift(int i) {
        // Gift views are built new each time rather than pooled, and the count each one reports is
        // added to expPackageCount.
        final GiftView view = new GiftView(this, i);
        view.setListener(new GiftListener() {
            @Override
            public void onFinished(GiftView giftView, int count) {
                expPackageCount += count;
            }
        });
        final View contentView = view.getView();

        contentView.setX((screenWidth - spawnWidth) * random.nextFloat());
        baseFrame.addView(contentView);

    }

    ArrayList<GiftItem> giftPool = new ArrayList<>();
    GiftListener giftListener = new GiftListener() {

        @Override
        public void onFinished(GiftView view, int count) {
            baseFrame.removeView(view.getView());
        }
    };

    /**
     * The count is read once, so the loop assumes no children are added or removed while it runs.
     */
    final void stopRedPackets() {
        int count = baseFrame.getChildCount();
        for (int i = 0; i < count; i++) {
            Object tag = baseFrame.getChildAt(i).getTag();
            if (tag instanceof RedPacketView) {
                ((RedPacketView) tag).stopFalling();
            }
        }
    }


    /**
     * 抢红包结束后查询结果
     *
     * @param redPackageId
     */
    final void getPacketResult(String redPackageId) {
        // Shows the loading dialog and asks for the final result of the given id.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", redPackageId);
        loadingDialog.show();
        new RedPackageResultRequest(taskContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The listener is removed before cancelling, so the cancel posts no message 0 and
                // does not loop back into submitResult.
                countdownAnimator.removeListener(animatorListener);
                countdownAnimator.cancel();
            }
        }).request(map);
    }

    @Override
    public void onBackPressed() {
        // While a quittable round runs, back asks for confirmation; when no round runs, it leaves
        // normally; during a forced round it is ignored.
        if (canQuit && countdownAnimator.isRunning()) {
            // The dialog is created once and reused, with its texts and listeners set again on
            // each press.
            if (confirmDialog == null) {
                confirmDialog = new PromptDialog(context, "", true, true, false);
            }
            confirmDialog.setTitle("亲，确定不抢了么？");
            confirmDialog.setMessage("你已抢到" + realAmount + "体验金，退出就不能再抢咯");
            confirmDialog.setLeftButtonText("退出");
            confirmDialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is detached so the cancel does not post message 0, and
                    // submitResult is called directly instead.
                    countdownAnimator.removeListener(animatorListener);
                    countdownAnimator.cancel();
                    submitResult();
                }
            });
            confirmDialog.setRightButtonText("继续抢");
            confirmDialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        } else if (!countdownAnimator.isRunning()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // releaseHandler returns the value stored back in gameHandler; the animator, spawner,
        // sound pool and dialog are then stopped and released.
        gameHandler = releaseHandler(gameHandler);
        countdownAnimator.removeListener(animatorListener);
        countdownAnimator.cancel();
        coinSpawner.cancel();
        soundPool.release();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    public int randomInRange(int begin, int end) {
        // Both ends are inclusive, so (12, 50) yields 12 to 50; end must be at least begin, or
        // nextInt gets a non-positive bound and throws.
        return begin + random.nextInt(end - begin + 1);
    }


    /**
     * 把总金额随机拆成 count 份，每份在平均值的一半到两倍之间
     */
    private void distributeAmounts(List<Integer> data, int total, int count) {
        // With no money packets nothing is added, so roundAmounts holds only -1 and 0 markers.
        if (count <= 0) {
            return;
        }
        // Example: total 100 and count 4 give an average of 25, a max of 50 and a min of 12; the
        // max is at least 1 so the range is never empty.
        int averageAmount = total / count;
        int maxAmount = Math.max(1, averageAmount * 2);
        int minAmount = averageAmount / 2;

        for (int i = 1; i < count; i++) {
            int amount = 0;
            while (true) {
                amount = randomInRange(minAmount, maxAmount);
                int remainingAmount = total - amount;
                // A draw is retried unless what remains can still be split into count − i shares
                // within [min, max]; with 100 left, drawing 40 leaves 60, which must lie between
                // 3·12 = 36 and 3·50 = 150.
                if (remainingAmount > (count - i) * maxAmount) {
                    continue;
                }
                if (remainingAmount < (count - i) * minAmount) {
                    continue;
                }
                break;
            }
            total -= amount;
            data.add(amount);
        }
        // The last share is whatever remains; the check on the final draw keeps it in [min, max],
        // and a share of 0 from a zero total is later counted as an exp packet.
        data.add(total);
    }


}
