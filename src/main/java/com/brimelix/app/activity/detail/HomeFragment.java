/*
 * Drives the investment home screen. It builds a list whose headers are a transparent spacer plus
 * a panel showing balances, yesterday's income, a seven-day income chart, pocket-money quick
 * transfer and red-packet icons. Asset, notify-status, share-info and transfer requests are sent
 * through the shared `listener` handler, and the package-visible `on...` methods turn each
 * finished request into view updates. Changed amounts are animated by posting `MSG_...` messages
 * to `uiHandler`, starting from the last shown value kept in a field. The lifecycle needs its
 * order: `onAttach` stores the activity and handler, `onCreate` registers local broadcast
 * receivers, `onCreateView` inflates once and caches `rootView`, `onActivityCreated` creates the
 * share popup and animations, and `onStart` binds the cached overview.
 */
package com.brimelix.app.activity.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.adapter.MyInvestListAdapter;
import com.brimelix.app.activity.main.ChongzhiActivity;
import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.activity.main.RegisterActivity;
import com.brimelix.app.activity.main.TixianActivity;
import com.brimelix.app.activity.me.BindBankCardActivity;
import com.brimelix.app.activity.me.JiaoyiRecordActivity;
import com.brimelix.app.activity.me.RealNameUploadActivity;
import com.brimelix.app.activity.me.SecurityManagementActivity;
import com.brimelix.app.activity.me.SetPayPwdActivity;
import com.brimelix.app.activity.me.UpdatePhoneActivity;
import com.brimelix.app.activity.me.ZijinGuanliActivity;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.GetShareInfoRequest;
import com.brimelix.app.api.request.PostRequest2;
import com.brimelix.app.api.request.RecentEndedInvestRequest;
import com.brimelix.app.api.request.RegisterRequest;
import com.brimelix.app.api.request.TransferInRequest;
import com.brimelix.app.api.request.UserNotifyStatusRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.event.ShareLibProxy;
import com.brimelix.app.model.AssetSummary;
import com.brimelix.app.model.MoneyItem;
import com.brimelix.app.model.ProjectReward;
import com.brimelix.app.model.RedPacketType;
import com.brimelix.app.model.TradingFilter;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.SoundPlayer;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.CircleImageView;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.QuickPurseAnimator;
import com.brimelix.app.view.SevenCoinAnimator;
import com.brimelix.app.view.SevenGainsView;
import com.brimelix.app.view.dialog.SharePopupWindow;
import com.tencent.tauth.IUiListener;

import java.util.HashMap;

/**
 * 投资首页 fragment
 */
@SuppressLint("NewApi")
public class HomeFragment extends Fragment implements View.OnClickListener {
	/**
	 * 首页布局
	 */
	RelativeLayout rootView = null;
	/**
	 * 列表
	 */
	BrimelixListView listView;
	/**
	 * 收益列表适配器
	 */
	private MyInvestListAdapter incomeAdapter;

	/**
	 * 中间内容的布局参数
	 */
	RelativeLayout.LayoutParams middleLayoutParams;
	/**
	 * 中间内容
	 */
	View middleContext;
	/**
	 * 主页上半部功能菜单
	 */
	private View middleContextMenu;
	/**
	 * 主页上半部新用户文案
	 */
	private View middleContextNewUser;
	/**
	 * 用户名
	 */
	private TextView usernameText;
	/**
	 * 页面标题
	 */
	private TextView titleText;
	/**
	 * 第一个button 在未登录时，显示登录
	 *
	 * 第二个button 在未登录时，显示注册，在登录时，显示充值
	 */
	private Button withdrawButton;
	/**
	 * Shown in place of `rechargeNormalButton` when `userInfo.settings.rechargeActivity` is true.
	 * Both buttons get the same text and the same click branch, so only the visible one matters.
	 */
	Button rechargeButton;
	/**
	 * 普通充值按钮
	 */
	Button rechargeNormalButton;
	/**
	 * 手机绑定情况
	 */
	private ImageView phoneIcon;
	/**
	 * 银行卡
	 */
	private ImageView bankCardIcon;
	/**
	 * 手势
	 */
	private ImageView gesturePwdIcon;
	/**
	 * 交易密码
	 */
	private ImageView payPwdIcon;
	/**
	 * 头像
	 */
	private CircleImageView userHeadImage;
	/**
	 * 头像视图的参数
	 */
	private RelativeLayout.LayoutParams headLayoutParams;
	/**
	 * 标题栏渐变值
	 */
	float titleAlpha = 0f;

	/**
	 * 标题背景
	 */
	private RelativeLayout pageTitleLayout;
	/**
	 * 用户信息
	 */
	UserInfo userInfo = null;
	/**
	 * 可用金额，总资产
	 */
	TextView totalAssetText, availableText;
	/**
	 * The experience text turns orange when the amount is above zero and grey otherwise. The
	 * pocket text appears only while the pocket balance is positive.
	 */
	TextView experienceAmountText, pocketAvailableText;
	/**
	 * Shows either a rate range or a single rate. It is visible while logged out or while the
	 * pocket balance is zero or less.
	 */
	private TextView pocketRateText;
	/**
	 * 昨日收益
	 */
	private TextView yesterdayIncomeText;
	/**
	 * These arrow icons are made visible only in `updateUserInfoViews`, once user info exists.
	 */
	private ImageView pocketVector, pocketImage, availableVector, totalAssetVector, btnVector;
	/**
	 * Replaces the experience amount with a "+5000" share prompt when the experience balance is
	 * empty and `experienceFlag` is set.
	 */
	Button experienceShareButton;
	private LinearLayout availableLayout, pocketLayout, totalAssetLayout, experienceLayout;
	/**
	 * 总收益布局，零钱包动画根布局，零钱包快速转入点击区域
	 */
	private View allIncomeLayout, quickPurseAnimRoot, quickTempClickView;
	/**
	 * `sevenGainsLayout` is hidden while fresh income data is about to animate in, and faded back
	 * in when the data is unchanged.
	 */
	View sevenGainsLayout, sevenCoinAnimRoot, quickPurseTipView;
	/**
	 * 七桶控制
	 */
	SevenGainsView sevenGainsView;
	/**
	 * Each animator is built in `onCreateView` around its own root view inside `headView`.
	 */
	SevenCoinAnimator sevenCoinAnim;
	QuickPurseAnimator quickPurseAnim;
	/**
	 * 红包旋转动画，七日收益平移动画，总收益渐显动画
	 */
	public Animation rotateAnim, translateAnim, alphaAnim;

	/**
	 * Message codes for `uiHandler`. The amount codes go to `Utils.sendAnimateNumber` as the
	 * target of each animated figure, and `MSG_INCOME_REFRESH` is built directly in
	 * `refreshTotalIncome`.
	 */
	private final int MSG_AVAILABLE = 0x000e0020;
	private final int MSG_TOTAL_ASSET = 0x000e0030;
	private final int MSG_EXPERIENCE = 0x000e0040;
	private final int MSG_INCOME_REFRESH = 0x000e0050;
	private final int MSG_POCKET_RATE = 0x000e0060;
	/**
	 * 可用金额、总资产的数据
	 */
	AssetSummary assetInfo;
	/**
	 * The last shown figures, used as the start point of the next number animation. When a cached
	 * overview exists, `onCreateView` seeds them from it so the first animation does not run up
	 * from zero.
	 */
	double availableAmount = 0;
	double totalAssetAmount = 0;
	double experienceAmount = 0;
	/**
	 * The page number from the last income-list response. Page 1 replaces the adapter contents and
	 * any other page appends to them.
	 */
	int incomePage = 1;
	double currentIncome = 0;
	double pocketAmount = 0;
	private int pageSize = 8;
	/**
	 * The total item count from the last income response. "Load more" stays enabled while the
	 * adapter holds fewer items than this.
	 */
	private int pageCount = 0;
	/**
	 * Holds the last total income seen. -1 means nothing has been received yet, which forces the
	 * animated path in `onAssetInfo`; passed to `setYesterdayIncomeText` it shows "暂无收益".
	 */
	private double lastTotalAsset = -1;

	/**
	 * Converted to pixels once. At density 2 the avatar is 156 px and the title offset is 152 px.
	 */
	private final int headIconSize = (int) (78 * BrimelixApplication.getDensity());
	private final int headTitleSize = (int) (76 * BrimelixApplication.getDensity());

	View headView, guideTouziLayout, shareRewardLayout, czhbLayout;
	private TextView shareFirstHintText;
	Activity activity;
	CircleCorlorTextView shareFirstInvestButton, guideTouziButton;

