/*
 * Drives a pocket-money wallet screen as a support-library Fragment. onAttach stores the host
 * activity and reads user, asset and config models from BrimelixApplication. onCreateView inflates
 * the layout once and wires every view and listener in initViews. Each time the fragment is shown,
 * from onStart, a framework show event or applyData after a pull-to-refresh, onHiddenChanged
 * re-reads the models and then updates, in order, the animated numbers, the holding or empty
 * layout, the income labels, the rate state, the seek bar and the notice bar. Those steps share
 * the account, product and flag fields and depend on that order. A connectivity receiver is
 * registered in onStart and unregistered in onStop.
 */
package com.brimelix.app.activity.detail;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.model.AssetSummary;
import com.brimelix.app.model.PocketMoneyConfig;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CirclePurseSeekView;
import com.brimelix.app.view.OnBoundsChangedListener;
import com.brimelix.app.view.SpringBackScrollView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.ApproveDialogs;

/**
 * The listeners and receiver created in the constructor each take this fragment, so they act on
 * its fields and views rather than holding state of their own.
 */
public class PurseFragment extends Fragment {



    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    static int pageState = 0;
    private View rootView;
    private TopBarController header;
    View incomeLayout, notifyLayout, pocketFullLayout, rotateArrow, noneView;
    /**
     * Looked up in the host activity's view tree, not in rootView, so the activity layout must
     * contain it before initViews runs.
     */
    View rollInSelector;

    private TextView inTitle, outTitle, notifyTitle, accruedIncome, bankNameText;
    private TextView noIncome, yesterdayIncome, notifySubtitle, yesterdayHint;
    private TextView pocketFullText, rateHint, rateMax;
    TextView bankcardBalance, availableBalance, experienceBalance,  tipText, dragHint;
    TextView totalIncome, totalIncomeDays, totalAsset, experience, currentRate, rateCover, rateDetailText;

    SpringBackScrollView scrollView;
    private OnBoundsChangedListener scrollListener;
    /**
     * Created in the constructor, registered for connectivity changes in onStart and unregistered
     * in onStop, so it is only live while the fragment is started.
     */
    private BroadcastReceiver connectivityReceiver;

    private View arrow1, arrow2, arrow3, inHint, outHint, notifyIcon, outLayout, inLayout, topQuestion, middleUpLayout, noneDashLine;
    private SeekBar emptySeekBar;

    /**
     * Two identical bounce animations for arrow1 and arrow2; only the second has a start offset,
     * which staggers the pair.
     */
    private TranslateAnimation arrowAnimA, arrowAnimB;
    CirclePurseSeekView rateSeekView;

    Activity activity;
    Scroller scroller;
    Animation rotateUp, rotateDown;
    /**
     * These model fields are first set in onAttach and re-read from BrimelixApplication on every
     * onHiddenChanged(false), so the other methods read the latest snapshot.
     */
    UserInfo appConfig = null;
    AssetSummary account;
    PocketMoneyConfig product;
    com.brimelix.app.model.PopupNotice notice;

    /**
     * animatedIncomeA to D are the start values handed to Utils.sendAnimateNumber for available,
     * experience amount, total income and invested days. lastRate is compared with the current
     * income rate in refreshAll to decide whether the rate scale is rebuilt.
     */
    double lastRate, animRate, animatedIncomeA, animatedIncomeB, animatedIncomeC, animatedIncomeD;
    private double animBase;
    /**
     * expanded mirrors the holding flag passed to updateTitleStyle. dragHintShown gates the
     * reverse arrow rotation there. experienceAvailable is true when upperLimitAmount is at most
     * the available balance.
     */
    boolean expanded, dragHintShown, experienceAvailable;
    /**
     * firstResume is set true in onStart and false at the end of every onHiddenChanged. While it
     * is true, updateTitleStyle skips the scroll reset and the empty-view toggle.
     */
    private boolean firstResume = true, resumeFlag = true;

    WeakActivityHandler fragmentListener;
    View.OnTouchListener touchListener;

    private final int bigOffset = 57395;
    /**
     * offset32, offset48, offset64 and offset80 are passed as the last argument of
     * Utils.sendAnimateNumber, one per animated figure, so each figure is told apart on the shared
     * handler.
     */
    private final int offset16 = 16, offset17 = 17, offset32 = 32, offset48 = 48, offset64 = 64, offset80 = 80, offset96 = 96;

    Dialog loadingDialog;
    /**
     * Receives the number-animation messages and runs the delayed MarqueeStartRunnable; being
     * final and built in the constructor, it exists before any view is created.
     */
    final Handler handler;

