/*
 * Shows the fixed-term part of a small-change purse: total amount, income figures, a dial pointer
 * for remaining days, a reward badge and a project list. The screen also shows a seekbar that
 * estimates earnings for users with nothing invested. onCreate reads the rate and period from the
 * switch config before building views, then binds any cached PurseData. onStart syncs the open and
 * locked state, swaps between the invested and not-invested layouts, and starts a PurseRegularTask
 * load. Package-level listener classes send results back through showPurseData and showNotify.
 * Those call the private bind methods, which animate each figure from the last value shown to the
 * new one.
 */
package com.brimelix.app.activity.purse;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.ResultListener;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.GrowthInfo;
import com.brimelix.app.model.Project;
import com.brimelix.app.model.PurseData;
import com.brimelix.app.api.request.NotifyTask;
import com.brimelix.app.api.request.PurseRegularTask;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.OnBoundsChangedListener;
import com.brimelix.app.view.SpringBackScrollView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 零钱包定期
 */
public class PurseRegularActivity extends BaseActivity {

	static int openState = 0;

	// titlebar
	TopBarController titleBar;
	View arrowView;
	TextView hintText;
	SpringBackScrollView scrollView;
	boolean isHintShown = true;
	Animation rotateUpAnim;
	Animation rotateDownAnim;

	// 理财
	private RelativeLayout expireDaysLayout;
	/**
	 * Remaining-day count; it is animated from lastExpireDays whenever the server value changes.
	 */
	TextView expireDaysText;
	ImageView dayPointer;
	TextView riseIncomeText;
	private TextView rewardText;
	private TextView festivalRewardText;

	LinearLayout incomeLayout;
	private TextView totalAmountText;
	private RelativeLayout totalAmountLayout;
	private TextView yesterdayIncomeText;
	private TextView totalIncomeText;
	private TextView yesterdayIncomeLabel;

	private LinearLayout outLayout;
	LinearLayout inLayout;

	View noneLayout;
	TextView noneTipText;
	private SeekBar seekBar;
	private TextView gainValue2Text;
	private TextView gainValue3Text;
	private TextView gainValue4Text;
	private TextView gainTipText;
	private TextView notifyText;
	private View notifyLayout;
	private View estimateIncomeLayout;
	private TextView estimateIncomeText;
	/**
	 * estimateIncome, totalAmount, lastIncome and totalIncome hold the values currently on screen,
	 * so the next bind can animate from them to the new figures.
	 */
	private double estimateIncome;
	private double totalAmount;
	/**
	 * Pointer rotation animator; its start and end values are replaced before every start in
	 * bindPurseData, so these initial values are only defaults.
	 */
	private ValueAnimator angleAnimator = ValueAnimator.ofFloat(90f, -90f);
	private View totalRepayLayout;
	private TextView totalRepayTimeText;
	private double lastIncome;
	private double totalIncome;

	/**
	 * Maximum rate from the fixed-deposit config, read in onCreate before initViews uses it for
	 * the max-income text.
	 */
	double rate;
	/**
	 * 12 * 8 = 96.
	 */
	private final int pageSize = 12 * 8;
	/**
	 * Starts at 0, so the first bind with remainDays above 0 always animates the count and the
	 * pointer.
	 */
	int lastExpireDays = 0;

	RegularProjectAdapter adapter;
	ArrayList<Project> itemList;

	private PurseRegularTask dataLoader;
	PurseData purseData;

	private View totalIncomeLayout;

	ScaleAnimation scaleUpAnim;
	ScaleAnimation scaleDownAnim;
	ScaleAnimation scaleRestoreAnim;

	/**
	 * Copied from appState.pocketRegular.locked in onCreate, onStart and each bindPurseData.
	 */
	private boolean flagLocked = false;

