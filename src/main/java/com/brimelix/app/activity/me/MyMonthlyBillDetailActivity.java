/*
 * Shows one month's bill as a vertical pager of animated sections, with a month-list panel that
 * can cover it. onCreate builds the two requests, inflates and wires the views, then runs the
 * launch intent through onNewIntent. onNewIntent settles year and month, then either shows the
 * month list and requests it, or shows the detail view and requests that month's bill. Each
 * animate*Page method takes a mode code plus action and nextPage, disables pager touch, and hands
 * control to a listener object on its last-ending animator. toggleMonthlyPopup grows or shrinks
 * the panel from the all-months button with four cached animators, which onBackPressed checks and
 * onDestroy cancels.
 */
package com.brimelix.app.activity.me;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.MonthlyBillData;
import com.brimelix.app.api.request.MonthListRequest;
import com.brimelix.app.api.request.MonthlyBillRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.BrokenLineView;
import com.brimelix.app.view.CircleStepView;
import com.brimelix.app.view.CircularRingView;
import com.brimelix.app.view.FallView;
import com.brimelix.app.view.GradientProgressBar;
import com.brimelix.app.view.MonthListPanel;
import com.brimelix.app.view.MonthPanelCallback;
import com.brimelix.app.view.vertical.OnPageChangeListener;
import com.brimelix.app.view.vertical.VerticalViewPager;

import java.util.HashMap;

/**
 * Most fields are package-private so the listener objects built with this activity can read and
 * change them.
 */
public class MyMonthlyBillDetailActivity extends BaseActivity {

	BillPagerAdapter pagerAdapter;
	BillClickListener clickHandler;
	CircleStepView stepView;
	TextView titleText;
	ImageView nextButton;
	private View allMonthView;
	private View blankView;
	View detailParent;
	VerticalViewPager pager; // 自定义垂直ViewPager
	MonthListPanel monthlyPopup;
	View monthlyView;
	/**
	 * Picks which pager child animateTotalIncomePage drives: index 4 when true, index 3 when
	 * false.
	 */
	boolean hasExtraPage;
	/**
	 * Display density from BrimelixApplication; the page animations multiply dp offsets by it, so
	 * 20f * density is a 20dp shift.
	 */
	public float density;

	private RelativeLayout rootLayout;
	/**
	 * Query values sent to the bill request; after onNewIntent neither is empty, and "0" stands in
	 * for a missing value.
	 */
	String year;
	String month;
	/**
	 * May be null; every read in this class checks it (and its sub-object) and falls back to 0.
	 */
	MonthlyBillData billData;
	
	/**
	 * The four popup animators are created together on the first toggleMonthlyPopup call and
	 * reused afterwards; until then they are null, hence the null checks in onBackPressed and
	 * onDestroy.
	 */
	private ObjectAnimator scaleXAnimator;
	private ObjectAnimator scaleYAnimator;
	private ObjectAnimator translateXAnimator;
	private ObjectAnimator translateYAnimator;
	
	boolean flagOne;
	boolean flagTwo;

	private View closeView;

	/**
	 * Both requests are built in initPackageDetail, which must run before either load method calls
	 * execute on them.
	 */
	private MonthlyBillRequest monthlyBillRequest;
	private MonthListRequest detailRequest;

	/**
	 * Handed to the month panel in initViews.
	 */
	private MonthPanelCallback popupListener = new MonthPanelListener(
			this);

	/**
	 * Set on the pager in initViews.
	 */
	private OnPageChangeListener
			pageChangeListener = new BillPageChangeListener(this);

	/**
	 * Boolean.FALSE unboxes to false, so this branch never runs; its only effect is that the class
	 * refers to Hack.
	 */
	public MyMonthlyBillDetailActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// 供同包的监听器类调用私有方法
	static void accessToggleMonthlyPopup(MyMonthlyBillDetailActivity activity, boolean toOpen, boolean animating) {
		// Static access to the private toggleMonthlyPopup for objects that only hold a reference
		// to this activity.
		activity.toggleMonthlyPopup(toOpen, animating);
	}

	/**
	 * Same for the private setBlankVisible.
	 */
	static void accessSetBlankVisible(MyMonthlyBillDetailActivity activity, boolean isVisible) {
		activity.setBlankVisible(isVisible);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the requests before any load can be triggered below.
		this.initPackageDetail();
		// Read before any animation can use density.
		density = BrimelixApplication.getDensity();

		this.setContentView(R.layout.activity_my_month_bill_detail);
		// Must come after setContentView so the lookups find the views, and before onNewIntent,
		// which changes monthlyView and detailParent.
		this.initViews();
		// Feeding the launch intent through onNewIntent makes the first launch and later intents
		// share one parsing and loading path.
		this.onNewIntent(getIntent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops whichever popup animators are still running; all four exist together or not at
		// all.
		if (scaleXAnimator != null && scaleXAnimator.isRunning()) {
			scaleXAnimator.cancel();
		}
		if (scaleYAnimator != null && scaleYAnimator.isRunning()) {
			scaleYAnimator.cancel();
		}
		if (translateXAnimator != null && translateXAnimator.isRunning()) {
			translateXAnimator.cancel();
		}
		if (translateYAnimator != null && translateYAnimator.isRunning()) {
			translateYAnimator.cancel();
		}
		
		if(monthlyPopup != null)
			monthlyPopup.destroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Extras give the first guess; a matching URI below replaces both values.
		year = intent.getStringExtra("year");
		month = intent.getStringExtra("month");

		Uri data = intent.getData();
		// 通过Scheme打开
		if (data != null && "brimelix".equalsIgnoreCase(data.getScheme())
				&& "/myScore".equalsIgnoreCase(data.getPath())) {
			String yearStr = data.getQueryParameter("year");
			String monthStr = data.getQueryParameter("month");
			year = Utils.isEmpty(yearStr) ? "0" : yearStr;
			month = Utils.isEmpty(monthStr) ? "0" : monthStr;
		}

		// Covers the extras-only path, so any value Utils.isEmpty reports empty is sent as "0".
		year = Utils.isEmpty(year) ? "0" : year;
		month = Utils.isEmpty(month) ? "0" : month;

		// 首次进入时显示月份列表
		if (PreferenceCache.getBoolean("isFirstInMonthlyBill", true)) {
			PreferenceCache.putBoolean("isFirstInMonthlyBill", false);
			monthlyView.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the detail layout measured behind the list; the other branch uses
			// GONE for the list so it takes no space.
			detailParent.setVisibility(View.INVISIBLE);
			this.loadFirstPageBills();
		} else {
			monthlyView.setVisibility(View.GONE);
			detailParent.setVisibility(View.VISIBLE);
			this.loadBillByMonth();
		}
	}

	private void initViews() {
		rootLayout = (RelativeLayout) ViewFinder.find(this, R.id.rl_root);
		detailParent = ViewFinder.find(rootLayout, R.id.ll_detail_parent);
		// 步骤
		stepView = (CircleStepView) ViewFinder.find(this, R.id.v_step);
		// 标题
		titleText = (TextView) ViewFinder.find(this, R.id.tv_page_title);
		// post defers the title work until titleText has been attached and laid out.
		titleText.post(new TitleLayoutRunnable(this));
		// 控制
		clickHandler = new BillClickListener(this);
		ViewFinder.find(this, R.id.iv_back).setOnClickListener(clickHandler);
		allMonthView = ViewFinder.find(this, R.id.iv_all_month);
		allMonthView.setOnClickListener(clickHandler);
		nextButton = (ImageView) ViewFinder.find(this, R.id.iv_next);
		nextButton.setOnClickListener(clickHandler);
		// Hidden at start.
		nextButton.setVisibility(View.INVISIBLE);
		// 内容
		pager = (VerticalViewPager) ViewFinder.find(this, R.id.pager);
		pager.setOnPageChangeListener(pageChangeListener);
		// 蒙版
		monthlyPopup = new MonthListPanel(this);
		monthlyPopup.setCallback(popupListener);

		// 蒙版加入到布局
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		monthlyView = monthlyPopup.getContentView();
		closeView = ViewFinder.find(monthlyView, R.id.iv_close);
		closeView.setOnClickListener(clickHandler);
		// Hidden until onNewIntent chooses the first-visit path or toggleMonthlyPopup opens it.
		monthlyView.setVisibility(View.GONE);

		// Added as the last child and sized MATCH_PARENT, so it draws above every other child and
		// covers the whole root.
		rootLayout.addView(monthlyView, rootLayout.getChildCount(), lp);
	}

	/**
	 * Requests the bill for the current year and month strings, which may be "0"; the progress
	 * indicator is shown before the request starts.
	 */
	final void loadBillByMonth() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("year", year);
		param.put("month", month);

		progressHelper.show();
		monthlyBillRequest.execute(param);
	}

