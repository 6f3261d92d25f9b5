/*
 * Shows the signed-in user's profile: avatar, nickname, level and an XP bar, above a two-page
 * pager whose page 0 is a privilege grid and page 1 a mission list with a notice strip. onStart
 * fires a user-info request, and the user-info, growth and claim callbacks refresh the level,
 * mission counts, the rocker and birthday-cake icons and the privilege data, with the growth and
 * claim callbacks also replaying the XP animation. onNewIntent reads a deep link or extras to pick
 * the tab, preload the privilege overlay or stage an XP animation. onCreate calls it before
 * onStart so those flags are set first. One two-phase animator both opens and closes the
 * full-screen privilege overlay.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.adapter.MissionAdapter;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.BenefitItem;
import com.brimelix.app.model.GrowthExpModel;
import com.brimelix.app.model.GrowthInfo;
import com.brimelix.app.model.GrowthState;
import com.brimelix.app.model.MissionItem;
import com.brimelix.app.model.UserInfoModel;
import com.brimelix.app.api.request.GetAssetDetailRequest;
import com.brimelix.app.api.request.BenefitTask;
import com.brimelix.app.api.request.ClaimTask;
import com.brimelix.app.api.request.GrowthTask;
import com.brimelix.app.api.request.ResultListener;
import com.brimelix.app.api.request.UserConfigRequest;
import com.brimelix.app.api.request.UserInfoTask;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.CircleImageView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.XPProgressView;
import com.brimelix.app.view.dialog.BenefitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人资料页面
 */
public class UserPersonalInformationActivity extends BaseActivity {

    private CircleImageView headImage;  // 头像
    private TextView nickNameText;      // 昵称
    TextView levelText;                 // 等级
    private XPProgressView xpProgressView;     // 经验条
    View upgradeLightView;           // 升级光效
    private ImageView messageImage;             // 信息图标
    private TextView messageText;               // 信息文本

    ImageView missionRemindImage;   // 任务提醒
    private ImageView rockerImage;      // 福袋
    ImageView birthCakeImage;   // 蛋糕
    private ImageView birthImage;       // 生日图片
    private ImageView festivalImage;    // 节日图片
    View selectBarView;         // 选中标识
    private TopBarController titleBar;
    private RelativeLayout privilegeEntry;
    private RelativeLayout missionEntry;
    private ViewPager mainPager;        // 主界面容器
    private List<View> pages = new ArrayList<View>();  // ViewPager数据源
    private ListView missionListView;   // 任务列表

    private MissionAdapter missionAdapter;  // 任务适配器

    RelativeLayout noticeLayout;    // 广告条
    private RelativeLayout networkErrorLayout;  // 网络错误层

    /**
     * Read when the overlay animation ends: a tap listener is put back on the overlay only while
     * this is false. Both showBenefitPanel and hidePrivilegeView reset it to false.
     */
    boolean privilegeClosing = false;
    int bannerIndex = 0;
    /**
     * Stays true until the first user-info model is applied or a growth intent arrives. Only while
     * it is true does handleUserInfo set the bar directly, so an XP animation staged by
     * onNewIntent is not overwritten by a plain setProgress.
     */
    private boolean firstLoad = true;           // 初次接收到数据
    /**
     * Set by a growth intent and consumed once in onStart, which plays the animation from xpDiff,
     * xpTarget and xpRatio.
     */
    private boolean needXpAnimation = false;    // 是否需要经验动画
    /**
     * Set for event type 1 (ad) or 2 (reward) from a growth payload, together with the matching
     * fields of growthState. It is reset to false before each payload is inspected.
     */
    boolean isGrowthEvent = false; // 是否有成长事件
    /**
     * When set, the next user-info response that arrives while the mission page is current merges
     * the benefit list statuses and may mark the newly reached grade.
     */
    private boolean pendingMissionLoad = false; // 任务界面待检查标记
    /**
     * A growth intent clears this so the next merge skips marking the current level's grade. The
     * merge then sets it back to true.
     */
    private boolean autoHighlight = true;       // 是否自动高亮显示
    private boolean fromGrowthIntent = false;   // 页面是否是任务完成跳转到的
    /**
     * Set when a growth result arrives while userInfoTask is still running; handleUserInfo then
     * issues one more request at its end.
     */
    boolean pendingRefresh = false;             // 用户信息请求进行中时推迟的刷新操作
    GrowthState growthState = new GrowthState();       // 成长事件状态

    /**
     * prevExp and prevGrowth hold the running totals shown in the notice strip. exp and growth
     * hold the latest totals after a type-2 notice is added in.
     */
    int prevExp = 0;
    int exp = 0;
    private int prevGrowth = 0;
    private int growth = 0;
    /**
     * Task id of the last type-2 notice; -1 means none, and both -1 and an equal id make
     * showGrowthInfo add onto the previous totals.
     */
    private int lastTaskId = -1;

    boolean fromBenefitIntro = false;

    /**
     * Values computed from a growth intent and handed to animateProgress in onStart: level
     * difference, XP to animate, and the fill ratio of the new level.
     */
    private int xpDiff = 0;
    private int xpTarget = 0;
    private float xpRatio = 0;
    /**
     * Benefits held back while the mission page is current. switchTab pushes them into the
     * privilege grid and clears this when the privilege tab is chosen.
     */
    private ArrayList<BenefitItem> benefitList = null;

    // 特权
    boolean benefitShown = false;   // 特权页面是否显示
    /**
     * One-based grade of the overlay page. It is passed back to showBenefitPanel when the overlay
     * closes and is updated by page selection outside intro mode.
     */
    volatile int benefitGrade = 0;
    RecyclerView privilegeRecyclerView;
    private GridLayoutManager privilegeLayoutManager;
    PrivilegeAdapter privilegeAdapter;
    View privilegeOverlay;
    View privilegePrevButton;
    View privilegeNextButton;
    View privilegeCloseView;

    ViewPager privilegePager;
    PrivilegePagerAdapter privilegePagerAdapter;