	private void initViews() {

		titleBar = new TopBarController(context);
		titleBar.setTitle("", "零钱包定期", "", TopBarVisibility.ShowAll);
		titleBar.setBackgroundColorRes(R.color.common_yellow_m);
		titleBar.setOnBackListener(new TitleBackListener(this));
		titleBar.setRightImage(R.drawable.navig_img_question);
		titleBar.setOnRightClickListener(headClickListener);

		notifyLayout = findViewById(R.id.special_notify_layout);
		notifyText = (TextView) findChildView(notifyLayout, R.id.fast_find_id_1);

		estimateIncomeLayout = findViewById(R.id.purse_regular_estimateIncome_layout);
		estimateIncomeText = (TextView) findActivityView(PurseRegularActivity.this, R.id.purse_regular_estimateIncome);
		estimateIncomeLayout.setOnClickListener(new EstimateIncomeClickListener(this));

		totalIncomeLayout = findViewById(R.id.purse_regular_total_income_layout);
		totalIncomeLayout.setOnClickListener(new TotalIncomeClickListener(this));

		totalRepayLayout = findViewById(R.id.purse_regular_total_repay_layout);
		totalRepayTimeText = (TextView) findActivityView(PurseRegularActivity.this, R.id.purse_regular_total_repay_time_tv);
		totalRepayLayout.setOnClickListener(new TotalRepayClickListener(this));

		// 理财
		expireDaysLayout = (RelativeLayout) findViewById(R.id.rl_expire_days);
		dayPointer = (ImageView) findViewById(R.id.img_dayspointer);
		// The pivot sits at the horizontal centre of a 13dp-wide image and 59dp down, so the
		// pointer swings around that point rather than its own centre.
		dayPointer.setPivotX(13 * density / 2f);
		dayPointer.setPivotY(59 * density);
		// The pointer starts at 90 degrees, matching the initial startAngle and targetAngle.
		dayPointer.setRotation(90f);

		expireDaysText = (TextView) findViewById(R.id.tv_expire_days);
		riseIncomeText = (TextView) findViewById(R.id.tv_RiseIncome);
		rewardText = (TextView) findViewById(R.id.tv_raward);
		festivalRewardText = (TextView) findActivityView(PurseRegularActivity.this, R.id.festivalStyle_reward_text);

		incomeLayout = (LinearLayout) findViewById(R.id.purse_regular_income_layout);
		yesterdayIncomeText = (TextView) findViewById(R.id.purse_regular_income_yesteday_tv);
		yesterdayIncomeLabel = (TextView) findViewById(R.id.tv_income_yesteday);
		totalIncomeText = (TextView) findViewById(R.id.purse_regular_total_income);
		totalAmountLayout = (RelativeLayout) findViewById(R.id.rl_totalAmount_layout);
		totalAmountText = (TextView) findViewById(R.id.tv_totalAmount);

		middleUpLayout = (RelativeLayout) findViewById(R.id.middle_special_up_layout);
		outLayout = (LinearLayout) findViewById(R.id.purse_regular_out_layout);
		inLayout = (LinearLayout) findViewById(R.id.purse_regular_in_layout);
		inTitleText = (TextView) inLayout.findViewById(R.id.purse_regular_in_title);

		outLayout.setOnClickListener(new TransferOutClickListener(this));
		inLayout.setOnClickListener(inClickListener);
		// 非理财
		noneLayout = findViewById(R.id.purse_regular_none);
		gainTipText = (TextView) findChildView(noneLayout, R.id.fast_find_id_1);
		// periodDays already holds the configured period here, because onCreate assigns it before
		// calling initViews.
		gainTipText.setText("投资10万元，" + periodDays + "天最大收益对比(元)");
		gainValue2Text = (TextView) findChildView(noneLayout, R.id.fast_find_id_2);
		gainValue2Text.setText(Utils.format(1.0356164f * periodDays, 0, 0));
		gainValue3Text = (TextView) findChildView(noneLayout, R.id.fast_find_id_3);
		gainValue3Text.setText(Utils.format(12.79452f * periodDays, 0, 0));
		gainValue4Text = (TextView) findChildView(noneLayout, R.id.fast_find_id_4);
		// The same expression is used for maxIncomeText below, applied to the configured
		// maxIncomeRate instead of rate.
		gainValue4Text.setText(Utils.format(BrimelixApplication.getSwitchConfig().pocketMoneyConfig.maxIncomeRate * 1000.0 / 365.0 * periodDays, 0, 0));

		maxIncomeText = (TextView) findChildView(noneLayout, R.id.activity_purse_regular_maxIncome_amount);
		maxIncomeText.setText(Utils.format(rate * 1000.0 / 365.0 * periodDays, 0, 0));

		// Both arrow rotations run for 100ms and keep their end state, so the arrow stays flipped
		// until the opposite animation runs.
		rotateUpAnim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(100);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(100);
		rotateDownAnim.setFillAfter(true);

		arrowView = findViewById(R.id.fast_find_id_5);
		hintText = (TextView) findViewById(R.id.fast_find_id_6);

		totalAmountLayout.setOnClickListener(new TotalAmountClickListener(this));

		scrollView = (SpringBackScrollView) findViewById(R.id.purse_regular_scrollview);
		scrollView.initHead();
		scrollView.setHeadBackgroundColor(Color.parseColor("#ffba00"));
		scrollView.setHeadTextColor(Color.WHITE);
		scrollView.setHeadEnabled(true);
		touchListener = new ScrollTouchListener(this);
		scrollView.setOnTouchListener(touchListener);
		// The scroll view's head area is enabled for pull-to-refresh; touch, refresh and scroll
		// callbacks are handled by package-level listener classes that hold this activity.
		scrollView.setFresh(new ScrollRefreshListener(this));

		scrollListener = new PurseScrollByListener(this);
		scrollView.setScrollByListener(scrollListener);
		// Posted so that ScrollPositionRunnable runs after the scroll view has been laid out.
		scrollView.post(new ScrollPositionRunnable(this));

		middleUpLayout.setOnClickListener(new MiddleLayoutClickListener(this));

		// 非理财
		noneTipText = (TextView) findViewById(R.id.purse_regular_none_tip);
		// Placeholder text showing 0 for both amounts until updateSeekBar fills in real values.
		noneTipText.setText(Html.fromHtml("投资<font color='#f95c06'>" + 0 + "</font>元，" + periodDays + "天最多可赚<font color='#f95c06'>" + 0
				+ "</font>元"));
		seekBar = (SeekBar) findViewById(R.id.purse_regular_none_seekbar);
		int seekbarWidth = seekBar.getWidth();
		int seekbarHeight = seekBar.getHeight();
		// Before layout the seekbar reports zero width. The bitmap size is then estimated as
		// screen width minus 34dp by 46dp, so the progress drawable is never built at zero size.
		if (seekbarWidth == 0) {
			// 尚未布局时按屏幕宽度估算
			seekbarWidth = (int) (Utils.getScreenSize(context)[0] - 34 * BrimelixApplication.getDensity());
			seekbarHeight = (int) (46 * BrimelixApplication.getDensity());
		}
		seekBar.setProgressDrawable(new BitmapDrawable(Utils.createProgressBitmap(seekbarWidth, seekbarHeight, Color.parseColor("#f66424"), 5,
				true, true)));
		seekBar.setOnSeekBarChangeListener(new AmountSeekBarListener(this));
		updateSeekBar();
	}

