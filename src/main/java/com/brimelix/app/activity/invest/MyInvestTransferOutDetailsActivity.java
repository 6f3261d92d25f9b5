/*
 * Shows the transfer-out timeline for a Project passed in the "Project" extra. initViews first
 * paints a state from the project's transferInfo. onCreate then sends a TransferOutDetailRequest
 * with the project id; DetailsRequestCallback receives this activity, and bindDetails overwrites
 * the views with the server's data. One click listener is shared by all three agreement-dialog
 * items. onDestroy drops queued handler messages and destroys the dialog.
 */
package com.brimelix.app.activity.invest;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.Project;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.TransferOutDetailRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.AgreementDialog;

import java.util.HashMap;

public class MyInvestTransferOutDetailsActivity extends BaseActivity
{
	Project project;
	TopBarController titleBar;
	/**
	 * Copies BaseActivity's requestContext when the field initialisers run, after the superclass
	 * constructor.
	 */
	WeakActivityHandler handler = requestContext;
	AgreementDialog agreementDialog;

	private TextView projectNameText;
	private TextView amountText;
	private TextView investTimeText;
	private TextView applyTimeText;
	private TextView handleTimeText;
	private TextView rolloutResultText;

	private CircleCorlorTextView stateView;
	private CircleCorlorTextView point1View;
	private CircleCorlorTextView point2View;
	private CircleCorlorTextView rolloutPointView;

	private ImageView rolloutIcon;
	private ImageView handleIcon;
	private LinearLayout resultLayout;

	private View leftLine;
	private View rightLine;

	/**
	 * This single listener instance is wired to all three agreement items.
	 */
	private View.OnClickListener clickListener = new DetailsClickListener(this);

	public MyInvestTransferOutDetailsActivity()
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
		setContentView(R.layout.activity_myinvesttranout_details_layout);
		// The key is capitalised "Project". When it is missing, no request is sent and only the
		// green timeline points are set.
		project = (Project) getIntent().getSerializableExtra("Project");

