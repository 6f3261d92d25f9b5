/*
 * Shows the user's daily income: the cached account total, a per-source breakdown for the latest
 * day, and a horizontal list of daily items. onCreate binds the views, prepares the list slide-in
 * and the height animator for the totals panel, then sends IncomeDetailRequest with handler.
 * showIncomeData reverses the returned list, fills the breakdown from its first item and tracks
 * the largest day. It then posts delayed tasks that reveal the list and, unless settlement is in
 * progress, the totals panel.
 */
package com.brimelix.app.activity.main;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.DayIncome;
import com.brimelix.app.api.request.IncomeDetailRequest;
import com.brimelix.app.push.PushNotifyHelper;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.Collections;

/**
 * 每日收益详情
 */
public class IncomeDetailActivity extends BaseActivity {
	boolean expanded = false;
	private TopBarController titleBar;						// 标题栏
	private TextView totalIncomeText;				// 总收益
	TextView dayIncomeText;							// 每日收益
	TextView projectIncomeText;						// 定期收益
	TextView pocketIncomeText;						// 活期收益
	TextView pocketRegularIncomeText;				// 荷包定期收益
	TextView actIncomeText;							// 活动收益
	View notifyView;
	
	private RecyclerView incomeList;				// 每日收益列表
	IncomeListAdapter incomeAdapter;				// 每日收益
	RelativeLayout fundsLayout;						// 合计收益部分
	private View pocketRegularLayout;
	private View settlementLayout;
	
	double maxIncome	= 0;						// 最大日收益值
	double lastIncome	= 0;						// 最近一天的收益值
	
	/**
	 * Maps each visible child's rank among the visible children to its index in fundsLayout;
	 * computeAnimHeight rebuilds it.
	 */
	SparseArray<Integer> childOffsets = new SparseArray<Integer>();
	/**
	 * Pixel height of one full item; computeAnimHeight subtracts itemGap once for each gap between
	 * visible items.
	 */
	int itemHeight		= 240;						// 收益条子项总高度
	int itemGap			= 84;						// 收益条子项简约高度
	
	LinearLayoutManager layoutManager;
	/**
	 * Starts as 0 to itemHeight; computeAnimHeight replaces the range and duration once the
	 * visible children are counted.
	 */
	ValueAnimator heightAnimator = ValueAnimator.ofInt(0, itemHeight);
	private TranslateAnimation listAnimation;
	/** Runs the request's callback and the delayed reveal tasks. */
	final WeakActivityHandler handler = requestHandler;		// 收益列表动画

	private TextView billEntranceText;