	// 按金额区间换算进度条位置
	private void updateSeekBar() {
		// With no user loaded, progress and the tip text keep their defaults.
		if (userInfo == null) {
			return;
		}
		double temp = userInfo.getAvailableBalance();
		int prog = 0;
		if (temp > 0.0d) {
			if (temp >= 100.0d) {
				if (temp < 10000) {
					prog = (int) (temp / 400) + 10;
				} else if (temp == 10000) {
					prog = (int) (temp / 400);
				} else if (temp < 30000) {
					prog = (int) (temp / 600) + 10;
				} else if (temp == 30000) {
					prog = (int) (temp / 600);
				} else if (temp < 50000) {
					prog = (int) (temp / 666) + 10;
				} else if (temp == 50000) {
					prog = (int) (temp / 666);
				} else if (temp < 100000) {
					prog = (int) (temp / 1000) + 10;
				} else if (temp == 100000) {
					prog = (int) (temp / 1000);
				} else {
					prog = seekBar.getMax();
					// Balances above 100000 are capped at 100000 for the tip text, and progress
					// goes to the maximum.
					temp = 100000;
				}
				seekBar.setProgress(prog);
			} else {
				// A positive balance under 100 is also shown as 100000 with full progress.
				temp = 100000;
				seekBar.setProgress(seekBar.getMax());
			}
			Spanned txt = Html.fromHtml("投资<font color='#f95c06'>" + Utils.formatMoney(temp) + "</font>元，" + periodDays
					+ "天最多可赚<font color='#f95c06'>" + Utils.formatMoney(temp * (rate / 100d) / 365 * periodDays) + "</font>元");
			noneTipText.setText(txt);

		} else {
			// With a zero or negative balance only the progress changes; the tip text keeps its
			// last value.
			seekBar.setProgress(seekBar.getMax());
		}
	}

