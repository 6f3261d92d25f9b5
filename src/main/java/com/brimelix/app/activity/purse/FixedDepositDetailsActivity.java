/*
 * Shows one fixed deposit taken from the launching intent, in one of two modes picked by its
 * status: a transfer-out progress timeline, or a detail view with income figures, rate-increase
 * info, invest and rate records and a bottom action bar. onCreate reads the deposit, registers a
 * local refresh receiver, and calls initViews, which fills what the intent already carries. It
 * then sends one network task whose callback fills the page through showRolloutResult or
 * showFixedDepositDetail. Fields such as depositState, bottomBarVisible, hasInvestList and the
 * animators are shared with the listener and callback classes, which are each given this activity.
 * showRolloutPanel works on the panel built in onCreate and released in onDestroy, so it only
 * works between those two calls.
 */
package com.brimelix.app.activity.purse;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.FixedDepositOperation;
import com.brimelix.app.model.FixedDepositStatus;
import com.brimelix.app.api.request.FixedDepositDetailTask;
import com.brimelix.app.api.request.RolloutDetailTask;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.popup.SourcePickerPanel;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述：定期详情页面
 */
public class FixedDepositDetailsActivity extends com.brimelix.app.activity.BaseActivity {

    /**
     * Read from the intent extra "fixedDeposit" and may be null. When it is null, no request is
     * sent, the title stays at the default, and the rate-increase tag is hidden.
     */
    com.brimelix.app.model.FixedDeposit fixedDeposit;
    TopBarController titleBar;
    private TextView regularIncomeRateText;
    private TextView regularRateHintText;
    TextView riseIncomeText;//加息标签
    private TextView riseRateText;//加息利率

    /**
     * Built in initViews and driven from both initViews and showFixedDepositDetail. Its animated
     * values go to RiseAnimatorUpdateListener and its lifecycle events go to RiseAnimatorListener.
     */
    private ValueAnimator riseAnimator;

    View investAmountParentView;//本金计息明细列表父视图
    private View riseRateParentView;//加息利率详情及列表父视图

    private View riseRateLayout;
    View riseRateVectorView;//加息利率向量视图
    View riseRateListParentView;//加息利率列表父视图
    private LinearLayout riseRateListLayout;//加息利率列表
    SourcePickerPanel actionPanel;

    private ScrollView scrollView;
    private TextView yesterdayIncomeText;//昨日利息
    private TextView earnedIncomeText;//已赚利息
    private TextView estimateIncomeText;//预计利息
    private TextView investAmountText;
    private TextView transInTimeText;//进入此定期产品的时间
    private TextView transOutTimeText;//可转出日期
    TextView projectEndText;
    private RelativeLayout investAmountRowLayout;//本金计息明细行
    private RelativeLayout projectEndLayout;
    private RelativeLayout bottomBarLayout;
    private RelativeLayout doubleConfirmLayout;
    private LinearLayout investAmountListLayout;//本金计息明细
    private Button longConfirmButton;
    private Button leftConfirmButton;
    private Button rightConfirmButton;
    ImageView commonBtnVector;//"本金计息明细"行的向量视图
    boolean pendingFlag = false;
    /**
     * Set once in onCreate from maliciousUser, and only when userInfo exists; otherwise it stays
     * false. In the can-transfer-in branch it only picks the continue button's text colour; the
     * button stays enabled either way.
     */
    boolean userFlag = false;
    /**
     * Set true only after invest rows have actually been added; nothing here sets it back to
     * false.
     */
    boolean hasInvestList = false;//是否有本金计息明细列表展示

    private LinearLayout rolloutDetailsLayout;
    private LinearLayout rolloutResultLayout;
    private TextView fixedNameText;
    private TextView fixedStateText;
    private TextView rolloutAmountText;
    private TextView investSucTimeText;
    private TextView applySucTimeText;
    private TextView rolloutResText;
    private TextView handleSucTimeText;
    private ImageView rolloutResRightImage;
    private ImageView handleSucClockImage;
    private View lineLeftView;
    private View lineRightView;
    private CircleCorlorTextView point1View;
    private CircleCorlorTextView point2View;
    private CircleCorlorTextView rolloutResPointView;
    /**
     * Captured at the end of initViews before fixedType 1 forces the bar hidden. It is true in
     * detail mode and false in transfer-out mode, and showFixedDepositDetail uses it to restore
     * the bar for type 1.
     */
    private boolean bottomBarVisible = false;//底部操作栏是否可见