	/**
	 * Passed to every request as its callback handler. It is replaced on each `onAttach` and
	 * cleared in `onDetach`, so requests must not be sent while detached.
	 */
	WeakActivityHandler listener;
	View guideNoClickView, headerSpacerView;
	SharePopupWindow shareDialog;
	/**
	 * Set to 22 dp on API 19 and above, where the content can draw under the status bar; otherwise
	 * it stays 0.
	 */
	int headTopPadding = 0;
	/**
	 * Set by `startRefreshing` and cleared by `stopRefreshing`, which plays the pulse sound only
	 * when a refresh was in progress.
	 */
	private boolean refreshing = false;
	/**
	 * Starts true and is reset to true on each `onAttach`. Because of this, the first
	 * `refreshLoginState` while logged in resets the chart and reloads assets. It also makes the
	 * two top buttons open login and register instead of withdraw and recharge.
	 */
	private boolean loggedOut = true;
	boolean experienceFlag = false;
	/**
	 * Set true when `onAssetInfo` found total income unchanged and bound the data at once.
	 * `refreshLoginState` then rebinds the cached overview rather than waiting for the delayed
	 * animation path.
	 */
	boolean needRefreshList = false;
	/**
	 * `refreshLoginState` sends the notify and share requests only while this is true, then sets
	 * it back to true. Clearing it elsewhere therefore skips exactly one round.
	 */
	boolean needShareRequest = true;

	ImageView cashRedPacketIcon, experienceRedPacketIcon, czhbRedPacketIcon;
	/**
	 * Starts as an empty object so `showShareReward` and the share cases in `onClick` can read
	 * `shareType` before any response arrives. `onRedPacket` replaces it on success.
	 */
	ProjectReward redPacketInfo = new ProjectReward();

	/**
	 * `czhbShown` is one of the conditions for showing the czhb icon after a failed share-info
	 * response. `czhbPending` records that the icon is currently being offered.
	 */
	boolean czhbShown = false;
	boolean czhbPending = false;

	private View myInvestTipView;
	/**
	 * 我的投资预计收益
	 */
	private TextView myInvestIncomeText;
	/**
	 * 我的投资冻结金额
	 */
	private TextView myInvestFreezeText;
	/**
	 * Created once in `onCreate`, played when a pull-to-refresh finishes, and released in
	 * `onDestroy`.
	 */
	private SoundPlayer pulseSound;

	public HomeFragment() {

	}

	/**
	 * Besides the number-animation messages, it carries message -10, which `onClick` uses as a
	 * one-second marker for repeated taps.
	 */
	final Handler uiHandler = new RedPacketHandler(this);

	/**
	 * Requires `rootView`, `headView` and `middleContext` to be inflated already, so
	 * `onCreateView` calls it last. It seeds the texts from the current amount fields and wires
	 * this fragment as the click listener for the buttons, icons and balance areas.
	 */
	private void findHomeViews() {
		// 对控件进行初始化
		withdrawButton = (Button) rootView.findViewById(R.id.btn_tixain);
		rechargeButton = (Button) rootView.findViewById(R.id.btn_chongzhi);
		rechargeNormalButton = (Button) rootView.findViewById(R.id.btn_chongzhi_normal);
		phoneIcon = (ImageView) rootView.findViewById(R.id.iv_home_phone);
		bankCardIcon = (ImageView) rootView.findViewById(R.id.iv_home_bankcard);
		gesturePwdIcon = (ImageView) rootView.findViewById(R.id.iv_home_gesturepwd);
		payPwdIcon = (ImageView) rootView.findViewById(R.id.iv_home_paypwd);
		availableLayout = (LinearLayout) headView.findViewById(R.id.layout_available);
		totalAssetLayout = (LinearLayout) headView.findViewById(R.id.layout_totalAsset);
		experienceLayout = (LinearLayout) headView.findViewById(R.id.layout_experienceAmount);

		availableVector = (ImageView) headView.findViewById(R.id.iv_available_vector);
		totalAssetVector = (ImageView) headView.findViewById(R.id.iv_totalAsset_vector);

		pocketLayout = (LinearLayout) headView.findViewById(R.id.layout_pocket);
		pocketAvailableText = (TextView) pocketLayout.findViewById(R.id.layout_pocket_available);
		pocketRateText = (TextView) pocketLayout.findViewById(R.id.layout_pocket_rate);
		pocketVector = (ImageView) pocketLayout.findViewById(R.id.layout_pocket_vector);
		pocketImage = (ImageView) pocketLayout.findViewById(R.id.layout_pocket_imageView2);

		btnVector = (ImageView) headView.findViewById(R.id.iv_btn_vector);

		experienceShareButton = (Button) headView.findViewById(R.id.btn_exper_share);

		usernameText = (TextView) rootView.findViewById(R.id.tv_home_username);
		yesterdayIncomeText = (TextView) headView.findViewById(R.id.tv_yesterdayIncome);
		availableText = (TextView) headView.findViewById(R.id.tv_home_available);
		totalAssetText = (TextView) headView.findViewById(R.id.tv_totalAsset);
		availableText.setText(Utils.formatMoney(availableAmount));
		pocketAvailableText.setText(Utils.formatMoney(pocketAmount));
		experienceAmountText = (TextView) headView.findViewById(R.id.tv_experienceAmount);
		totalAssetText.setText(Utils.formatMoney(totalAssetAmount));
		experienceAmountText.setText(Utils.formatMoney(experienceAmount));
		// Uses the same colour rule as `bindAssetInfo`, so the first frame matches later updates.
		if (experienceAmount > 0) {
			experienceAmountText.setTextColor(getResources().getColor(R.color.f95c06_orange_red));
		} else {
			experienceAmountText.setTextColor(getResources().getColor(R.color.a5a5a5_fubiaoti_text));
		}

		// If no overview was cached, `lastTotalAsset` is still -1, and this shows the "暂无收益" text.
		setYesterdayIncomeText(lastTotalAsset);

		withdrawButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		rechargeNormalButton.setOnClickListener(this);
		phoneIcon.setOnClickListener(this);
		bankCardIcon.setOnClickListener(this);
		gesturePwdIcon.setOnClickListener(this);
		payPwdIcon.setOnClickListener(this);
		availableLayout.setOnClickListener(this);
		totalAssetLayout.setOnClickListener(this);
		pocketLayout.setOnClickListener(this);
		experienceLayout.setOnClickListener(this);

		middleContextMenu = middleContext.findViewById(R.id.middle_context_menu);
		middleContextNewUser = middleContext.findViewById(R.id.middle_context_title_newuser);
		userHeadImage = (CircleImageView) middleContext.findViewById(R.id.fragment_mian_user_headimg);
		headLayoutParams = (RelativeLayout.LayoutParams) userHeadImage.getLayoutParams();
		userHeadImage.setOnClickListener(new AvatarClickListener(this));

		myInvestTipView = headView.findViewById(R.id.fragment_homepage_myInvest_tip);
		// The dotted-line bitmap is tiled in both directions so it fills the tip view's background
		// at any size.
		final BitmapDrawable lineDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.touzi_img_xuxian);
		lineDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		myInvestTipView.findViewById(R.id.fast_find_id_1).setBackgroundDrawable(lineDrawable);
		final MyInvestClickListener myInvestListener = new MyInvestClickListener(this);
		myInvestTipView.setOnClickListener(myInvestListener);
		headView.findViewById(R.id.fragment_homepage_myInvest_tip_layout).setOnClickListener(myInvestListener);
		myInvestIncomeText = (TextView) headView.findViewById(R.id.fragment_homepage_myInvest_income);
		myInvestFreezeText = (TextView) headView.findViewById(R.id.fragment_homepage_myInvest_freeze);

		// Fills the expected income and frozen amount from the cached overview with `formatMoney`;
		// `bindAssetInfo` later overwrites them using `formatWan`.
		if (BrimelixApplication.getAssetOverview() != null) {
			myInvestIncomeText.setText(Utils.formatMoney(BrimelixApplication.getAssetOverview().estimateIncome));
			myInvestFreezeText.setText(Utils.formatMoney(BrimelixApplication.getAssetOverview().freeze));
		}