	/**
	 * Shows the income layout when expanded and the not-invested layout otherwise. It returns the
	 * scroll view to the top and restores the hint arrow and text if the hint had been switched
	 * away.
	 */
	private void updateLayoutState(boolean isExpand) {
		expanded = isExpand;
		incomeLayout.setVisibility(isExpand ? View.VISIBLE : View.GONE);
		boolean isShowIncomeLayout = incomeLayout.getVisibility() == View.VISIBLE;
		if (isShowIncomeLayout)
			noneLayout.setVisibility(View.GONE);

		scrollView.scrollTo(0, 0);

		// The arrow is rotated back only when the hint is not already shown, so the down animation
		// does not replay on each call.
		if (!isHintShown) {
			arrowView.startAnimation(rotateDownAnim);
			hintText.setText("继续拖动，查看安全保障");
			isHintShown = true;
		}
		noneLayout.setVisibility(isExpand ? View.GONE : View.VISIBLE);
	}

	private ValueAnimator rewardAnimator;

	View.OnTouchListener touchListener;

	private OnBoundsChangedListener scrollListener;

	@Override
	protected void initPresenter() {
		dataLoader = new PurseRegularTask(taskOwner, new PurseDataCallback(this));
	}

	/**
	 * Executes with null parameters; results come back through PurseDataCallback.
	 */
	final void refreshData() {
		dataLoader.execute(null);
	}

	boolean expanded = false;
	float startAngle = 90f;
	float targetAngle = 90f;
	private RelativeLayout middleUpLayout;

	/**
	 * Released in onDestroy through releaseResultListener, which returns the value stored back
	 * here.
	 */
	ResultListener scrollHelper = new PurseScrollHelper(this, this);
	boolean isRefreshing = false;

	private PromptDialog pendingTask;

	/**
	 * Fallback day count used as the default period and whenever the server sends totalDays of
	 * zero or less.
	 */
	private final static int allDays = 28;
	int periodDays = allDays;

	// 供本包内的监听类回调
	static void showNotify(PurseRegularActivity activity, GrowthInfo data) {
		activity.bindNotify(data);
	}

	static void showPurseData(PurseRegularActivity activity, PurseData data, boolean anim) {
		activity.bindPurseData(data, anim);
	}

