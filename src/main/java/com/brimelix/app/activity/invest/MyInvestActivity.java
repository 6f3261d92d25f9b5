package com.brimelix.app.activity.invest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.adapter.MyInvestListAdapter;
import com.brimelix.app.api.request.RecentEndedInvestRequest;
import com.brimelix.app.api.request.UserInvestRecordRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的投资: the projects the user holds now, then the recently ended ones 8 a page, under a head
 * with the estimated income, the frozen amount and the way to all ended investments.
 */
public class MyInvestActivity extends BaseActivity {

	BrimelixListView listView;
	private MyInvestListAdapter adapter;
	private TopBarController titleBar;

	private TextView incomeText;// 预计收益
	private TextView freezeText;// 冻结金额
	private TextView endCountText;// 已结束投资笔数

	int pageNo = 0;// 已加载的已结束投资页码
	private int total = 0;
	private List investingList = new ArrayList();// 投资中
	private List endedList = new ArrayList();// 已结束

	WeakActivityHandler responseListener = new MyInvestHandler(this, this);

	/**
	 * Reloads the head figures and both lists from their first page.
	 */
	void runStartupTasks() {
		appState = BrimelixApplication.getAssetOverview();
		if (appState != null) {
			incomeText.setText(Utils.formatMoney(appState.estimateIncome));
			freezeText.setText(Utils.formatMoney(appState.freeze));
		}
		new UserInvestRecordRequest(responseListener, new MyInvestSummaryCallback(this)).sendRequest(null);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", "1");
		params.put("rows", "8");
		new RecentEndedInvestRequest(responseListener, new MyInvestPageCallback(this)).sendRequest(params);
	}

	/**
	 * The projects held now; a failed request keeps the rows already shown.
	 */
	void handleAssetsResponse(UserInvestRecordRequest request) {
		if (request == null) {
			return;
		}
		listView.setEndFresh(request.success);
		if (!request.success) {
			if (investingList.isEmpty() && endedList.isEmpty()) {
				adapter.setStatus(1);
			}
			return;
		}
		investingList = request.investRecords != null ? request.investRecords : new ArrayList();
		endCountText.setText(request.recentEndedCount + "笔");
		showRows();
	}

	/**
	 * A page of ended investments: page 1 replaces them, later pages append.
	 */
	void handleInvestListResponse(RecentEndedInvestRequest request) {
		listView.finishLoadMore();
		if (request == null || !request.success) {
			return;
		}
		pageNo = request.currentPage;
		total = request.total;
		if (request.endedInvests != null) {
			if (pageNo <= 1) {
				endedList = new ArrayList(request.endedInvests);
			} else {
				endedList.addAll(request.endedInvests);
			}
		}
		showRows();
		// Load-more stays on while fewer ended rows are loaded than the server total.
		listView.setLoadEnable(endedList.size() < total);
	}

	private void showRows() {
		List rows = new ArrayList(investingList);
		rows.addAll(endedList);
		adapter.setLoading(false);
		adapter.setInvests(rows);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invest);

		titleBar = new TopBarController(this);
		titleBar.setTextsAndVisibility("", "我的投资", "", TopBarVisibility.ShowLeft);
		titleBar.setBackClickListener(new MyInvestBackClickListener(this));

		View headView = getLayoutInflater().inflate(R.layout.activity_my_invest_head, null);
		incomeText = (TextView) headView.findViewById(R.id.activity_myInvest_income);
		freezeText = (TextView) headView.findViewById(R.id.activity_myInvest_freeze);
		endCountText = (TextView) headView.findViewById(R.id.activity_myInvest_end_count);
		headView.findViewById(R.id.activity_myInvest_end_layout).setOnClickListener(new EndInvestClickListener(this));

		listView = (BrimelixListView) findViewById(R.id.activity_myInvest_listview);
		listView.addHeaderView(headView);
		adapter = new MyInvestListAdapter(this, null);
		adapter.setLoading(true);
		adapter.setEmptyClickListener(new MyInvestRefreshClickListener(this));
		listView.setAdapter(adapter);
		listView.setFreshOrLoadListener(new MyInvestRefreshListener(this));

		runStartupTasks();
	}
}
