/*
 * Shows a paged list of child projects for a parent Project taken from the "project" extra.
 * initViews builds the title bar, the list header, the adapter and the refresh listener. onCreate
 * fills the header and loads page 1. loadFirstPage and loadNextPage send
 * ChildrenProjectListRequest for 20 rows per page, and their callbacks end in bindList. bindList
 * replaces the list on page 1, appends higher pages, and turns load-more on or off from the total
 * count; currentPage is the state shared between them.
 */
package com.brimelix.app.activity.invest;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.model.Project;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.ChildrenProjectListRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.io.Serializable;
import java.util.HashMap;

public class SubProjectAgreeActivity extends BaseActivity
{
	/**
	 * The last page bound into the adapter; loadNextPage requests one past it.
	 */
	private int currentPage = 1;
	String projectId = "";
	private BrimelixListView listView;
	private TextView incomeRateText;
	private TextView countText;
	private int totalCount;
	private ProjectListAdapter adapter;
	private TextView nameText;

	public SubProjectAgreeActivity()
	{
		// Never runs; only keeps a reference to Hack
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_subproject_agree_list_layout);
		initViews();

		Serializable bundleextra = getIntent().getSerializableExtra("project");
		if(bundleextra instanceof Project)
		{
			// Any other extra type leaves project null, and the request then sends an empty
			// projectId.
			project= (Project) bundleextra;
		}
		if(project != null)
		{
			projectId = project.getProjectId() + "";
			
			nameText.setText(project.getProjectName());

			String juhuaHtml = "年化收益<font color='#F95C06'>"
					+ Utils.formatNumber(project.getAnnualRate()) + "%</font>丨"
					+ project.getPeriodText() + project.getPeriodUnitText();
			incomeRateText.setText(Html.fromHtml(juhuaHtml));
		}
		// titleBar is created in initViews, so initViews must run before this line.
		titleBar.showProgress();
		loadFirstPage();
	}

	private void initViews()
	{
		titleBar = new TopBarController(this);
		titleBar.setLeftClickListener(new SubProjectBackListener(this));
		titleBar.setTitles("", "项目列表", "", TopBarVisibility.ShowLeft);

		listView = (BrimelixListView) ViewFinder.find(this, R.id.fast_find_id_1);
		listView.setDividerHeight(0);
		View header = getLayoutInflater().inflate(R.layout.fragment_subproject_list_head, null);

		// Hides one child of the shared header layout on this screen.
		View v = header.findViewById(R.id.fast_find_id_3);
		v.setVisibility(View.GONE);
		
		incomeRateText = (TextView)ViewFinder.find(header, R.id.subProjectListIncomeRate);
		nameText = (TextView)ViewFinder.find(header,R.id.subProjectListName);
		countText = (TextView)ViewFinder.find(header,R.id.subProjectListCount);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(header);

		adapter = new ProjectListAdapter(this);
		listView.setAdapter(adapter);
		listView.setFreshOrLoadListener(new SubProjectRefreshListener(this));

	}

	void bindList(ChildrenProjectListRequest request)
	{
		if (request != null)
		{
			boolean next = true;
			if (request.success && adapter != null)
			{
				totalCount = request.total;
				countText.setText(totalCount + "");
				// Page 1 replaces the list, so a refresh discards any appended pages.
				if (request.currentPage == 1)
				{
					adapter.setList(request.getItems());
				}
				else
				{
					// Appends only for a page newer than the last bound. For example, a repeated
					// page-2 response while currentPage is 2 adds no rows.
					if (request.currentPage > currentPage)
					{
						adapter.addList(request.getItems());
					}
				}
				currentPage = request.currentPage;
			}
			listView.finishLoadMore();
			// Load-more turns off once the rows reach the total, for example 40 of 40. After a
			// failed request, the previous total is still used.
			if(adapter.getCount() >= totalCount)
				next = false;
			
			listView.setLoadEnable(next);
			// Receives whether the HTTP call itself succeeded, not the business success flag.
			listView.setEndFresh(request.httpSuccess);
			
		}
	}
	
	final void loadFirstPage()
	{
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("projectId", projectId + "");
		args.put("page", 1 + "");
		// Sends 1 only when a project exists and its investmented flag is set, otherwise 0.
		args.put("isMyInvestment", (project != null && project.investmented ? 1 : 0) + "");
		args.put("rows", 20 + "");
		ChildrenProjectListRequest request = new ChildrenProjectListRequest(handler,
				new FirstPageCallback(this));
		request.sendRequest(args);
	}

	final void loadNextPage()
	{
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("projectId", projectId + "");
		args.put("page", (currentPage + 1) + "");
		args.put("isMyInvestment", (project != null && project.investmented ? 1 : 0) + "");
		args.put("rows", 20 + "");
		ChildrenProjectListRequest request = new ChildrenProjectListRequest(handler,
				new NextPageCallback(this));
		request.sendRequest(args);
	}
	TopBarController titleBar;
	/**
	 * Copied from BaseActivity's requestContext at construction; both load methods pass it to
	 * their requests.
	 */
	WeakActivityHandler handler = requestContext;
	private Project project;
	
	@Override
	protected void onDestroy()
	{
		// Clears queued responses so bindList does not run after destruction.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		super.onDestroy();
	}
}