	/**
	 * A null data object is ignored, so the screen keeps its previous values. Each figure is
	 * animated from the stored old value to the new one, and then the stored value is updated so
	 * the next bind starts from it.
	 */
	private void bindPurseData(PurseData data, boolean anim) {

		if (data != null) {
			itemList = data.projects;
			adapter.setData(itemList);
			purseData = data;

			Utils.animateTo(totalAmount, purseData.totalAmount, totalAmountText);
			totalAmount = purseData.totalAmount;
			Utils.animateTo(totalIncome, purseData.totalIncome, totalIncomeText);
			totalIncome = purseData.totalIncome;
			Utils.animateTo(estimateIncome, purseData.estimateIncome, estimateIncomeText);
			estimateIncome = purseData.estimateIncome;
			appState.pocketRegular.regularAmount = purseData.totalAmount;

			flagLocked = appState.pocketRegular.locked;

			// The label falls back in order: yesterday's income if it is positive, else tomorrow's
			// expected income if positive, else the annual rate.
			if (purseData.yesterdayIncome > 0.0D) {
				yesterdayIncomeLabel.setText("昨日收益(元)");
				Utils.animateTo(lastIncome, purseData.yesterdayIncome, yesterdayIncomeText);
				lastIncome = purseData.yesterdayIncome;
			} else if (purseData.tomorrowIncome >0.0){
				yesterdayIncomeLabel.setText("预计明日收益(元)");
				yesterdayIncomeText.setText(Utils.formatMoney(purseData.tomorrowIncome));
			} else {
				yesterdayIncomeLabel.setText("预期年化收益(%)");
				yesterdayIncomeText.setText(String.valueOf(purseData.annualRate));
			}
			
			
			// With no latest repayment the row is made fully transparent rather than GONE, so it
			// keeps its place in the layout.
			if(purseData.latestRepay != null) {
				totalRepayTimeText.setText(Utils.formatDate(purseData.latestRepay.repayTime, "yyyy-MM-dd"));
				totalRepayLayout.setAlpha(1.0f);
			}else {
				totalRepayLayout.setAlpha(0.0f);
			}

			if (Utils.isEmpty(purseData.rewardText)) {
				rewardText.setVisibility(View.GONE);
				festivalRewardText.setVisibility(View.GONE);
			} else {
				// Style mode 2 shows the reward in the festival-styled view; any other mode uses
				// the normal reward view. Only one of the two is visible at a time.
				if (styleMode == 2) {
					rewardText.setVisibility(View.GONE);
					festivalRewardText.setText(purseData.rewardText);
					festivalRewardText.setVisibility(View.VISIBLE);
				} else {
					festivalRewardText.setVisibility(View.GONE);
					rewardText.setText(purseData.rewardText);
					rewardText.setVisibility(View.VISIBLE);
				}

			}

			// The dial is shown only when remainDays is zero or more and some amount is invested.
			if (purseData.remainDays > -1 && purseData.totalAmount > 0.0) {
				expireDaysLayout.setVisibility(View.VISIBLE);
				// Guards the division below against a zero or negative total.
				if (purseData.totalDays <= 0) {
					purseData.totalDays = allDays;
				}
				// The count and pointer animate only when remainDays differs from what is shown,
				// so repeated binds of the same data do not restart them.
				if (lastExpireDays != purseData.remainDays) {
					Utils.animateInt(lastExpireDays, purseData.remainDays, expireDaysText, 5, 0, new ExpireDaysUpdateListener(this));
					lastExpireDays = purseData.remainDays;
					// 指针转角按剩余天数占比计算
					float finalAngle = 180f - ((float) purseData.remainDays / purseData.totalDays) * 180f;
					// A running animation is ended before its values are replaced, so the new
					// sweep starts from startAngle.
					if (angleAnimator.isRunning())
						angleAnimator.end();
					targetAngle = 90f - finalAngle;
					angleAnimator.setFloatValues(startAngle, targetAngle);
					angleAnimator.start();
				}
			} else {
				expireDaysLayout.setVisibility(View.GONE);
			}

			if (purseData.riseRate > 0.0D) {
				riseIncomeText.setBackgroundResource(R.drawable.ding_img_ratebg);
				riseIncomeText.setText(String.format("加息%s%%", Utils.formatMoney(purseData.riseRate)));
			} else {
				riseIncomeText.setBackgroundResource(R.drawable.ding_img_ratebg_disable);
				riseIncomeText.setText("加息结束");
			}

			// The slide-in animation is started only when the badge is currently hidden. When
			// riseState is 0 the badge is hidden.
			if (purseData.riseState != 0) {
				if (riseIncomeText.getVisibility() == View.GONE) {
					rewardAnimator.start();
				}
			} else {
				riseIncomeText.setVisibility(View.GONE);
			}
		}
	}

