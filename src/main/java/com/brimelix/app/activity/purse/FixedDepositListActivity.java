/*
 * Shows a paged list of fixed deposits filtered by a status of 1, 2 or 3, chosen from a tab panel
 * that the title bar's right button opens. A header shows total income and frozen amounts.
 * Pull-to-refresh goes through refreshData and load-more through loadNextPage; both send an
 * InvestListRequest with page, rows and status. Every finish or error callback ends in
 * onDataLoaded, which replaces or appends adapter rows, updates the header and empty view, and
 * enables load-more while rows remain. The shared isLoading flag keeps list gestures from starting
 * overlapping requests.
 */
package com.brimelix.app.activity.purse;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.adapter.MyInvestListAdapter;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.api.request.DataRequest;
import com.brimelix.app.api.request.InvestListRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.EmptyDataView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.HashMap;

/**
 * 我的投资列表,投资中
 * 
 */
public class FixedDepositListActivity extends BaseActivity {
	TopBarController titleBar;
	private EmptyDataView emptyView;
	BrimelixListView listView;
	private View headerView;
	private AbsListView.LayoutParams headerLayoutParams;
	private TextView incomeText;
	private TextView freezeText;
	Button investingTab;
	Button endedTab;
	Button rolloutedTab;
	LinearLayout tabLayout;

	private MyInvestListAdapter adapter;

	/**
	 * Last page the server reported; loadNextPage asks for currentPage + 1 and onDataLoaded
	 * overwrites it from the response.
	 */
	private int currentPage = 1;
	/**
	 * Server-reported row count for the current status; load-more stays enabled only while the
	 * adapter holds fewer rows.
	 */
	private int totalCount = 0;
	private int pageSize = 10;
	/**
	 * Sent with each request: 1, 2 or 3 for the investing, ended and rolled-out tab buttons.
	 */
	int status = 1;

	/**
	 * Set when a request starts and cleared when it finishes or fails. While it is set, the list's
	 * refresh and load-more hooks start nothing.
	 */
	private boolean isLoading = false;