	/**
	 * Asks for the first page of the month list, 12 rows per page.
	 */
	final void loadFirstPageBills() {
		progressHelper.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", "1");
		params.put("rows", "12");
		detailRequest.execute(params);
	}

	/**
	 * Binds each request to a callback that holds this activity. Calling a load method before this
	 * would throw a NullPointerException on the null request field.
	 */
	protected void initPackageDetail() {
		monthlyBillRequest = new MonthlyBillRequest(
				activityContext,
				new MonthlyBillCallback(this));
		detailRequest = new MonthListRequest(
				activityContext,
				new MonthListCallback(this));
	}

	/**
	 * The blank view is looked up inside detailParent on first use and cached for later calls.
	 */
	private void setBlankVisible(boolean isVisible) {
		if (blankView == null) {
			blankView = ViewFinder.find(detailParent, R.id.blank_view_detail);
		}

		blankView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Back is ignored while the popup's horizontal scale or translation is running; the vertical
	 * pair starts with them and has the same 400ms duration.
	 */
	@Override
	public void onBackPressed() {
		// 动画执行中不响应返回
		if ((scaleXAnimator != null && scaleXAnimator.isRunning())
				|| translateXAnimator != null && translateXAnimator.isRunning())
			return;
		
		// With the detail view showing, back first closes an open month panel (keeping the pager
		// visible) and only exits when no panel is open. In the first-visit state, where detail is
		// invisible, back exits directly.
		if (detailParent.getVisibility() == View.VISIBLE) {
			if (monthlyView.getVisibility() == View.VISIBLE) {
				toggleMonthlyPopup(false, false);
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	/*
	 * =====================================“累计收益”页
	 * ==========================================
	 * current: 1 首次进入, 4 向下离开
	 */
	final void animateTotalIncomePage(int current, int action, int nextPage) {
		// Mode 1 is entering and mode 4 is leaving downward; other codes animate nothing. A null
		// child (page not created yet) ends the method without animating.
		pager.setResponseTouch(false);
		// 获取当前控制的View
		View root = pager.getChildAt(hasExtraPage ? 4 : 3);
		if (root == null)
			return;

		View mytitleone = ViewFinder.find(root, R.id.tv_title);
		View start = ViewFinder.find(root, R.id.just_used_to_locate_01);
		TextView imgCamera = (TextView) ViewFinder.find(root,
				R.id.tv_all_income);
		View bg = ViewFinder.find(root, R.id.iv_background);
		View fla = ViewFinder.find(root, R.id.iv_prize);
		View imgtitlethree = ViewFinder.find(root, R.id.tv_prize_top);
		View listButton = ViewFinder.find(root, R.id.tv_prize);
		View sub = ViewFinder.find(root, R.id.rl_total_profit);
		View selectButton = ViewFinder.find(root, R.id.tv_look_brimelix);
		FallView falls = (FallView) ViewFinder
				.find(root, R.id.v_fall_view);

		if (current == 1) {
			// Entry timeline: title at 200ms, headline and amount at 200 to 600ms, prize area from
			// 500ms, summary and link from 1000ms.
			titleText.setText("累计收益");

			ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(200);
			animator.setStartDelay(200);
			animator.addUpdateListener(new TotalIncomeTitleUpdateListener(this));
			animator.addListener(new TotalIncomeTitleListener(this));
			animator.start();

			start.animate().setDuration(400)
					.setStartDelay(200)
					.alpha(1)
					.translationY(0);

			// 滚动收益部分
			double amount = (billData != null && billData.totalIncome != null) ? billData.totalIncome.amount
					: 0;
			if (amount > 0) {
				Utils
						.animateAmount(0.5 * amount, amount, imgCamera,
								1, 200);
				falls.startFall(500);
			} else {
				falls.setVisibility(View.GONE);
			}

			mytitleone.animate()
					.setDuration(400)
					.setStartDelay(400).alpha(1)
					.translationY(0);

			ValueAnimator bgAnim = ValueAnimator.ofFloat(0f, 1f);
			bgAnim.setDuration(400);
			bgAnim.addListener(new PrizeBackgroundListener(this, bg, fla, imgtitlethree, listButton));
			bgAnim.addUpdateListener(new PrizeBackgroundUpdateListener(this, bg));
			bgAnim.start();

			imgtitlethree.animate().setDuration(400)
					.setStartDelay(500).alpha(1);

			fla.animate().alpha(1)
					.setStartDelay(500)
					.setDuration(400);

			// The prize view's translation values run from its current offset up to -5dp and back
			// to 0.
			ValueAnimator anim = ValueAnimator.ofFloat(fla.getTranslationY(),
					-5f * density, 0);
			anim.setDuration(400);
			anim.setStartDelay(500);
			anim.addUpdateListener(new PrizeBounceUpdateListener(this,
					fla));
			anim.start();

			// Values 0 to -20 and back to 0 are fed to the swing listener during the same 500 to
			// 900ms window.
			ValueAnimator anim_1 = ValueAnimator.ofFloat(0, -20f, 0);
			anim_1.setDuration(400);
			anim_1.setStartDelay(500);
			anim_1.addUpdateListener(new PrizeSwingUpdateListener(this, fla));
			anim_1.start();

			listButton.animate().setDuration(400)
					.setStartDelay(500).alpha(1);

			sub.animate().setDuration(400)
					.setStartDelay(1000).alpha(1);

			// This fade ends at 1400ms, together with the summary fade, so its listener fires
			// after the entry has finished.
			ObjectAnimator defeatAnim = ObjectAnimator.ofFloat(selectButton,
					View.ALPHA, 0, 1);
			defeatAnim.setDuration(400).setStartDelay(1000);
			defeatAnim
					.addListener(new TotalIncomeEnterListener(this));
			defeatAnim.start();

		} else if (current == 4) {

			// Leaving downward: items fade and drop 20dp, staggered 100 to 150ms.
			ObjectAnimator fadeHint = ObjectAnimator.ofFloat(
					selectButton, View.ALPHA, 1f, 0f);
			fadeHint.setDuration(200).setStartDelay(100);
			fadeHint.start();

			final float ttt = 20f * density;
			// 平移渐变
			bg.animate().setDuration(200).setStartDelay(100).alpha(0)
					.translationY(ttt);

			fla.animate().setDuration(200).setStartDelay(100).alpha(0)
					.translationY(ttt);

			listButton.animate().setDuration(200).setStartDelay(100).alpha(0)
					.translationY(ttt);
			imgtitlethree.animate().setDuration(200).setStartDelay(100)
					.alpha(0).translationY(ttt);

			mytitleone.animate().setDuration(200).setStartDelay(150)
					.alpha(0)
					.translationY(ttt);
			start.animate().setDuration(200).setStartDelay(150)
					.alpha(0).translationY(ttt);

			ObjectAnimator subAnim = ObjectAnimator.ofFloat(sub,
					View.ALPHA, 1, 0);
			subAnim.setDuration(200);
			subAnim.start();

			// The title fade ends at 400ms, after every other exit animation (the latest ends at
			// 350ms), so its listener carries nextPage and action. It takes nextPage before
			// action.
			ObjectAnimator disappearHint = ObjectAnimator.ofFloat(titleText,
					View.ALPHA, 1, 0);
			disappearHint.setDuration(200);
			disappearHint.setStartDelay(200);
			disappearHint.addListener(new TotalIncomeExitListener(this, nextPage, action));
			disappearHint.start();
		}
	}

	/*
	 * =======================================“体验金”页动画
	 * ========================================
	 * current: 1 首次进入, 2 返回, 3 向上离开, 4 向下离开
	 */
	final void animateExperiencePage(int current, int action, int nextPage) {
		// Drives pager child 2. Mode 1 enters, 2 returns, 3 leaves upward, 4 leaves downward.
		pager.setResponseTouch(false);
		// 获取当前控制的View
		View root = pager.getChildAt(2);
		if (root == null)
			return;

		View start = ViewFinder.find(root, R.id.just_used_to_locate_01);
		View exp1 = ViewFinder.find(root, R.id.ll_user1);
		View exp2 = ViewFinder.find(root, R.id.ll_user2);
		View exp3 = ViewFinder.find(root, R.id.ll_user3);
		View expH = ViewFinder.find(root, R.id.tv_exp_hint);
		View title = ViewFinder.find(root, R.id.tv_title);
		TextView amountT = (TextView) ViewFinder.find(root, R.id.tv_all_invest_amount);
		BrokenLineView line = (BrokenLineView) ViewFinder.find(root, R.id.v_line);
		FallView falls = (FallView) ViewFinder.find(root, R.id.v_fall_view);

		// Only rows the layout made visible take part in the staggered steps below.
		boolean has3 = exp3.getVisibility() == View.VISIBLE;
		boolean has2 = exp2.getVisibility() == View.VISIBLE;
		boolean has1 = exp1.getVisibility() == View.VISIBLE;
		if (current == 1) {

			titleText.setText("你的体验金");

			ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(200);
			animator.setStartDelay(200);
			animator.addUpdateListener(new ExperienceTitleUpdateListener(this));
			animator.addListener(new ExperienceTitleListener(this));
			animator.start();

			start.animate().setDuration(400).setStartDelay(400).alpha(1)
					.translationY(0);

			title.animate().setDuration(400).setStartDelay(400).alpha(1)
					.translationY(0);

			// 滚动收益部分
			double amount = (billData != null && billData.experience != null) ? billData.experience.amount
					: 0;
			if (amount > 0) {
				Utils.animateAmount(0.5 * amount, amount, amountT,
						1, 200);
				falls.startFall(600);
			} else {
				falls.setVisibility(View.GONE);
			}

			// Draw the broken line.
			ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
			anim.setDuration(400);
			anim.setStartDelay(600);
			anim.addUpdateListener(new BrokenLineUpdateListener(this, line));
			anim.addListener(new BrokenLineListener(this, line));
			anim.addListener(new BrokenLineEndListener(this, line));
			anim.start();

			// Visible rows pop in from 2600ms, each 80ms after the previous one. With all three
			// visible they start at 2600, 2680 and 2760. The delay does not advance after row
			// three, so the hint starts at 2960.
			int addExpDelay = 2600;
			if (has1) {
				exp1.setTranslationY(0);
				// Values overshoot to 1.2 and dip to 0.9 before settling at 1.
				ValueAnimator exp1Anim = ValueAnimator.ofFloat(0f, 1.2f, 0.9f,
						1f);
				exp1Anim.setStartDelay(addExpDelay);
				exp1Anim.setDuration(400);
				exp1Anim.addUpdateListener(new ExperienceUserOneScaleListener(this, exp1));
				exp1Anim.start();
				addExpDelay += 80;
			}
			if (has2) {
				exp2.setTranslationY(0);
				ValueAnimator exp1Anim = ValueAnimator.ofFloat(0f, 1.2f, 0.9f,
						1f);
				exp1Anim.setDuration(400);
				exp1Anim.setStartDelay(addExpDelay);
				exp1Anim.addUpdateListener(new ExperienceUserTwoScaleListener(this, exp2));
				exp1Anim.start();
				addExpDelay += 80;
			}
			if (has3) {
				exp3.setTranslationY(0);
				ValueAnimator exp1Anim = ValueAnimator.ofFloat(0f, 1.2f, 0.9f,
						1f);
				exp1Anim.setDuration(400);
				exp1Anim.setStartDelay(addExpDelay);
				exp1Anim.addUpdateListener(new ExperienceUserThreeScaleListener(this, exp3));
				exp1Anim.start();
			}

			// Worked cases: with only row one visible the delay becomes 2680 and the hint starts
			// at 2880; with no rows visible it starts at 2800. The hint is last, so its listener
			// ends the entry.
			ObjectAnimator appearHint = ObjectAnimator.ofFloat(expH, View.ALPHA,
					0, 1);
			addExpDelay += 200;
			appearHint.setDuration(400).setStartDelay(addExpDelay);
			appearHint.addListener(new ExperienceEnterListener(this));
			appearHint.start();
		}

		else if (current == 3) {
			// Leaving upward: items rise 20dp as they fade. The row delays of 300, 380 and 460ms
			// are fixed, whether or not a row is visible.
			final float ttt = 20f * density;
			titleText.animate().setDuration(200).alpha(0);
			title.animate().setDuration(400).alpha(0)
					.translationY(-ttt);
			start.animate().setDuration(400).alpha(0)
					.translationY(-ttt);
			line.animate().setDuration(400)
					.setStartDelay(200).alpha(0)
					.translationY(-ttt);
			exp1.animate().setStartDelay(300)
					.setDuration(400).alpha(0)
					.translationY(-ttt);
			exp2.animate().setStartDelay(380)
					.setDuration(400).alpha(0)
					.translationY(-ttt);
			exp3.animate().setStartDelay(460)
					.setDuration(400).alpha(0)
					.translationY(-ttt);
			// The hint fade runs 560 to 960ms, after everything else, and carries the exit
			// listener.
			ObjectAnimator fadeHint = ObjectAnimator.ofFloat(expH, View.ALPHA, 1, 0);
			fadeHint.setDuration(400);
			fadeHint.addListener(new ExperienceExitUpListener(this, action, nextPage));
			fadeHint.setStartDelay(560);
			fadeHint.start();

		} else if (current == 2) {
			ObjectAnimator fadeHint = ObjectAnimator.ofFloat(expH, View.ALPHA, 0, 1);
			fadeHint.setDuration(200);
			fadeHint.start();

			// Return brings rows back from bottom to top. With all three visible they start at 50,
			// 90 and 130ms and delay ends at 170; with only row one visible it starts at 50 and
			// delay ends at 90.
			int delay = 50;
			// 回弹: 从下到上
			if (has3) {
				exp3.animate().setStartDelay(50).setDuration(200).alpha(1)
						.translationY(0);
				delay = 90;
			}
			if (has2) {
				exp2.animate().setStartDelay(delay).setDuration(200)
						.alpha(1).translationY(0);
				delay += 40;
			}
			if (has1) {
				exp1.animate().setStartDelay(delay).setDuration(200)
						.alpha(1).translationY(0);
				delay += 40;
			}

			// 线也要回去
			ObjectAnimator fadeLine = ObjectAnimator.ofFloat(line, View.ALPHA, 0,
					1);
			fadeLine.setDuration(200);
			fadeLine.start();

			ObjectAnimator animMove = ObjectAnimator.ofFloat(line, View.TRANSLATION_Y,
					line.getTranslationY(), 0);
			animMove.setDuration(200);
			animMove.start();

			// Title and anchor follow the last row by 40ms (210ms when all rows are visible), and
			// the page title follows 40ms after that.
			delay += 40;
			title.animate().setDuration(200).setStartDelay(delay)
					.alpha(1).translationY(0);
			start.animate().setDuration(200).setStartDelay(delay).alpha(1)
					.translationY(0);

			int titleDelay = delay + 40;
			titleText.setText("你的体验金");
			ObjectAnimator ani1 = ObjectAnimator.ofFloat(titleText, View.ALPHA, 0, 1);
			ani1.setStartDelay(titleDelay);
			ani1.setDuration(200);
			ani1.start();

			// Moving the title back to 0 ends last, so its listener marks the return as done.
			ObjectAnimator ani2 = ObjectAnimator.ofFloat(titleText,
					View.TRANSLATION_Y, titleText.getTranslationY(), 0);
			ani2.setDuration(200);
			ani2.setStartDelay(titleDelay);
			ani2.addListener(new ExperienceReturnListener(this));
			ani2.start();

		} else if (current == 4) {

			ObjectAnimator fadeHint = ObjectAnimator.ofFloat(expH, View.ALPHA, 1, 0);
			fadeHint.setDuration(200);
			fadeHint.start();

			// Rows drop 20dp from bottom to top using the same stagger as the return case.
			int delay = 50;
			final float moveUp = 20f * density;
			if (has3) {
				exp3.animate().setStartDelay(50).setDuration(200).alpha(0)
						.translationY(moveUp);
				delay = 90;
			}
			if (has2) {
				exp2.animate().setStartDelay(delay).setDuration(200)
						.alpha(0).translationY(moveUp);
				delay += 40;
			}
			if (has1) {
				exp1.animate().setStartDelay(delay).setDuration(200)
						.alpha(0).translationY(moveUp);
				delay += 40;
			}

			// After the rows, line, title and anchor move together through the update listener
			// starting at delay+100. With all rows visible that is 270ms, and the page title fades
			// 100ms later and hands off to the exit listener.
			ValueAnimator animUpdate = ValueAnimator.ofFloat(0f, 1f);
			animUpdate.addUpdateListener(new ExperienceMoveUpdateListener(this, line, title, start));
			delay += 100;
			animUpdate.setDuration(200).setStartDelay(delay);
			animUpdate.addListener(new ExperienceLineListener(this, line));
			animUpdate.start();

			ObjectAnimator fadeTitle = ObjectAnimator.ofFloat(titleText, View.ALPHA, 1, 0);
			fadeTitle.setDuration(200);
			fadeTitle.setStartDelay(delay + 100);
			fadeTitle.addListener(new ExperienceExitDownListener(this, nextPage, action, line));
			fadeTitle.start();
		}
	}

	/*
	 * =====================================“月收益”页动画
	 * ==========================================
	 * current: 1 首次进入, 2 返回, 3 向上离开, 4 向下离开
	 */
	final void animateMonthIncomePage(int current, int action,
			int nextPage) {

		// Drives pager child 3 for every mode, whatever hasExtraPage is. Mode 1 enters, 2 returns,
		// 3 leaves upward, 4 leaves downward.
		pager.setResponseTouch(false);
		// 获取当前控制的View
		View root = pager.getChildAt(3);
		if (root == null)
			return;

		View mytitleone = ViewFinder.find(root, R.id.tv_title);
		View mytitletwo = ViewFinder.find(root, R.id.tv_cur_month_income_hint);
		View start = ViewFinder.find(root, R.id.just_used_to_locate_01);
		TextView imgtitlethree = (TextView) ViewFinder.find(root, R.id.tv_all_income);
		View imgGuyOne = ViewFinder.find(root, R.id.iv_head);
		View imgGuyName = ViewFinder.find(root, R.id.iv_all_user);
		View imgProgressOne = ViewFinder.find(root, R.id.iv_pk);

		View layProgress = ViewFinder.find(root, R.id.ll_defeat_parent);

		TextView textProgress = (TextView) ViewFinder.find(root, R.id.tv_percent);

		GradientProgressBar pb1 = (GradientProgressBar) ViewFinder.find(root, R.id.v_pb1);
		GradientProgressBar pb2 = (GradientProgressBar) ViewFinder.find(root, R.id.v_pb2);
		GradientProgressBar pb3 = (GradientProgressBar) ViewFinder.find(root, R.id.v_pb3);

		FallView falls = (FallView) ViewFinder.find(root, R.id.v_fall_view);

		// The three progress bars play a part only when the layout made them visible.
		boolean hasInvestHint = pb1.getVisibility() == View.VISIBLE;
		boolean hasZiXunHint = pb2.getVisibility() == View.VISIBLE;
		boolean hasMiceHint = pb3.getVisibility() == View.VISIBLE;

		if (current == 1) {

			// Uses the month string as given, so a defaulted month shows as "0月收益".
			titleText.setText(month + "月收益");

			ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(200);
			animator.addUpdateListener(new MonthIncomeTitleUpdateListener(this));
			animator.addListener(new MonthIncomeTitleListener(this));

			mytitleone.animate().setDuration(400).alpha(1)
					.translationY(0);

			start.animate().setDuration(400).alpha(1)
					.translationY(0);

			// 滚动收益部分
			double amount = (billData != null && billData.monthIncome != null) ? billData.monthIncome.income
					: 0;
			// Counts up from half the monthly income; a non-positive value hides the falling
			// effect.
			if (amount > 0) {
				Utils
						.animateAmount(0.5 * amount, amount, imgtitlethree,
								1, 200);
				falls.startFall(400);
			} else {
				falls.setVisibility(View.GONE);
			}

			animator.start();

			// Resets alpha and translationY left by an earlier exit before the sideways shake.
			imgGuyOne.setAlpha(1);
			imgGuyOne.setTranslationY(0);
			ObjectAnimator ani1 = ObjectAnimator.ofFloat(imgGuyOne,
					View.TRANSLATION_X, imgGuyOne.getTranslationX(), 10f * density, 0);
			ani1.setDuration(300).setStartDelay(400);
			ani1.start();

			imgGuyName.setTranslationY(0);
			imgGuyName.setAlpha(1);
			ObjectAnimator ani2 = ObjectAnimator.ofFloat(imgGuyName,
					View.TRANSLATION_X, imgGuyName.getTranslationX(), -10f * density,
					0);
			ani2.setDuration(300).setStartDelay(400);
			ani2.start();

			// PK
			imgProgressOne.setTranslationY(0);
			// The PK icon starts four times its size and shrinks to normal while fading in from
			// 600ms.
			imgProgressOne.setScaleX(4f);
			imgProgressOne.setScaleY(4f);
			imgProgressOne.animate()
					.setDuration(200)
					.setStartDelay(600)
					.rotation(0).scaleX(1).scaleY(1).alpha(1);

			layProgress.setTranslationY(0);
			ObjectAnimator ani3 = ObjectAnimator.ofFloat(layProgress,
					View.ALPHA, 0, 1);
			ani3.setDuration(400).setStartDelay(600);
			ani3.start();

			// The percentage runs as an integer from 0 to defeatPercent (0 without data) between
			// 600 and 1000ms.
			ValueAnimator animPerc = ValueAnimator.ofInt(0, (billData != null
					&& billData.monthIncome != null ? billData.monthIncome.defeatPercent : 0));
			animPerc.setDuration(400);
			animPerc.addUpdateListener(new DefeatPercentUpdateListener(this, textProgress));
			animPerc.setStartDelay(600);
			animPerc.start();

			// Visible bars enter from 1000ms, 80ms apart; each bar's own progress gets the same
			// delay. With all three visible they start at 1000, 1080 and 1160.
			int addHintDelay = 1000;
			if (hasInvestHint) {
				pb1.animate().setDuration(400).setStartDelay(addHintDelay)
						.alpha(1).translationY(0);
				pb1.startProgress(addHintDelay);
				addHintDelay += 80;
			}
			if (hasZiXunHint) {
				pb2.animate().setDuration(400).setStartDelay(addHintDelay).alpha(1)
						.translationY(0);
				pb2.startProgress(addHintDelay);
				addHintDelay += 80;
			}
			if (hasMiceHint) {
				pb3.animate().setDuration(400).setStartDelay(addHintDelay).alpha(1)
						.translationY(0);
				pb3.startProgress(addHintDelay);
			}

			ObjectAnimator appearHint = ObjectAnimator.ofFloat(
					mytitletwo, View.ALPHA, 0, 1);
			// The hint follows 400ms after the last bar: 1560ms with all three bars, 1400ms with
			// none. Its listener ends the entry.
			addHintDelay += 400;
			appearHint.setDuration(400).setStartDelay(addHintDelay);

			appearHint.addListener(new MonthIncomeEnterListener(
					this));
			appearHint.start();
		}

		else if (current == 3) {
			final float ttt = 20f * density;
			// 平移渐变
			ObjectAnimator l1 = ObjectAnimator.ofFloat(titleText,
					View.ALPHA, 0);
			l1.setDuration(200);
			l1.start();

			mytitleone.animate().setDuration(400).translationY(-ttt)
					.alpha(0);

			start.animate().setDuration(400).translationY(-ttt)
					.alpha(0);

			layProgress.animate().setDuration(400)
					.setStartDelay(100).alpha(0).translationY(-ttt);

			imgGuyOne.animate().setDuration(400)
					.setStartDelay(100).alpha(0).translationY(-ttt);

			imgProgressOne.animate().setDuration(400)
					.setStartDelay(100).alpha(0).translationY(-ttt);
			imgGuyName.animate().setDuration(400)
					.setStartDelay(100).alpha(0).translationY(-ttt);

			// The first visible bar leaves at 200ms and each later one 80ms after the last. If
			// only bars two and three are visible, they leave at 200 and 280ms.
			int hintDelay = 200;
			if (hasInvestHint) {
				pb1.animate().setDuration(400)
						.setStartDelay(200).alpha(0).translationY(-ttt);
				hintDelay = 280;
			}
			if (hasZiXunHint) {
				pb2.animate().setDuration(400)
						.setStartDelay(hintDelay).alpha(0)
						.translationY(-ttt);
				hintDelay += 80;
			}
			if (hasMiceHint)
				pb3.animate().setDuration(400)
						.setStartDelay(hintDelay).alpha(0)
						.translationY(-ttt);

			// Runs 400 to 800ms, after the last bar (at most 360 to 760ms), so its listener
			// performs the page switch.
			ObjectAnimator disappearHint = ObjectAnimator.ofFloat(
					mytitletwo, View.ALPHA, 0);
			disappearHint.setDuration(400);
			disappearHint.setStartDelay(400);

			disappearHint
					.addListener(new MonthIncomeExitUpListener(this, nextPage,
							action));

			disappearHint.start();
		}

		else if (current == 2) {

			// 渐变出现
			ObjectAnimator fadeHint = ObjectAnimator.ofFloat(
					mytitletwo, View.ALPHA, 0, 1);
			// Its listener receives the two head views for the return.
			fadeHint.addListener(new MonthIncomeReturnListener(
					this, imgGuyName, imgGuyOne));

			fadeHint.setDuration(200);
			fadeHint.start();

			// Bars return from the bottom up: the third at 100ms, then 40ms steps for each visible
			// bar above it.
			int delay = 100;
			// 回弹: 从下到上
			if (hasMiceHint) {
				pb3.animate().setDuration(200)
						.setStartDelay(100).alpha(1).translationY(0);
				delay = 140;
			}
			if (hasZiXunHint) {
				pb2.animate().setDuration(200)
						.setStartDelay(delay).alpha(1).translationY(0);
				delay += 40;
			}
			if (hasInvestHint)
				pb1.animate().setDuration(200)
						.setStartDelay(delay).alpha(1).translationY(0);

			imgGuyOne.animate().setDuration(200)
					.setStartDelay(100).alpha(1).translationY(0);

			imgGuyName.animate().setDuration(200)
					.setStartDelay(100).alpha(1).translationY(0);

			// Restores normal scale before fading the PK icon back in.
			imgProgressOne.setScaleX(1);
			imgProgressOne.setScaleY(1);
			imgProgressOne.animate().setDuration(200)
					.setStartDelay(100).alpha(1).translationY(0);

			layProgress.animate().setDuration(200)
					.setStartDelay(100).alpha(1).translationY(0);

			mytitleone.animate().setDuration(200)
					.translationY(0).alpha(1);
			start.animate().setDuration(200)
					.translationY(0).alpha(1);

			// Title alpha and horizontal position both return from 250 to 450ms, each with its own
			// listener.
			ObjectAnimator l1 = ObjectAnimator.ofFloat(titleText,
					View.ALPHA, 0, 1);
			l1.addListener(new MonthIncomeTitleFadeListener(this));
			l1.setStartDelay(250);
			l1.setDuration(200);
			l1.start();

			ObjectAnimator l2 = ObjectAnimator.ofFloat(titleText,
					View.TRANSLATION_X, titleText.getTranslationX(), 0);
			l2.setStartDelay(250);
			l2.setDuration(200);
			l2.addListener(new MonthIncomeTitleMoveListener(this));
			l2.start();

		} else if (current == 4) {

			final float ttt = 20f * density;
			mytitletwo.animate().setDuration(200).alpha(0);

			// Leaving downward, the fixed bar delays of 180, 140 and 100ms make the bottom bar go
			// first.
			if (hasInvestHint)
				pb1.animate()
						.setDuration(200)
						.setStartDelay(180).alpha(0)
						.translationY(ttt);

			if (hasZiXunHint)
				pb2.animate()
						.setDuration(200)
						.setStartDelay(140).alpha(0)
						.translationY(ttt);

			if (hasMiceHint)
				pb3.animate()
						.setDuration(200)
						.setStartDelay(100).alpha(0)
						.translationY(ttt);

			layProgress.animate().setDuration(200)
					.setStartDelay(200).translationY(ttt)
					.alpha(0);

			imgGuyOne.animate().setDuration(200)
					.setStartDelay(200).alpha(0)
					.translationY(ttt);

			imgGuyName.animate().setDuration(200)
					.setStartDelay(200).alpha(0)
					.translationY(ttt);

			imgProgressOne.animate().setDuration(200)
					.setStartDelay(200).alpha(0)
					.translationY(ttt);

			mytitleone.animate().setDuration(200)
					.setStartDelay(200).translationY(ttt)
					.alpha(0);

			start.animate().setDuration(200)
					.setStartDelay(200).translationY(ttt)
					.alpha(0);

			// The title fade ends at 400ms with the other last steps; its listener gets the views
			// it must reset.
			ObjectAnimator l2 = ObjectAnimator.ofFloat(titleText,
					View.ALPHA, 1, 0);
			l2.setDuration(200);
			l2.setStartDelay(200);
			l2.addListener(new MonthIncomeExitDownListener(this, nextPage, action, imgProgressOne, imgGuyName, imgGuyOne));
			l2.start();
		}
	}

	/**
	 * =========================================“投资”页
	 * ==========================================
	 * current: 1 首次进入, 2 返回, 3 向上离开, 4 向下离开
	 */
	final void animateInvestPage(int current, int action, int nextPage) {
		// Drives pager child 1. Mode 1 enters, 2 returns, 3 leaves upward, 4 leaves downward.
		pager.setResponseTouch(false);
		// 获取当前控制的View
		View root = pager.getChildAt(1);
		if (root == null)
			return;

		View mytitleone = ViewFinder.find(root, R.id.tv_title);
		TextView mytitletwo = (TextView) ViewFinder.find(root, R.id.tv_all_invest_amount);
		CircularRingView imgyuan = (CircularRingView) ViewFinder.find(root, R.id.v_ring);
		View listButton = ViewFinder.find(root, R.id.tv_invest_list);
		View availableText = ViewFinder.find(root, R.id.tv_available_amount);

		View start = ViewFinder.find(root, R.id.just_used_to_locate_01);

		if (current == 1) {
		
			titleText.setText("你的投资");

			titleText.animate().setDuration(200)
					.translationX(0).alpha(1f);

			mytitleone.animate().setStartDelay(200).setDuration(400)
					.alpha(1f)
					.translationY(0);

			start.animate().setStartDelay(200).setDuration(400)
					.alpha(1f)
					.translationY(0);

			// Counts up from half the invest amount only when it is positive; this page has no
			// falling effect.
			double amount = (billData != null && billData.invest != null) ? billData.invest.amount
					: 0;
			if (amount > 0) {
				Utils
						.animateAmount(0.5 * amount, amount, mytitletwo,
								1, 200);
			}

			// The ring listener receives values 0 to 1 from 600 to 1000ms.
			ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
			anim.setDuration(400).setStartDelay(600);
			anim.addUpdateListener(new RingProgressUpdateListener(this, imgyuan));
			anim.start();

			ObjectAnimator l3 = ObjectAnimator.ofFloat(listButton, View.ALPHA,
					0, 1);
			l3.setDuration(200);
			l3.setStartDelay(1000);
			l3.start();

			// Runs 1200 to 1600ms, the last entry step, so its listener ends the entry.
			ObjectAnimator availableAnim = ObjectAnimator.ofFloat(
					availableText, View.ALPHA, 0, 1);
			availableAnim.setDuration(400);
			availableAnim.setStartDelay(1200);
			availableAnim.addListener(new InvestEnterListener(this));
			availableAnim.start();

		} else if (current == 3) {
			titleText.animate().setDuration(200).alpha(0);

			mytitleone.animate().setDuration(400)
					.translationY(-20f * density).alpha(0);
			start.animate().setDuration(400)
					.translationY(-20f * density).alpha(0);

			listButton.animate().setDuration(200)
					.alpha(0);

			// The ring shrinks from 1 to 0 between 200 and 600ms while the available text fades
			// from 300 to 700ms. The later fade carries the exit listener, which also receives
			// current.
			ValueAnimator animation = ValueAnimator.ofFloat(1F, 0F);
			animation.setDuration(400).setStartDelay(200);
			animation.addUpdateListener(new RingShrinkUpdateListener(this, imgyuan));
			animation.start();

			ValueAnimator animYuan = ValueAnimator.ofFloat(1f, 0f);
			animYuan.setDuration(400);
			animYuan.setStartDelay(300);
			animYuan.addUpdateListener(new AvailableFadeUpdateListener(
					this, availableText));
			animYuan.addListener(new InvestExitUpListener(
					this, current, nextPage, action));
			animYuan.start();

		} else if (current == 2) {
			ObjectAnimator anims = ObjectAnimator.ofFloat(availableText,
					View.ALPHA, 0, 1);
			anims.setDuration(200);
			anims.start();

			// The ring is reset to 20dp up, no rotation, normal scale and an empty arc, then the
			// arc grows from 100 to 300ms.
			imgyuan.setTranslationY(-20f * density);
			imgyuan.setRotation(0);
			imgyuan.setScaleX(1);
			imgyuan.setScaleY(1);
			imgyuan.setArcPercent(0);

			ValueAnimator arcAnim = ValueAnimator.ofFloat(0f, 1f);
			arcAnim.setDuration(200);
			arcAnim.setStartDelay(100);
			arcAnim.addUpdateListener(new RingArcUpdateListener(this, imgyuan));
			arcAnim.start();

			// List, title and anchor are placed 20dp up and slide down to 0, so they appear to
			// fall back into place.
			listButton.setTranslationY(-20f * density);
			listButton.animate().setDuration(200)
					.setStartDelay(100).alpha(1)
					.translationY(0);

			mytitleone.setTranslationY(-20f * density);
			mytitleone.animate().setDuration(200)
					.setStartDelay(200).alpha(1)
					.translationY(0);

			start.setTranslationY(-20f * density);
			start.animate().setDuration(200)
					.setStartDelay(200).alpha(1)
					.translationY(0);

			// The page title comes back last, from 300 to 500ms.
			titleText.setText("你的投资");
			ValueAnimator titleAnim = ValueAnimator.ofFloat(0f, 1f);
			titleAnim.setDuration(200);
			titleAnim.setStartDelay(300);
			titleAnim.addUpdateListener(new InvestTitleUpdateListener(this));
			titleAnim.addListener(new InvestTitleListener(this));
			titleAnim.start();

		} else if (current == 4) {
			// The step indicator hides here; animateEarthPage shows it again when leaving that
			// page upward.
			ObjectAnimator l3 = ObjectAnimator.ofFloat(stepView, View.ALPHA,
					1, 0);
			l3.setDuration(200);
			l3.start();

			l3 = ObjectAnimator.ofFloat(availableText, View.ALPHA, 1, 0);
			l3.setDuration(200);
			l3.start();

			ObjectAnimator l1 = ObjectAnimator.ofFloat(imgyuan, View.ALPHA, 1, 0);
			l1.setDuration(200).setStartDelay(100);
			l1.start();

			// 改变位置
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(imgyuan,
					View.TRANSLATION_Y, 0f, 20f * density);
			anim2.setDuration(200).setStartDelay(100);
			anim2.start();

			listButton.animate().setDuration(200).setStartDelay(100)
					.alpha(0).translationY(20f * density);

			ValueAnimator animYuan = ValueAnimator.ofFloat(1f, 0f);
			animYuan.setDuration(200).setStartDelay(200);
			animYuan.addUpdateListener(new InvestTitleFadeUpdateListener(
					this, mytitleone, start));
			animYuan.start();

			// The title fade runs 300 to 500ms and ends last; its listener gets the ring and list
			// views along with nextPage and action.
			ObjectAnimator anim = ObjectAnimator.ofFloat(titleText, View.ALPHA,
					1, 0);
			anim.setDuration(200)
					.setStartDelay(300);
			anim.addListener(new InvestExitDownListener(
					this, imgyuan, listButton, nextPage, action));
			anim.start();
		}
	}

	/*
	 * ======================================“地球”页动画
	 * ==========================================
	 * current: 1 首次进入, 2 返回, 3 向上离开
	 */
	final void animateEarthPage(int current, int action,
			int nextPage) {
		// Drives pager child 0. Mode 1 enters, 2 returns and 3 leaves upward; any other code
		// returns before animating.
		pager.setResponseTouch(false);
		// 获取当前控制的View
		View root = pager.getChildAt(0);
		if (root == null)
			return;
		View imgEarth = ViewFinder.find(root, R.id.iv_earth);
		View imgMyBill = ViewFinder.find(root, R.id.iv_my_bill);
		View imgArrow = ViewFinder.find(root, R.id.iv_month);

		// 第一次刚打开
		if (current == 1) {

			AnimatorSet set1 = new AnimatorSet();
			// Single-value ofFloat starts from each property's current value. So the earth fades
			// in and turns to 360 degrees, and the bill image moves, scales and fades to its
			// resting state between 200 and 400ms.
			ObjectAnimator anim1_1 = ObjectAnimator.ofFloat(imgEarth, View.ALPHA, 1f);
			anim1_1.setDuration(400);

			ObjectAnimator anim1_2 = ObjectAnimator.ofFloat(imgEarth, View.ROTATION, 360f);
			anim1_2.setDuration(400);

			set1.playTogether(anim1_1, anim1_2);
			set1.start();

			AnimatorSet set2 = new AnimatorSet();
			set2.setStartDelay(200);
			ObjectAnimator anim2_1 = ObjectAnimator.ofFloat(imgMyBill, View.TRANSLATION_Y, 0f);
			anim2_1.setDuration(200);

			ObjectAnimator anim2_2 = ObjectAnimator.ofFloat(imgMyBill, View.SCALE_X, 1f);
			ObjectAnimator anim2_3 = ObjectAnimator.ofFloat(imgMyBill, View.SCALE_Y, 1f);
			anim2_2.setDuration(200);
			anim2_3.setDuration(200);

			ObjectAnimator anim2_4 = ObjectAnimator.ofFloat(imgMyBill, View.ALPHA, 1f);
			anim2_4.setDuration(200);

			set2.playTogether(anim2_1, anim2_2, anim2_3, anim2_4);
			set2.start();

			// The month arrow fades in from 400 to 800ms, last, and its listener ends the entry.
			ObjectAnimator anim3_1 = ObjectAnimator.ofFloat(imgArrow, View.ALPHA, 1f);
			anim3_1.setDuration(400);
			anim3_1.setStartDelay(400);
			anim3_1.addListener(new EarthEnterListener(this));
			anim3_1.start();
		} else {
			// Mode 2 targets alpha 1 at translation 0; mode 3 targets alpha 0 at 20dp up.
			float toTranslation = 0f;
			float toAlpha = 0f;
			if (current == 2) {
				toAlpha = 1f;
			} else {
				if (current != 3) {
					return;
				}
				toTranslation = -20f * density;
			}

			ObjectAnimator anim3 = ObjectAnimator.ofFloat(imgEarth, View.ALPHA, toAlpha);
			anim3.setDuration(300);
			anim3.start();
			ObjectAnimator anim4 = ObjectAnimator.ofFloat(imgMyBill, View.ALPHA, toAlpha);
			anim4.setDuration(300);
			anim4.start();
			ObjectAnimator anim5 = ObjectAnimator.ofFloat(imgEarth, View.TRANSLATION_Y, toTranslation);
			anim5.setDuration(300);
			anim5.start();
			ObjectAnimator anim6 = ObjectAnimator.ofFloat(imgMyBill, View.TRANSLATION_Y, toTranslation);
			anim6.setDuration(300);
			anim6.start();

			// The arrow ends last (100 to 400ms), so its listener gets current, action and
			// nextPage to finish the switch.
			ObjectAnimator anim7 = ObjectAnimator.ofFloat(imgArrow, View.ALPHA, toAlpha);
			anim7.setDuration(300).setStartDelay(100);
			anim7.addListener(new EarthPageSwitchListener(this, current, action, nextPage));
			anim7.start();

			if (current == 3) {
				ObjectAnimator anim8 = ObjectAnimator.ofFloat(stepView, View.ALPHA, 0f, 1f);
				anim8.setDuration(200);
				anim8.addListener(new StepViewShowListener(this));
				anim8.start();
			}
		}
	}

	// ======================================弹窗动画==========================================
	private void toggleMonthlyPopup(boolean toOpen, boolean animating) {
		// When animating is true the pager is hidden for the duration.
		if (animating)
			pager.setVisibility(View.INVISIBLE);

		// Built once. Start offsets come from the all-months button's position at that first call
		// and are reused even if it later moves.
		if (scaleXAnimator == null) {
			float statusBarHeight = getResources().getDimension(R.dimen.gesture_top_pandding);
			scaleXAnimator = ObjectAnimator.ofFloat(monthlyView, View.SCALE_X, 0, 1f);
			scaleXAnimator.setDuration(400);

			scaleYAnimator = ObjectAnimator.ofFloat(monthlyView, View.SCALE_Y, 0, 1f);
			scaleYAnimator.setDuration(400);

			// A top-left pivot means scaling grows from the corner, while the translation runs
			// from the button's centre to 0. With left 20 and width 45, integer division gives 20
			// + 22 = 42px.
			monthlyView.setPivotX(0);
			monthlyView.setPivotY(0);
			monthlyView.setVisibility(View.VISIBLE);

			float translationX = allMonthView.getLeft()
					+ allMonthView.getWidth() / 2;
			translateXAnimator = ObjectAnimator.ofFloat(monthlyView, View.TRANSLATION_X, translationX, 0);
			translateXAnimator.setDuration(400);

			// The vertical start adds the gesture_top_pandding dimension, in pixels, to the
			// button's vertical centre.
			float translationY = statusBarHeight + (allMonthView.getTop()
					+ allMonthView.getHeight() / 2);
			translateYAnimator = ObjectAnimator.ofFloat(monthlyView, View.TRANSLATION_Y, translationY, 0);
			translateYAnimator.setDuration(400);

		}

		// Old listeners are dropped so only this call's toOpen and animating values reach the end
		// handler. The listener is attached to scaleX only.
		scaleXAnimator.removeAllListeners();
		scaleXAnimator.addListener(new MonthPanelAnimatorListener(this, toOpen, animating));
		// Kept visible so a closing reverse is seen; hiding afterwards is left to the listener.
		monthlyView.setVisibility(View.VISIBLE);
		if (toOpen) {
			scaleXAnimator.start();
			scaleYAnimator.start();
			translateXAnimator.start();
			translateYAnimator.start();
		} else {
			// reverse plays each animator from its end value back to its start, so the panel
			// shrinks toward the button.
			scaleXAnimator.reverse();
			scaleYAnimator.reverse();
			translateXAnimator.reverse();
			translateYAnimator.reverse();
		}
	}

}