	private void initAnimations() {
		// Three scale stages: 0 to 1.1 over 600ms, 1.1 to 0.95 over 200ms, then 0.95 to 1 over
		// 100ms. All three keep their end state. Listeners are attached to the first two stages
		// only.
		scaleUpAnim = new ScaleAnimation(0f, 1.1f, 0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleUpAnim.setFillAfter(true);
		scaleUpAnim.setDuration(600);
		scaleUpAnim.setRepeatMode(Animation.REVERSE);
		scaleDownAnim = new ScaleAnimation(1.1f, 0.95f, 1.1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleDownAnim.setFillAfter(true);
		scaleDownAnim.setDuration(200);
		scaleDownAnim.setRepeatMode(Animation.REVERSE);
		scaleRestoreAnim = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleRestoreAnim.setFillAfter(true);
		scaleRestoreAnim.setDuration(100);
		scaleRestoreAnim.setRepeatMode(Animation.REVERSE);
		scaleUpAnim.setAnimationListener(new ScaleUpListener(this));
		scaleDownAnim.setAnimationListener(new ScaleDownListener(this));
	}

	private View.OnClickListener headClickListener = new HelpClickListener(this);

	View.OnClickListener inClickListener = new TransferInClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_purse_regular_layout);
		// Rate and period must be read before initViews, which uses them for the static comparison
		// texts.
		rate = BrimelixApplication.getSwitchConfig().fixedDepositConfig.maxRate;
		periodDays = BrimelixApplication.getSwitchConfig().fixedDepositConfig.periodDays;
		purseData = BrimelixApplication.getPurseData();

		initViews();
		// The adapter is created after initViews but before bindPurseData, which calls
		// adapter.setData.
		adapter = new RegularProjectAdapter(context);

		adapter.setOnProjectListener(new ProjectAdapterListener(PurseRegularActivity.this));

		initAnimations();
		angleAnimator.setDuration(1000);
		angleAnimator.setInterpolator(new LinearInterpolator());
		angleAnimator.addUpdateListener(new PointerUpdateListener(this));

		angleAnimator.addListener(new PointerAnimatorListener(this));

		// Slides the rise-income badge from 115dp to 15dp with an overshoot after a 2-second
		// delay. It must exist before bindPurseData, which may start it.
		rewardAnimator = ValueAnimator.ofFloat(115 * density, 15 * density);
		rewardAnimator.setInterpolator(new OvershootInterpolator());
		rewardAnimator.setDuration(240);
		rewardAnimator.setStartDelay(2000);
		rewardAnimator.addUpdateListener(new RiseIncomeUpdateListener(this));

		rewardAnimator.addListener(new RiseIncomeAnimatorListener(this));

		if (userInfo != null) {
			flagLocked = appState.pocketRegular.locked;
			yesterdayIncomeText.setText("" + Utils.format(appState.pocketRegular.yesterdayIncome, 1, 2));
		}
		if (purseData != null) {
			// The cached snapshot's project list is cleared before binding, so no cached projects
			// reach the adapter.
			purseData.projects = null;
			bindPurseData(purseData, true);
		}
		HashMap<String, String> params = new HashMap<String, String>(1);
		// The notify request carries a single parameter, notifyEntry set to "2".
		params.put("notifyEntry", "2");
		NotifyTask task = new NotifyTask(taskOwner, new NotifyCallback(this));
		task.execute(params);

		// The receiver is unregistered in onDestroy through unregisterLocalReceiver.
		LocalBroadcastHelper.registerReceiver(showReceiver, new IntentFilter("purseRegularActivityShowInBroadcastReceiver"));
	}

	private BroadcastReceiver showReceiver = new ShowReceiver(this);
	private TextView maxIncomeText;

	@Override
	protected void onDestroy() {
		if (pendingTask != null) {
			pendingTask.dismiss();
			pendingTask = null;
		}
		showReceiver = unregisterLocalReceiver(showReceiver);
		scrollHelper = releaseResultListener(scrollHelper);
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		flagLocked = appState.pocketRegular.locked;
		updateLayoutState(appState.pocketRegular.opened);
		if (titleBar != null) {
			titleBar.refresh();
		}
		refreshData();
	}

	private void bindNotify(GrowthInfo data) {
		// When notifications are disabled or there is no data, the banner is hidden and its click
		// listener cleared, so a stale GrowthInfo cannot be opened.
		if (!BrimelixApplication.isNotifyEnabled() || data == null) {
			notifyLayout.setVisibility(View.GONE);
			notifyLayout.setOnClickListener(null);
			return;
		}
		notifyText.setText(data.title);
		notifyLayout.setOnClickListener(new NotifyClickListener(this, data));
		notifyLayout.setVisibility(View.VISIBLE);

	}

	private TextView inTitleText;

	public PurseRegularActivity() {
		// Boolean.FALSE unboxes to false, so this block never executes and only the class
		// reference to Hack remains in the constructor.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
