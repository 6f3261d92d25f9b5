/*
 * Shows a project's repayment schedule: the repayment type, the number of payments and one text
 * line per payment. onAttach keeps the activity softly and creates the handler. onCreateView
 * builds the views once, fills the type text and pay button from the project given through
 * setProject, then sends a RepaymentPlanRequest. RepaymentPlanCallback passes the reply to
 * showRepayments. onDetach drops the activity reference and any queued messages.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.RepaymentPlanRequest;
import com.brimelix.app.model.LoanStatus;
import com.brimelix.app.model.Project;
import com.brimelix.app.model.RepaymentPlan;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * 还款计划展示
 */
public class RepaymentPlanFragment extends Fragment{
	/**
	 * Must be set through setProject before onCreateView. Without it, the type text and pay button
	 * are left as laid out and id 0 is requested.
	 */
	private Project project = null;
	
	SoftReference activityRef;
	private TopBarController titleBar;
	
	private TextView planView;
	private TextView countView;
	private TextView detailView;
	private View payButton;
	private WeakActivityHandler handler;
	private View rootView;
	
	void showRepayments(RepaymentPlanRequest req) {
		if (req != null && req.success && req.repaymentPlan != null) {
			StringBuilder stringBuilder = new StringBuilder();
			List list = req.repaymentPlan.plans;
			// A null plan list leaves the count and detail views unchanged.
			if (list != null) {
				// The count uses the list size, null entries included, while null entries add no
				// line.
				countView.setText(list.size() + "次");
				for (int i = 0; i < list.size() ; i++) {
					RepaymentPlan bean = (RepaymentPlan) list.get(i);
					if (bean != null) {
						stringBuilder.append(Utils.formatDateString(bean.repaymentDate, "yyyy-MM-dd"));
						if (bean.repaymentType == 0) {
							stringBuilder.append("　利息:");
						}else {
							stringBuilder.append("　本金:");
						}
						stringBuilder.append("" + Utils.formatMoney(bean.repaymentAmount));
						stringBuilder.append("元");
						stringBuilder.append("\n");
					}
				}
				detailView.setText(stringBuilder.toString());
			}
		}
	}
	
	
	@Override
	public void onAttach(Activity attachTo) {
		super.onAttach(attachTo);
		activityRef = new SoftReference(attachTo);
		handler = new RepaymentPlanHandler(this, attachTo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_invest_repayment_layout, null);
			titleBar = new TopBarController(rootView);
			titleBar.setBackClickListener(new RepaymentBackClickListener(this));
			titleBar.setTextsAndVisibility("", "还款计划", "", TopBarVisibility.ShowLeft);
			
			planView = (TextView) rootView.findViewById(R.id.fragment_invest_repayPlan);
			countView = (TextView) rootView.findViewById(R.id.fragment_invest_repayCount);
			detailView = (TextView) rootView.findViewById(R.id.tv_Repayments);
			payButton = rootView.findViewById(R.id.fast_find_id_1);
			// The dotted-line bitmap is set to repeat on both axes so it tiles across the divider
			// view rather than stretching.
			BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(R.drawable.touzi_img_xuxian);
			d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			rootView.findViewById(R.id.view_xuxian_c).setBackgroundDrawable(d);
			
			rootView.setOnTouchListener(new RepaymentTouchListener(this));
		}
		// Stays 0 when no project was set.
		int projectId = 0;
		if (project != null) {
			planView.setText("" + project.repaymentTypeEnum.getDescription());
			//还款中或已完成的项目隐藏该视图
			if (project.projectStatusEnum != LoanStatus.REPAYMENT && project.projectStatusEnum != LoanStatus.COMPLETE) {
				payButton.setVisibility(View.VISIBLE);
			} else {
				payButton.setVisibility(View.GONE);
			}
			projectId = project.getProjectId();
		}
		// Read on every call; the color falls back to bar_orange when the key is absent.
		Bundle arguments = getArguments();
		if (arguments != null) {
			int colorResId = arguments.getInt("topColorResId", R.color.bar_orange);
			titleBar.setBackgroundRes(colorResId);
		}
		// Sent on every onCreateView call, so reused views get fresh data each time the fragment
		// is shown.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("projectId", "" + projectId);
		RepaymentPlanRequest request = new RepaymentPlanRequest(handler, 
				new RepaymentPlanCallback(this));
		request.sendRequest(param);
		return rootView;
	}
	
	public void setProject(Project project) {
		this.project = project;
	}
	
	/**
	 *防止泄露
	 */
	@Override
	public void onDetach() {
		// After this, queued messages can't reach the detached activity. Because handler is
		// nulled, onAttach must run again before another request is built.
		super.onDetach();
		activityRef.clear();
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
}
