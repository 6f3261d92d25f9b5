/*
 * Shows a paged list of recently ended investments, either the user's own or the global list
 * depending on the "isUserList" intent extra, each backed by its own adapter and request. onCreate
 * builds the list, picks the adapter and asks for the first page through dismissDialogs, while
 * runStartupTasks asks for the page after pageNo. Responses go to handleInvestResult or
 * handleUserInvestResult, which store the returned page and total, replace or append rows, and
 * keep load-more enabled only while fewer rows are shown than the reported total.
 */
package com.brimelix.app.activity.invest;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.adapter.InvestProjectListAdapter;
import com.brimelix.app.activity.adapter.MyInvestListAdapter;
import com.brimelix.app.api.request.FinishProjectListRequest;
import com.brimelix.app.api.request.RecentEndedInvestRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.BrimelixListView;

import java.util.ArrayList;
import java.util.HashMap;

public class FinishedInvestActivity extends BaseActivity {

	/**
	 * Page number last returned by the server; next-page requests ask for pageNo + 1.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Total row count from the latest successful response, compared with the adapter count to
	 * decide whether more pages exist.
	 */
	private int totalCount = 0;
	private boolean isUserList = false; // 是否是用户投资列表，否则是全局列表
	private BrimelixListView listView = null;// 投资列表;
	private final Handler handler2 = new FinishedInvestHandler(this);
	private WeakActivityHandler callback = new FinishedInvestHandler2(this, this);
	private MyInvestListAdapter userAdapter;
	private InvestProjectListAdapter finishedAdapter;
	/**
	 * Both requests share one callback handler; only the one matching isUserList is ever sent.
	 */
	private RecentEndedInvestRequest userInvestRequest = new RecentEndedInvestRequest(callback, new FinishedInvestCallback(this));// 自己的请求
	private FinishProjectListRequest investRequest = new FinishProjectListRequest(callback, new FinishedInvestResponseCallback(
			this)); // 全局的请求

	/**
	 * A null response is ignored entirely, so the loading dialog and the load-more state stay as
	 * they were.
	 */
	void handleInvestResult(FinishProjectListRequest response) {
		if (response != null) {
			loadingDialog.dismiss();
			if (response.success) {
				finishedAdapter.setFooterState(2);
				totalCount = response.total;
				pageNo = response.currentPage;
				// Page 1 replaces the rows (first load or refresh); later pages append to them.
				if (pageNo == 1) {
					finishedAdapter.setItems(response.projects);
				} else {
					finishedAdapter.appendItems(response.projects);
				}
			} else {
				finishedAdapter.setFooterState(4);
			}
			listView.finishLoadMore();
			// With total 25 and 10 rows per page, after page 3 the count is 25, so 25 < 25 is
			// false and load-more turns off.
			listView.setLoadEnable(finishedAdapter.getCount() < totalCount);
			listView.setEndFresh(response.success);
		}
	}

	/**
	 * Mirrors handleInvestResult for the user's own list, using the user adapter's setters.
	 */
	void handleUserInvestResult(RecentEndedInvestRequest response) {
		if (response != null) {
			loadingDialog.dismiss();
			if (response.success) {
				userAdapter.setStatus(2);
				totalCount = response.total;
				pageNo = response.currentPage;
				if (pageNo == 1) {
					userAdapter.setInvests(response.endedInvests);
				} else {
					userAdapter.addInvests(response.endedInvests);
				}
			} else {
				userAdapter.setStatus(4);
			}
			listView.finishLoadMore();
			listView.setLoadEnable(userAdapter.getCount() < totalCount);
			listView.setEndFresh(response.success);
		}
	}

	/**
	 * Java evaluates pageNo + 1 before joining the empty string, so with pageNo 2 the request
	 * sends "3", not "21".
	 */
	final void runStartupTasks() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", pageNo + 1 + "");
		params.put("rows", pageSize + "");
		if (isUserList) {
			userInvestRequest.sendRequest(params);
		} else {
			investRequest.sendRequest(params);
		}

	}

	/**
	 * Despite its name, this always requests page 1 and is what onCreate uses for the first load.
	 */
	final void dismissDialogs() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", 1 + "");
		params.put("rows", pageSize + "");
		if (isUserList) {
			userInvestRequest.sendRequest(params);
		} else {
			investRequest.sendRequest(params);
		}

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.translate_out_from_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finished_invest_layout);

		TopBarController topBarController = new TopBarController(this);
		topBarController.setTextsAndVisibility("", "近期结束项目", "", TopBarVisibility.ShowLeft);
		topBarController.setBackClickListener(new FinishedInvestBackClickListener(this));
		// The extra defaults to false, so the global list is shown when the intent does not set
		// it.
		isUserList = getIntent().getBooleanExtra("isUserList", false);

		listView = (BrimelixListView) findViewById(R.id.brimelixListView);
		listView.setDividerHeight(0);
		userAdapter = new MyInvestListAdapter(this, null);
		userAdapter.setLoading(true);
		finishedAdapter = new InvestProjectListAdapter(this, new ArrayList<>());

		View view = new View(this);
		// Spacer height of 11 density units converted to pixels.
		view.setLayoutParams(new AbsListView.LayoutParams(1, (int) (11 * BrimelixApplication.getDensity())));
		view.setBackgroundColor(Color.TRANSPARENT);

		// The user list gets a 17-unit header spacer, while the global list gets the 11-unit
		// footer spacer built above.
		if (isUserList) {// 用户列表
			View view2 = new View(this);
			view2.setLayoutParams(new AbsListView.LayoutParams(1, (int) (17 * BrimelixApplication.getDensity())));
			view2.setBackgroundColor(Color.TRANSPARENT);

			listView.addHeaderView(view2);
		} else {// 全局列表
			listView.addFooterView(view);
		}

		listView.setFreshOrLoadListener(new FinishedInvestRefreshListener(this));

		listView.setAdapter(isUserList ? userAdapter : finishedAdapter);
		// The dialog is dismissed in either result handler once a non-null response comes back.
		loadingDialog.showDelayed();
		dismissDialogs();

		// One retry listener serves both adapters, so the footer tap and the empty-view tap
		// trigger the same action.
		FinishedInvestRetryClickListener retryListener = new FinishedInvestRetryClickListener(this);
		finishedAdapter.setFooterClickListener(retryListener);
		userAdapter.setEmptyClickListener(retryListener);

	}
}