		// Posted so the runnable runs after `headView` has been laid out.
		headView.post(new BackgroundFillRunnable(this));
	}

	/**
	 * Does nothing while logged out. The result is handed to `UserQueryCallback`.
	 */
	final void loadAssetInfo() {
		if (BrimelixApplication.isLoggedIn()) {
			final AssetOverviewRequest assetReq = new AssetOverviewRequest(listener, new UserQueryCallback(this));
			assetReq.sendRequest(null);
		}
	}

	/** 当用户登录、退出登录时，需要刷新主页面 */
	void refreshLoginState() {
		if (BrimelixApplication.isLoggedIn()) {
			userInfo = BrimelixApplication.getUserInfo();
			// This branch runs on the first call after login or after `onAttach`. It hides and
			// resets the seven-day chart before loading, so the new data can animate in.
			if (loggedOut) {
				sevenGainsLayout.setVisibility(View.INVISIBLE);
				sevenGainsView.reset();
				loadAssetInfo();
			} else if (BrimelixApplication.isLoginAgainPending()) {
				loadAssetInfo();
				BrimelixApplication.setLoginAgainPending(false);
			}
			if (needRefreshList) {
				bindAssetInfo(BrimelixApplication.getAssetOverview());
				updateQuickPurseTip();
			}
			loggedOut = false;
			updateUserInfoViews();
			loadExperienceFlag();
			if (needShareRequest) {
				final UserNotifyStatusRequest notifyStatusRequest = new UserNotifyStatusRequest(listener, new BonusCallback(this));
				notifyStatusRequest.sendRequest(null);

				// 分享弹窗未显示时才去获取红包消息
				if (shareDialog == null || !shareDialog.isShowing()) {
					final HashMap<String, String> json = new HashMap<String, String>();
					json.put("type", "0");
					final GetShareInfoRequest shareGetRequest = new GetShareInfoRequest(listener, new RedPacketCallback(this));
					shareGetRequest.sendRequest(json);
					LogUtil.log("ShareGetRequest");
				}
			}
			needShareRequest = true;
			middleContextMenu.setVisibility(View.VISIBLE);
			middleContextNewUser.setVisibility(View.INVISIBLE);
			usernameText.setVisibility(View.VISIBLE);
			// The server setting chooses which of the two recharge buttons is visible.
			if (userInfo.settings.rechargeActivity) {
				rechargeNormalButton.setVisibility(View.GONE);
				rechargeButton.setVisibility(View.VISIBLE);
			} else {
				rechargeNormalButton.setVisibility(View.VISIBLE);
				rechargeButton.setVisibility(View.GONE);
			}
			withdrawButton.setText(R.string.homepage_middle_context_btn_withdrawals);
			rechargeButton.setText(R.string.homepage_middle_context_btn_recharge);
			rechargeNormalButton.setText(R.string.homepage_middle_context_btn_recharge);
		} else {
			// Marking logged out here makes the next logged-in call take the full reset-and-load
			// path.
			loggedOut = true;
			middleContextMenu.setVisibility(View.INVISIBLE);
			middleContextNewUser.setVisibility(View.VISIBLE);
			usernameText.setVisibility(View.INVISIBLE);
			// 注销状态
			withdrawButton.setText(R.string.login_text);
			rechargeButton.setText(R.string.reg_text);
			rechargeNormalButton.setText(R.string.reg_text);
			pocketAvailableText.setVisibility(View.GONE);
			pocketRateText.setVisibility(View.VISIBLE);
			// Shows the configured pocket rate range as "min%~max%".
			pocketRateText.setText(BrimelixApplication.getSwitchConfig().pocketMoneyConfig.minIncomeRate + "%~" + BrimelixApplication.getSwitchConfig().pocketMoneyConfig.maxIncomeRate + "%");
			pocketImage.setVisibility(View.VISIBLE);
			sevenGainsLayout.setVisibility(View.VISIBLE);
			sevenGainsView.setVisibility(View.VISIBLE);
			sevenGainsView.showFull();
		}
	}

	/** 更新用户信息视图 */
	private void updateUserInfoViews() {
		userInfo = BrimelixApplication.getUserInfo();
		if (userInfo != null) {
			availableVector.setVisibility(View.VISIBLE);
			totalAssetVector.setVisibility(View.VISIBLE);
			btnVector.setVisibility(View.VISIBLE);
			pocketVector.setVisibility(View.VISIBLE);

			// 用户信息
			usernameText.setText(userInfo.getNickName());

			// 手机绑定
			final String phoneNumber = userInfo.getPhoneNumber();
			// The phone icon is marked as selected when a phone number is present.
			phoneIcon.setSelected(!Utils.isEmpty(phoneNumber));

			// 手势密码
			final String gesturePwd = PreferenceCache.getString2("shared_other", "gesturePwd", "none");
			gesturePwdIcon.setSelected(!"none".equals(gesturePwd));

			// 银行卡
			bankCardIcon.setSelected(userInfo.settings.bindBankCard);

			// 支付密码
			payPwdIcon.setSelected(userInfo.settings.withdrawalPassword);

			// The pay-password icon is hidden while no bank card is bound.
			payPwdIcon.setVisibility(userInfo.settings.bindBankCard ? View.VISIBLE : View.INVISIBLE);

		}

	}

	/**
	 * Asset loading starts whether or not a refresh was already in progress. The guard only keeps
	 * the flag set, so `stopRefreshing` knows to play the sound.
	 */
	final void startRefreshing() {
		if (!refreshing) {
			refreshing = true;
		}
		loadAssetInfo();
	}

	/**
	 * Plays the sound once per finished refresh, then clears the flag.
	 */
	private void stopRefreshing() {
		if (refreshing) {
			pulseSound.play();
		}
		refreshing = false;
	}

	/**
	 * The guide views belong to the activity layout, not to `rootView`, so this needs an attached
	 * `activity`.
	 */
	private void showGuideTouzi() {
		guideTouziLayout = activity.findViewById(R.id.guide_touzi_ok_layout);
		guideTouziButton = (CircleCorlorTextView) guideTouziLayout.findViewById(R.id.guide_touzi_end_click);
		guideTouziButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
		guideTouziLayout.setVisibility(View.VISIBLE);
		guideNoClickView = guideTouziLayout.findViewById(R.id.guide_touzi_ok_noclick_view);
		guideTouziButton.setOnClickListener(new RegisterClickListener(this));
		guideTouziLayout.setOnTouchListener(new OutsideTouchListener(this));
	}

	/**
	 * 显示投资成功，分享奖励(分首次体验金和首次现金)
	 */
	final void showShareReward() {
		// The overlay is looked up in the activity layout. Its title and text depend on
		// `redPacketInfo.shareType`; any other type keeps the layout's defaults.
		shareRewardLayout = activity.findViewById(R.id.share_reward_layout);
		shareFirstInvestButton = (CircleCorlorTextView) shareRewardLayout.findViewById(R.id.share_first_invest_click);
		shareFirstInvestButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));

		shareFirstHintText = (TextView) shareRewardLayout.findViewById(R.id.tv_share_first_tyj_hint);

		shareRewardLayout.setVisibility(View.VISIBLE);
		final TextView firstTouziText = (TextView) shareRewardLayout.findViewById(R.id.tv_first_touzi_text);
		final TextView shareTitle = (TextView) shareRewardLayout.findViewById(R.id.tv_share_title);
		final TextView shareTitles = (TextView) shareRewardLayout.findViewById(R.id.tv_share_titles);
		final TextView shareProname = (TextView) shareRewardLayout.findViewById(R.id.tv_share_proname);
		final TextView shareAmount = (TextView) shareRewardLayout.findViewById(R.id.tv_share_amount);
		final TextView hongbaoAmount = (TextView) shareRewardLayout.findViewById(R.id.tv_hongbao_amount);
		final ImageView buttonClose = (ImageView) shareRewardLayout.findViewById(R.id.iv_btn_close);
		buttonClose.setOnClickListener(new CloseClickListener(this));
		if (redPacketInfo.shareType == RedPacketType.HB_EXPERIENCE) {
			firstTouziText.setText(getString(R.string.share_first_tyj));
		} else if (redPacketInfo.shareType == RedPacketType.HB_CASH) {
			shareTitle.setText(getString(R.string.share_first_title));
			firstTouziText.setText(getString(R.string.share_first_cj));
		} else if (redPacketInfo.shareType == RedPacketType.HB_PURSE_EXPERIENCE) {
			shareTitle.setText(getString(R.string.share_first_purse_tyj_title));
			firstTouziText.setText(getString(R.string.share_first_tyj));
		}
		// Both amounts are written from `redPacketInfo`, so it should hold a successful share
		// response before this is shown.
		shareAmount.setText("投资金额：" + Utils.formatMoney(redPacketInfo.projectInvestment) + "元");
		hongbaoAmount.setText("红包金额：" + Utils.formatMoney(redPacketInfo.rewardAmount) + "元");
		shareFirstInvestButton.setOnClickListener(new ShareDialogClickListener(this));
		shareRewardLayout.setOnTouchListener(new InsideTouchListener(this));
	}

	/**
	 * Read from the switch config each time the login state is refreshed.
	 */
	private void loadExperienceFlag() {
		experienceFlag = BrimelixApplication.getSwitchConfig().activityConfig.experienceSwitch;
	}

	/**
	 * Stops the czhb icon's spin, drops pending czhb messages, and stores a per-user flag so this
	 * dialog is treated as already shown. The dialog itself lives in the activity layout.
	 */
	final void showCzhbDialog() {
		czhbRedPacketIcon.clearAnimation();
		czhbRedPacketIcon.setAnimation(null);
		czhbRedPacketIcon.setVisibility(View.GONE);
		messageHandler.removeMessages(CZHB_RED_PACKET_ID);
		czhbShown = false;
		// 设置第一次显示成功
		PreferenceCache.putBoolean2("cache_name", "isNotShowCZHB" + BrimelixApplication.getUserInfo().getUserId(), true);
		czhbLayout = activity.findViewById(R.id.huodong_tyj_czhb_layout);
		((TextView) czhbLayout.findViewById(R.id.just_used_to_locate_02)).setText(getResources().getString(R.string.share_czhb_tyj_hint));
		final CircleCorlorTextView czhbButton = (CircleCorlorTextView) czhbLayout.findViewById(R.id.btn_tyj_czhb_click);
		czhbButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
		czhbButton.setText("我要红包");

		czhbLayout.setVisibility(View.VISIBLE);
		final Button cancleButton = (Button) czhbLayout.findViewById(R.id.approve_item_close);
		cancleButton.setOnClickListener(new CloseTipClickListener(this));
		czhbButton.setOnClickListener(new AgreementClickListener(this));
		czhbLayout.setOnTouchListener(new CircleTextTouchListener(this, czhbButton));
	}

	/**
	 * Reuses the czhb layout with a different message and a "查看资产" button. `onStart` calls it once
	 * after an invited registration.
	 */
	private void showTyjCzhbHint() {
		czhbLayout = activity.findViewById(R.id.huodong_tyj_czhb_layout);
		TextView tvShareDialog = (TextView) czhbLayout.findViewById(R.id.just_used_to_locate_02);
		userInfo = BrimelixApplication.getUserInfo();
		String html = "";
		if (userInfo != null) {
			// With no user info the HTML stays empty and the text view is cleared. Otherwise the
			// user's experience amount is inserted in orange, cast to an integer.
			html = "被壕友邀请，面子就是大!<br/>" + "5000体验金\"嗖\"的一下变" + "<font color='#f95c06'>" + (int) userInfo.asset.experienceAmount + "</font>啦!";
		}
		tvShareDialog.setText(Html.fromHtml(html));
		final TextView btnTyjCzhb = (TextView) czhbLayout.findViewById(R.id.btn_tyj_czhb_click);
		btnTyjCzhb.setText("查看资产");
		czhbLayout.setVisibility(View.VISIBLE);
		final Button cancleButton = (Button) czhbLayout.findViewById(R.id.approve_item_close);
		cancleButton.setOnClickListener(new HideTipClickListener(this));
		btnTyjCzhb.setOnClickListener(new RecordClickListener(this));
		czhbLayout.setOnTouchListener(new ButtonTouchListener(this, btnTyjCzhb));
	}

	/**
	 * 启动总收益数字动画，每次递增差值的六十分之一
	 */
	final synchronized void refreshTotalIncome() {
		try {
			if (assetInfo != null) {
				assetInfo.getTotalIncome();
				if (currentIncome != assetInfo.getTotalIncome()) {
					double distance = 0f;
					Bundle data;
					data = new Bundle();
					data.putDouble("icurrent", currentIncome);
					data.putDouble("ifinal", assetInfo.getTotalIncome());
					final Message msg = uiHandler.obtainMessage(MSG_INCOME_REFRESH);
					distance = (assetInfo.getTotalIncome() - currentIncome) / 60;
					data.putDouble("distance", distance);
					msg.setData(data);
					// arg1 gives the handler the direction: 1 counts up, 0 counts down.
					if (currentIncome < assetInfo.getTotalIncome()) {
						msg.arg1 = 1;
					} else {
						msg.arg1 = 0;
					}
					uiHandler.sendMessageDelayed(msg, 200);
				}
				// The fade runs whether or not the number changed, so every call gives visible
				// feedback.
				allIncomeLayout.startAnimation(alphaAnim);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			Utils.logException(e, "fragment_home_refreshTotalIncom()");
		}
	}

	/**
	 * Needs `assetInfo` to be set. A positive pocket balance animates from `pocketAmount`;
	 * otherwise the rate text replaces the amount.
	 */
	private void refreshPocket() {
		if (assetInfo != null) {
			final double pocketbalance = assetInfo.pocketMoney.available;

			// A rate below the configured maximum is shown as a range up to that maximum. Example:
			// rate 4 with maximum 6 gives "4%~6%". A rate at or above the maximum is shown alone.
			if (assetInfo.pocketMoney.incomeRate < BrimelixApplication.getSwitchConfig().pocketMoneyConfig.maxIncomeRate) {
				pocketRateText.setText(assetInfo.pocketMoney.incomeRate + "%~" + BrimelixApplication.getSwitchConfig().pocketMoneyConfig.maxIncomeRate + "%");
			} else {
				pocketRateText.setText(assetInfo.pocketMoney.incomeRate + "%");
			}

			if (pocketbalance <= 0) {
				pocketAvailableText.setVisibility(View.GONE);
				pocketRateText.setVisibility(View.VISIBLE);
				// The pocket image is shown alongside the rate only when the rate is still below
				// the maximum.
				pocketImage.setVisibility(assetInfo.pocketMoney.incomeRate < BrimelixApplication.getSwitchConfig().pocketMoneyConfig.maxIncomeRate ? View.VISIBLE : View.GONE);
			} else {
				pocketImage.setVisibility(View.GONE);
				pocketAvailableText.setVisibility(View.VISIBLE);
				pocketRateText.setVisibility(View.GONE);
				Utils.sendAnimateNumber(pocketAmount, pocketbalance, uiHandler, MSG_POCKET_RATE);
			}
		}
	}

	/**
	 * 隐藏红包动画
	 */
	final void hideRedPackets() {
		if (activity != null) {
			if (cashRedPacketIcon != null) {
				if (cashRedPacketIcon.getVisibility() == View.VISIBLE) {
					cashRedPacketIcon.clearAnimation();
					cashRedPacketIcon.setAnimation(null);
					cashRedPacketIcon.setVisibility(View.GONE);
				}
			}
			if (experienceRedPacketIcon != null) {
				if (experienceRedPacketIcon.getVisibility() == View.VISIBLE) {
					experienceRedPacketIcon.clearAnimation();
					experienceRedPacketIcon.setAnimation(null);
					experienceRedPacketIcon.setVisibility(View.GONE);
				}
			}
			if (czhbRedPacketIcon != null) {
				if (czhbRedPacketIcon.getVisibility() == View.VISIBLE) {
					czhbRedPacketIcon.clearAnimation();
					czhbRedPacketIcon.setAnimation(null);
					czhbRedPacketIcon.setVisibility(View.GONE);
				}
			}

			if (messageHandler != null) {
				messageHandler.removeMessages(CZHB_RED_PACKET_ID);
			}

		}
	}

	/**
	 * 设置昨日收益，在收益小于1000万和大于1000万会有不同显示
	 * 
	 * @param yesterdayIncomeNum
	 *            昨日收益
	 */
	void setYesterdayIncomeText(double yesterdayIncomeNum) {
		// Picks the text size by value range. Examples: NaN, 0 or -1 give "暂无收益" at 35 dp; 500 is
		// shown at 45 dp; 5000 at 35 dp; 25000 becomes formatMoney(2.5) plus "万" at 45 dp;
		// 20,000,000 becomes formatMoney(2) plus "千万" at 35 dp.
		if (Double.isNaN(yesterdayIncomeNum) || yesterdayIncomeNum <= 0) {
			yesterdayIncomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
			yesterdayIncomeText.setText("暂无收益");
		} else if (yesterdayIncomeNum < 1000) {
			yesterdayIncomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45);
			yesterdayIncomeText.setText("" + Utils.formatMoney(yesterdayIncomeNum));
		} else if (yesterdayIncomeNum < 10000) {
			yesterdayIncomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
			yesterdayIncomeText.setText("" + Utils.formatMoney(yesterdayIncomeNum));
		} else if (yesterdayIncomeNum < 10000000) {
			yesterdayIncomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45);
			final String showText = Utils.formatMoney(yesterdayIncomeNum / 10000) + "万";
			final SpannableStringBuilder style = new SpannableStringBuilder(showText);
			// Shrinks just the final "万" character to 18 dp.
			style.setSpan(new AbsoluteSizeSpan(18, true), showText.length() - 1, showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			yesterdayIncomeText.setText(style);
		} else {
			yesterdayIncomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
			final String showText = Utils.formatMoney(yesterdayIncomeNum / 10000000) + "千万";
			final SpannableStringBuilder style = new SpannableStringBuilder(showText);
			// Shrinks the last two characters, "千万", to 18 dp.
			style.setSpan(new AbsoluteSizeSpan(18, true), showText.length() - 2, showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			yesterdayIncomeText.setText(style);
		}

	}

	/**
	 * 设置标题栏渐变值（中间内容的渐变值）
	 * 
	 * @param alpha
	 *            渐变值 alpha=0 透明 alpha=1 完全显示
	 */
	void setTitleAlpha(float alpha) {
		// Skips repeated values. Below API 11 no views change and only the value is recorded. The
		// title background is the opposite of the content alpha: 0 gives opaque (255,151,58), 0.5
		// gives alpha 127, and 1 gives fully transparent.
		if (titleAlpha != alpha) {
			if (BrimelixApplication.getSdkVersion() >= 11) {
				pageTitleLayout.setBackgroundColor(Color.argb((int) (255 * (1 - alpha)), 255, 151, 58));

				middleContextMenu.setAlpha(alpha);
				usernameText.setAlpha(alpha);
				middleContextNewUser.setAlpha(alpha);

				updateHeadLayout(alpha);
			}
			titleAlpha = alpha;
		}
	}

	/**
	 * 绑定资产数据，并以动画刷新可用金额、总资产、体验金等视图
	 */
	synchronized void bindAssetInfo(AssetSummary assetInfo) {
		this.assetInfo = assetInfo;
		try {
			if (this.assetInfo != null) {
				// These overwrite the `formatMoney` text set in `findHomeViews` with the
				// `formatWan` form.
				myInvestIncomeText.setText(Utils.formatWan(this.assetInfo.estimateIncome, false));
				myInvestFreezeText.setText(Utils.formatWan(this.assetInfo.freeze, false));

				if (this.assetInfo.experienceAmount > 0) {
					experienceAmountText.setTextColor(getResources().getColor(R.color.f95c06_orange_red));
				} else {
					experienceAmountText.setTextColor(getResources().getColor(R.color.a5a5a5_fubiaoti_text));
				}

				Utils.sendAnimateNumber(availableAmount, this.assetInfo.getAvailable(), uiHandler, MSG_AVAILABLE);
				Utils.sendAnimateNumber(totalAssetAmount, this.assetInfo.getTotalAsset(), uiHandler, MSG_TOTAL_ASSET);

				refreshPocket();

				// A changed experience amount only animates. The share button and visibility are
				// set only when the amount already matches the shown value.
				if (experienceAmount != this.assetInfo.experienceAmount) {
					Utils.sendAnimateNumber(experienceAmount, this.assetInfo.experienceAmount, uiHandler, MSG_EXPERIENCE);
				} else {
					// With no experience balance left, the "+5000" share button replaces the
					// amount, but only while the experience switch is on.
					if (this.assetInfo.getExperienceBalance() <= 0) {
						if (experienceFlag) {
							experienceShareButton.setVisibility(View.VISIBLE);
							experienceAmountText.setVisibility(View.INVISIBLE);
							experienceShareButton.setText("+5000");
							experienceShareButton.setOnClickListener(new ShareClickListener(this));
						} else {
							experienceShareButton.setVisibility(View.GONE);
							experienceAmountText.setVisibility(View.VISIBLE);
						}

					} else {
						experienceShareButton.setVisibility(View.GONE);
						experienceAmountText.setVisibility(View.VISIBLE);
					}
					experienceAmountText.setText(Utils.formatMoney(this.assetInfo.experienceAmount));
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/** 根据收益请求对象填充收益内容，请求失败时不处理 */
	void onIncomeList(RecentEndedInvestRequest incomeListRequest) {
		// A failed or missing response leaves the list unchanged.
		if ((incomeListRequest == null || !incomeListRequest.success)) {
			return;
		}
		if (incomeListRequest.endedInvests == null || incomeListRequest.endedInvests.size() <= 0) {

		}
		// Paging state is recorded before the adapter check, so it stays current even when no
		// adapter exists.
		incomePage = incomeListRequest.currentPage;
		pageCount = incomeListRequest.total;
		if (incomeAdapter == null) {
			return;
		}
		if (incomeListRequest.endedInvests != null) {
			// Page 1 replaces the list, so a pull-to-refresh does not duplicate rows.
			if (incomePage == 1) {
				incomeAdapter.replaceInvests(incomeListRequest.endedInvests);
			} else {
				incomeAdapter.addInvests(incomeListRequest.endedInvests);
			}
		}
		if (listView != null) {
			listView.finishLoadMore();
			// Example: 16 items loaded with a total of 20 keeps loading enabled; at 20 of 20 it
			// stops.
			listView.setLoadEnable(incomeAdapter.getCount() < pageCount);

		}
	}

	/**
	 * Any non-null result sends both local broadcasts, whether or not the request succeeded.
	 */
	void onShareReward(UserNotifyStatusRequest usnr) {
		if (usnr != null) {
			LocalBroadcastHelper.sendBroadcast(new Intent("refresh_newdot"));
			// 发送广播更新“我”页面的new
			LocalBroadcastHelper.sendBroadcast(new Intent("action_refresh_sum_newdot"));
		}
	}

	/** 设置红包类型 */
	void onRedPacket(GetShareInfoRequest getRequest) {
		if (getRequest != null) {
			if (getRequest.success) {
				redPacketInfo = getRequest.shareInfo;
				hideRedPackets();
				if (redPacketInfo.shareType == RedPacketType.HB_PURSE_EXPERIENCE) {
					czhbPending = false;
					experienceRedPacketIcon.setVisibility(View.VISIBLE);
					if (rotateAnim != null) {
						experienceRedPacketIcon.clearAnimation();
						experienceRedPacketIcon.setAnimation(null);
						messageHandler.removeMessages(CZHB_RED_PACKET_ID);
						// `fadeListener` is attached before each start so it follows the icon that
						// is currently spinning.
						rotateAnim.setAnimationListener(fadeListener);
						experienceRedPacketIcon.startAnimation(rotateAnim);
					}
				}
				if (redPacketInfo.shareType == RedPacketType.HB_CASH) {
					cashRedPacketIcon.setVisibility(View.VISIBLE);
					// 设置第一次显示成功
					PreferenceCache.putBoolean2("cache_name", "isNotShowCZHB" + BrimelixApplication.getUserInfo().getUserId(), true);
					czhbShown = false;
					czhbPending = false;
					if (rotateAnim != null) {
						cashRedPacketIcon.clearAnimation();
						cashRedPacketIcon.setAnimation(null);
						messageHandler.removeMessages(CZHB_RED_PACKET_ID);
						rotateAnim.setAnimationListener(fadeListener);
						cashRedPacketIcon.startAnimation(rotateAnim);
					}
				}
			} else {
				hideRedPackets();
				// Reads the per-user flag written by `showCzhbDialog` or by the cash branch above.
				if (!PreferenceCache.getBoolean2("cache_name", "isNotShowCZHB" + BrimelixApplication.getUserInfo().getUserId(), false) && czhbShown) {
					czhbPending = true;
					czhbRedPacketIcon.setVisibility(View.VISIBLE);
					czhbRedPacketIcon.clearAnimation();
					czhbRedPacketIcon.setAnimation(null);
					messageHandler.removeMessages(CZHB_RED_PACKET_ID);
					rotateAnim.setAnimationListener(fadeListener);
					czhbRedPacketIcon.startAnimation(rotateAnim);
				} else {
					czhbPending = false;
				}
			}
		}
	}

	/** 请求成功后重新获取红包信息和总资产 */
	void onExperienceFlag(PostRequest2 controlFlagRequest) {
		if (controlFlagRequest != null && controlFlagRequest.success) {
			final HashMap<String, String> json = new HashMap<String, String>();
			json.put("type", "0");
			final GetShareInfoRequest shareGetRequest = new GetShareInfoRequest(listener, new ConfigQueryCallback(this));
			shareGetRequest.sendRequest(json);

			// 获取总资产
			final AssetOverviewRequest assetReq = new AssetOverviewRequest(listener, new UserInfoCallback(this));
			assetReq.sendRequest(null);
		}

	}

	/** 处理零钱包点击后的转入行为 */
	void onPurseTransfer(TransferInRequest transferRequest) {
		if (transferRequest == null) {
			return;
		}
		quickPurseAnim.coinsAnimating = false;
		quickPurseAnim.pendingRestart = transferRequest.success;
		quickPurseAnim.stopPulseAnimation();
		if (transferRequest.success) {
			if (transferRequest.availableAmount == BrimelixApplication.getSwitchConfig().pocketMoneyConfig.upperLimitAmount) {
				Toast.makeText(activity, "哇，土豪！\n零钱包已达" + Utils.formatNumber(BrimelixApplication.getSwitchConfig().pocketMoneyConfig.upperLimitAmount / 10000.0, 0, 2) + "万限额！", Toast.LENGTH_LONG).show();
			}
			loadAssetInfo();
		} else if (transferRequest.httpSuccess) {
			Toast.makeText(activity, "转入零钱包失败\n" + "错误码" + transferRequest.errorInfo.getCode(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "网络连接有问题，请检查设置", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * On failure it falls back to the cached overview. The first daily amount goes to
	 * `ProgressRunnable`. New or changed total income hides the chart and runs the delayed
	 * animated path; unchanged income binds and fades in at once.
	 */
	void onAssetInfo(AssetOverviewRequest assetInfoRequest) {
		if (assetInfoRequest != null) {
			if (listView != null) {
				// Ending the refresh depends on the list view existing, so the sound plays only
				// while the view is built.
				listView.setEndFresh(assetInfoRequest.success);
				stopRefreshing();
			}
			if (assetInfoRequest.success) {
				assetInfo = assetInfoRequest.getItems();
			} else {
				assetInfo = BrimelixApplication.getAssetOverview();
			}
			if (assetInfo == null || sevenGainsView == null) {
				return;
			}

			double firstValue = 0d;
			// An empty list, or a null first item, leaves the first value at 0.
			if (assetInfo.getDailyIncomeList().size() > 0) {
				final MoneyItem item = (MoneyItem) assetInfo.getDailyIncomeList().get(0);
				if (item != null) {
					firstValue = item.getAmount();
				} else {
					firstValue = 0d;
				}
			}

			sevenGainsView.setDailyIncomeList(assetInfo.getDailyIncomeList());

			if (lastTotalAsset == -1 || lastTotalAsset != assetInfo.getTotalIncome()) {
				needRefreshList = false;
				sevenGainsLayout.setVisibility(View.INVISIBLE);
				// The 400 ms delay lets the hidden layout settle before the animation runs. The
				// compared value is updated right after, so a repeat response with the same income
				// takes the immediate branch.
				sevenGainsView.postDelayed(new ProgressRunnable(this, firstValue), 400);
				lastTotalAsset = assetInfo.getTotalIncome();
			} else {
				sevenGainsView.setVisibility(View.VISIBLE);
				bindAssetInfo(assetInfo);
				updateQuickPurseTip();
				setYesterdayIncomeText(assetInfo.totalIncome);

				// 加载动画
				if (fadeInAnim == null) {
					// Loaded once and reused for later fade-ins.
					fadeInAnim = AnimationUtils.loadAnimation(BrimelixApplication.getInstance(), R.anim.fade_in);
				}
				sevenGainsLayout.setAnimation(fadeInAnim);
				sevenGainsLayout.setVisibility(View.VISIBLE);
				sevenGainsView.showFull();

				needRefreshList = true;
			}
		}
	}

	public Animation fadeInAnim;

	/**
	 * The quick transfer is offered only under the `canShowQuickPurse` conditions. When not
	 * allowed, both click targets are detached and made unclickable, and both animations stop.
	 */
	final void updateQuickPurseTip() {
		if (canShowQuickPurse()) {
			quickPurseAnim.startIdleAnimation();
			// The tip shows unless the preference has been set to false.
			if (PreferenceCache.getDefaultBoolean("quick_purse_tip", true)) {
				quickPurseTipView.setVisibility(View.VISIBLE);
			}

			final TransferInClickListener quickPurseClick = new TransferInClickListener(this);
			quickPurseAnim.setButtonClickListener(quickPurseClick);
			quickTempClickView.setOnClickListener(quickPurseClick);
			quickTempClickView.setClickable(true);
		} else {
			quickPurseTipView.setVisibility(View.INVISIBLE);
			quickPurseAnim.setButtonClickListener(null);
			quickTempClickView.setOnClickListener(null);
			quickTempClickView.setClickable(false);
			quickPurseAnim.stopPulseAnimation();
			quickPurseAnim.stopIdleAnimation();
		}
	}

	/**
	 * Reads `assetInfo`, so it must be set first. Example: logged in, pocket 1000 below the upper
	 * limit, and available 200, which is above 0 and within the single-transfer maximum, gives
	 * true.
	 */
	private boolean canShowQuickPurse() {
		return BrimelixApplication.isLoggedIn() && assetInfo.pocketMoney.available < BrimelixApplication.getSwitchConfig().pocketMoneyConfig.upperLimitAmount && assetInfo.available > 0
				&& assetInfo.available <= BrimelixApplication.getSwitchConfig().pocketMoneyConfig.homeSingleMaxAmount;
	}

	/**
	 * Moves the avatar as the title fades. At density 2 and alpha 0 the top margin is 18 px and
	 * the size is 74 px, since 0.47435898 is 37/78. At alpha 1 the margin is 152 px and the size
	 * is 156 px.
	 */
	private void updateHeadLayout(float alppa) {
		int top;
		top = (int) ((headTitleSize - 9 * BrimelixApplication.getDensity()) * alppa) + (int) (9 * BrimelixApplication.getDensity());
		headLayoutParams.topMargin = top;
		final float scalePercent = 0.47435898f;

		final float scale = scalePercent + (1 - scalePercent) * alppa;
		headLayoutParams.height = (int) (headIconSize * scale);
		headLayoutParams.width = (int) (scale * headIconSize);
		userHeadImage.requestLayout();
	}

	/**
	 * Loads the avatar only when logged in and extended info exists; the default user image serves
	 * as placeholder and error image.
	 */
	public void loadHeadImage() {
		userInfo = BrimelixApplication.getUserInfo();
		if (BrimelixApplication.isLoggedIn() && userInfo != null && userInfo.extInfo != null) {
			GlideImageLoader.loadImage(ApiConfig.imgaveUrl + userInfo.extInfo.avatar, userHeadImage, R.drawable.common_img_user, R.drawable.common_img_user, 0);
		}
	}

	/**
	 * Only triggers the list's head peek animation; it does not reload data.
	 */
	public void refreshList() {
		if (listView != null) {
			listView.animateHeadPeek();
		}
	}

	/**
	 * Builds the view tree only on the first call. Later calls return the cached `rootView`, so
	 * the fields keep pointing at the same views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (rootView == null) {
			// Seeds the last-shown amounts from the cached overview before `findHomeViews` writes
			// them into the texts.
			if (BrimelixApplication.getAssetOverview() != null) {
				availableAmount = BrimelixApplication.getAssetOverview().available;
				totalAssetAmount = BrimelixApplication.getAssetOverview().totalAsset;
				experienceAmount = BrimelixApplication.getAssetOverview().experienceAmount;
				currentIncome = BrimelixApplication.getAssetOverview().totalIncome;
				pocketAmount = BrimelixApplication.getAssetOverview().pocketMoney.available;
				lastTotalAsset = BrimelixApplication.getAssetOverview().getTotalIncome();
			}
			rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_main_page_layout, container, false);
			middleContext = rootView.findViewById(R.id.middle_context);
			middleLayoutParams = (RelativeLayout.LayoutParams) middleContext.getLayoutParams();
			listView = (BrimelixListView) rootView.findViewById(R.id.fragment_homepage_scrollview);
			// 设置重绘ListView时的背景色
			listView.setDrawingCacheBackgroundColor(0x0);
			listView.startHeadRefresh();
			listView.setHeadTextColor(getResources().getColor(R.color.white));
			listView.setPullLoadMoreDelta(0);

			// A 200 dp transparent spacer added as a non-selectable first header. Its touches are
			// passed on by `TouchForwardListener`.
			headerSpacerView = new View(activity);
			headerSpacerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (200 * BrimelixApplication.getDensity())));
			headerSpacerView.setBackgroundColor(0x00000000);
			headerSpacerView.setOnTouchListener(new TouchForwardListener(this));
			headView = inflater.inflate(R.layout.home_page_listview_head_layout, null);
			// Before API 11 the header clips its children.
			if (Build.VERSION.SDK_INT < 11) {
				final View listVistorHead = headView.findViewById(R.id.RelativeLayout1);
				((RelativeLayout) listVistorHead).setClipChildren(true);
			}
			// Order matters: the spacer sits above `headView` in the list.
			listView.addHeaderView(headerSpacerView, null, false);
			listView.addHeaderView(headView);
			listView.setFootViewBackColor(getResources().getColor(R.color.gray_bg));
			listView.setTranscriptMode(BrimelixListView.TRANSCRIPT_MODE_DISABLED);
			listView.setFreshOrLoadListener(new PageLoadListener(this));
			listView.setAdapter(null);
			titleText = (TextView) rootView.findViewById(R.id.fragment_homepage_title_tv);
			sevenGainsView = (SevenGainsView) headView.findViewById(R.id.sevenGainsView);
			sevenGainsLayout = headView.findViewById(R.id.sevenGainsView_layout);
			sevenCoinAnimRoot = headView.findViewById(R.id.seven_coin_anim_root_layout);
			allIncomeLayout = headView.findViewById(R.id.all_income_layout);
			sevenCoinAnim = new SevenCoinAnimator(sevenCoinAnimRoot);
			quickPurseAnimRoot = headView.findViewById(R.id.quick_purse_anim_root_layout);
			quickPurseAnim = new QuickPurseAnimator(quickPurseAnimRoot);
			quickPurseTipView = headView.findViewById(R.id.home_quick_purse_tip);
			quickTempClickView = headView.findViewById(R.id.quickTempClick_view);
			translateAnim = AnimationUtils.loadAnimation(activity, R.anim.seven_translate_anim);
			translateAnim.setAnimationListener(new ChangeAccountListener(this));
			sevenGainsView.setEndFreshListener(new SlideListener(this));

			cashRedPacketIcon = (ImageView) headView.findViewById(R.id.iv_cash_redPacket);
			cashRedPacketIcon.setOnClickListener(new RedPacketClickListener(this));
			czhbRedPacketIcon = (ImageView) headView.findViewById(R.id.iv_CZHB_redPacket);
			czhbRedPacketIcon.setOnClickListener(new RedPacketSendClickListener(this));

			experienceRedPacketIcon = (ImageView) headView.findViewById(R.id.iv_experience_redPacket);
			experienceRedPacketIcon.setOnClickListener(new RedPacketOpenClickListener(this));

			pageTitleLayout = (RelativeLayout) rootView.findViewById(R.id.page_title_layout);
			// Must run after `headView`, `middleContext` and `pageTitleLayout` are assigned,
			// because it looks up views in all three.
			findHomeViews();
			if (Build.VERSION.SDK_INT >= 19) {
				headTopPadding = (int) (22 * BrimelixApplication.getDensity());
			}
			listView.setUpateHeadMarginListener(new HeadMarginListener(this));
			listView.setOnScrollListener(new HeaderScrollListener(this));

		}
		return rootView;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// A new handler is built for each attached activity, so requests report to the current
		// one. `loggedOut` is reset so the next login refresh does the full reload.
		listener = null;
		listener = new FragmentHandlerTwo(this, activity);
		loggedOut = true;
	}

	/**
	 * The framework passes true when the fragment becomes hidden. So false, meaning now shown,
	 * refreshes the login state, and true stops the idle quick-purse animation.
	 */
	@Override
	public void onHiddenChanged(boolean isVisibleToUser) {
		if (!isVisibleToUser) {
			refreshLoginState();
		} else {
			if (quickPurseAnim != null) {
				quickPurseAnim.stopIdleAnimation();
			}
		}
		super.onHiddenChanged(isVisibleToUser);
	}

	/**
	 * 加载提示音并注册广播
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (pulseSound == null) {
			pulseSound = new SoundPlayer(R.raw.pulse);
		}

		// Each receiver registered here is unregistered in onDestroy().
		LocalBroadcastHelper.registerReceiver(investRefreshReceiver, new IntentFilter("BroadCast_refreshInvest"));
		LocalBroadcastHelper.registerReceiver(assetRefreshReceiver, new IntentFilter("BroadCast_refreshAsset"));
		LocalBroadcastHelper.registerReceiver(shareHongbaoReceiver, new IntentFilter("share_hongbao_receiver_action"));
		LocalBroadcastHelper.registerReceiver(rechargeRefreshReceiver, new IntentFilter("BroadCast_refreshRechargBtn"));
		LocalBroadcastHelper.registerReceiver(notifyStatusReceiver, new IntentFilter("getNotifyStatus_receiver_action"));
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userInfo = BrimelixApplication.getUserInfo();
		if (BrimelixApplication.isLoggedIn()) {
		}
		shareDialog = new SharePopupWindow(activity, this);
		shareDialog.setOnDismissListener(dismissListener);

		// A logged-out user who needs to log in sees an orange 5000.00 experience amount.
		if (!BrimelixApplication.isLoggedIn() && BrimelixApplication.needsLogin()) {
			experienceAmountText.setText("5000.00");
			experienceAmountText.setTextColor(getResources().getColor(R.color.f95c06_orange_red));
		}

		rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.img_rotate_lr);
		alphaAnim = new AlphaAnimation(0f, 1f);
		alphaAnim.setDuration(800);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (RegisterRequest.isInvited) {
			showTyjCzhbHint();
			RegisterRequest.isInvited = false;
		}

		bindAssetInfo(BrimelixApplication.getAssetOverview()); // 需要从Application里取。

		Intent intent = activity.getIntent();

		if (intent.getBooleanExtra("isEndGuideTouzi", false)) {
			final double total = intent.getDoubleExtra("total", 0);
			activity.setIntent(new Intent());
			totalAssetText.setText(String.format("%.2f", total));
			totalAssetAmount = (float) total;
			experienceAmountText.setText("" + Utils.formatMoney(0.0));
			showGuideTouzi();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		loadHeadImage();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		try {
			// 过滤重复点击
			if (uiHandler.hasMessages(-10)) {
				uiHandler.removeMessages(-10);
				uiHandler.sendEmptyMessageDelayed(-10, 1000);
			} else {
				uiHandler.sendEmptyMessageDelayed(-10, 1000);

				Intent intent = new Intent();
				intent.putExtra("fromMain", true);

				// Cases that set `clazz` launch that activity with `fromMain`. Cases that handle
				// the tap themselves, or exit through `break`, leave it null.
				Class clazz = null;
				switch (v.getId()) {
				// The share cases build their content from `redPacketInfo.detail` and log an event
				// only for the cash and purse-experience types.
				case R.id.share_img_qq:
					ShareLibProxy.qqShare(activity, qqListener, redPacketInfo.detail.title, redPacketInfo.detail.content, redPacketInfo.detail.picFileData,
							redPacketInfo.detail.linkAddress, false);
					if (activity != null) {
						if (redPacketInfo.shareType == RedPacketType.HB_CASH) {
							AnalyticsHelper.onEvent(activity, "cashRed_QQ");
						}
						if (redPacketInfo.shareType == RedPacketType.HB_PURSE_EXPERIENCE) {
							AnalyticsHelper.onEvent(activity, "experienceRed_QQ");
						}
					}
					break;
				case R.id.share_img_qzone:// 分享到qq空间
					ShareLibProxy.qqShare(activity, qqListener, redPacketInfo.detail.title, redPacketInfo.detail.content, redPacketInfo.detail.picFileData,
							redPacketInfo.detail.linkAddress, true);
					if (activity != null) {
						if (redPacketInfo.shareType == RedPacketType.HB_CASH) {
							AnalyticsHelper.onEvent(activity, "cashRed_QQ空间");
						}
						if (redPacketInfo.shareType == RedPacketType.HB_PURSE_EXPERIENCE) {
							AnalyticsHelper.onEvent(activity, "experienceRed_QQ空间");
						}
					}
					break;
				case R.id.share_img_sina: // 新浪微博
					ShareLibProxy.sinaShare(activity, null, redPacketInfo.detail.title, redPacketInfo.detail.title + "\n" + redPacketInfo.detail.content,
							redPacketInfo.detail.picFileData, redPacketInfo.detail.linkAddress);
					if (activity != null) {
						if (redPacketInfo.shareType == RedPacketType.HB_CASH) {
							AnalyticsHelper.onEvent(activity, "cashRed_新浪微博");
						}
						if (redPacketInfo.shareType == RedPacketType.HB_PURSE_EXPERIENCE) {
							AnalyticsHelper.onEvent(activity, "experienceRed_新浪微博");
						}
					}
					break;
				case R.id.share_img_wechat:
					ShareLibProxy.weixinShare(redPacketInfo.detail.title, redPacketInfo.detail.content, redPacketInfo.detail.picFileData, redPacketInfo.detail.linkAddress,
							false);
					if (activity != null) {
						if (redPacketInfo.shareType == RedPacketType.HB_CASH) {
							AnalyticsHelper.onEvent(activity, "cashRed_微信");
						}
						if (redPacketInfo.shareType == RedPacketType.HB_PURSE_EXPERIENCE) {
							AnalyticsHelper.onEvent(activity, "experienceRed_微信");
						}
					}
					break;
				case R.id.share_img_pyq: // 朋友圈
					ShareLibProxy.weixinShare(redPacketInfo.detail.title, redPacketInfo.detail.content, redPacketInfo.detail.picFileData, redPacketInfo.detail.linkAddress,
							true);
					if (activity != null) {
						if (redPacketInfo.shareType == RedPacketType.HB_CASH) {
							AnalyticsHelper.onEvent(activity, "cashRed_朋友圈");
						}
						if (redPacketInfo.shareType == RedPacketType.HB_PURSE_EXPERIENCE) {
							AnalyticsHelper.onEvent(activity, "experienceRed_朋友圈");
						}
					}
					break;

				case R.id.iv_home_phone:
					AnalyticsHelper.onEvent(activity, "home_boundPhone");
					clazz = UpdatePhoneActivity.class;
					break;
				case R.id.iv_home_bankcard:
					AnalyticsHelper.onEvent(activity, "home_authenticate");
					clazz = BindBankCardActivity.class;
					intent.putExtra("isBackBindBank", true);
					break;
				case R.id.iv_home_gesturepwd:
					AnalyticsHelper.onEvent(activity, "home_gesture");
					clazz = SecurityManagementActivity.class;
					break;
				case R.id.iv_home_paypwd:
					AnalyticsHelper.onEvent(activity, "home_payPasswork");
					// A user flagged as malicious gets the blacklist dialog instead of the
					// pay-password screen.
					if (userInfo != null && userInfo.settings.maliciousUser) {// 黑名单处理
						((BaseActivity) activity).blacklistDialog.reset();
					} else {
						clazz = SetPayPwdActivity.class;
					}
					break;
				case R.id.btn_tixain:
					// While logged out this button opens login. Otherwise verification state 1 and
					// malicious users are diverted first, and their `break` leaves `clazz` null.
					if (loggedOut) { // 未登录
						clazz = LoginActivity.class;
					} else {
						try {
							userInfo = BrimelixApplication.getUserInfo();
							if (userInfo != null) {
								if (userInfo.settings.verifyState == 1) {
									// 提示做人脸认证
									startActivity(new Intent(activity, RealNameUploadActivity.class));
									break;
								} else if (userInfo.settings.maliciousUser) {
									// 黑名单处理
									((BaseActivity) activity).blacklistDialog.reset();
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						AnalyticsHelper.onEvent(activity, "home_extract");
						clazz = TixianActivity.class;
					}
					break;
				case R.id.btn_chongzhi:
				case R.id.btn_chongzhi_normal:
					// While logged out this opens registration. Logged in, it follows the same
					// diversions as withdraw before opening recharge.
					if (loggedOut) {

						clazz = RegisterActivity.class;
					} else {
						try {
							userInfo = BrimelixApplication.getUserInfo();
							if (userInfo.settings.verifyState == 1) {
								// 提示做人脸认证
								startActivity(new Intent(activity, RealNameUploadActivity.class));
								break;
							}

							if (userInfo != null) {
								if (userInfo.settings.maliciousUser) {
									// 黑名单处理
									((BaseActivity) activity).blacklistDialog.reset();
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						AnalyticsHelper.onEvent(activity, "home_recharge");

						clazz = ChongzhiActivity.class;
					}
					break;
				case R.id.layout_pocket:
					if (activity != null) {
						AnalyticsHelper.onEvent(activity, "home_purseBtn");
					}
					// The pocket area opens nothing itself; it only broadcasts "show_purse".
					LocalBroadcastHelper.sendBroadcast(new Intent("show_purse"));
					break;
				case R.id.layout_available:
					if (activity != null) {
						AnalyticsHelper.onEvent(activity, "home_availableBtn");
					}
					// 可用金额的交易流水为资金流水
					if (!BrimelixApplication.isLoggedIn()) {
						break;
					}
					clazz = JiaoyiRecordActivity.class;
					intent.putExtra("Trading_Show_Mode", TradingFilter.DEFAULT_MONEY_TRADING);
					// Passes the formatted available amount, or "0.00" before any summary is
					// bound.
					intent.putExtra("availableValue", assetInfo == null ? "0.00" : "" + Utils.formatMoney(assetInfo.getAvailable()));
					break;
				case R.id.layout_totalAsset:
					if (activity != null) {
						AnalyticsHelper.onEvent(activity, "home_totalAssetBtn");
					}
					if (!BrimelixApplication.isLoggedIn()) {
						break;
					}
					clazz = ZijinGuanliActivity.class;
					break;
				case R.id.layout_experienceAmount:
					if (activity != null) {
						AnalyticsHelper.onEvent(activity, "home_experienceBtn");
					}
					// Passes the experience amount and balance as strings, "0.00" without a
					// summary.
					if (BrimelixApplication.isLoggedIn()) {
						clazz = JiaoyiRecordActivity.class;

						String experienceAmount = "0.00";// 体验金额
						String allExperienceAmount = "0.00";
						if ((assetInfo != null)) {
							experienceAmount = "" + assetInfo.getExperienceAmount();
							allExperienceAmount = "" + assetInfo.getExperienceBalance();
						}

						intent.putExtra("experienceAmount", experienceAmount);
						intent.putExtra("allExperienceAmount", allExperienceAmount);
						intent.putExtra("Trading_Show_Mode", TradingFilter.DEFAULT_EXPERIENCE_TRADING);
					}
					break;

				case R.id.btn_share_cancer: // 取消分享
					shareDialog.dismiss();
					break;
				}
				if (clazz != null) {
					intent.setClass(activity, clazz);
					activity.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		if (pulseSound != null) {
			pulseSound.release();
		}

		// 关闭订阅
		LocalBroadcastHelper.unregisterReceiver(investRefreshReceiver);
		// 分享广播关闭订阅
		LocalBroadcastHelper.unregisterReceiver(shareHongbaoReceiver);
		LocalBroadcastHelper.unregisterReceiver(assetRefreshReceiver);
		// 充值监听
		LocalBroadcastHelper.unregisterReceiver(rechargeRefreshReceiver);
		// 关闭收到通知订阅
		LocalBroadcastHelper.unregisterReceiver(notifyStatusReceiver);
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
		hideRedPackets();
		activity = null;
		listener = null;
	}

	/**
	 * Message code for czhb icon work on `messageHandler`. It is removed wherever a red-packet
	 * icon's spin is stopped or restarted.
	 */
	static final int CZHB_RED_PACKET_ID = 0x000e0070;

	private BroadcastReceiver investRefreshReceiver = new NoopReceiver(this);

	private BroadcastReceiver assetRefreshReceiver = new RefreshReceiver(this);

	private BroadcastReceiver rechargeRefreshReceiver = new VisibilityReceiver(this);

	PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);

	IUiListener qqListener = new ShareUiListener(this);

	BroadcastReceiver shareReceiver = new SinaShareBackReceiver(this);

	BroadcastReceiver notifyReceiver = new ReloadReceiver(this);

	/**
	 * 红包动画消息处理
	 */
	final Handler messageHandler = new AnimationHandler(this);

	private BroadcastReceiver shareHongbaoReceiver = new ExperienceReceiver(this);

	private BroadcastReceiver notifyStatusReceiver = new ProductReceiver(this);
	/**
	 * Set as the `rotateAnim` listener before each red-packet spin starts.
	 */
	Animation.AnimationListener fadeListener = new KeyboardHandler(this);

}
