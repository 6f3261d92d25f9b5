package com.brimelix.app.activity.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.MonthlyBillData;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.BrokenLineView;
import com.brimelix.app.view.CircularRingView;
import com.brimelix.app.view.FallView;
import com.brimelix.app.view.GradientProgressBar;
import com.brimelix.app.view.vertical.VerticalPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The bill's pages, filled from the screen's bill: the opening page, the month's investments, the
 * experience money, the month's income (only when there was some) and the income so far. All
 * pages are put into the pager, in order, the first time one is asked for, and stay there: the
 * screen finds page n as the pager's child n. A page out of the pager's reach is hidden.
 */
class BillPagerAdapter extends VerticalPagerAdapter {
	final MyMonthlyBillDetailActivity activity;
	private final List<View> pages = new ArrayList<View>();
	private boolean entered;

	BillPagerAdapter(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
		MonthlyBillData bill = activity.billData;
		pages.add(inflate(R.layout.page_bill_earth));

		View invest = inflate(R.layout.page_bill_invest);
		text(invest, R.id.tv_all_invest_amount, Utils.formatMoney(bill.invest.amount));
		((CircularRingView) ViewFinder.find(invest, R.id.v_ring)).setData(bill.invest.ring);
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < bill.invest.names.size(); i++) {
			list.append(list.length() == 0 ? "" : "\n").append(bill.invest.names.get(i)).append("  ")
					.append(Utils.formatMoney(bill.invest.ring.items.get(i).value)).append("元");
		}
		text(invest, R.id.tv_invest_list, list.length() == 0 ? "本月没有投资" : list.toString());
		text(invest, R.id.tv_available_amount, "可用余额 " + Utils.formatMoney(bill.invest.available) + "元");
		pages.add(invest);

		View experience = inflate(R.layout.page_bill_experience);
		text(experience, R.id.tv_all_invest_amount, Utils.formatMoney(bill.experience.amount));
		((BrokenLineView) ViewFinder.find(experience, R.id.v_line)).setData(bill.experience.months);
		int[] rows = { R.id.ll_user1, R.id.ll_user2, R.id.ll_user3 };
		for (int i = 0; i < rows.length; i++) {
			LinearLayout row = (LinearLayout) ViewFinder.find(experience, rows[i]);
			if (i < bill.experience.recordNames.size()) {
				((TextView) row.getChildAt(0)).setText(bill.experience.recordNames.get(i) + "  +"
						+ Utils.formatMoney(bill.experience.recordAmounts.get(i)) + "元");
			} else {
				row.setVisibility(View.GONE);
			}
		}
		falling(experience);
		pages.add(experience);

		if (bill.monthIncome != null) {
			View income = inflate(R.layout.page_bill_month_income);
			text(income, R.id.tv_all_income, Utils.formatMoney(bill.monthIncome.income));
			bar(income, R.id.v_pb1, "项目收益", bill.monthIncome.project);
			bar(income, R.id.v_pb2, "零钱包收益", bill.monthIncome.pocket);
			bar(income, R.id.v_pb3, "体验金收益", bill.monthIncome.act);
			falling(income);
			pages.add(income);
		}

		View total = inflate(R.layout.page_bill_total_income);
		text(total, R.id.tv_all_income, Utils.formatMoney(bill.totalIncome.amount));
		text(total, R.id.tv_prize_top, bill.year + "年" + bill.month + "月账单");
		falling(total);
		pages.add(total);
	}

	private View inflate(int layout) {
		return LayoutInflater.from(activity).inflate(layout, null);
	}

	private static void text(View page, int id, String text) {
		((TextView) ViewFinder.find(page, id)).setText(text);
	}

	/** A bar of the month's income: its part's share of the income, or hidden when the part is none. */
	private void bar(View page, int id, String name, double part) {
		GradientProgressBar bar = (GradientProgressBar) ViewFinder.find(page, id);
		if (part <= 0) {
			bar.setVisibility(View.GONE);
			return;
		}
		bar.setProgressTextPrefix(name + " " + Utils.formatMoney(part) + "元");
		bar.setProgress((int) Math.round(part * 100 / activity.billData.monthIncome.income));
	}

	private static void falling(View page) {
		((FallView) ViewFinder.find(page, R.id.v_fall_view)).setupViews(R.drawable.refresh_img_coin, 8);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		for (View page : pages) {
			if (page.getParent() == null) {
				container.addView(page);
			}
		}
		pages.get(position).setVisibility(View.VISIBLE);
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((View) object).setVisibility(View.INVISIBLE);
	}

	/** The pager has its first pages: the opening page comes in. */
	@Override
	public void finishUpdate(ViewGroup container) {
		if (!entered) {
			entered = true;
			activity.animateEarthPage(1, 1, 0);
		}
	}
}
