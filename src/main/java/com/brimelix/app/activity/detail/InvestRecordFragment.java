/*
 * Shows a project's investment records as a paged list, under a header that ranks up to three
 * investors. onAttach keeps the activity through a soft reference and creates the handler that the
 * requests are given. onCreateView builds the view tree once and reads projectId from the
 * arguments. loadFirstPage and loadNextPage send paged requests. showInvestList applies a finished
 * request: it fills the adapter, advances pageNumber and pageMark, and turns load-more on or off.
 * onDetach clears the activity reference and any pending handler messages.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.adapter.InvestListAdapter;
import com.brimelix.app.api.request.ProjectInvestmentListRequest;
import com.brimelix.app.model.InvestmentRecord;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvestRecordFragment extends Fragment {
	private TopBarController titleBar;
	/**
	 * Set in onAttach and cleared in onDetach; the adapter and intents use the activity it holds.
	 */
	SoftReference activityRef;
	
	/**
	 * Last page applied. loadNextPage asks for pageNumber + 1, and showInvestList overwrites it
	 * with each response's currentPage.
	 */
	private int pageNumber = 1;
	/**
	 * Cursor taken from the last record received and sent with the next page request;
	 * loadFirstPage always sends 0 instead.
	 */
	private int pageMark = 0;
	
	private InvestListAdapter investAdapter;
	private BrimelixListView listView;
	private View emptyView;
	
	/**
	 * Total record count from the server. Load-more stays enabled while the adapter holds fewer
	 * rows than this.
	 */
	private int totalCount;
	private WeakActivityHandler handler;
	
	/**
	 * Replaced from the arguments in onCreateView. A missing key gives null, which the requests
	 * send as the text "null".
	 */
	String projectId = "";
	private View rootView;
	private CircleCorlorTextView firstAmount;
	private CircleCorlorTextView secondAmount;
	private CircleCorlorTextView thirdAmount;
	private TextView firstTitle;
	private TextView secondTitle;
	private TextView thirdTitle;
	private View rankingHeader;
	private View rankingDivider;
	
	@Override
	public void onAttach(Activity attachTo) {
		super.onAttach(attachTo);
		activityRef = new SoftReference(attachTo);
		handler = new FeedbackHostHandler(this, attachTo);
	}

	/**
	 * Always asks for page 1 with 20 rows and pageMark 0, whatever the current paging state, and
	 * routes the reply to FeedbackResponseHandler.
	 */
	final void loadFirstPage(){
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("projectId", "" + projectId);
		param.put("page", "1");
		param.put("rows", "20");
		param.put("pageMark", "0");
		ProjectInvestmentListRequest investListRequest 
			= new ProjectInvestmentListRequest(handler, new FeedbackResponseHandler(InvestRecordFragment.this));
		investListRequest.sendRequest(param);
	}
	
	/**
	 * Asks for the page after pageNumber with the saved pageMark. For example, after page 2 whose
	 * last record had pageMark 57, it asks for page 3 with pageMark 57. The reply goes to
	 * FeedbackResponseCallback.
	 */
	final void loadNextPage(){
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("projectId", "" + projectId);
		param.put("page", "" + (pageNumber+1));
		param.put("rows", "20");
		param.put("pageMark", "" + pageMark);
		ProjectInvestmentListRequest investListRequest 
			= new ProjectInvestmentListRequest(handler, new FeedbackResponseCallback(InvestRecordFragment.this));
		investListRequest.sendRequest(param);
	}
	
	/**
	 * Page 1 replaces all rows and a page above pageNumber appends. Any other page, such as a
	 * repeated reply, adds no rows, so rows are not duplicated.
	 */
	void showInvestList(ProjectInvestmentListRequest req) {
		if (req != null) {
			if (req.success && investAdapter != null) {
				totalCount = req.total;
				if (req.currentPage == 1) {
					investAdapter.setItems(req.investments);
				}else if (req.currentPage > pageNumber) {
					investAdapter.addItems(req.investments);
				}
				// Set even when the response's page is lower, so a late reply can move paging
				// backwards.
				pageNumber = req.currentPage;
				// pageMark only moves when the page brought records; an empty page keeps the old
				// mark.
				if (req.investments != null && req.investments.size() > 0) {
					pageMark= ((InvestmentRecord) req.investments.get(req.investments.size() - 1)).pageMark;
				}
				// The footer entries fill the three ranking slots in order. Only as many slots as
				// there are entries are updated; the others keep their earlier text and
				// visibility.
				if (req.footer != null && req.footer.size() > 0) {
					List<InvestmentRecord> list = req.footer;
					if(list.size()>0){
						firstTitle.setText(list.get(0).userName);
						firstAmount.setText(Utils.formatWan(list.get(0).amount,false));
						firstAmount.setVisibility(View.VISIBLE);
					}
					if(list.size()>1){
						secondTitle.setText(list.get(1).userName);
						secondAmount.setText(Utils.formatWan(list.get(1).amount,false));
						secondAmount.setVisibility(View.VISIBLE);
					}
					if(list.size()>2){
						thirdTitle.setText(list.get(2).userName);
						thirdAmount.setText(Utils.formatWan(list.get(2).amount,false));
						thirdAmount.setVisibility(View.VISIBLE);
					}
				}
			}
			// These steps run for any non-null request, failed ones included, so the load-more
			// state always ends. Load-more is enabled only while fewer rows are shown than
			// totalCount.
			listView.finishLoadMore();
			listView.setLoadEnable(investAdapter.getCount() < totalCount);
			listView.setEndFresh(req.httpSuccess);
			if (emptyView != null) {
				// The list-title header is hidden when there are no rows and shown once there is
				// at least one.
				emptyView.setVisibility(investAdapter.getCount() <= 0 ? View.GONE : View.VISIBLE);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree and adapter are built only on the first call and kept in rootView, so
		// later calls reuse the same views and rows.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_project_detail_investlist_layout, null);
			titleBar = new TopBarController(rootView);
			titleBar.setBackClickListener(new FeedbackBackListener(this));
			titleBar.setTextsAndVisibility("", "投资记录", "", TopBarVisibility.ShowLeft);
			listView = (BrimelixListView) ViewFinder.findChildView(rootView, R.id.fast_find_id_1);
			listView.setDividerHeight(0);
			
			// The ranking header is added before the list-title header, so it sits above it.
			View feekontolListHead = inflater.inflate(R.layout.activity_invest_detail_fengkonglist_head, null);
			emptyView = feekontolListHead.findViewById(R.id.relayout_list_title);
			rankingHeader=inflater.inflate(R.layout.activity_invest_detail_ranking_head, null);
			firstTitle=(TextView) rankingHeader.findViewById(R.id.invest_detail_ranking_first_title);
			secondTitle=(TextView) rankingHeader.findViewById(R.id.invest_detail_ranking_second_title);
			thirdTitle=(TextView) rankingHeader.findViewById(R.id.invest_detail_ranking_third_title);
			firstAmount=(CircleCorlorTextView) rankingHeader.findViewById(R.id.invest_detail_ranking_first_amount);
			firstAmount.setBackgroundColor(Color.parseColor("#ff973a"));
			secondAmount=(CircleCorlorTextView) rankingHeader.findViewById(R.id.invest_detail_ranking_second_amount);
			secondAmount.setBackgroundColor(Color.parseColor("#ff973a"));
			thirdAmount=(CircleCorlorTextView) rankingHeader.findViewById(R.id.invest_detail_ranking_third_amount);
			thirdAmount.setBackgroundColor(Color.parseColor("#ff973a"));
			rankingDivider=rankingHeader.findViewById(R.id.fast_find_id_1);
			listView.addHeaderView(rankingHeader);
			
			listView.addHeaderView(feekontolListHead);
			
			investAdapter = new InvestListAdapter((Context)activityRef.get(), new ArrayList<InvestmentRecord>());
			listView.setAdapter(investAdapter);
			listView.setFreshOrLoadListener(new FeedbackStateListener(this));
			rootView.setOnTouchListener(new FeedbackTouchBlocker(this));
		}
		// Arguments are read on every call, so the title bar color and projectId follow the
		// current arguments even when the view is reused; the color falls back to bar_orange.
		Bundle arguments = getArguments();
		if (arguments != null) {
			int colorResId = arguments.getInt("topColorResId", R.color.bar_orange);
			titleBar.setBackgroundRes(colorResId);
			
			projectId = arguments.getString("projectId");
		}
		listView.animateHeadPeek();
		return rootView;
	}
	
	/**
	 *防止泄露
	 */
	@Override
	public void onDetach() {
		// After this, queued messages can't reach the detached activity. Because handler is
		// nulled, onAttach must run again before the load methods hand it to a new request.
		super.onDetach();
		activityRef.clear();
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
}
