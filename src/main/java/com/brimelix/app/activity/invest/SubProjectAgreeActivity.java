package com.brimelix.app.activity.invest;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.model.Project;
import com.brimelix.app.network.request.SubProjectListRequest;
import com.brimelix.app.util.StringUtils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.TitleBar;
import com.brimelix.app.view.TitleBarStyle;

import java.io.Serializable;
import java.util.HashMap;

public class SubProjectAgreeActivity extends BaseActivity
{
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
			project= (Project) bundleextra;
		}
		if(project != null)
		{
			projectId = project.id + "";
			
			nameText.setText(project.getName());

			String juhuaHtml = "年化收益<font color='#F95C06'>"
					+ StringUtils.formatNumber(project.getAnnualRate()) + "%</font>丨"
					+ project.getPeriodText() + project.getPeriodUnitText();
			incomeRateText.setText(Html.fromHtml(juhuaHtml));
		}
		titleBar.showProgress();
		loadFirstPage();
	}

	private void initViews()
	{
		titleBar = new TitleBar(this);
		titleBar.setLeftClickListener(new SubProjectBackListener(this));
		titleBar.setTitles("", "项目列表", "", TitleBarStyle.ShowLeft);

		listView = (BrimelixListView) ViewFinder.find(this, R.id.fast_find_id_1);
		listView.setDividerHeight(0);
		View header = getLayoutInflater().inflate(R.layout.fragment_subproject_list_head, null);

		View v = header.findViewById(R.id.fast_find_id_3);
		v.setVisibility(View.GONE);
		
		incomeRateText = (TextView)ViewFinder.find(header, R.id.subProjectListIncomeRate);
		nameText = (TextView)ViewFinder.find(header,R.id.subProjectListName);
		countText = (TextView)ViewFinder.find(header,R.id.subProjectListCount);
		listView.addHeaderView(header);

		adapter = new ProjectListAdapter(this);
		listView.setAdapter(adapter);
		listView.setFreshOrLoadListener(new SubProjectRefreshListener(this));

	}

	private void bindList(SubProjectListRequest request)
	{
		if (request != null)
		{
			boolean next = true;
			if (request.success && adapter != null)
			{
				totalCount = request.total;
				countText.setText(totalCount + "");
				if (request.page == 1)
				{
					adapter.setList(request.getList());
				}
				else
				{
					if (request.page > currentPage)
					{
						adapter.addList(request.getList());
					}
				}
				currentPage = request.page;
			}
			listView.finishRefresh();
			if(adapter.getCount() >= totalCount)
				next = false;
			
			listView.setLoadEnable(next);
			listView.setEndFresh(request.endFresh);
			
		}
	}
	
	final void loadFirstPage()
	{
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("projectId", projectId + "");
		args.put("page", 1 + "");
		args.put("isMyInvestment", (project != null && project.isMyInvestment ? 1 : 0) + "");
		args.put("rows", 20 + "");
		SubProjectListRequest request = new SubProjectListRequest(handler,
				new FirstPageCallback(this));
		request.execute(args);
	}

	final void loadNextPage()
	{
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("projectId", projectId + "");
		args.put("page", (currentPage + 1) + "");
		args.put("isMyInvestment", (project != null && project.isMyInvestment ? 1 : 0) + "");
		args.put("rows", 20 + "");
		SubProjectListRequest request = new SubProjectListRequest(handler,
				new NextPageCallback(this));
		request.execute(args);
	}
	TitleBar titleBar;
	private Project project;
	
	@Override
	protected void onDestroy()
	{
		handler.removeCallbacksAndMessages(null);
		handler = null;
		super.onDestroy();
	}
}
