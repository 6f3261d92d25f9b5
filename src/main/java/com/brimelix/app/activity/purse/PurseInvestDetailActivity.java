/*
 * Shows a paged list of the user's pocket investments (isPocket=1, 10 rows per request).
 * dismissDialogs requests page 1 for the first load, for pull-to-refresh and for the placeholder
 * retry. runStartupTasks requests the page after page for load-more. Both callbacks end in
 * handleResponse, which updates page, totalCount, the adapter and the list's refresh and load
 * flags.
 */
package com.brimelix.app.activity.purse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.adapter.PocketInvestAdapter;
import com.brimelix.app.api.request.MyInvestmentListRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: PurseInvestDetailActivity
 * @Description: 现金袋投资明细页面
 */
public class PurseInvestDetailActivity extends BaseActivity {

	private TopBarController tipDialog;
	private BrimelixListView listView;

	private PocketInvestAdapter adapter;
	/**
	 * Last page number reported by the server, not a count kept locally; load-more asks for page +
	 * 1.
	 */
	private int page = 1;
	private int pageSize = 10;
	private int totalCount = 0;
	private boolean fromPurse = false;

	private Handler messageHandler = new PurseInvestDetailMessageHandler(this);
	private WeakActivityHandler handler13 = new PurseInvestDetailActivityHandler(this, this);

	/**
	 * A null request is ignored completely, including the loading dialog, which then stays open.
	 */
	void handleResponse(MyInvestmentListRequest request) {
		if(request != null) {
			loadingDialog.dismiss();

			if(listView != null) {
				listView.setEndFresh(request.success);
			}

			if(adapter != null) {
				if(request.success) {
					adapter.setPlaceholderHeight(3);
					page = request.currentPage;
					totalCount = request.total;
					List items = request.investments;
					// A reply for page 1 or lower replaces the rows, and any later page appends to
					// them.
					if(page <= 1) {
						adapter.setItems(items);
					} else {
						adapter.addItems(items);
					}
				} else {
					// On failure, page and totalCount keep their old values and the rows stay as
					// they are.
					adapter.setPlaceholderHeight(4);
				}

				if(listView != null) {
					//结束刷新或加载
					listView.finishLoadMore();
					listView.setEndFresh(true);
					//刷新和加载的设置
					listView.setLoadEnable(adapter.getCount() < totalCount);
					listView.setFreshEnable(adapter.empty);
				}
			}
		}
	}

	final void runStartupTasks() {
		if(BrimelixApplication.isLoggedIn()) {
			HashMap<String, String> requestParams = new HashMap<String, String>();
			// Integer addition runs before the string join, so page 2 sends 3, not 21.
			requestParams.put("page", page + 1 + "");
			requestParams.put("rows", pageSize + "");
			requestParams.put("isPocket", "1");
			new MyInvestmentListRequest(handler13, new PurseInvestLoadCallback(this)).sendRequest(requestParams);
		}
	}

	/**
	 * Asks for page 1 only when logged in. Otherwise it ends the list's refresh state and
	 * dismisses the loading dialog that onCreate or a retry opened.
	 */
	final void dismissDialogs() {
		if(BrimelixApplication.isLoggedIn()) {
			HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("page", 1 + "");
			requestParams.put("rows", pageSize + "");
			requestParams.put("isPocket", "1");
			new MyInvestmentListRequest(handler13, new PurseInvestRefreshCallback(this)).sendRequest(requestParams);
		} else {
			if(listView != null) {
				listView.setEndFresh(false);
			}
			loadingDialog.dismiss();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pursr_detail_layout);

		// get parameters
		Intent intent = getIntent();
		fromPurse = intent.getBooleanExtra("fromPurse", false);

		// create helpers
		tipDialog = new TopBarController(this);
		tipDialog.setTextsAndVisibility("", "投资明细", "", TopBarVisibility.ShowLeft);
		tipDialog.setBackClickListener(new PurseInvestBackListener(this));
		tipDialog.setBackgroundRes(R.color.f45d21_red);

		listView = (BrimelixListView) findViewById(R.id.purse_invest_listview);

		// The adapter is created before the first request, because handleResponse skips all list
		// updates while adapter is null.
		adapter = new PocketInvestAdapter(this, new ArrayList<>());

		// listener
		listView.setFreshOrLoadListener(new PurseInvestRefreshListener(this));

		// get data from server
		loadingDialog.showDelayed();
		dismissDialogs();

		listView.setAdapter(adapter);
		adapter.setPlaceholderClickListener(new PurseInvestRetryListener(this));
	}

}