		agreementDialog = new AgreementDialog(context, "选择协议文件", "", true, true);
		agreementDialog.setItems("项目原始借款协议", "转出承诺函", "荷包金融借款协议");
		// Taps outside the dialog do not dismiss it.
		agreementDialog.setCancelOutside(false);
		agreementDialog.setFirstClickListener(clickListener);
		agreementDialog.setSecondClickListener(clickListener);
		agreementDialog.setThirdClickListener(clickListener);
		titleBar = new TopBarController(context);
		titleBar.setTitles("", "转出详情", "协议", TopBarVisibility.ShowLeft);
		titleBar.setBackgroundColorRes(R.color.bar_yellow);
		titleBar.setRightClickListener(new DetailsBackListener(this));
		titleBar.setLeftClickListener(new DetailsHelpListener(this));
		initViews();
		// Asks the server for details only when a project is present, keyed by its id as a string.
		if (project != null)
		{
			HashMap<String, String> args = new HashMap<String, String>();
			args.put("id", project.getProjectId() + "");
			titleBar.showProgress();
			TransferOutDetailRequest request = new TransferOutDetailRequest(handler,
					new DetailsRequestCallback(this));
			request.execute(args);
		}
	}

	/**
	 * Ignores a null or unsuccessful request, leaving the state painted by initViews. Server
	 * status 1 means in progress and 2 means succeeded; note that transferInfo in initViews uses 2
	 * and 3 for the same states.
	 */
	void bindDetails(TransferOutDetailRequest detailRequest)
	{
		if (detailRequest != null && detailRequest.success)
		{
			projectNameText.setText(detailRequest.projectName + "");
			amountText.setText(Utils.formatNumber(detailRequest.amount) + "");
			investTimeText.setText(Utils.formatDate(detailRequest.investTime, "MM-dd\nHH:mm:ss"));
			applyTimeText.setText(Utils.formatDate(detailRequest.applyTime, "MM-dd\nHH:mm:ss"));

			// In progress: a clock icon stands in for the handle time, the right connector turns
			// gray, and a gray dot replaces the result check icon.
			if (detailRequest.status == 1)
			{
				// 转出中
				stateView.setText("转出中");
				stateView.setBackgroundColor(Color.parseColor("#ffffcf45"));

				handleIcon.setVisibility(View.VISIBLE);
				handleTimeText.setVisibility(View.INVISIBLE);

				rightLine.setBackgroundResource(R.color.common_gray_dd);
				rolloutPointView.setVisibility(View.VISIBLE);
				rolloutIcon.setVisibility(View.GONE);

				rolloutResultText.setTextColor(getResources().getColor(R.color.text_gray_w_a5));

				// An empty tip in the switch config falls back to the fixed "arrives within 12
				// hours" text.
				if (Utils.isEmpty(BrimelixApplication.getSwitchConfig().transferOutTip))
				{
					rolloutResultText.setText("预计12小时内到账");
				}
				else
				{
					rolloutResultText.setText(BrimelixApplication.getSwitchConfig().transferOutTip + "");
				}

				resultLayout.setVisibility(View.VISIBLE);
			}

			else if (detailRequest.status == 2)
			{
				// Succeeded: the handle time replaces the clock, the connector turns green, and
				// the check icon replaces the gray dot.
				stateView.setText("转出成功");
				stateView.setBackgroundColor(Color.parseColor("#ffdddddd"));
				handleTimeText.setVisibility(View.VISIBLE);
				handleIcon.setVisibility(View.INVISIBLE);
				rightLine.setBackgroundResource(R.color.common_green_m);
				rolloutPointView.setVisibility(View.GONE);
				rolloutIcon.setVisibility(View.VISIBLE);

				handleTimeText.setText(Utils.formatDate(detailRequest.handleTime, "MM-dd\nHH:mm:ss"));

				rolloutResultText.setTextColor(getResources().getColor(R.color.text_green_w));
				rolloutResultText.setText("转出成功");
				resultLayout.setVisibility(View.VISIBLE);
			}

			else
			{
				// Any other status hides the result row, and the state label keeps its earlier
				// text.
				resultLayout.setVisibility(View.GONE);
			}
		}
	}

	private void initViews()
	{
		resultLayout = (LinearLayout) findViewById(R.id.layout_rollout_result);
		projectNameText = (TextView) findViewById(R.id.tv_projectName);
		stateView = (CircleCorlorTextView) findViewById(R.id.tv_project_state);
		amountText = (TextView) findViewById(R.id.tv_rolloutAmount);
		investTimeText = (TextView) findViewById(R.id.time_investSuc);
		applyTimeText = (TextView) findViewById(R.id.time_applySuc);
		rolloutResultText = (TextView) findViewById(R.id.tv_rolloutRes);
		handleTimeText = (TextView) findViewById(R.id.time_handleSuc);
		rolloutIcon = (ImageView) findViewById(R.id.img_rolloutRes_right);
		handleIcon = (ImageView) findViewById(R.id.img_handleSuc_clock);

		point1View = (CircleCorlorTextView) findViewById(R.id.cir_point1);
		point2View = (CircleCorlorTextView) findViewById(R.id.cir_point2);
		rolloutPointView = (CircleCorlorTextView) findViewById(R.id.cir_rolloutRes_point);

		leftLine = findViewById(R.id.view_line_left);
		rightLine = findViewById(R.id.view_line_right);

		// The invest and apply points are always green; only the result point starts gray.
		point1View.setBackgroundColor(BrimelixApplication.getResColor(R.color.common_green_m));
		point2View.setBackgroundColor(BrimelixApplication.getResColor(R.color.common_green_m));
		rolloutPointView.setBackgroundColor(Color.parseColor("#DDDDDD"));

		if (project != null)
		{
			projectNameText.setText(project.getProjectName() + "");
			if (project.transferInfo != null)
			{
				amountText.setText(Utils.formatNumber(project.transferInfo.amount) + "");

				// Local transferInfo codes 2 and 3 differ from the server codes in bindDetails;
				// other codes keep the layout's label.
				switch (project.transferInfo.status)
				{
				case 2:
					stateView.setText("转出中");
					stateView.setBackgroundColor(getResources().getColor(R.color.common_yellow_s));
					break;
				case 3:
					stateView.setText("转出成功");
					stateView.setBackgroundColor(Color.parseColor("#ffdddddd"));
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// Dropping queued messages keeps a late response from reaching views after destruction.
		if (handler != null)
		{
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
		// The dialog is released after super.onDestroy, so it runs even when there is no handler.
		if (agreementDialog != null)
			agreementDialog.destroy();
	}
}