	public IncomeDetailActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * fundsLayout is made transparent and its animation height computed before the request is
	 * sent, so the panel stays invisible until its alpha is raised.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_details_layout);

		notifyView = findViewById(R.id.activity_incomeDetail_notify);
		notifyView.setOnClickListener(new IncomeNotifyClickListener(this));

		// 标题栏
		titleBar = new TopBarController(this);
		titleBar.setTitles("", "每日收益", "", TopBarVisibility.ShowLeft);
		titleBar.setTitleBarListener(new IncomeTitleBarListener(this));
		totalIncomeText = ViewFinder.find(this, R.id.activity_incomeDetail_totalIncome);
		dayIncomeText = ViewFinder.find(this, R.id.activity_incomeDetail_dayIncome);
		projectIncomeText = ViewFinder.find(this, R.id.activity_incomeDetail_projectIncome);
		pocketIncomeText = ViewFinder.find(this, R.id.activity_incomeDetail_pocketIncome);
		actIncomeText = ViewFinder.find(this, R.id.activity_incomeDetail_actIncome);
		pocketRegularIncomeText = findView(this,R.id.activity_incomeDetail_pocketRegularIncome);
		billEntranceText = findView(this,R.id.activity_incomeDetail_billEntrance);
		incomeList = ViewFinder.find(this, R.id.activity_incomeDetail_incomeList);
		pocketRegularLayout = findViewById(R.id.tv_pocketRegular_layout);
		// Shown only when the account's pocketRegular feature is enabled; this runs before
		// computeAnimHeight counts visible children.
		pocketRegularLayout.setVisibility(BrimelixApplication.getUserAccount().pocketRegular.enabled?View.VISIBLE:View.GONE);
		double totalIncomeValue = (BrimelixApplication
				.getUserAccount()).totalIncome;
		if (BrimelixApplication.getSwitchConfig().activityConfig.billEntranceOpen) {
			billEntranceText.setVisibility(View.VISIBLE);
		}
		totalIncomeText.setText(Utils.formatMoney(totalIncomeValue));		
		fundsLayout = findView(this, R.id.activity_funds_layout);
		settlementLayout = findView(this, R.id.settlementLayout);
		billEntranceText.setOnClickListener(new IncomeBillEntranceListener(this));
		
		// 每日收益
		layoutManager = new IncomeLayoutManager(this, this, LinearLayoutManager.HORIZONTAL, true);
		incomeList.setLayoutManager(layoutManager);
		incomeAdapter = new IncomeListAdapter(this, null);
		incomeList.setAdapter(incomeAdapter);
		incomeList.setItemAnimator(null);
		
		// Slides in from one parent width to the left over 1200 ms, overshooting slightly with a
		// tension of 1.2.
		listAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,-1,
				TranslateAnimation.RELATIVE_TO_PARENT,0,TranslateAnimation.RELATIVE_TO_SELF,0,TranslateAnimation.RELATIVE_TO_SELF,0);
		listAnimation.setDuration(1200);
		listAnimation.setInterpolator(new AnticipateOvershootInterpolator(1.2f));
		incomeList.setAnimation(listAnimation);
		
		progressHelper.show();
		
		heightAnimator.addUpdateListener(new IncomeHeightUpdateListener(this));
		heightAnimator.addListener(new IncomeHeightAnimListener(this));
		
		fundsLayout.setAlpha(0f);
		computeAnimHeight(fundsLayout);
		
		// 每日收益
		IncomeDetailRequest request = new IncomeDetailRequest(handler, new IncomeDetailCallback(this));
		request.execute(null);
	}
	
	/**
	 * From API 23, unless the push_notify_setting_tip_1 preference is true, the notice is shown
	 * when notifications are off and hidden when they are on; below 23 it is left as it is.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(!PreferenceCache.getBoolean("push_notify_setting_tip_1", false)){
				notifyView.setVisibility(PushNotifyHelper.isNotifyEnabled() ? View.GONE : View.VISIBLE);
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Listeners are removed before end(), so ending does not call back into a destroyed
		// activity.
		if(heightAnimator != null) {
			heightAnimator.removeAllListeners();
			heightAnimator.removeAllUpdateListeners();
			heightAnimator.end();
		}
		super.onDestroy();
	}
	
	/**
	 * 显示返回的数据
	 */
	void showIncomeData(IncomeDetailRequest data) {
		// A null request or a null list leaves the screen untouched.
		if(data == null || data.incomes == null) {
			return;
		}
		// Reversed in place, so the response's last item becomes index 0, and the adapter later
		// gets this reordered list.
		Collections.reverse(data.incomes); // 反转时间顺序
		
		int size = data.incomes.size();
		DayIncome incomeInfo;
		for(int index = 0; index < size; ++index) {
			incomeInfo = data.incomes.get(index);
			// Index 0 feeds the breakdown texts and lastIncome and is flagged isLatest.
			if (index == 0) { // 最后一天
				incomeInfo.isLatest = true;
				lastIncome = incomeInfo.dayIncome;
				
				projectIncomeText.setText(Utils.formatMoney(incomeInfo.projectIncome));
				pocketIncomeText.setText(Utils.formatMoney(incomeInfo.pocketIncome));
				pocketRegularIncomeText.setText(Utils.formatMoney(incomeInfo.pocketRegularIncome));
				actIncomeText.setText(Utils.formatMoney(incomeInfo.actIncome));
			}
			// maxIncome starts at 0 and only grows, so negative days never lower it.
			maxIncome = Math.max(maxIncome, incomeInfo.dayIncome);
		}
		// Kept at least 1: with days of 0, 0 and 0, or with an empty list, it becomes 1.
		if(maxIncome == 0) {
			maxIncome = 1;
		}
		
		incomeAdapter.setData(data.incomes);
		incomeList.setVisibility(View.VISIBLE);

		// In settlement the totals panel is swapped for settlementLayout and no reveal is posted;
		// otherwise the panel is revealed 1200 ms later. The list task is posted at 800 ms either
		// way.
		if(BrimelixApplication.getSwitchConfig().activityConfig.inSettlement) {
			fundsLayout.setVisibility(View.GONE);
			settlementLayout.setVisibility(View.VISIBLE);
		}else{
			settlementLayout.setVisibility(View.GONE);
			fundsLayout.setVisibility(View.VISIBLE);
			handler.postDelayed(new IncomeFundsLayoutTask(this), 1200);
		}
		handler.postDelayed(new IncomeListShowTask(this), 800);
	}
	
	/**
	 * 计算合计区域收益动画高度
	 */
	private void computeAnimHeight(RelativeLayout fundsLayout) {
		// A null layout leaves the previous offsets and animator values untouched.
		if(fundsLayout == null) {
			return;
		}
		childOffsets.clear();
		int index = 0;
		int position = 0;
		int itemCount = fundsLayout.getChildCount();
		View childView;
		// For example, children that are visible, gone, visible, visible give the entries 0→0, 1→2
		// and 2→3.
		for(index = 0; index < itemCount; ++index) {
			childView = fundsLayout.getChildAt(index);
			if(childView.getVisibility() == View.VISIBLE) {
				childOffsets.append(position++, index);
			}
		}
		
		// With n visible children the height is n×240 − (n−1)×84; for 3 that is 720 − 168 = 552
		// px, also used as 552 ms. With none it is 84.
		int totalHeight = position * itemHeight - (position - 1) * itemGap;
		heightAnimator.setIntValues(0, totalHeight);
		heightAnimator.setDuration(totalHeight);
	}
}