	public FixedDepositListActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局内容
		setContentView(R.layout.activity_fixeddeposit_list_layout);
		// 创建titleBar
		initViews();
	}

	private void initViews() {
		titleBar = new TopBarController(this);
		titleBar.setTitleContent("", "投资中定期", "", TopBarVisibility.ShowAll);
		titleBar.setBarBackground(R.color.bar_yellow);
		titleBar.setRightImage(R.drawable.navig_btn_list);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setRightButtonVisible(true);
		titleBar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the tab panel and keeps the title bar menu state in step with the
				// panel's visibility.
				if (tabLayout.getVisibility() == View.VISIBLE) {
					tabLayout.setVisibility(View.GONE);
					titleBar.closeMenu();
				} else {
					tabLayout.setVisibility(View.VISIBLE);
					titleBar.openMenu();
				}
			}
		});
		titleBar.setTitleClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		tabLayout = (LinearLayout) findViewById(R.id.layout_fixeditem);
		// setOnClickListener marks the view clickable even with a null listener, so taps on the
		// panel's background are consumed instead of reaching the list below.
		tabLayout.setOnClickListener(null);
		investingTab = (Button) tabLayout.findViewById(R.id.btn_investing);
		endedTab = (Button) tabLayout.findViewById(R.id.btn_ended);
		rolloutedTab = (Button) tabLayout.findViewById(R.id.btn_rollouted);

		// Tab 1 is highlighted to match the initial status.
		investingTab.setTextColor(BrimelixApplication.getAppColor(R.color.common_orange_m));
		status = 1;
		investingTab.setOnClickListener(tabClickListener);
		endedTab.setOnClickListener(tabClickListener);
		rolloutedTab.setOnClickListener(tabClickListener);

		listView = (BrimelixListView) findViewById(R.id.fixeddeposit_listView);
		listView.setLoadEnable(true);

		headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		headerView = getLayoutInflater().inflate(R.layout.my_invest_list_head_layout, null);
		headerView.setLayoutParams(headerLayoutParams);

		incomeText = (TextView) headerView.findViewById(R.id.activity_myInvest_income);
		freezeText = (TextView) headerView.findViewById(R.id.activity_myInvest_freeze);
		// Header amounts come from the cached asset overview now and are refreshed after each
		// successful load.
		incomeText.setText(Utils.formatMoney(BrimelixApplication.getAssetOverview().totalIncome));
		freezeText.setText(Utils.formatMoney(BrimelixApplication.getAssetOverview().freeze));
		listView.addHeaderView(headerView);

		listView.setFootViewBackColor(getResources().getColor(R.color.common_gray_bg));
		listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);

		listView.setFreshOrLoadListener(new BrimelixListView.FreshOrLoadListener() {

			@Override
			public boolean surpload() {
				return false;
			}

			@Override
			public boolean onRefresh() {
				// Returns true only when a request was started; while one is in flight nothing is
				// sent and false is returned.
				if (!isLoading) {
					refreshData();
					return true;
				}
				return false;
			}

			@Override
			public boolean onLoadMore() {
				if (!isLoading) {
					loadNextPage();
					return true;
				}
				return false;
			}
		});
		// The adapter starts with no data; the autoRefresh at the end of initViews fills it.
		adapter = new MyInvestListAdapter(context, null);
		adapter.setFixedDeposit(true); // 定期适配器标志
		listView.setAdapter(adapter);

		// The empty view is added over the list in the list's parent and kept invisible. A blank
		// View becomes the list's empty view so nothing shows before the first response;
		// onDataLoaded then swaps in emptyView.
		if (emptyView == null) {
			emptyView = new EmptyDataView(FixedDepositListActivity.this);
			emptyView.setOnRetryListener(new EmptyViewListener() {
				@Override
				public void onEmptyButtonLit(View v) { // 刷新
					listView.autoRefresh();
				}
			});
			emptyView.setVisibility(View.INVISIBLE);
			emptyView.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			((ViewGroup) listView.getParent()).addView(emptyView.getView());
			listView.setEmptyView(new View(FixedDepositListActivity.this));
		}

		listView.autoRefresh();
	}

	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// All three buttons are reset to black before the tapped one is highlighted, so only
			// that one stays orange.
			investingTab.setTextColor(getResources().getColor(R.color.common_black_m));
			endedTab.setTextColor(getResources().getColor(R.color.common_black_m));
			rolloutedTab.setTextColor(getResources().getColor(R.color.common_black_m));
			if (v.getId() == R.id.btn_investing) {
				status = 1;
				investingTab.setTextColor(getResources().getColor(R.color.common_orange_m));
			} else if (v.getId() == R.id.btn_ended) {
				status = 2;
				endedTab.setTextColor(getResources().getColor(R.color.common_orange_m));
			} else if (v.getId() == R.id.btn_rollouted) {
				status = 3;
				rolloutedTab.setTextColor(getResources().getColor(R.color.common_orange_m));
			}
			titleBar.closeMenu();
			tabLayout.setVisibility(View.GONE);
			titleBar.setTitleContent("", ((Button) v).getText() + "定期", "", TopBarVisibility.ShowAll);
			// The new tab's first page is requested at once without checking isLoading. A response
			// still pending for the old tab is then dropped by the status check in onDataLoaded.
			refreshData();
		}
	};

	/**
	 * 下一页请求
	 */
	final void loadNextPage() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Example: after page 2 has loaded, currentPage is 2 and this asks for page 3 with rows
		// 10.
		params.put("page", (currentPage + 1) + "");
		params.put("rows", pageSize + "");
		params.put("status", status + "");
		// The status at send time is captured so onDataLoaded can tell whether the user switched
		// tabs while the request ran.
		final int currentStatus = this.status;
		InvestListRequest investListRequest = new InvestListRequest(resultListener, new DataRequestCallback() {
			@Override
			public void onRequest(DataRequest request) {
				isLoading = true;
			}

			@Override
			public void onFinish(DataRequest request, boolean cancelled) {
				// Finish and error take the same path: loading ends and onDataLoaded decides from
				// request.success.
				isLoading = false;
				onDataLoaded((InvestListRequest) request, currentStatus);
			}

			@Override
			public void onError(DataRequest request, Exception e) {
				isLoading = false;
				onDataLoaded((InvestListRequest) request, currentStatus);
			}
		});
		investListRequest.send(params);
	}

	@SuppressWarnings("deprecation")
	private void updateHeaderHeight(boolean hide) {
		final View layout = headerView.findViewById(R.id.headlayout);
		android.view.ViewGroup.LayoutParams lp = layout.getLayoutParams();
		lp.height = (int) ((hide ? 0 : 107) * BrimelixApplication.getDensity());
		layout.setLayoutParams(lp);
		// Below API 18 the list header has to be re-set
		if (android.os.Build.VERSION.SDK_INT < 18 && headerView.getParent() instanceof AbsListView) {
			headerLayoutParams.height = lp.height;
			headerView.setLayoutParams(headerLayoutParams);
		}
	}

	/**
	 * 刷新数据请求
	 */
	final void refreshData() {
		// Requests are only sent for a logged-in user; otherwise the call does nothing.
		if (BrimelixApplication.isLogin()) {
			HashMap<String, String> params = new HashMap<String, String>();
			// Always page 1, so onDataLoaded replaces rather than appends.
			params.put("page", "1");
			params.put("rows", pageSize + "");
			params.put("status", status + "");
			final int currentStatus = this.status;
			InvestListRequest investListRequest = new InvestListRequest(resultListener, new DataRequestCallback() {
				@Override
				public void onRequest(DataRequest request) {
					isLoading = true;
				}

				@Override
				public void onFinish(DataRequest request, boolean cancelled) {
					isLoading = false;
					onDataLoaded((InvestListRequest) request, currentStatus);
				}

				@Override
				public void onError(DataRequest request, Exception e) {
					isLoading = false;
					onDataLoaded((InvestListRequest) request, currentStatus);
				}
			});
			investListRequest.send(params);

		}
	}

	/**
	 * 追加或替换数据
	 */
	private void onDataLoaded(InvestListRequest request, int status) {
		if (request != null) {
			if (listView != null) {
				// The list's refresh and load-more indicators are ended for every response, even
				// one for a tab the user has left.
				listView.setEndFresh(request.success);
				listView.finishLoad();
			}
			if (status == this.status) {
				// 只对当前status的tab进行数据处理
				if (request.success) {
					incomeText.setText(Utils.formatMoney(BrimelixApplication.getAssetOverview().totalIncome));
					freezeText.setText(Utils.formatMoney(BrimelixApplication.getAssetOverview().freeze));
					this.currentPage = request.page;
					// A page below 1 from the server is clamped to 1, which also makes that
					// response replace the list.
					if (currentPage < 1) {
						currentPage = 1;
					}
					this.totalCount = request.total;
					// Page 1 replaces the adapter's rows and any later page appends; for example,
					// page 2 adds rows 11 to 20 after the first 10.
					if (currentPage == 1) {
						adapter.setData(request.list); // 替换数据
					} else {
						adapter.addData(request.list); // 追加数据
					}
					if (emptyView != null) {
						emptyView.setStatus(this.status);
						// After success the empty view shows state 5 for the current status. As
						// the list's empty view, it appears only when the list has no data.
						emptyView.setState(5);
						emptyView.setVisibility(View.VISIBLE);
						listView.setEmptyView(emptyView.getView());
					}
				} else {
					if (emptyView != null) {
						// After a failure the empty view shows state 4; its retry button triggers
						// autoRefresh.
						emptyView.setState(4);
						emptyView.setVisibility(View.VISIBLE);
						listView.setEmptyView(emptyView.getView());
					}
				}
				// Load-more stays on only while rows remain. With totalCount 23 it stays on after
				// pages 1 and 2 (10 and 20 rows) and turns off at 23. A failed load keeps the
				// previous totalCount.
				listView.setLoadEnable(adapter.getCount() < totalCount);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open tab panel and its title menu; only a later press leaves the
		// activity.
		if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
			tabLayout.setVisibility(View.GONE);
			if (titleBar != null) {
				titleBar.closeMenu();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
