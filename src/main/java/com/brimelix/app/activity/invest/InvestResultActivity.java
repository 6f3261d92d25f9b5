/*
 * Builds the result screen only from the launching Intent's extras: project name, amount, the
 * project's remaining amount, a success flag and an ErrorCode. The flag picks the title, image,
 * hint visibility and the pair of buttons, each with its own listener. On failure the ErrorCode
 * picks the hint text. The title bar's back and the close icon share one close listener, and
 * finish plays a slide-out animation.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

/**
 * Result of an investment made in FundsInputActivity. A success offers my investments or the
 * home page; a failure (project full, or more than it has left) offers other projects or going
 * back to change the amount.
 */
public class InvestResultActivity extends BaseActivity {

	private TopBarController titleBar;

	/**
	 * These defaults are overwritten by getStringExtra, which gives null for a missing extra.
	 */
	String projectName = "";
	String investAmount = "";
	String canInvestAmount = "";
	boolean investResult = false;
	ErrorCode errorType;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.translate_out_from_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_result);

		Intent intent = getIntent();
		projectName = intent.getStringExtra("projectName");
		investAmount = intent.getStringExtra("investAmount");
		canInvestAmount = intent.getStringExtra("canInvestAmount");
		// A missing flag counts as a failure.
		investResult = intent.getBooleanExtra("investResult", false);
		// Null when the extra is absent, which hides the hint.
		errorType = (ErrorCode) intent.getSerializableExtra("errorType");

		titleBar = new TopBarController(this);
		titleBar.setTextsAndVisibility("", investResult ? "投资成功" : "投资失败", "", TopBarVisibility.ShowLeft);
		titleBar.setBackClickListener(new CloseResultClickListener(this));

		ImageView resultImage = (ImageView) findViewById(R.id.iv_invest_result);
		TextView resultText = (TextView) findViewById(R.id.tv_invest_result);
		TextView projectNameText = (TextView) findViewById(R.id.tv_invest_result_project);
		TextView amountText = (TextView) findViewById(R.id.tv_invest_result_amount);
		TextView hintText = (TextView) findViewById(R.id.tv_invest_result_hint);
		TextView leftButton = (TextView) findViewById(R.id.btn_invest_result_left);
		TextView rightButton = (TextView) findViewById(R.id.btn_invest_result_right);
		findViewById(R.id.iv_invest_result_close).setOnClickListener(new CloseResultClickListener(this));

		projectNameText.setText(projectName + "");
		amountText.setText("投资金额：" + investAmount + "元");

		if (investResult) {
			resultImage.setImageResource(R.drawable.invest_result_success);
			resultText.setText("投资成功");
			// A success never shows the hint.
			hintText.setVisibility(View.GONE);
			leftButton.setText("查看我的投资");
			leftButton.setOnClickListener(new CheckMyInvestClickListener(this));
			rightButton.setText("返回首页");
			rightButton.setOnClickListener(new BackToMenuClickListener(this));
		} else {
			resultImage.setImageResource(R.drawable.invest_result_fail);
			resultText.setText("投资失败");
			hintText.setVisibility(View.VISIBLE);
			// A finished bid shows only its message, with no remaining amount.
			if (errorType == ErrorCode.BidHasFinished) {
				hintText.setText(errorType.getMessage());
			} else if (errorType != null) {
				// TooLagerAmount and InvestMin: the server's surplus comes back as canInvestAmount,
				// which FundsInputActivity prefills when this screen closes.
				String left = Utils.isEmpty(canInvestAmount) ? "0" : canInvestAmount;
				// With canInvestAmount "1200" the hint reads the error message, a new line, then
				// 1200元; a null or empty extra shows 0.
				hintText.setText(errorType.getMessage() + "\n项目剩余可投金额：" + left + "元");
			} else {
				// A failure without an error type shows no hint.
				hintText.setVisibility(View.GONE);
			}
			leftButton.setText("看看其他项目");
			leftButton.setOnClickListener(new CheckOtherProjectClickListener(this));
			rightButton.setText("重新投资");
			rightButton.setOnClickListener(new FinishResultClickListener(this));
		}
	}
}