    BenefitTask benefitTask;
    ClaimTask claimTask;
    private ValueAnimator missionRemindAnimator;    // 任务提醒动画
    private ValueAnimator birthCakeAnimator;        // 蛋糕动画
    private AnimationDrawable rockerDrawable;       // 福袋状态
    BenefitDialog benefitDialog;
    private ValueAnimator privilegeAnimator;        // 特权动画
    private ImageView privilegeAnimImage;           // 动画图片

    private GrowthInfo growthInfo = null;       // 记录上一次消息区域
    private TextView growthText;    // 成长值文本
    TextView expText;       // 体验金文本

    /**
     * Shared map whose "grade" entry is overwritten on every showBenefitPanel call before
     * tracking.
     */
    HashMap<String, String> trackParams = new HashMap<String, String>(1);   // 埋点参数
    UserInfoTask userInfoTask;  // 用户信息请求对象
    GrowthTask growthTask;  // 领取成长奖励请求对象
    private UserConfigRequest settingsTask;

    /**
     * Maps taps on the two tab headers to switchTab; any other view is ignored.
     */
    View.OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == privilegeEntry) {
                switchTab(true);
            } else if (v == missionEntry) {
                switchTab(false);
            }
        }
    };

    ValueAnimator upgradeLightAnimator;     // 光效透明度动画
    ValueAnimator upgradeScaleAnimator;     // 光效缩放动画
    float upgradeLightScale = 1;
    float upgradeScale = 1;
    ValueAnimator offsetAnimator;   // 偏移动画

    private boolean pendingClaim = true;
    /**
     * Counts of missions of type 2 and type 1, rebuilt by updateMissionCounts. A gift count above
     * zero picks the gift icon over the task icon.
     */
    int missionGiftCount = 0;   // 礼物任务数量
    int missionTaskCount = 0;   // 普通任务数量
    /**
     * Screen width in pixels. Half of it (integer division) is the marker's left margin when the
     * mission tab is selected.
     */
    int screenWidth = 0;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the body only makes the class refer
     * to Hack.
     */
    public UserPersonalInformationActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRequests();
        setContentView(R.layout.activity_userpersonal_info_layout);
        // Must be read before initOffsetAnimator, which sizes the marker travel from it.
        screenWidth = Utils.getScreenSize(this)[0];
        initViews();
        // The animators set pivots and alpha on views, so they run after initViews has looked
        // those views up.
        initAnimators();
        initUpgradeAnimators();
        initOffsetAnimator();

        missionAdapter = new MissionAdapter(context, null);
        missionAdapter.bindListView(missionListView);
        missionListView.setAdapter(missionAdapter);
        // The mission adapter reports back through a listener that holds this activity.
        missionAdapter.setListener(new MissionResponseListener(this));

        // Runs last because it needs the tab views and both privilege adapters created above.
        onNewIntent(getIntent());   // 注意Intent执行顺序优于onStart()
    }

    /**
     * Handles the launch intent, called from onCreate, and any intent delivered later. A matching
     * deep link selects a tab or fills the privilege overlay. Any other intent selects a tab from
     * the isMission extra and may carry a growth payload, whose computed values are staged in
     * fields for onStart to animate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // 解析intent数据
        Uri uri = intent.getData();
        // Deep links use the "brimelix" scheme, compared without regard to case. Anything else is
        // treated as an in-app intent with extras.
        if (uri != null && "brimelix".equalsIgnoreCase(uri.getScheme())) {
            // A missing or non-numeric type counts as 0. For example type=0 selects the privilege
            // tab and type=1 selects the missions tab.
            if ("/userProfile".equalsIgnoreCase(uri.getPath())) {  // 个人资料页面
                int index;
                String type = uri.getQueryParameter("type");
                try {
                    index = Utils.isEmpty(type) ? 0 : Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    index = 0;
                }
                switchTab(index == 0);
            } else if ("/benefitInstroduce".equalsIgnoreCase(uri.getPath())) {   // 特权
                String benefits = uri.getQueryParameter("Benefits");
                if (!Utils.isEmpty(benefits)) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("Benefits", new JSONArray(benefits));
                        UserInfoModel model = new UserInfoModel(json);
                        privilegeAdapter.setData(model.benefits);
                        privilegePagerAdapter.setData(model.benefits);
                        fromBenefitIntro = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // fromBenefitIntro is set only after both adapters were filled, so a parse
                    // failure leaves the overlay hidden. In intro mode onStart sends no requests
                    // and a tap on the overlay finishes the activity.
                    if (fromBenefitIntro) {
                        privilegeOverlay.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Without the extra the privilege tab is selected.
            boolean isMission = intent.getBooleanExtra("isMission", false);
            switchTab(!isMission);
            try {
                // 进行个人信息动画
                String result = intent.getStringExtra("GrowingExpModel");
                if (!Utils.isEmpty(result)) {
                    // fromGrowthIntent makes onStart skip the settings request. firstLoad=false
                    // keeps handleUserInfo from jumping the bar. growthInfo is cleared first
                    // because showGrowthInfo(null) keeps a type-2 notice visible while one is
                    // stored.
                    fromGrowthIntent = true;
                    firstLoad = false;
                    growthInfo = null;
                    showGrowthInfo(null);   // 隐藏消息区域
                    JSONObject json = new JSONObject(result);
                    json = json.optJSONObject("Data");
                    if (json != null) {
                        GrowthExpModel model = new GrowthExpModel(json);
                        if (model != null) {
                            xpDiff = model.after.level - model.before.level;
                            // On a level-up the target is the rest of the old bar plus the new XP.
                            // Example: before 80/100, after level+1 at 30/150 gives diff 1, target
                            // 30+100-80=50 and ratio 30/150=0.2. Without a level-up, 40 to 70
                            // gives target 30.
                            xpTarget = xpDiff > 0 ? model.after.xp + model.before.maxXp - model.before.xp : model.after.xp - model.before.xp;
                            xpRatio = model.after.maxXp > 0 ? (float) model.after.xp / model.after.maxXp : 0;

                            // 判断是否是广告事件
                            isGrowthEvent = false;
                            if (model.eventType == 1) {    // 当前是广告推送事件
                                isGrowthEvent = true;
                                growthState.type = 1;
                                growthState.adId = model.ad.id;
                                growthState.adUrl = model.ad.url;
                            }
                            if (model.eventType == 2) { // 获得奖励事件
                                isGrowthEvent = true;
                                growthState.type = 2;
                                growthState.rewardExp = model.rewardExp;
                                growthState.rewardGrowth = model.rewardGrowth;
                            }
                            // Marks the next user-info response for merging, skips the grade
                            // highlight once, and queues the XP animation for onStart.
                            pendingMissionLoad = true;
                            autoHighlight = false;
                            needXpAnimation = true;
                            // The shared user info takes the new level at once, so the highlight
                            // check in handleUserInfo compares against it.
                            BrimelixApplication.getUserInfo().level = model.after.level;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refills header data from dataCenter on each start, then requests fresh user info unless the
     * page was opened as a privilege intro.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 设置界面数据
        if (dataCenter.extInfo != null) {
            GlideImageLoader.loadRoundedImage(context, ApiConfig.imgaveUrl + dataCenter.extInfo.avatar, headImage,
                    R.drawable.common_img_user, R.drawable.common_img_user, 0);
        }
        nickNameText.setText(dataCenter.getNickName());
        levelText.setText("Lv." + dataCenter.level);
        // onStop ends the cake animation, so it restarts here while the cake is still shown.
        if (birthCakeImage.getVisibility() == View.VISIBLE && !birthCakeAnimator.isRunning()) {
            birthCakeAnimator.start();
        }
        if (!fromBenefitIntro) {
            if (dataCenter.settings.birthday) {
                // While birthday is set, the isClickBirthday preference is stored as true.
                PreferenceCache.putDefaultBoolean("isClickBirthday", true);
            }
            // 界面数据请求
            progressHelper.show();
            HashMap<String, String> params = new HashMap<String, String>();
            // isSetting is "1" while the settings badge is set; a successful response clears the
            // badge in handleUserInfo.
            params.put("isSetting", dataCenter.settings.settingBadge ? "1" : "0");
            userInfoTask.execute(params);
            if (!fromGrowthIntent) {
                settingsTask.execute(null);
            }
            // Reset after use, so only the start that follows a growth intent skips the settings
            // request.
            fromGrowthIntent = false;
            // Consumed once, so a later restart does not replay the same animation.
            if (needXpAnimation) {  // 经验动画
                needXpAnimation = false;
                xpProgressView.animateProgress(xpTarget, xpDiff, xpRatio);
            }
        }
    }

    /**
     * Builds each request once with a listener that forwards its finished task to the matching
     * handler. userInfoTask is reused by onStart and by every handler that refreshes data.
     */
    @Override
    protected void initRequests() {
        userInfoTask = new UserInfoTask(taskContext, new ResultListener<UserInfoTask>() {
            @Override
            public void onTaskFinished(UserInfoTask userInfo) {
                handleUserInfo(userInfo);
            }
        });
        growthTask = new GrowthTask(taskContext, new ResultListener<GrowthTask>() {
            @Override
            public void onTaskFinished(GrowthTask growth) {
                handleGrowthResult(growth);
            }
        });
        settingsTask = new UserConfigRequest(taskContext, new SettingsResultListener(this));
        benefitTask = new BenefitTask(taskContext, new BenefitResultListener(this));
        claimTask = new ClaimTask(taskContext, new ResultListener<ClaimTask>() {
            @Override
            public void onTaskFinished(ClaimTask claim) {
                handleClaimResult(claim);
            }
        });
    }

    /**
     * Uses the server model on success. On failure it falls back to the cached JSON stored under
     * this user's id, and shows the network error layer only when neither yields a model.
     */
    private void handleUserInfo(UserInfoTask userInfo) {
        progressHelper.dismiss();
        UserInfoModel model = null;
        if (userInfo.success) {
            // 取消设置界面"小红点"
            BrimelixApplication.getUserInfo().settings.settingBadge = false;
            model = userInfo.result;
        } else {
            // The cache key joins "userPersonalInfo" with the user id, so each account reads only
            // its own snapshot.
            String json = PreferenceCache.getString2("cache_name", "userPersonalInfo" + BrimelixApplication.getUserInfo().getUserId(), "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    model = new UserInfoModel(new JSONObject(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (model != null) {
            networkErrorLayout.setVisibility(View.GONE);
            levelText.setText("Lv." + model.level);
            if (firstLoad) {
                firstLoad = false;
                // A zero maxXp gives a ratio of 0. Example: 30/150 fills the bar to 0.2 with text
                // "30/150".
                xpProgressView.setProgress(model.maxXp > 0 ? (float) model.currentXp / model.maxXp : 0, model.level, model.currentXp + "/" + model.maxXp);
            }
            xpProgressView.setCurrXPText(model.currentXp + "/" + model.maxXp);
            missionAdapter.setData(model.missions);
            updateMissionCounts(model.missions);
            updateRedDot(model.benefits);
            // Page 0 is the privilege grid, so when it is current the grid is updated directly.
            if (mainPager.getCurrentItem() == 0) {    // 特权页面为显示状态
                privilegeAdapter.setData(model.benefits);
                privilegePagerAdapter.setData(model.benefits);
            } else {    // 特权页面是隐藏状态
                // The overlay pager always gets the new data. The grid keeps its old data until
                // switchTab flushes benefitList, and the first list received is kept for that.
                privilegePagerAdapter.setData(model.benefits);
                if (benefitList == null) {
                    benefitList = model.benefits;
                }
                if (pendingMissionLoad) {   // 待检查完成任务
                    pendingMissionLoad = false;
                    // count is the size of the older list, taken before benefitList is replaced
                    // below.
                    int count = benefitList.size();
                    // 若排列不变，已经解锁的不显示new图标
                    if (benefitList != null && count == model.benefits.size()) {
                        // When both lists have the same length, a status of 1 is copied index by
                        // index from the old list to the new one.
                        for (int i = 0; i < count; i++) {
                            if (benefitList.get(i).status == 1) {
                                model.benefits.get(i).status = 1;
                            }
                        }
                    }
                    benefitList = model.benefits;
                    // 设置"new"图标
                    if (autoHighlight && BrimelixApplication.getUserInfo().level > 0 && BrimelixApplication.getUserInfo().level <= benefitList.size()) {
                        // Marks the first benefit whose grade equals the user's level: status 1,
                        // or 3 at level 13. The outer check requires the level to be between 1 and
                        // the list size.
                        if (benefitList != null && count == model.benefits.size()) {
                            for (int i = 0; i < count; i++) {
                                if (benefitList.get(i).grade == BrimelixApplication.getUserInfo().level) {
                                    benefitList.get(i).status = 1;
                                    if (BrimelixApplication.getUserInfo().level == 13)
                                        benefitList.get(i).status = 3;
                                    break;
                                }
                            }
                        }
                    }
                    // Restored after every merge, so a skip requested by a growth intent lasts for
                    // one response.
                    autoHighlight = true;
                }
            }
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
        // A request deferred by handleGrowthResult is sent now that this one has finished, with
        // the badge flag read again.
        if (pendingRefresh) {
            pendingRefresh = false;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("isSetting", dataCenter.settings.settingBadge ? "1" : "0");
            progressHelper.show();
            userInfoTask.execute(params);
        }
    }

    // 处理成长奖励领取结果
    private void handleGrowthResult(GrowthTask result) {
        // On success with a payload it computes the same XP target and ratio as onNewIntent,
        // records the event type, animates the bar and refreshes user info. The request is
        // deferred through pendingRefresh while one is already running. A failure only shows the
        // server message.
        progressHelper.dismiss();
        if (result.success) {
            onRequestSuccess();
            GrowthExpModel growth = result.result;
            if (growth != null) {   // 领取信息对象不为null表示有数据变动
                updateRedDot(growth.benefits);
                int levelDiff = growth.after.level - growth.before.level;  // 升级检测
                // Example: before 90/100 at level 2, after 20/120 at level 3 gives levelDiff 1,
                // target 20+100-90=30, ratio 20/120≈0.17.
                int target = levelDiff > 0 ? growth.after.xp + growth.before.maxXp - growth.before.xp : growth.after.xp - growth.before.xp;
                float ratio = growth.after.maxXp > 0 ? (float) growth.after.xp / growth.after.maxXp : 0;
                BrimelixApplication.getUserInfo().level = growth.after.level;
                isGrowthEvent = false;
                // 判断是否是广告事件
                if (growth.eventType == 1) {    // 当前是广告推送事件
                    isGrowthEvent = true;
                    growthState.type = 1;
                    growthState.adId = growth.ad.id;
                    growthState.adUrl = growth.ad.url;
                }
                if (growth.eventType == 2) { // 获得奖励事件
                    isGrowthEvent = true;
                    growthState.type = 2;
                    growthState.rewardExp = growth.rewardExp;
                    growthState.rewardGrowth = growth.rewardGrowth;
                }
                xpProgressView.animateProgress(target, levelDiff, ratio);
                // 用户信息更新
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("isSetting", dataCenter.settings.settingBadge ? "1" : "0");
                // 任务数量减法
                pendingMissionLoad = true;
                // The gift count drops right away so the icon updates before the fresh response
                // recounts the missions.
                missionGiftCount--;
                refreshMissionIcon();
                if (userInfoTask.running) { // 用户信息请求任务正在进行中
                    pendingRefresh = true;
                } else {
                    progressHelper.show();
                    userInfoTask.execute(params);
                }
                // Notifies local broadcast receivers registered for this action that a reward was
                // taken.
                LocalBroadcastHelper.sendBroadcast(new Intent("share_hongbao_receiver_action"));
            }
        } else {
            toastHelper.setText(result.message);
            toastHelper.show();
        }
    }

    /**
     * Follows the same steps as handleGrowthResult. It also marks the birthday gift as received,
     * which hides the cake through refreshBirthCake, and sends the user-info request without
     * checking whether one is running.
     */
    private void handleClaimResult(ClaimTask claim) {
        progressHelper.dismiss();
        if (claim.success) {
            onRequestSuccess();
            GrowthExpModel growth = claim.result;
            if (growth != null) {   // 领取信息对象不为null表示有数据变动
                updateRedDot(growth.benefits);
                int levelDiff = growth.after.level - growth.before.level;  // 升级检测
                int target = levelDiff > 0 ? growth.after.xp + growth.before.maxXp - growth.before.xp : growth.after.xp - growth.before.xp;
                float ratio = growth.after.maxXp > 0 ? (float) growth.after.xp / growth.after.maxXp : 0;
                BrimelixApplication.getUserInfo().level = growth.after.level;
                isGrowthEvent = false;
                // 判断是否是广告事件
                if (growth.eventType == 1) {    // 当前是广告推送事件
                    isGrowthEvent = true;
                    growthState.type = 1;
                    growthState.adId = growth.ad.id;
                    growthState.adUrl = growth.ad.url;
                }
                if (growth.eventType == 2) { // 获得奖励事件
                    isGrowthEvent = true;
                    growthState.type = 2;
                    growthState.rewardExp = growth.rewardExp;
                    growthState.rewardGrowth = growth.rewardGrowth;
                }
                xpProgressView.animateProgress(target, levelDiff, ratio);
                // 用户信息更新
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("isSetting", dataCenter.settings.settingBadge ? "1" : "0");
                // 任务数量减法
                pendingMissionLoad = true;
                missionGiftCount--;
                refreshMissionIcon();
                // With the gift received, refreshBirthCake's condition fails and the cake and its
                // animation end.
                BrimelixApplication.getUserInfo().settings.birthdayGiftReceived = true;
                refreshBirthCake();
                progressHelper.show();
                userInfoTask.execute(params);
                LocalBroadcastHelper.sendBroadcast(new Intent("share_hongbao_receiver_action"));
            }
        } else {
            toastHelper.setText(claim.message);
            toastHelper.show();
        }
    }

    /**
     * A non-null info is stored and shown in the notice strip. Type 2 shows reward totals and
     * "点击查看", other types show their HTML message. A null argument hides the strip only when no
     * type-2 info is stored.
     */
    private void showGrowthInfo(final GrowthInfo growthInfo) {
        if (growthInfo != null) {
            this.growthInfo = growthInfo;
            GlideImageLoader.loadImage(context, growthInfo.iconUrl, messageImage, R.drawable.transparent_drawable, R.drawable.transparent_drawable);
            if (growthInfo.type == 2) {
                // Fires a balance request with no context or listener, so nothing here reads its
                // result.
                new GetAssetDetailRequest(null, null).execute(null);    // 请求账户余额
                // 首次或者同一任务时累加体验金和成长值
                if (lastTaskId == -1 || lastTaskId == growthInfo.taskId) {
                    // Example: prevExp 10 and a notice for the same task with exp 5 gives exp 15,
                    // and the number animates from 10 to 15. A different task shows just its own
                    // values and restarts the totals from them.
                    exp = growthInfo.exp + prevExp;
                    growth = growthInfo.growth + prevGrowth;
                    if (exp > 0) {
                        Utils.animate(prevExp, exp, expText, 5, 0, new ExpNumberListener(this));
                    } else {
                        expText.setText("");
                    }
                    if (growth > 0) {
                        growthText.setText(Html.fromHtml(String.format("成长值<font color='#09BB07'>+%s</font>，", Utils.format(growth, 5))));
                    } else {
                        growthText.setText("");
                    }
                    // Totals are carried into the next notice for the same task.
                    prevExp = exp;
                    prevGrowth = growth;
                } else { // 新的任务
                    expText.setText(growthInfo.exp > 0 ? Html.fromHtml(String.format("体验金<font color='#f95c06'>+%s</font>，", growthInfo.exp)) : "");
                    growthText.setText(growthInfo.growth > 0 ? Html.fromHtml(String.format("成长值<font color='#09BB07'>+%s</font>，", growthInfo.growth)) : "");
                    prevExp = growthInfo.exp;
                    prevGrowth = growthInfo.growth;
                }
                messageText.setText("点击查看");
                lastTaskId = growthInfo.taskId;
            } else {
                // -1 sends the next type-2 notice into the adding branch, so it adds onto whatever
                // prevExp and prevGrowth still hold.
                lastTaskId = -1;
                expText.setText("");
                growthText.setText("");
                messageText.setText(Html.fromHtml(growthInfo.message));
            }

            // The listener gets this info object, so a tap acts on the notice that is currently
            // shown.
            noticeLayout.setOnClickListener(new NoticeClickListener(this, growthInfo));
            noticeLayout.setVisibility(View.VISIBLE);
        } else if (this.growthInfo == null || this.growthInfo.type != 2) {
            // Clearing the stored info lets the next null call hide the strip as well.
            noticeLayout.setVisibility(View.GONE);
            this.growthInfo = null;
        }
    }

    @Override
    public void onBackPressed() {
        // In intro mode the overlay is the whole page, so back falls through to the default
        // handling.
        if (privilegeOverlay.getVisibility() == View.VISIBLE && !fromBenefitIntro) {
            showBenefitPanel(false, benefitGrade);
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        // 设置标题栏
        titleBar = new TopBarController(context);
        // Builds a transparent title bar whose left button finishes and whose right button opens
        // profile editing.
        titleBar.setBackgroundColorRes(R.color.transparent);
        titleBar.setTitle("", "我的信息", "", TopBarVisibility.ShowAll);
        titleBar.setRightImage(R.drawable.navig_img_edit);
        titleBar.setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOnRightClickListener(new EditProfileClickListener(this));

        headImage = (CircleImageView) ViewFinder.findView(this, R.id.img_userHead);
        nickNameText = (TextView) ViewFinder.findView(this, R.id.text_nickName);
        levelText = (TextView) ViewFinder.findView(this, R.id.text_userLevel);
        xpProgressView = (XPProgressView) ViewFinder.findView(this, R.id.xp_levelView);
        upgradeLightView = ViewFinder.findView(this, R.id.upgradeLightView);
        selectBarView = ViewFinder.findView(this, R.id.selectBar_view);
        privilegeEntry = (RelativeLayout) ViewFinder.findView(this, R.id.privilege_layout);
        missionEntry = (RelativeLayout) ViewFinder.findView(this, R.id.mission_layout);
        missionRemindImage = (ImageView) ViewFinder.findView(this, R.id.img_missionRemind);
        rockerImage = (ImageView) ViewFinder.findView(this, R.id.img_rocker);
        birthCakeImage = (ImageView) ViewFinder.findView(this, R.id.img_birthCake);
        birthImage = (ImageView) ViewFinder.findView(this, R.id.imgBirth);
        festivalImage = (ImageView) ViewFinder.findView(this, R.id.festival_Img);
        mainPager = (ViewPager) ViewFinder.findView(this, R.id.viewPagerLayout);
        networkErrorLayout = (RelativeLayout) ViewFinder.findView(this, R.id.networkErrorLayout);

        headImage.setOnClickListener(new HeadImageClickListener(this));
        privilegeEntry.setOnClickListener(tabClickListener);
        missionEntry.setOnClickListener(tabClickListener);

        // Page order matters: index 0 is privileges and index 1 is missions, which switchTab and
        // handleUserInfo rely on.
        View privilegeView = getLayoutInflater().inflate(R.layout.personalinfo_privilege_layout, null);
        View missionView = getLayoutInflater().inflate(R.layout.personalinfo_mission_layout, null);
        initPrivilegeView(privilegeView);
        missionListView = (ListView) ViewFinder.findView(missionView, R.id.missionListView);
        missionListView.setDividerHeight(0);
        missionListView.setPadding(0, (int) (12 * BrimelixApplication.getDensity()), 0, (int) (20 * BrimelixApplication.getDensity()));
        missionListView.setClipToPadding(false);

        noticeLayout = (RelativeLayout) ViewFinder.findView(missionView, R.id.noticeLayout);
        // The fast_find ids repeat in other layouts, so the lookup is scoped to noticeLayout.
        growthText = (TextView) fastFindView(noticeLayout, R.id.fast_find_id_1);
        expText = (TextView) fastFindView(noticeLayout, R.id.fast_find_id_2);
        messageImage = (ImageView) ViewFinder.findView(noticeLayout, R.id.img_message);
        messageText = (TextView) ViewFinder.findView(noticeLayout, R.id.text_message);

        pages.add(privilegeView);
        pages.add(missionView);
        mainPager.setAdapter(new ViewPagesAdapter(this, pages));
        // A swipe keeps the tab headers and marker in step. switchTab's own setCurrentItem comes
        // back here and stops at the already-selected check.
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                switchTab(index == 0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        xpProgressView.setAddXPTextIsShow(false);
        xpProgressView.setOnUpdateXPListener(new UpgradeXPListener(this));
        // The festival image shows only when it is not the birthday and festivalType is 2. The
        // birthday image shows exactly when it is the birthday.
        if (!dataCenter.settings.birthday && festivalType == 2) {
            festivalImage.setVisibility(View.VISIBLE);
        } else {
            festivalImage.setVisibility(View.GONE);
        }
        birthImage.setVisibility(dataCenter.settings.birthday ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets up the three-column privilege grid and the overlay. The overlay holds a paged detail
     * view with previous and next arrows, plus a close title bar.
     */
    private void initPrivilegeView(View view) {
        privilegeRecyclerView = (RecyclerView) fastFindView(view, R.id.fast_find_id_1);
        privilegeLayoutManager = new GridLayoutManager(this, 3);
        privilegeLayoutManager.setSpanSizeLookup(new PrivilegeSpanSizeLookup(this));
        privilegeRecyclerView.setLayoutManager(privilegeLayoutManager);
        privilegeAdapter = new PrivilegeAdapter(this);
        privilegeRecyclerView.setAdapter(privilegeAdapter);
        privilegeRecyclerView.setClipToPadding(false);

        // The overlay lives in the activity layout, not in the inflated page, hence the lookup on
        // the activity.
        privilegeOverlay = fastFindView(context, R.id.activity_personal_privilege_layout);

        privilegeCloseView = privilegeOverlay.findViewById(R.id.fast_find_id_3);
        // Positions the close button after layout has run, through a posted runnable.
        privilegeOverlay.post(new CloseButtonLayoutRunnable(this));
        TopBarController privilegeTitleBar = new TopBarController(privilegeOverlay);
        privilegeTitleBar.setBackgroundColor(Color.TRANSPARENT);
        privilegeTitleBar.setTitle("", "", "", TopBarVisibility.ShowLeft);
        privilegeTitleBar.setLeftImage(R.drawable.navig_img_close_black);
        privilegeTitleBar.setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBenefitPanel(false, benefitGrade);
            }
        });

        privilegeAnimImage = (ImageView) fastFindView(UserPersonalInformationActivity.this, R.id.activity_personal_privilege_animImg);
        // One animator serves both directions. Running 0 to 2 opens: from 0 to 1 the image grows
        // and fades in, from 1 to 2 it fades out and the overlay is shown. Running 2 to 0 closes
        // through the same frames in reverse. At 1.5 the image alpha is 0.5.
        privilegeAnimator = ValueAnimator.ofFloat(0, 2);
        privilegeAnimator.setDuration(200);
        privilegeAnimator.setInterpolator(new LinearInterpolator());
        privilegeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                if (value <= 1) {
                    privilegeAnimImage.setScaleX(value);
                    privilegeAnimImage.setScaleY(value);
                    privilegeAnimImage.setAlpha(value);
                } else {
                    value -= 1;
                    privilegeAnimImage.setAlpha(1 - value);
                    privilegeOverlay.setVisibility(View.VISIBLE);
                }
            }
        });
        privilegeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                privilegeAnimImage.setVisibility(View.VISIBLE);
                // Taps on the overlay are disabled while it animates.
                privilegeOverlay.setOnClickListener(null);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After the animation a tap either finishes the activity in intro mode or closes
                // the overlay.
                if (!privilegeClosing) {
                    privilegeOverlay.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (fromBenefitIntro) {
                                fromBenefitIntro = false;
                                hidePrivilegeView();
                                finish();
                            } else {
                                showBenefitPanel(false, benefitGrade);
                            }
                        }
                    });
                }
                privilegeAnimImage.setVisibility(View.GONE);
                // The close view is shown only when the overlay ended open. A close animation that
                // ends outside intro mode hides the whole overlay.
                if (benefitShown) {
                    privilegeCloseView.setVisibility(View.VISIBLE);
                }
                if (!fromBenefitIntro && !benefitShown) {
                    hidePrivilegeView();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled animation hides the overlay completely.
                hidePrivilegeView();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        privilegeOverlay.setOnClickListener(null);
        privilegePager = (ViewPager) fastFindView(privilegeOverlay, R.id.activity_personal_privilege_viewPager);
        privilegeNextButton = fastFindView(privilegeOverlay, R.id.fast_find_id_1);
        privilegePrevButton = fastFindView(privilegeOverlay, R.id.fast_find_id_2);
        privilegePagerAdapter = new PrivilegePagerAdapter(this);
        privilegePager.setAdapter(privilegePagerAdapter);
        // Shows arrows for the current page when the finger lifts and hides both on touch down.
        // Returning false leaves swiping to the pager. With one page or fewer no arrows appear.
        privilegePager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Example with 3 pages: on page 0 only next is shown, on page 1 both, on page 2
                // only previous.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && privilegePagerAdapter.getCount() > 1) {
                    int current = privilegePager.getCurrentItem();
                    if (current < privilegePagerAdapter.getCount() - 1) {
                        if (current > 0) {
                            privilegePrevButton.setVisibility(View.VISIBLE);
                        }
                        privilegeNextButton.setVisibility(View.VISIBLE);
                    } else {
                        privilegePrevButton.setVisibility(View.VISIBLE);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && privilegePagerAdapter.getCount() > 1) {
                    privilegePrevButton.setVisibility(View.GONE);
                    privilegeNextButton.setVisibility(View.GONE);
                }
                return false;
            }
        });
        privilegePrevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = privilegePager.getCurrentItem();
                if (index > 0) {
                    // Arrow taps jump without animation and stay inside the page range.
                    privilegePager.setCurrentItem(index - 1, false);
                }
            }
        });
        privilegeNextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = privilegePager.getCurrentItem();
                if (index < privilegePagerAdapter.getCount() - 1) {
                    privilegePager.setCurrentItem(index + 1, false);
                }
            }
        });
        privilegePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                if (!fromBenefitIntro) {
                    // Page indexes are zero-based, so page 0 is grade 1.
                    benefitGrade = index + 1;
                } else {
                    // In intro mode the arrows follow the selected page: first page shows only
                    // next, last page only previous, others both.
                    if (index == privilegePagerAdapter.getCount() - 1) {
                        privilegeNextButton.setVisibility(View.GONE);
                        privilegePrevButton.setVisibility(View.VISIBLE);
                    } else if (index == 0) {
                        privilegePrevButton.setVisibility(View.GONE);
                        privilegeNextButton.setVisibility(View.VISIBLE);
                    } else {
                        privilegePrevButton.setVisibility(View.VISIBLE);
                        privilegeNextButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    // 显示或关闭特权详情，grade大于0时定位到对应等级
    private void showBenefitPanel(boolean show, int grade) {
        // Opens or closes the overlay and logs the action with the grade. A grade above 0 selects
        // page grade-1, so grade 3 selects page 2.
        privilegeClosing = false;
        benefitShown = show;
        trackParams.put("grade", String.valueOf(grade));
        if (show) {
            if (grade > 0) {
                privilegePager.setCurrentItem(grade - 1, false);
                // For grade 1 the grade and the next arrow are set here directly rather than
                // through the page-change listener.
                if (grade == 1 && privilegePagerAdapter.getCount() > 1) {
                    benefitGrade = 1;
                    privilegeNextButton.setVisibility(View.VISIBLE);
                }
            }
            // While the animator runs, the request starts no new animation. benefitShown is
            // already updated and is read when the running animation ends.
            if (!privilegeAnimator.isRunning()) {
                privilegeAnimator.setFloatValues(0, 2);
                privilegeAnimator.start();
            }
        } else {
            if (!privilegeAnimator.isRunning()) {
                privilegeAnimator.setFloatValues(2, 0);
                privilegeAnimator.start();
            }
        }
        // Opening and closing are tracked under different event names with the same grade
        // parameter.
        AnalyticsHelper.track(this, show ? "myProfile_benefit_icon" : "myProfile_benefit_detail_close", trackParams);
    }

    /**
     * Resets the overlay flags and hides it at once, without animation.
     */
    final void hidePrivilegeView() {
        privilegeClosing = false;
        benefitShown = false;
        privilegeCloseView.setVisibility(View.GONE);
        privilegeOverlay.setVisibility(View.GONE);
    }

    private void switchTab(boolean isPrivilege) {
        // Acts only when the target tab is not already selected, so repeated calls do not restart
        // the marker animation.
        if ((isPrivilege && !privilegeEntry.isSelected())
                || (!isPrivilege && !missionEntry.isSelected())) {
            privilegeEntry.setSelected(isPrivilege);
            missionEntry.setSelected(!isPrivilege);
            mainPager.setCurrentItem(isPrivilege ? 0 : 1);
            animateOffset(!isPrivilege);
        }
        // 检查特权等级是否有更新
        if (isPrivilege && benefitList != null) {
            // Benefits held back while the mission page was current reach the grid now.
            privilegeAdapter.setData(benefitList);
            benefitList = null;
        }
        // 检查成长界面需要关注的任务
        if (isPrivilege && growthInfo != null && growthInfo.type == 2 && noticeLayout.getVisibility() == View.VISIBLE) {
            // Leaving the missions clears a visible type-2 notice. The stored info is nulled first
            // because showGrowthInfo(null) keeps a stored type-2 notice.
            growthInfo = null;
            showGrowthInfo(null);
        }
    }

    private void initAnimators() {
        // 任务提醒动画
        missionRemindAnimator = ValueAnimator.ofFloat(0, 1.8f);
        // Repeats every 2000 ms over values 0 to 1.8. The icon grows and fades only up to 0.6,
        // about the first third of each cycle, then stays transparent.
        missionRemindAnimator.setDuration(2000);
        missionRemindAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Pivot 8dp by 19dp, turned into pixels with the screen density, is the point the icon
        // scales around.
        missionRemindImage.setPivotX(BrimelixApplication.getDensity() * 8);
        missionRemindImage.setPivotY(BrimelixApplication.getDensity() * 19);
        missionRemindAnimator.setInterpolator(new LinearInterpolator());
        missionRemindAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                if (value <= 0.6f) {
                    missionRemindImage.setScaleX(1 + value);
                    missionRemindImage.setScaleY(1 + value);
                }
                // Net effect: alpha falls from 1 towards 0.4 while value goes to 0.6, then stays
                // 0. At 0.3 the scale is 1.3 and alpha 0.7.
                float alpha = value >= 1 ? value - 1 : 1 - value;
                alpha = value >= 0.6f ? 0 : alpha;
                missionRemindImage.setAlpha(alpha);
            }
        });
        missionRemindAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // end() lands here, so the icon gets back full size and opacity when the reminder
                // is hidden.
                missionRemindImage.setScaleX(1f);
                missionRemindImage.setScaleY(1f);
                missionRemindImage.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // 福袋状态
        Drawable rocker = rockerImage.getDrawable();
        // The rocker frame animation is stopped on its first frame until setRockerVisible starts
        // it.
        if (rocker instanceof AnimationDrawable) {
            rockerDrawable = (AnimationDrawable) rocker;
            rockerDrawable.stop();
            rockerDrawable.selectDrawable(0);
        }

        // 蛋糕动画
        birthCakeAnimator = ValueAnimator.ofFloat(0, 1.8f);
        // The cake uses the same timing, pivot and alpha curve as the mission reminder.
        birthCakeAnimator.setDuration(2000);
        birthCakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        birthCakeImage.setPivotX(BrimelixApplication.getDensity() * 8);
        birthCakeImage.setPivotY(BrimelixApplication.getDensity() * 19);
        birthCakeAnimator.setInterpolator(new LinearInterpolator());
        birthCakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                if (value <= 0.6f) {
                    birthCakeImage.setScaleX(1 + value);
                    birthCakeImage.setScaleY(1 + value);
                }
                float alpha = value >= 1 ? value - 1 : 1 - value;
                alpha = value >= 0.6f ? 0 : alpha;
                birthCakeImage.setAlpha(alpha);
            }
        });
        birthCakeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                birthCakeImage.setScaleX(1f);
                birthCakeImage.setScaleY(1f);
                birthCakeImage.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    // 刷新任务界面图标
    private void refreshMissionIcon() {
        // Gifts take priority over tasks. When both counts are 0 the image stays as it was and is
        // hidden.
        if (missionGiftCount > 0) {
            missionRemindImage.setImageResource(R.drawable.info_img_gift);
        } else if (missionTaskCount > 0) {
            missionRemindImage.setImageResource(R.drawable.info_img_task);
        }
        setMissionRemindVisible(missionGiftCount > 0 || missionTaskCount > 0);
    }

    // 任务提醒显示和隐藏
    private void setMissionRemindVisible(boolean show) {
        // Hiding calls end(), which brings the icon's scale and alpha back to 1 through the end
        // listener.
        missionRemindImage.setVisibility(show ? View.VISIBLE : View.GONE);
        if (missionRemindAnimator != null) {
            if (show) {
                if (!missionRemindAnimator.isRunning()) {
                    missionRemindAnimator.start();
                }
            } else {
                missionRemindAnimator.end();
            }
        }
    }

    // 刷新蛋糕界面
    void refreshBirthCake() {
        // The cake needs the birthday, the birthday activity and a gift not yet received. Showing
        // it hides the rocker.
        boolean showCake = BrimelixApplication.getUserInfo().settings.birthday
                && BrimelixApplication.getUserInfo().settings.birthdayActivity
                && !BrimelixApplication.getUserInfo().settings.birthdayGiftReceived;
        if (showCake) {
            setRockerVisible(false);
        }
        birthCakeImage.setVisibility(showCake ? View.VISIBLE : View.GONE);
        if (birthCakeAnimator != null) {
            if (showCake) {
                if (!birthCakeAnimator.isRunning()) {
                    birthCakeAnimator.start();
                }
            } else {
                birthCakeAnimator.end();
            }
        }
    }

    private void setRockerVisible(boolean visible) {
        // The rocker is never shown while the cake is visible. Hiding it also rewinds it to frame
        // 0.
        if (birthCakeImage.getVisibility() == View.VISIBLE) {
            visible = false;
        }
        rockerImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (rockerDrawable != null) {
            if (visible) {
                if (!rockerDrawable.isRunning()) {
                    rockerDrawable.start();
                }
            } else {
                rockerDrawable.stop();
                rockerDrawable.selectDrawable(0);
            }
        }
    }

    private void updateMissionCounts(List<MissionItem> missionList) {
        missionGiftCount = 0;
        missionTaskCount = 0;
        if (missionList != null && missionList.size() > 0) {
            for (int i = 0; i < missionList.size(); i++) {
                // Only type 2 (gift) and type 1 (task) are counted. A null or empty list leaves
                // both at 0 and hides the reminder.
                if (missionList.get(i).type == 2) {
                    missionGiftCount++;
                }
                if (missionList.get(i).type == 1) {
                    missionTaskCount++;
                }
            }
        }
        refreshMissionIcon();
    }

    // 设置"小红点"状态
    private void updateRedDot(ArrayList<BenefitItem> benefitList) {
        // Any benefit with hasRedDot shows the rocker. A null or empty list hides it.
        boolean visible = false;
        if (benefitList != null && benefitList.size() > 0) {
            for (int i = 0; i < benefitList.size(); i++) {
                if (benefitList.get(i).hasRedDot) {
                    visible = true;
                    break;
                }
            }
        }
        // The cake is refreshed second, so if it turns visible it hides the rocker again.
        setRockerVisible(visible);
        refreshBirthCake();
    }

    private void initUpgradeAnimators() {
        upgradeLightView.setAlpha(0);

        // Over 1200 ms the light grows and fades in up to value 1, stays opaque until 1.4, then
        // fades to 0 at 2.4. At 2.0 the alpha is 0.4.
        upgradeLightAnimator = ValueAnimator.ofFloat(0, 2.4f);
        upgradeLightAnimator.setDuration(1200);
        upgradeLightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                if (value <= 1) {
                    upgradeLightView.setScaleX(value);
                    upgradeLightView.setScaleY(value);
                    upgradeLightView.setAlpha(value);
                } else {
                    float alpha = 2.4f - value;
                    upgradeLightView.setAlpha(alpha > 1 ? 1 : alpha);
                }
            }
        });
        // A separate 400 ms scale from 1 to 1.6 on the same light view.
        upgradeScaleAnimator = ValueAnimator.ofFloat(1f, 1.6f);
        upgradeScaleAnimator.setDuration(400);
        upgradeScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                upgradeLightView.setScaleX(value);
                upgradeLightView.setScaleY(value);
            }
        });
    }

    // 选项卡选中标识的偏移动画
    private void initOffsetAnimator() {
        // Example: a 1080 px wide screen moves the marker between left margins 0 and 540.
        offsetAnimator = ValueAnimator.ofFloat(0, screenWidth / 2);
        offsetAnimator.setDuration(200);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                ((ViewGroup.MarginLayoutParams) selectBarView.getLayoutParams()).leftMargin = (int) value;
                // The layout params are set again so the changed margin takes effect in layout.
                selectBarView.setLayoutParams(selectBarView.getLayoutParams());
            }
        });
    }

    /**
     * 移动选中标识
     * @param isMission 是否选中任务标签
     */
    private void animateOffset(boolean isMission) {
        // Endpoints are reset each time, so a switch during a running move starts over from the
        // fixed start of the new direction.
        if (offsetAnimator != null) {
            if (isMission) {
                offsetAnimator.setFloatValues(0, screenWidth / 2);
            } else {
                offsetAnimator.setFloatValues(screenWidth / 2, 0);
            }
            // Cancelling first makes start() begin a fresh run from the new endpoints.
            if (offsetAnimator.isRunning()) {
                offsetAnimator.cancel();
            }
            offsetAnimator.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The mission adapter is released before the base class tears down.
        if (missionAdapter != null) {
            missionAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Hiding the reminder also ends its animation. It reappears after the next user-info
        // response recounts missions, and onStart restarts the cake itself.
        setMissionRemindVisible(false);
        if (birthCakeAnimator != null) {
            birthCakeAnimator.end();
        }
        super.onStop();
    }
}
