/*
 * Shows a calculator for recharging to earn a red packet: a seek bar drives the estimated income
 * figures, and a request loads the list of recharge activities. onCreate builds the top bar and
 * views and fills them with zero amounts for 30 days. It then measures the seek bar's height and
 * the usable screen width for later use, and sends RechargeActivityListRequest with
 * GiveActivityListCallback. The seek bar listener and progressHandler share currentGain, gainStep,
 * gainWidth and seekBarHeight. onDestroy clears pending refreshWhat messages from progressHandler.
 */
package com.brimelix.app.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.request.RechargeActivityListRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.ActivityList;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

public class GiveCZHBActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_czhb);

		TopBarController titleBar = new TopBarController(this);
		titleBar.setTextsAndVisibility("", "充值送红包", "", TopBarVisibility.ShowLeft);
		titleBar.setBackClickListener(new GiveBackListener(this));

		this.runStartupTasks();

		// Shows zeros until the seek bar moves or the activity list arrives.
		this.updateInvestInfo(0.00d, 0.00d, 30);

		// UNSPECIFIED specs let the seek bar report its natural height before the first layout
		// pass, when getHeight would still return zero.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		gainSeekBar.measure(w, h); // 重要：得到初始高度
		seekBarHeight = gainSeekBar.getMeasuredHeight();// 得到SeekBar的height
		// Screen width minus 40dp, in pixels; for example, a screen 1080 px wide at density 3
		// gives 1080 - 120 = 960.
		gainWidth = (int) (getWindowManager().getDefaultDisplay().getWidth() - 40
				* BrimelixApplication.getDensity());
		new RechargeActivityListRequest(requestHandler, new GiveActivityListCallback(this)).sendRequest(null);
	}

	@Override
	protected void onDestroy() {
		if (progressHandler != null)
			progressHandler.removeMessages(refreshWhat);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Rewrites the title and the three amount views. The orange span covers only the amount: index
	 * 2 skips the two leading characters, and the span ends just before "元". Example: principal
	 * 10000 and days 30 give dayIncome = 10000 × 0.14 / 365 × 30 ≈ 115.07 and dayHb ≈ 3.84 before
	 * formatting; redIncome is shown as passed in.
	 */
	void updateInvestInfo(double principal, double redIncome, int days) {
		String title = "充值" + Utils.formatMoney(principal) + "元并投资，"
				+ days + "天预计可获得";
		SpannableStringBuilder tspan = new SpannableStringBuilder(title);
		tspan.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.f95c06_orange_red)), 2, title.indexOf("元"), 33);
		titleView.setText(tspan);

		// Both figures use a 14% yearly rate over a 365-day year; dayHb is one day's share and
		// dayIncome is that share times days.
		double dayIncome = principal * 0.14 / 365d * days; // 当天投资预计收益
		double dayHb = principal * 0.14 / 365d; // 当天充值红包
		investIncomeView.setText(Utils.formatMoney(dayIncome));
		experienceView.setText(Utils.formatMoney(redIncome));
		cashHbView.setText(Utils.formatMoney(dayHb));
	}

	private void runStartupTasks() {

		titleView = (TextView) findViewById(R.id.czhb_title);
		investIncomeView = (TextView) findViewById(R.id.tv_invest_income);
		experienceView = (TextView) findViewById(R.id.tv_experience);
		cashHbView = (TextView) findViewById(R.id.tv_cash_hb);
		explainView = (TextView) findViewById(R.id.just_used_to_locate_12);
		explainView.setText(Html.fromHtml(getString(R.string.hb_explain_html)));

		investIncomeLayout = (RelativeLayout) findViewById(R.id.rl_invest_income);
		experienceLayout = (RelativeLayout) findViewById(R.id.rl_experience);
		cashHbLayout = (RelativeLayout) findViewById(R.id.rl_cash_hb);
		gainSeekBar = (SeekBar) findViewById(R.id.seekbar_gain);
		gainSeekBar.setMax(100);
		investButton = (Button) findViewById(R.id.btn_long);
		investButton.setText("马上充值");
		investButton.setOnClickListener(new GiveCZHBClickListener(this));

		// Field initializers run before onCreate, so with investEnabled true and experienceEnabled
		// false this picks 5. Both flags true would give 10, and neither would give 0.
		if (investEnabled && experienceEnabled)
			gainStep = 10;
		else if (investEnabled || experienceEnabled)
			gainStep = 5;
		else
			gainStep = 0;

		// The listener is attached last, after the max of 100 and gainStep are set.
		gainSeekBar.setOnSeekBarChangeListener(new GiveSeekBarListener(this));
	}

	Context context = this;
	ActivityList hbInfo = null;

	private TextView titleView;
	private RelativeLayout investIncomeLayout;
	private TextView investIncomeView;
	private RelativeLayout experienceLayout;
	private TextView experienceView;
	private RelativeLayout cashHbLayout;
	private TextView cashHbView;
	private TextView explainView;
	private Button investButton;

	SeekBar gainSeekBar;

	private final int refreshWhat = 917520;

	/**
	 * currentGain is shared state that the seek bar listener and progressHandler read and write.
	 */
	int currentGain = 0;
	boolean investEnabled = true, experienceEnabled = false;
	int gainStep = 0, gainWidth = 0, seekBarHeight = 0;

	final Handler progressHandler = new GiveProgressHandler(this);

}