    /**
     * Fields declared further down, the click listeners, are assigned here. Java allows this
     * because field initialisation order does not depend on declaration position for constructor
     * assignments.
     */
    public PurseFragment(){
        expanded = false;
        dragHintShown = true;
        experienceAvailable = false;

        notice = com.brimelix.app.model.PopupNotice.homePopup;
        handler = new PurseMessageHandler(this);

        titleClickListener = new FaqClickListener(this);
        navClickListener = new RollInOutClickListener(this);
        rollInClickListener = new RollInTypeClickListener(this);
        connectivityReceiver = new RefreshBroadcastReceiver(this);
    }

    /**
     * Must run after rootView is inflated and activity is set by onAttach, because it builds the
     * Scroller, the dialog and the roll-in selector from activity. It is called only once, from
     * onCreateView.
     */
    private void initViews(){
        header = new TopBarController(rootView);
        header.setTextsAndVisibility("", "零钱包", "", TopBarVisibility.ShowRight);
        header.setBackgroundRes(R.color.bar_red);
        header.setRightImageResource(R.drawable.navig_img_question);
        header.setRightClickListener(titleClickListener);

        scrollView = (SpringBackScrollView)rootView.findViewById(R.id.fragment_purse_scrollview);
        scrollView.attachHead();
        scrollView.setHeadBackgroundColor(Color.parseColor("#f45d21"));
        scrollView.setHeadTextColor(Color.WHITE);
        scrollView.setHeadLoading(true);

        touchListener = new GuaranteeTouchListener(this);
        scrollView.setOnTouchListener(touchListener);
        scrollView.setFresh(new PullRefreshListener(this));

        scrollListener = new ScrollChangeListener(this);
        scrollView.setScrollByListener(scrollListener);

        // Posting defers HeightRunnable until after the scroll view has been laid out, when its
        // real sizes are known.
        scrollView.post(new HeightRunnable(this));

        topQuestion = rootView.findViewById(R.id.fragment_purse_top_question);
        topQuestion.setOnClickListener(new PurseCommonClickListener(this));
        notifyLayout = rootView.findViewById(R.id.fragment_purse_notify_layout);

        notifyTitle = (TextView)notifyLayout.findViewById(R.id.fragment_purse_notify_title);
        notifySubtitle = (TextView)notifyLayout.findViewById(R.id.just_used_to_locate_04);
        notifyIcon = notifyLayout.findViewById(R.id.just_used_to_locate_03);

        currentRate = (TextView)rootView.findViewById(R.id.fragment_purse_current_rate);
        rateHint = (TextView)rootView.findViewById(R.id.fragment_purse_ratehint);
        rateMax = (TextView)rootView.findViewById(R.id.fragment_purse_ratemax);
        rateCover = (TextView)rootView.findViewById(R.id.fragment_purse_current_ratecover);

        // The overshoot tension of 0.6 lets scrolls driven by this scroller pass the target
        // slightly before settling.
        scroller = new Scroller(activity, new OvershootInterpolator(0.6f));
        rateDetailText = (TextView)rootView.findViewById(R.id.text_height);

        rateSeekView = (CirclePurseSeekView)rootView.findViewById(R.id.fragment_purse_rate_seek);
        arrow1 = rootView.findViewById(R.id.fragment_purse_arrow1);
        arrow2 = rootView.findViewById(R.id.fragment_purse_arrow2);
        arrow3 = rootView.findViewById(R.id.fragment_purse_arrow3);


        inLayout = rootView.findViewById(R.id.fragment_purse_in_layout);
        inHint = inLayout.findViewById(R.id.fragment_purse_in_hint);
        inTitle = (TextView)inLayout.findViewById(R.id.fragment_purse_in_title);
        inLayout.setOnClickListener(navClickListener);

        outLayout = rootView.findViewById(R.id.fragment_purse_out_layout);
        outHint = outLayout.findViewById(R.id.fragment_purse_out_hint);
        outTitle = (TextView)outLayout.findViewById(R.id.fragment_purse_out_title);
        outLayout.setOnClickListener(navClickListener);

        pocketFullLayout = rootView.findViewById(R.id.pocket_full_layout);
        pocketFullText = (TextView)rootView.findViewById(R.id.pocket_full_text);

        noneView = rootView.findViewById(R.id.fragment_purse_none);

        bankNameText = (TextView)noneView.findViewById(R.id.fragment_purse_bankName_tv);
        // When no reserve bank name is configured a built-in default is used, and a fixed suffix
        // is then appended in both cases.
        String bankName = BrimelixApplication.getSwitchConfig().pocketMoneyConfig.reserveAmountBankName;
        if (Utils.isEmpty(bankName)){
            bankName = "民生银行";
        }
        bankName = bankName + "千万级风险预备金专设账户";
        bankNameText.setText(bankName);


        // The law-firm line is only overwritten when a name is configured; otherwise the layout's
        // own text stays.
        String lawfirmName = BrimelixApplication.getSwitchConfig().commonConfig.lawFirmText;
        if (!Utils.isEmpty(lawfirmName)){
            TextView lawFirmTV = (TextView)noneView.findViewById(R.id.fragment_purse_lawFirm_tv);
            lawfirmName = "由"+lawfirmName+"提供法律支持";
            lawFirmTV.setText(lawfirmName);
        }

        noneDashLine = noneView.findViewById(R.id.fragment_purse_none_xuxian);
        // Repeat tiling makes the small dashed image fill the whole view instead of being
        // stretched.
        BitmapDrawable bd = (BitmapDrawable) BrimelixApplication.getInstance().getResources().getDrawable(R.drawable.touzi_img_xuxian);
        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        noneDashLine.setBackgroundDrawable(bd);

        tipText = (TextView)noneView.findViewById(R.id.fragment_purse_none_tip);
        // Shows zero amounts until updateSeekBar replaces the text with figures computed from the
        // user's balance.
        String tipString = "投资<font color='#f95c06'>0</font>元，30天最多可赚<font color='#f95c06'>0</font>元";
        Spanned tip = Html.fromHtml(tipString);
        tipText.setText(tip);

        emptySeekBar = (SeekBar)noneView.findViewById(R.id.fragment_purse_none_seekbar);

        // Before the first layout pass the seek bar reports 0 by 0. In that case, with an activity
        // attached, the size falls back to the screen width minus 34dp and a height of 46dp, for
        // example 720 minus 68, giving 652 by 92 pixels at density 2.
        int width = emptySeekBar.getWidth();
        int height = emptySeekBar.getHeight();
        if (width == 0 && activity!=null){
            float widthOffset = (34) * BrimelixApplication.getDensity();
            int heightOffset = (int) ((46) * BrimelixApplication.getDensity());
            width =  (int)(Utils.getScreenSize(activity)[0] - widthOffset);
            height = heightOffset;
        }
        InvestSeekBarListener seekListener = new InvestSeekBarListener(this);
        // The progress track is drawn from a generated dotted-line bitmap sized to the width and
        // height worked out above.
        emptySeekBar.setProgressDrawable(new BitmapDrawable(
                Utils.createDotLineBitmap(width, height, Color.parseColor("#f66424"), 5, true, true)));
        emptySeekBar.setOnSeekBarChangeListener(seekListener);

        incomeLayout = rootView.findViewById(R.id.fragment_purse_income_layout);

        yesterdayIncome = (TextView)incomeLayout.findViewById(R.id.fragment_purse_income_yesteday_tv);
        yesterdayHint = (TextView)incomeLayout.findViewById(R.id.fragment_purse_income_yesteday_hint);
        accruedIncome = (TextView)incomeLayout.findViewById(R.id.fragment_purse_income_yet_tv);
        noIncome = (TextView)incomeLayout. findViewById(R.id.fragment_purse_noincome_tv);
        totalAsset = (TextView)incomeLayout.findViewById(R.id.fragment_purse_total_asset);
        incomeLayout.findViewById(R.id.fast_find_id_1).setOnClickListener(new AvailableClickListener(this));

        // Flips the arrow 180 degrees about its centre in 100 ms. Fill-after keeps it pointing the
        // new way, and rotateDown undoes it.
        rotateUp = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,    // 默认从中心开始
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(100);// 时间间隔
        rotateUp.setFillAfter(true);// 保持结束状态
        rotateDown = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,    // 默认从中心开始
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(100);// 时间间隔
        rotateDown.setFillAfter(true);// 保持结束状态
        rotateArrow = incomeLayout.findViewById(R.id.fast_find_id_5);
        dragHint = (TextView)incomeLayout.findViewById(R.id.fast_find_id_6);

        middleUpLayout = incomeLayout.findViewById(R.id.middle_special_up_layout);
        middleUpLayout.setOnClickListener(new PurseToggleClickListener(this));

        experience = (TextView)incomeLayout.findViewById(R.id.fragment_purse_experience);
        incomeLayout.findViewById(R.id.fast_find_id_2).setOnClickListener(new PurseExperienceClickListener(this));

        totalIncome = (TextView)incomeLayout.findViewById(R.id.fragment_purse_total_income);
        incomeLayout.findViewById(R.id.fast_find_id_3).setOnClickListener(new PurseTotalIncomeClickListener(this));

        incomeLayout.findViewById(R.id.fast_find_id_4).setOnClickListener(new PurseDaysClickListener(this));
        yesterdayIncome.setOnClickListener(new PurseIncomeClickListener(this));

        totalIncomeDays = (TextView)incomeLayout.findViewById(R.id.fragment_purse_total_income_days);

        loadingDialog = ApproveDialogs.createBindDialog(activity, R.string.approve_bindcard_zr_hint);

        // Each roll-in option shares rollInClickListener, which can tell them apart by the clicked
        // view. The close icon and the selector background share navClickListener with the in and
        // out layouts.
        rollInSelector = activity.findViewById(R.id.selector_rollin_type_layout);
        experienceRollIn = (RelativeLayout)rollInSelector.findViewById(R.id.relayout_experience_rollin);
        availableRollIn = (RelativeLayout)rollInSelector.findViewById(R.id.relayout_available_rollin);
        bankcardRollIn = (RelativeLayout)rollInSelector.findViewById(R.id.relayout_bankcard_rollin);

        experienceBalance = (TextView)rollInSelector.findViewById(R.id.tv_balance_experience);
        availableBalance = (TextView)rollInSelector.findViewById(R.id.tv_balance_available);
        bankcardBalance = (TextView)rollInSelector.findViewById(R.id.tv_balance_bankcard);

        experienceRollIn.setOnClickListener(rollInClickListener);
        availableRollIn.setOnClickListener(rollInClickListener);
        bankcardRollIn.setOnClickListener(rollInClickListener);
        rollInSelector.findViewById(R.id.iv_close_select_view).setOnClickListener(navClickListener);
        rollInSelector.setOnClickListener(navClickListener);
        // Moves the view up by 60 percent of its own height and back, forever, with 480 ms per
        // leg.
        arrowAnimA = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.6f);
        arrowAnimA.setInterpolator(new AccelerateDecelerateInterpolator());
        arrowAnimA.setRepeatCount(Animation.INFINITE);
        arrowAnimA.setRepeatMode(Animation.REVERSE);
        arrowAnimA.setDuration(480);