    /**
     * All four are built in initViews as 200 ms rotations about the view's centre that keep their
     * end state. Each down/up pair turns between 0 and 90 degrees.
     */
    Animation rotateDownAnim;//旋转动画：朝下旋转
    Animation rotateUpAnim;//旋转动画：朝上旋转
    Animation rotateDownAnim2;//旋转动画2：朝下旋转
    Animation rotateUpAnim2;//旋转动画2：朝上旋转

    /**
     * Stays null until a successful detail response stores the server's operation. Its only use
     * here is the HIDDEN check that controls the bottom bar for fixedType 1.
     */
    com.brimelix.app.model.FixedDepositOperation depositState = null;

    /**
     * 转出点击事件
     */
    View.OnClickListener transferOutClickListener = new DepositTransferOutClickListener(this);

    /**
     * Attached to every button whose state offers no action: settlement in progress, days left
     * until transfer-out, maturity text, and "cannot transfer".
     */
    View.OnClickListener infoClickListener = new InfoClickListener(this);

    View.OnClickListener continueTransferClickListener = new ContinueTransferClickListener(this);

    com.brimelix.app.model.FixedDepositParams placeholderData = new com.brimelix.app.model.FixedDepositParams(null);

    /**
     * Registered for "refresh_endOp" in onCreate and unregistered in onDestroy; these two calls
     * must stay paired.
     */
    private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    public FixedDepositDetailsActivity() {
        //引用补丁库的Hack类，不会实际执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_fixeddeposit_details);
       // The extra is cast to the model type, and a missing extra gives null. Every later use of
       // fixedDeposit in this class checks for null first.
       fixedDeposit=(com.brimelix.app.model.FixedDeposit) getIntent().getSerializableExtra("fixedDeposit");
       if(userInfo!=null){
           userFlag=userInfo.settings.maliciousUser;
       }

       // Registered before initViews and before the request, so a refresh broadcast can arrive
       // while the request is still pending.
       com.brimelix.app.event.LocalBroadcastHelper.registerReceiver(refreshReceiver, new IntentFilter("refresh_endOp"));
       //初始化界面控件
       initViews();
       // Created after initViews and kept until onDestroy; showRolloutPanel configures this same
       // instance on each call.
       actionPanel = new SourcePickerPanel(context);
       //请求定期详情数据
       HashMap<String, String> paramMap = new HashMap<String, String>();
       // Both tasks receive the same map, holding the deposit id and fixedType as strings.
       if (fixedDeposit != null) {
           paramMap.put("id", String.valueOf(fixedDeposit.id));
           paramMap.put("fixedType",String.valueOf(fixedDeposit.fixedType));
            // The loading indicator is shown only when a request is actually sent.
            titleBar.showLoading();
           // ROLLOUTING and ROLLOUTED select the transfer-out task; every other status selects the
           // detail task. This is the same test initViews uses to choose the layout mode.
           if (fixedDeposit.status == FixedDepositStatus.ROLLOUTING||fixedDeposit.status == FixedDepositStatus.ROLLOUTED) {
               //转出进行中
               new RolloutDetailTask(requestContext, new RolloutDetailCallback(this)).request(paramMap);
           }
           else {//定期结算详情
               new FixedDepositDetailTask(requestContext, new DepositDetailCallback(this)).request(paramMap);
           }
       }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Does nothing when the result is null or unsuccessful, so the name, amount and state set in
     * initViews from the intent stay on screen. Otherwise it overwrites them with server values
     * and sets the last timeline step from rolloutState; the two times use a two-line month-day
     * and time format.
     */
    void showRolloutResult(RolloutDetailTask rolloutDetail){
        if(rolloutDetail!=null&&rolloutDetail.success){
                fixedNameText.setText(rolloutDetail.fixedName+"");
                rolloutAmountText.setText(Utils.formatNumber(rolloutDetail.rolloutAmount));
                investSucTimeText.setText(Utils.formatDate(rolloutDetail.investSuccessTime,"MM-dd\nHH:mm:ss"));
                applySucTimeText.setText(Utils.formatDate(rolloutDetail.applySuccessTime,"MM-dd\nHH:mm:ss"));
                // In state 2 the final step is still pending. The clock icon replaces the handle
                // time, which is made INVISIBLE rather than GONE so it keeps its space. The right
                // line is grey, and the grey dot replaces the check image.
                if(rolloutDetail.rolloutState==2){//转出中，显示 预计12小时内到账
                    fixedStateText.setText("转出中");
                    fixedStateText.setBackgroundColor(Color.parseColor("#ffffcf45"));
                    handleSucClockImage.setVisibility(View.VISIBLE);
                    handleSucTimeText.setVisibility(View.INVISIBLE);
                    lineRightView.setBackgroundResource(R.color.common_gray_dd);
                    rolloutResPointView.setVisibility(View.VISIBLE);
                    rolloutResRightImage.setVisibility(View.GONE);
                    rolloutResText.setTextColor(getResources().getColor(R.color.text_gray_w_a5));
                    // A non-empty configured hint from the switch config replaces the built-in
                    // arrival text; an empty one falls back to the default.
                    if(Utils.isEmpty(BrimelixApplication.getSwitchConfig().fixedDepositConfig.rolloutArrivalHint)){
                        rolloutResText.setText("预计12小时内到账");
                    }
                    else{
                        rolloutResText.setText(BrimelixApplication.getSwitchConfig().fixedDepositConfig.rolloutArrivalHint+"");
                    }
                    rolloutResultLayout.setVisibility(View.VISIBLE);
                }
                else if(rolloutDetail.rolloutState==3){//转出成功
                    fixedStateText.setText("转出成功");
                    fixedStateText.setBackgroundColor(Color.parseColor("#ffdddddd"));
                    handleSucTimeText.setVisibility(View.VISIBLE);
                    handleSucClockImage.setVisibility(View.INVISIBLE);
                    lineRightView.setBackgroundResource(R.color.common_green_m);
                    rolloutResPointView.setVisibility(View.GONE);
                    rolloutResRightImage.setVisibility(View.VISIBLE);
                    handleSucTimeText.setText(Utils.formatDate(rolloutDetail.handleSuccessTime,"MM-dd\nHH:mm:ss"));
                    rolloutResText.setTextColor(getResources().getColor(R.color.text_green_w));
                    rolloutResText.setText("转出成功");
                    rolloutResultLayout.setVisibility(View.VISIBLE);
                }
                else{//状态不明，隐藏转出结果
                    rolloutResultLayout.setVisibility(View.GONE);
                }
        }
    }

    /**
     * 显示定期详细信息
     * @param detailTask 定期详情请求结果
     */
    void showFixedDepositDetail(FixedDepositDetailTask detailTask){
        // Runs only when the task succeeded and carries a detail object; otherwise the initViews
        // values stay. It replaces the intent values with server figures, then sets the
        // rate-increase tag, the bottom buttons from the operation, bar visibility for fixedType
        // 1, and the two record lists.
        if(detailTask!=null&&detailTask.success){
            if(detailTask.detail!=null){//定期结算详情
                // Stored before the bottom-bar decision further down, which reads depositState
                // instead of the local detail.
                depositState=detailTask.detail.operation;
                yesterdayIncomeText.setText(Utils.formatNumber(detailTask.detail.yesterdayIncome));
                earnedIncomeText.setText(Utils.formatNumber(detailTask.detail.earnedIncome));
                estimateIncomeText.setText(Utils.formatNumber(detailTask.detail.estimateIncome));
                investAmountText.setText(Utils.formatNumber(detailTask.detail.investAmount));
                transInTimeText.setText(Utils.formatDate(detailTask.detail.transInTime,"yyyy-MM-dd"));
                transOutTimeText.setText(Utils.formatDate(detailTask.detail.transOutTime,"yyyy-MM-dd"));
                projectEndText.setText(detailTask.detail.autoReinvest ? "本金自动复投" : "本金回到余额");
                if(detailTask.detail!=null){
                    // Repeats the initViews rendering with server values, so a rate that has ended
                    // since the list was loaded now shows as ended. In the format, %% prints a
                    // literal percent sign after the formatted rate.
                    if (detailTask.detail.riseRate > 0) {//有加息利率
                        riseIncomeText.setBackgroundResource(R.drawable.ding_img_ratebg);
                        riseIncomeText.setText(String.format("加息%s%%", Utils.formatNumber(detailTask.detail.riseRate)));
                        riseRateText.setTextColor(BrimelixApplication.getResColor(R.color.text_red_w));
                        riseRateText.setText(String.format("加息%s%%中", Utils.formatNumber(detailTask.detail.riseRate)));
                    }
                    else{//无加息利率，显示加息结束
                        riseIncomeText.setBackgroundResource(R.drawable.ding_img_ratebg_disable);
                        riseIncomeText.setText("加息结束");
                        riseRateText.setTextColor(BrimelixApplication.getResColor(R.color.text_gray_w_a5));
                        riseRateText.setText("加息结束");
                    }
                    // The animator is started only when riseFlag is non-zero and the tag is
                    // currently GONE, so a tag that is already shown is not animated again. A zero
                    // flag cancels any pending run and hides the tag.
                    if(detailTask.detail.riseFlag!=0){//有加息
                        if(riseIncomeText.getVisibility()==View.GONE){
                            riseAnimator.start();
                        }
                    }
                    else{//无加息，隐藏加息标签
                        riseAnimator.cancel();
                        riseIncomeText.setVisibility(View.GONE);
                    }
                }
                else{//无详情数据，隐藏加息标签
                    riseIncomeText.setVisibility(View.GONE);
                }
                // The operation decides the bottom area. COMPUTING and CANTRANSOUT use the single
                // long button; CANTRANSIN may use the two-button row; every other value falls to
                // the final else.
                if(detailTask.detail.operation==FixedDepositOperation.COMPUTING){//收益结算中
                    doubleConfirmLayout.setVisibility(View.GONE);
                    longConfirmButton.setVisibility(View.VISIBLE);
                    longConfirmButton.setEnabled(true);
                    longConfirmButton.setOnClickListener(infoClickListener);
                    longConfirmButton.setText("收益结算中");
                    longConfirmButton.setTextColor(getResources().getColor(R.color.text_gray_w_a5));
                } else if(detailTask.detail.operation==FixedDepositOperation.CANTRANSOUT){//可转出
                    doubleConfirmLayout.setVisibility(View.GONE);
                    longConfirmButton.setVisibility(View.VISIBLE);
                    longConfirmButton.setText("转出");
                    longConfirmButton.setTextColor(getResources().getColor(R.color.text_orange_w));
                    longConfirmButton.setEnabled(true);
                    longConfirmButton.setOnClickListener(transferOutClickListener);
                }
                else {
                    // Reads maliciousUser again at response time rather than using the userFlag
                    // snapshot, and expects userInfo to be non-null here.
                    boolean boo=userInfo.settings.maliciousUser;
                    // Only a can-transfer-in deposit for an unflagged user gets two buttons: an
                    // info button with the days left and an active continue button. A flagged user
                    // gets the same single info button as the final else branch.
                    if(detailTask.detail.operation==FixedDepositOperation.CANTRANSIN){//可转入
                        if(!boo){
                            doubleConfirmLayout.setVisibility(View.VISIBLE);
                            longConfirmButton.setVisibility(View.GONE);
                            rightConfirmButton.setText("继续转入");
                            rightConfirmButton.setTextColor(getResources().getColor(userFlag ? R.color.text_gray_w_a5 : R.color.text_orange_w));
                            rightConfirmButton.setEnabled(true);
                            rightConfirmButton.setOnClickListener(continueTransferClickListener);
                            // With transOutDays 7 the left button reads "7天后可转出".
                            leftConfirmButton.setText(detailTask.detail.transOutDays+"天后可转出");
                            leftConfirmButton.setTextColor(getResources().getColor(R.color.text_gray_w_a5));
                            leftConfirmButton.setEnabled(true);
                            leftConfirmButton.setOnClickListener(infoClickListener);
                        }
                        else{
                            doubleConfirmLayout.setVisibility(View.GONE);
                            longConfirmButton.setVisibility(View.VISIBLE);
                            // transOutDays above zero shows the days until transfer-out. Otherwise
                            // maturityDays picks the text: above 1 gives "N天后到期还本", exactly 1
                            // gives the "tomorrow" text. Zero or below first sets the tomorrow
                            // text, which the next check then replaces with "不能转出".
                            if(detailTask.detail.transOutDays>0){
                                longConfirmButton.setText(detailTask.detail.transOutDays+"天后可转出");
                            }
                            else{
                                longConfirmButton.setText(detailTask.detail.maturityDays>1 ?
                                        detailTask.detail.maturityDays+"天后到期还本":"明天到期还本");
                                if(detailTask.detail.maturityDays<=0){
                                    longConfirmButton.setText("不能转出");
                                }
                            }
                            longConfirmButton.setTextColor(getResources().getColor(R.color.text_gray_w_a5));
                            longConfirmButton.setEnabled(true);
                            longConfirmButton.setOnClickListener(infoClickListener);
                        }
                    }
                    else {
                        // Same text chain as the flagged-user branch above. For example,
                        // transOutDays 0 and maturityDays 5 show "5天后到期还本", and maturityDays 0
                        // ends on "不能转出".
                        doubleConfirmLayout.setVisibility(View.GONE);
                        longConfirmButton.setVisibility(View.VISIBLE);
                        if(detailTask.detail.transOutDays>0){
                            longConfirmButton.setText(detailTask.detail.transOutDays+"天后可转出");
                        }
                        else{
                            longConfirmButton.setText(detailTask.detail.maturityDays>1 ?
                                    detailTask.detail.maturityDays+"天后到期还本":"明天到期还本");
                            if(detailTask.detail.maturityDays<=0){
                                longConfirmButton.setText("不能转出");
                            }
                        }
                        longConfirmButton.setTextColor(getResources().getColor(R.color.text_gray_w_a5));
                        longConfirmButton.setEnabled(true);
                        longConfirmButton.setOnClickListener(infoClickListener);
                    }
                }
                // Only fixedType 1 changes the bar here; other types keep the visibility set in
                // initViews. HIDDEN keeps the bar hidden, and any other operation restores the
                // visibility captured in bottomBarVisible.
                if(fixedDeposit!=null){
                    if(fixedDeposit.fixedType==1){
                        if(depositState==FixedDepositOperation.HIDDEN){//隐藏
                            bottomBarLayout.setVisibility(View.GONE);
                        }
                        else{
                            bottomBarLayout.setVisibility(bottomBarVisible ? View.VISIBLE : View.GONE);
                        }
                    }
                }
                // The list is rebuilt from scratch: removeAllViews keeps a repeated response from
                // duplicating rows. One header goes first, then one row per non-null record; null
                // records are skipped without leaving a gap.
                if(detailTask.detail.investRecords!=null&&detailTask.detail.investRecords.size()>0){
                    investAmountListLayout.removeAllViews();
                    View titleLayout = getLayoutInflater().inflate(R.layout.title_userfixeddeposit_list_head,null);
                    investAmountListLayout.addView(titleLayout);
                    for(int i=0;i<detailTask.detail.investRecords.size();i++){
                        com.brimelix.app.model.InvestRecord listItem = detailTask.detail.investRecords.get(i);
                        if (listItem != null) {
                            View view = getLayoutInflater().inflate(R.layout.title_userfixeddeposit_list, null);
                            TextView text1 = (TextView) view.findViewById(R.id.fast_find_id_1);
                            text1.setText(Utils.formatNumber(listItem.amount));
                            TextView text2 = (TextView) view.findViewById(R.id.fast_find_id_2);
                            // The record time is shown only as hours, minutes and seconds, with no
                            // date.
                            text2.setText(Utils.formatDate(listItem.time,"HH:mm:ss"));
                            TextView text3 = (TextView) view.findViewById(R.id.fast_find_id_3);
                            // An empty remark is written as an empty string, so a recycled layout
                            // never shows leftover text.
                            text3.setText(Utils.isEmpty(listItem.remark)?"":listItem.remark);
                            investAmountListLayout.addView(view);
                        }
                    }
                    hasInvestList=true;
                }
                // Follows the same rebuild pattern as the invest list, but the three column
                // strings are shown as received. The parent section is made visible only when at
                // least one record exists; otherwise it keeps its layout visibility.
                if(detailTask.detail.riseRateRecords!=null&&detailTask.detail.riseRateRecords.size()>0){
                    riseRateListLayout.removeAllViews();
                    View titleLayout = getLayoutInflater().inflate(R.layout.title_userfixeddeposit_rise_list_head,null);
                    riseRateListLayout.addView(titleLayout);
                    for(int i=0;i<detailTask.detail.riseRateRecords.size();i++){
                        com.brimelix.app.model.RiseRateRecord listItem = detailTask.detail.riseRateRecords.get(i);
                        if (listItem != null) {
                            View view = getLayoutInflater().inflate(R.layout.title_userfixeddeposit_rise_list, null);
                            TextView text1 = (TextView) view.findViewById(R.id.fast_find_id_1);
                            text1.setText(listItem.firstColumn);
                            TextView text2 = (TextView) view.findViewById(R.id.fast_find_id_2);
                            text2.setText(listItem.secondColumn);
                            TextView text3 = (TextView) view.findViewById(R.id.fast_find_id_3);
                            text3.setText(listItem.thirdColumn);
                            riseRateListLayout.addView(view);
                        }
                    }
                    riseRateParentView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        // Must run after setContentView and after fixedDeposit is read, both of which onCreate
        // does first. It binds every view, fills fields from the intent deposit, builds the
        // animators, and chooses between transfer-out and detail mode.
        titleBar = new TopBarController(context);
        titleBar.setBackgroundColorRes(R.color.common_yellow_m);
        titleBar.setTitle("", "定期详情", "", TopBarVisibility.ShowLeft);
        titleBar.setOnLeftClickListener(new TitleBackAction(this));
       regularIncomeRateText = (TextView) findView(this, R.id.purse_regular_income_rate_tv);
        regularRateHintText = (TextView) findView(this, R.id.purse_regular_ratehint);
        riseIncomeText=(TextView) findView(this,R.id.tv_RiseIncome);

        if (fixedDeposit != null) {
            regularIncomeRateText.setText(Utils.formatNumber(fixedDeposit.incomeRate));
            // With lockDays 30 the hint reads "锁定期30天".
            regularRateHintText.setText(String.format("锁定期%s天",fixedDeposit.lockDays));
        }

        // The values are scaled by screen density; at density 2.0 the animator runs from 230 to 30
        // pixels. It waits 2000 ms, then takes 240 ms, and the overshoot interpolator passes the
        // end value briefly before settling.
        riseAnimator= ValueAnimator.ofFloat(115*density,15*density);
        riseAnimator.setInterpolator(new OvershootInterpolator());
        riseAnimator.setDuration(240);
        riseAnimator.setStartDelay(2000);
        riseAnimator.addUpdateListener(new RiseAnimatorUpdateListener(this));
        riseAnimator.addListener(new RiseAnimatorListener(this));

        investAmountParentView=findView(this,R.id.layout_investamount_parent);
        riseRateParentView=findView(this,R.id.fixedDeposit_riseRate_layout_parent);
        riseRateLayout=findView(this,R.id.fixedDeposit_riseRate_layout);
        riseRateText=(TextView)findView(this,R.id.fixedDeposit_riseRate);
        riseRateVectorView=findView(this,R.id.fixedDeposit_riseRate_vector);
        riseRateListParentView=findView(this,R.id.fixedDeposit_riseRateList_layout_parent);
        riseRateListLayout=(LinearLayout)findView(this,R.id.fixedDeposit_riseRateList_layout);

        if (fixedDeposit != null) {
            if (fixedDeposit.riseRate > 0) {//有加息利率
                riseIncomeText.setBackgroundResource(R.drawable.ding_img_ratebg);
                riseIncomeText.setText(String.format("加息%s%%", Utils.formatNumber(fixedDeposit.riseRate)));
                riseRateText.setTextColor(BrimelixApplication.getResColor(R.color.text_red_w));
                riseRateText.setText(String.format("加息%s%%中", Utils.formatNumber(fixedDeposit.riseRate)));
            }
            else{//无加息利率，显示加息结束
                riseIncomeText.setBackgroundResource(R.drawable.ding_img_ratebg_disable);
                riseIncomeText.setText("加息结束");
                riseRateText.setTextColor(BrimelixApplication.getResColor(R.color.text_gray_w_a5));
                riseRateText.setText("加息结束");
            }
            if(fixedDeposit.riseFlag!=0){//有加息
                // Same GONE check as in showFixedDepositDetail, so the animator starts only when
                // the tag is hidden at that point.
                if(riseIncomeText.getVisibility()==View.GONE){
                    riseAnimator.start();
                }
            }
            else{//无加息，隐藏加息标签
                riseIncomeText.setVisibility(View.GONE);
            }
        }
        else{//无定期数据，隐藏加息标签
            riseIncomeText.setVisibility(View.GONE);
        }

        riseRateLayout.setOnClickListener(new RiseRateClickListener(this));
        // The pivot values of 0.5 relative to the view make it rotate about its own centre.
        rotateDownAnim = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setDuration(200);
        rotateDownAnim.setFillAfter(true);// 设置保持动画最后的状态

        rotateUpAnim = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setDuration(200);// 设置动画持续时间
        rotateUpAnim.setFillAfter(true);// 设置保持动画最后的状态
        rotateDownAnim2 = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim2.setDuration(200);
        rotateDownAnim2.setFillAfter(true);// 设置保持动画最后的状态

        rotateUpAnim2 = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim2.setDuration(200);// 设置动画持续时间
        rotateUpAnim2.setFillAfter(true);// 设置保持动画最后的状态

        // Everything from here down is looked up with findViewById, while the views above use the
        // findView helper; both resolve ids in this activity's content view.
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        yesterdayIncomeText = (TextView) findViewById(R.id.tv_yesterdayIncome);
        earnedIncomeText = (TextView) findViewById(R.id.tv_earnedIncome);
        estimateIncomeText = (TextView) findViewById(R.id.tv_estimateIncome);
        investAmountText = (TextView) findViewById(R.id.tv_investAmount);
        transInTimeText = (TextView) findViewById(R.id.tv_transInTime);
        transOutTimeText = (TextView) findViewById(R.id.tv_transOutTime);
        projectEndText=(TextView)findViewById(R.id.tv_projectEnd);

        investAmountRowLayout = (RelativeLayout) findViewById(R.id.rl_investamount_layout);
        projectEndLayout=(RelativeLayout)findViewById(R.id.rl_projectEnd_layout);
        bottomBarLayout = (RelativeLayout) findViewById(R.id.rl_btn_bottom);
        doubleConfirmLayout = (RelativeLayout) findViewById(R.id.rl_double_confirm);
        investAmountListLayout = (LinearLayout) findViewById(R.id.layout_investamount);

        longConfirmButton = (Button) findViewById(R.id.btn_long_confirm);
        leftConfirmButton = (Button) findViewById(R.id.btn_left_confirm);
        rightConfirmButton = (Button) findViewById(R.id.btn_right_confirm);
        commonBtnVector=(ImageView)findViewById(R.id.common_btn_vector);

        rolloutDetailsLayout=(LinearLayout)findViewById(R.id.layout_rollout_details);
        rolloutResultLayout=(LinearLayout)findViewById(R.id.layout_rollout_result);

        fixedNameText=(TextView)findViewById(R.id.tv_fixedName);
        fixedStateText=(TextView)findViewById(R.id.tv_fixed_state);
        rolloutAmountText=(TextView)findViewById(R.id.tv_rolloutAmount);
        investSucTimeText=(TextView)findViewById(R.id.time_investSuc);
        applySucTimeText=(TextView)findViewById(R.id.time_applySuc);
        rolloutResText=(TextView)findViewById(R.id.tv_rolloutRes);
        handleSucTimeText=(TextView)findViewById(R.id.time_handleSuc);

        rolloutResRightImage=(ImageView)findViewById(R.id.img_rolloutRes_right);
        handleSucClockImage=(ImageView)findViewById(R.id.img_handleSuc_clock);

        point1View =(CircleCorlorTextView)findViewById(R.id.cir_point1);
        point2View=(CircleCorlorTextView)findViewById(R.id.cir_point2);
        rolloutResPointView=(CircleCorlorTextView)findViewById(R.id.cir_rolloutRes_point);
        lineLeftView=findViewById(R.id.view_line_left);
        lineRightView=findViewById(R.id.view_line_right);
        // The first two timeline dots are always green, because investment and application are
        // complete steps in both transfer-out states. The result dot starts grey until
        // showRolloutResult updates it.
        point1View.setBackgroundColor(getResources().getColor(R.color.common_green_m));
        point2View.setBackgroundColor(BrimelixApplication.getResColor(R.color.common_green_m));
        rolloutResPointView.setBackgroundColor(Color.parseColor("#DDDDDD"));

        investAmountRowLayout.setOnClickListener(new RolloutInfoClickListener(this));
        projectEndLayout.setOnClickListener(new ProjectEndClickListener(this));

       // Mode is chosen with the same status test used in onCreate for picking the request, so the
       // layout and the data source always match.
       if(fixedDeposit!=null){
           if (fixedDeposit.status == FixedDepositStatus.ROLLOUTING||fixedDeposit.status == FixedDepositStatus.ROLLOUTED) {//转出详情
               titleBar.setTitle("", "转出详情", "", TopBarVisibility.ShowLeft);
               if (fixedDeposit.status == FixedDepositStatus.ROLLOUTED) {//已转出，显示合同入口
                   // Only a completed transfer-out gets the right-hand title text, with a click
                   // handler for the contract.
                   titleBar.setTitle("", "转出详情", "合同", TopBarVisibility.ShowLeft);
                   titleBar.setOnRightClickListener(new ContractClickListener(this));
               }
               // Transfer-out mode hides the scroll content and the bottom bar and shows only the
               // timeline layout. The name and amount come from the intent until a response
               // replaces them.
               scrollView.setVisibility(View.GONE);
               bottomBarLayout.setVisibility(View.GONE);
               rolloutDetailsLayout.setVisibility(View.VISIBLE);
               fixedNameText.setText(fixedDeposit.name+"");
               rolloutAmountText.setText(Utils.formatNumber(fixedDeposit.rolloutAmount));
               switch (fixedDeposit.status){
                   case ROLLOUTING://转出中
                       fixedStateText.setText("转出中");
                       fixedStateText.setBackgroundColor(Color.parseColor("#ffffcf45"));
                       break;
                   case ROLLOUTED://转出成功
                       fixedStateText.setText("转出成功");
                       fixedStateText.setBackgroundColor(Color.parseColor("#ffdddddd"));
                       break;
                   default:
                       break;
               }
           }
           else{//定期详情
               // Detail mode shows the scroll content and the bar. Only yesterday's income and the
               // reinvest text can be filled before the detail response arrives.
               titleBar.setTitle("", "定期详情", "", TopBarVisibility.ShowLeft);
               scrollView.setVisibility(View.VISIBLE);
               bottomBarLayout.setVisibility(View.VISIBLE);
               rolloutDetailsLayout.setVisibility(View.GONE);
               yesterdayIncomeText.setText(Utils.formatNumber(fixedDeposit.yesterdayIncome));
               projectEndText.setText(fixedDeposit.autoReinvest?"本金自动复投":"本金回到余额");
           }
           // Type 1 deposits never show the project-end row or its click target.
           projectEndLayout.setVisibility((fixedDeposit.fixedType == 1) ? View.GONE : View.VISIBLE);
           // Must run before the type 1 hide below, because it records the mode's visibility.
           // Example: detail mode with type 1 stores true and hides the bar, then a non-HIDDEN
           // response shows the bar again.
           bottomBarVisible = bottomBarLayout.getVisibility() == View.VISIBLE;
           if (fixedDeposit.fixedType == 1) {
               bottomBarLayout.setVisibility(View.GONE);
           }
       }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and releasing the panel happen before super.onDestroy. The field is nulled
        // after release so the released panel is not referenced again.
        com.brimelix.app.event.LocalBroadcastHelper.unregisterReceiver(refreshReceiver);
        if (actionPanel != null) {
            actionPanel.release();
            actionPanel = null;
        }
        super.onDestroy();
    }

    /**
     * 显示资金来源选择面板
     */
    public void showRolloutPanel() {
        // Each of the first two sources is valid only if it meets the configured minimum and is
        // also positive. For example, a minimum of 0 with a balance of 0 still counts as invalid.
        double amount = BrimelixApplication.getSwitchConfig().fixedDepositConfig.minTransferAmount;
        boolean selfValid = userInfo.getAvailableBalance() >= amount && userInfo.getAvailableBalance() > 0;
        boolean investValid = appState.pocketMoney.available >= amount && appState.pocketMoney.available > 0;
        // Card validity depends only on the bind flag. The card text below is just a label, so a
        // parse failure leaves the card source selectable with empty text.
        boolean cardValid = userInfo.settings.bindBankCard;
        String cardText = "";
        if (!cardValid) {
            cardText = "未绑卡";
        } else {
            // The cached card info is a JSON string read from the "cache_name" store. A usable
            // entry needs a CardNo longer than four characters; the label is the BankName followed
            // by the last four characters.
            String bankCardInfo = PreferenceCache.getString("cache_name", "bank_card_info", "");
            // Checks the application's user object again, not the inherited userInfo field, before
            // parsing the cache.
            if (BrimelixApplication.getUserInfo().settings.bindBankCard && !Utils.isEmpty(bankCardInfo)) {
                try {
                    JSONObject object = new JSONObject(bankCardInfo);
                    if (object != null) {
                        String cardNo = object.optString("CardNo");
                        if (!Utils.isEmpty(cardNo) && cardNo.length() > 4) {
                            cardText = object.optString("BankName") + " 尾号" + cardNo.substring(cardNo.length() - 4);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cardText = "";
                }
            } else {
                cardText = "";
            }
        }
        // Initial selection goes by priority: balance index 4, then pocket money index 2, then
        // card index 3, and 0 when none is valid.
        int initSelectedIndex = 0;
        if (selfValid) {
            initSelectedIndex = 4;
        } else if (investValid) {
            initSelectedIndex = 2;
        } else if (cardValid) {
            initSelectedIndex = 3;
        }
        actionPanel.setSelectedSource(initSelectedIndex);
        actionPanel.setOnNextListener(new RolloutPanelListener(this));
        // The balance and pocket-money rows receive both the available amount and the minimum. The
        // card row receives only the computed label, and the extra source is passed as disabled
        // with zero amounts.
        actionPanel.setBalanceSource(true, selfValid, userInfo.getAvailableBalance(), amount);
        actionPanel.setPurseSource(true, investValid, appState.pocketMoney.available, amount);
        actionPanel.setCardSource(true, cardValid, cardText);
        actionPanel.setExtraSource(false, false, 0, 0);

        actionPanel.setNextText("下一步");
        actionPanel.setNextEnabled(true);
        // Only when all three sources are invalid is the next button disabled and relabelled
        // "余额不足"; otherwise it stays enabled with "下一步".
        if (!selfValid && !cardValid && !investValid) {
            actionPanel.setNextText("余额不足");
            actionPanel.setNextEnabled(false);
        }
    }
}