        arrowAnimB = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.6f);
        arrowAnimB.setInterpolator(new AccelerateDecelerateInterpolator());
        arrowAnimB.setRepeatCount(Animation.INFINITE);
        arrowAnimB.setRepeatMode(Animation.REVERSE);
        arrowAnimB.setDuration(480);
        // The 60 ms start offset makes arrow2 trail arrow1 so the pair ripples rather than moving
        // together.
        arrowAnimB.setStartOffset(60);
        arrowAnimB.setAnimationListener(new AnimationRepeatListener(this));

    }

    /**
     * 设置默认投资参数
     */
    private void updateSeekBar(){

        // Uses the larger of available and experience amount from the application's asset
        // overview. Amounts are mapped into bands. For example, 5000 gives 5000/400 = 12, plus 10
        // = 22; 10000 gives exactly 25; 20000 gives 33 + 10 = 43; 40000 gives 60 + 10 = 70; 50000
        // gives exactly 75; 80000 gives 80 + 10 = 90; 100000 gives 100.
        double investMoneyTemp = Math.max(BrimelixApplication.getAssetOverview().available, BrimelixApplication.getAssetOverview().experienceAmount);
        if (investMoneyTemp > 0){

            int progress = -1;
            if (investMoneyTemp >= 100D){
                if (investMoneyTemp < 10000D)
                    progress = (int)(investMoneyTemp/400) + 10;
                else if (investMoneyTemp == 10000D)
                    progress = (int)(investMoneyTemp/400);
                else if (investMoneyTemp < 30000D)
                    progress = (int)(investMoneyTemp/600) + 10;
                else if (investMoneyTemp == 30000D)
                    progress = (int)(investMoneyTemp/600);
                else if (investMoneyTemp < 50000D)
                    progress = (int)(investMoneyTemp/666) + 10;
                else if (investMoneyTemp == 50000D)
                    progress = (int)(investMoneyTemp/666);
                else if (investMoneyTemp < 100000D)
                    progress = (int)(investMoneyTemp/1000) + 10;
                else if (investMoneyTemp == 100000D)
                    progress = (int)(investMoneyTemp/1000);
                else{
                    // Above 100000 the bar is pinned at its maximum and the tip is computed for
                    // 100000.
                    progress = emptySeekBar.getMax();
                    investMoneyTemp = 100000D;
                }

                emptySeekBar.setProgress(progress);

            }else {
                // A positive amount below 100 is also pinned at the maximum and shown as 100000 in
                // the tip, not as the real balance.
                progress = emptySeekBar.getMax();
                investMoneyTemp = 100000D;

                emptySeekBar.setProgress(progress);
            }


            double maxRate = product.maxIncomeRate;

            // The tip is the amount times the maximum yearly rate over 365, times 30 days. For
            // example, 10000 at a maxIncomeRate of 7 gives 10000 × 0.07 / 365 × 30, about 57.53.
            String tipString = "投资<font color='#f95c06'>" + Utils.formatMoney(investMoneyTemp) + "</font>元，30天最多可赚<font color='#f95c06'>" + Utils.formatMoney(investMoneyTemp * (maxRate / 100) / 365 * 30) + "</font>元";

            Spanned msg = Html.fromHtml(tipString);
            tipText.setText(msg);

        }else {
                    // With no positive balance the bar goes to its maximum and the tip keeps
                    // whatever text it already had.
                    emptySeekBar.setProgress(emptySeekBar.getMax());
        }
    }


    /**
     * Builds a ten-line scale: nine labels from 0 rising by a tenth of the current rate, then the
     * rate itself. A rate of 5 gives 0, 0.5 and so on up to 4.0, then 5. A negative rate is
     * clamped to 0 for the steps, but the last line uses the unclamped rate.
     */
    final String buildRateScale(){
        double base = 0;
        double minIncomeRate = account.pocketMoney.incomeRate;
        if (minIncomeRate < 0)
            minIncomeRate = 0;

        double interval = (minIncomeRate)/10;
        StringBuffer ruler = new StringBuffer("");
        for (int seekPosition = 0; seekPosition < 9; seekPosition++){
            ruler.append(Utils.formatNumber(base, 1, 1)).append("\n");
            base += interval;
        }
        ruler.append(Utils.formatNumber(account.pocketMoney.incomeRate, 1, 2));

        return ruler.toString();
    }




    /**
     * Re-reads the static home popup on each call, so a notice set elsewhere after construction is
     * picked up here.
     */
    final void updateNotice(){
        notice = com.brimelix.app.model.PopupNotice.homePopup;
        if (com.brimelix.app.util.NetUtil.isNetworkAvailable()){
            if (notice != null){
                notifyTitle.setText(Utils.isEmpty(notice.title) ? "" : notice.title);
                notifySubtitle.setText(Utils.isEmpty(notice.operateName) ? "" : notice.operateName);
                // The chevron icon is shown only when the notice has a url, which marks the bar as
                // clickable through to a page.
                notifyIcon.setVisibility(Utils.isEmpty(notice.url) ? View.GONE : View.VISIBLE);

                notifyLayout.setOnClickListener(new PurseAnnouncementClickListener(this));

                // Only a bar that was hidden slides in. ValueAnimator needs API 11 or later, and
                // older devices just show the bar. The listener is given -50dp in pixels, for
                // example -150 at density 3, and the bar is animated over 800 ms.
                if (notifyLayout.getVisibility() == View.GONE && Build.VERSION.SDK_INT > 10){
                    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                    animator.setDuration(800);
                    animator.setInterpolator(new LinearInterpolator());

                    final int target = -50;
                    int marginTop = (int)(target * BrimelixApplication.getDensity());
                    TopMarginAnimatorListener updateListener = new TopMarginAnimatorListener(this, marginTop);
                    animator.addUpdateListener(updateListener);
                    animator.addListener(new ShowOnAnimationStartListener(this));
                    animator.start();
                }

                notifyLayout.setVisibility(View.VISIBLE);

            }else {
                notifyLayout.setVisibility(View.GONE);
                notifyLayout.setOnClickListener(null);
            }
        }else {
            // Without a network the bar switches to no-connection text, and a tap opens wifi
            // settings. It is made visible only when no login is pending; otherwise its visibility
            // is left as it was.
            notifyTitle.setText(R.string.nonet_tips);
            notifySubtitle.setText(R.string.nonet_tips2);
            notifyLayout.setOnClickListener(new WifiSettingsClickListener(this));

            if (!BrimelixApplication.needsLogin())
                notifyLayout.setVisibility(View.VISIBLE);
        }

    }

    void applyData(AssetOverviewRequest dataObject){
        if (dataObject != null){
            // The pull-to-refresh ends with the request's success flag, then isHidden() is passed
            // to onHiddenChanged, which rebuilds the views only when it is false.
            scrollView.setEndFresh(dataObject.success);
            onHiddenChanged(isHidden());
        }
    }

    /**
     * The yesterdayIncome field is read as periodDays, and -1 selects the accrued-income view.
     * Otherwise a positive yesterday figure shows it. When there is none but either balance is at
     * least 100, an estimate for tomorrow is shown. When neither holds, the no-income text is
     * shown instead.
     */
    private void updateIncomeViews(boolean yesteday, boolean invalid){
        double d = 0;

        double periodDays = account.pocketMoney.yesterdayIncome;
        yesterdayHint.setText((yesteday || periodDays==-1) ? "昨日收益(元)" : "预计明日收益(元)");
        yesterdayIncome.setVisibility((!invalid && !yesteday) || periodDays==-1 ? View.GONE : View.VISIBLE);
        noIncome.setVisibility(!invalid && !yesteday && periodDays!=-1 ? View.VISIBLE : View.GONE);
        accruedIncome.setVisibility(periodDays==-1 ? View.VISIBLE : View.GONE);


        if (yesteday){
            yesterdayIncome.setText(""+Utils.formatMoney(account.pocketMoney.yesterdayIncome));
        }else {
            double d1 = 0;
            double d2 = 0;


            // Each balance counts only from 100 upwards, at the yearly rate divided by 365. For
            // example, an available 3650 at 5 gives 3650 × 5 × 0.01 / 365 = 0.5, and an experience
            // amount of 50 adds nothing.
            if (account.pocketMoney.available >= 100)
                d1 = account.pocketMoney.available * account.pocketMoney.incomeRate * 0.01 / 365;

            d += d1;

            if (account.pocketMoney.experienceAmount >= 100)
                d2 = account.pocketMoney.experienceAmount * account.pocketMoney.incomeRate * 0.01 / 365;

            d += d2;

            yesterdayIncome.setText("" + Utils.formatMoney(d));
        }
    }

    /**
     * 需要保证参数的初始化
     */
    private void updateTitleStyle(boolean experience){

        inTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, experience ? 20f : 18f);
        inHint.setVisibility(experience ? View.GONE : View.VISIBLE);

        outTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, experience ? 20f : 18f);
        outHint.setVisibility(experience ? View.GONE : View.VISIBLE);

        expanded = experience;

        boolean isNoneVisible = incomeLayout.getVisibility() == View.GONE;
        incomeLayout.setVisibility(experience ? View.VISIBLE : View.GONE);

        // Covers the first resume, when the later toggle is skipped: the empty view is hidden only
        // if the income layout has just gone from hidden to shown.
        if (isNoneVisible && incomeLayout.getVisibility() == View.VISIBLE){
            noneView.setVisibility(View.GONE);
        }

        // After the first resume, each refresh scrolls back to the top. It turns the drag arrow
        // back and resets its hint if the arrow had been flipped. It then shows the empty view
        // exactly when the income layout is hidden.
        if (!firstResume){
            scrollView.scrollTo(0, 0);

            if (!dragHintShown){
                rotateArrow.startAnimation(rotateDown);
                dragHint.setText("继续拖动，查看安全保障");
                dragHintShown = true;
            }

            noneView.setVisibility(!experience ? View.VISIBLE : View.GONE);
        }

        // The title is greyed only for a logged-in user who is holding, has experienceAvailable
        // and has no top-level experience amount; see updateTitleColor.
        updateTitleColor(BrimelixApplication.isLoggedIn() && experience && experienceAvailable);
    }

    /**
     * 根据持有状态切换利率提示和箭头动画
     */
    private void updateRateState(boolean minEqualsMax, boolean pocketMoneyContinuely){

        if (pocketMoneyContinuely) {

            if (minEqualsMax){

                // animRate restarts from 0 only when the seek view turns from inactive to active,
                // not on every refresh.
                if (!rateSeekView.isActive()){
                    animRate = 0;
                }

                rateSeekView.setActive(minEqualsMax);

                if (account.pocketMoney.incomeRate < product.maxIncomeRate){

                    arrow1.clearAnimation();
                    arrow2.clearAnimation();

                    // Cancelling, resetting and detaching before starting again restarts both
                    // bounces from their first frame. Re-applying the 60 ms offset keeps arrow2
                    // trailing arrow1.
                    arrowAnimA.cancel();
                    arrowAnimB.cancel();
                    arrowAnimA.reset();
                    arrowAnimB.reset();
                    arrow1.setAnimation(null);
                    arrow2.setAnimation(null);
                    arrow1.setVisibility(View.GONE);
                    arrow2.setVisibility(View.GONE);
                    arrow1.startAnimation(arrowAnimA);
                    arrowAnimB.setStartOffset(60);
                    arrow2.startAnimation(arrowAnimB);
                    arrow1.setVisibility(View.VISIBLE);
                    arrow2.setVisibility(View.VISIBLE);

                    arrow3.setVisibility(View.GONE);
                    rateMax.setVisibility(View.GONE);
                    String rateString = "年化收益" + product.minIncomeRate + "%起，每周涨" + product.upIncomeRatePeriod + "%，最高<font color='#ffcc00'>" + product.maxIncomeRate + "%</font>";
                    Spanned msg = Html.fromHtml(rateString);
                    rateHint.setText(msg);

                }else{

                    arrow1.clearAnimation();
                    arrow2.clearAnimation();
                    arrow1.setAnimation(null);
                    arrow2.setAnimation(null);
                    arrow1.setVisibility(View.GONE);
                    arrow2.setVisibility(View.GONE);
                    arrow3.setVisibility(View.GONE);
                    // The maximum badge is yellow when holding at least 100 and orange in the
                    // under-100 case below.
                    rateMax.setTextColor(Color.parseColor("#ffffcc00"));
                    rateMax.setVisibility(View.VISIBLE);

                    rateHint.setText("每一次加息，只因为你的信任!");

                }

            }else {
                rateSeekView.setActive(minEqualsMax);

                if (account.pocketMoney.incomeRate < product.maxIncomeRate){

                    arrow1.clearAnimation();
                    arrow2.clearAnimation();
                    arrow1.setAnimation(null);
                    arrow2.setAnimation(null);
                    arrow1.setVisibility(View.GONE);
                    arrow2.setVisibility(View.GONE);
                    arrow3.setVisibility(View.VISIBLE);
                    rateMax.setTextColor(Color.parseColor("#ffffcc00"));
                    rateMax.setVisibility(View.GONE);
                    rateHint.setText("零钱包满100元，每周利率上涨0.5%");

                }else{

                    arrow1.clearAnimation();
                    arrow2.clearAnimation();
                    arrow1.setAnimation(null);
                    arrow2.setAnimation(null);
                    arrow1.setVisibility(View.GONE);
                    arrow2.setVisibility(View.GONE);
                    arrow3.setVisibility(View.GONE);
                    rateMax.setTextColor(Color.parseColor("#ffff7b47"));
                    rateMax.setVisibility(View.VISIBLE);

                    rateHint.setText("每一次加息，只因为你的信任!");

                }

            }
        }else {
            // A user with no balance or income sees the still arrows and the full rate
            // description, with the seek view active.
            rateSeekView.setActive(true);

            arrow1.clearAnimation();
            arrow2.clearAnimation();
            arrow1.setAnimation(null);
            arrow2.setAnimation(null);

            arrow1.setVisibility(View.VISIBLE);
            arrow2.setVisibility(View.VISIBLE);
            arrow3.setVisibility(View.GONE);
            rateMax.setVisibility(View.GONE);

            String rateString = "年化收益" + product.minIncomeRate + "%起，每周涨" + product.upIncomeRatePeriod + "%，最高<font color='#ffcc00'>" + product.maxIncomeRate + "%</font>";
            Spanned msg = Html.fromHtml(rateString);
            rateHint.setText(msg);

        }

    }

    /**
     * Reads the top-level experienceAmount of the asset overview, not the pocket-money one used
     * elsewhere in this fragment.
     */
    private void updateTitleColor(boolean active){
        inTitle.setTextColor(active &&  account.experienceAmount <= 0 ? Color.parseColor("#dddddd") : Color.parseColor("#ff973a"));
    }

    /**
     * 刷新利率相关视图
     */
    public void refreshAll(){

        // Caps the displayed rate at the product maximum by changing incomeRate on the account
        // object itself, so later readers of that object see the capped value.
        if (account.pocketMoney.incomeRate > product.maxIncomeRate){
            account.pocketMoney.incomeRate = product.maxIncomeRate;
        }

        if (account.pocketMoney.totalIncome > 0 || account.pocketMoney.available > 0 || account.pocketMoney.experienceAmount > 0)
            updateRateState(account.pocketMoney.available >= 100 || account.pocketMoney.experienceAmount >= 100, true);
        else {
            updateRateState(account.pocketMoney.available >= 100 || account.pocketMoney.experienceAmount >= 100, false);
        }


        //span动画
        if (account.pocketMoney.incomeRate != lastRate){
            animRate = 0;
            animBase = animRate;

            String content = buildRateScale();
            rateDetailText.setText(content);
            handler.postDelayed(new MarqueeStartRunnable(this), 300);
        }else{
            currentRate.setText(Utils.formatNumber(account.pocketMoney.incomeRate, 1, 2));
        }
    }


    /**
     * Safe to call before onCreateView because the scroll view is null-checked.
     */
    public void resetScroll(){
        if (scrollView != null)
            scrollView.settleHead();
    }




    /**
     * Assigned in the constructor, so they exist before initViews attaches them.
     */
    private View.OnClickListener titleClickListener;
    View.OnClickListener navClickListener, rollInClickListener;

    RelativeLayout experienceRollIn, availableRollIn, bankcardRollIn;



    /**
     * Runs before onCreateView, so activity, fragmentListener and the model fields are ready when
     * initViews needs them.
     */
    @Override
    public void onAttach(Activity activity) {
        LogUtil.log("onAttach(Activity activity)");

        super.onAttach(activity);

        this.activity = activity;
        fragmentListener = new PurseMessageHandler2(this, activity);

        appConfig = BrimelixApplication.getUserInfo();
        account = BrimelixApplication.getAssetOverview();
        product = BrimelixApplication.getSwitchConfig().pocketMoneyConfig;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log("onCreateView");

        // The inflated view is kept and returned again if the view is recreated, so initViews and
        // its listener wiring run only once per fragment instance.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_purse_layout, null);
            initViews();
        }

        return rootView;
    }


    /**
     * Called by the framework on show and hide, and also by onStart and applyData with the current
     * hidden state. It is the single place where a visible fragment rebuilds its figures.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.log("onHiddenChanged()="+hidden);

        if (!hidden){
            appConfig = BrimelixApplication.getUserInfo();
            account = BrimelixApplication.getAssetOverview();
            product = BrimelixApplication.getSwitchConfig().pocketMoneyConfig;

            // Computed before the title styling because updateTitleStyle passes it into
            // updateTitleColor.
            experienceAvailable = product.upperLimitAmount <= account.pocketMoney.available;

            // Logged-out or login-pending users are shown the product's minimum rate instead of
            // their own.
            if (BrimelixApplication.needsLogin() || !BrimelixApplication.isLoggedIn()){
                account.pocketMoney.incomeRate = product.minIncomeRate;
            }
            String formatString = "年化收益" + product.minIncomeRate + "%起，每周涨" + product.upIncomeRatePeriod + "%，最高<font color='#ffcc00'>" + product.maxIncomeRate + "%</font>";
            Spanned msg = Html.fromHtml(formatString);
            rateHint.setText(msg);

            //数值动态变化
            Utils.sendAnimateNumber(animatedIncomeA, account.pocketMoney.available, handler, offset32);
            Utils.sendAnimateNumber(animatedIncomeB, account.pocketMoney.experienceAmount, handler, offset48);
            Utils.sendAnimateNumber(animatedIncomeC, account.pocketMoney.totalIncome, handler, offset64);
            Utils.sendAnimateNumber(animatedIncomeD, account.pocketMoney.investedDays, handler, offset80);

            // Any balance or income counts as holding, which decides between the income layout and
            // the empty view.
            boolean pocketMoneyOrContinuelyProduct = account.pocketMoney.totalIncome > 0 || account.pocketMoney.available > 0 || account.pocketMoney.experienceAmount > 0;
            //数值变化之前首先控制切换
            updateTitleStyle(pocketMoneyOrContinuelyProduct);

            //昨日收益是否有效
            boolean yesteday = account.pocketMoney.yesterdayIncome > 0;
            //是否属于连续属性
            boolean invalidAll = account.pocketMoney.available >= 100 || account.pocketMoney.experienceAmount >= 100;
            //更新收益视图
            updateIncomeViews(yesteday, invalidAll);

            // Inside MenuActivity the rate views are refreshed only when dismissDialogs returns
            // false. A pending deep-link flag is cleared first and then replayed as a tap on the
            // roll-in layout, so it fires once.
            if (activity instanceof MenuActivity){
                if (!((MenuActivity)activity).dismissDialogs()){
                    refreshAll();
                }

                if (MenuActivity.transferFromLink){
                    MenuActivity.transferFromLink = false;
                    inLayout.performClick();
                }
            }else {
                refreshAll();
            }

            // Run after the rate refresh so the seek-bar tip uses the same freshly read product.
            updateSeekBar();
            updateNotice();

        }else {
                // Hiding stops and removes the arrow bounces so they do not keep animating off
                // screen.
                arrow1.clearAnimation();
                arrow2.clearAnimation();
                arrow1.setAnimation(null);
                arrow2.setAnimation(null);
                arrow1.setVisibility(View.GONE);
                arrow2.setVisibility(View.GONE);
        }

        // Cleared on every call, so only the refresh triggered from onStart counts as a first
        // resume.
        firstResume = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.log("onActivityCreated");
    }

    /**
     * firstResume is set before the refresh so updateTitleStyle skips its scroll reset. The
     * receiver registered here is removed in onStop.
     */
    @Override
    public void onStart() {
        LogUtil.log("onStart()");

        firstResume = true;
        onHiddenChanged(isHidden());
        resumeFlag = false;

        super.onStart();
        activity.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Stops the arrow animations before the receiver registered in onStart is removed.
     */
    @Override
    public void onStop() {
        LogUtil.log("onStop()");
        arrow1.clearAnimation();
        arrow2.clearAnimation();
        arrow1.setAnimation(null);
        arrow2.setAnimation(null);
        arrow1.setVisibility(View.GONE);
        arrow2.setVisibility(View.GONE);

        super.onStop();
        activity.unregisterReceiver(connectivityReceiver);
    }

    /**
     * Dismisses the loading dialog so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        LogUtil.log("onDetach()");

        super.onDetach();

        activity = null;
        fragmentListener = null;

    }
}
