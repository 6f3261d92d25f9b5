/*
 * Shows an income calculator for one project passed in the "project" extra. It fills in rate,
 * period and investment-range text, and seeds annualRate and lockDays from the project. The amount
 * field gets a CalculatorAmountWatcher built with this activity. The watcher is attached before
 * the field is set to 10000, so it fires once with that starting amount.
 */
package com.brimelix.app.activity.invest;

import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.model.Project;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

public class IncomeCalculatorActivity extends BaseActivity
{
	TextView incomeText;
	private TextView rateText;
	private TextView daysText;
	private TextView scopeText;
	
	double amount = 0;
	/**
	 * Starts at 1 and keeps that value when no project is passed.
	 */
	int lockDays = 1;
	double annualRate = 0;
	private double totalIncome = 0;
	EditText fundsInput;
	private Project project;

	public IncomeCalculatorActivity()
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
		setContentView(R.layout.activity_incomecalculator_layout);
		
		project = (Project) getIntent().getSerializableExtra("project");
		initViews();
		AnalyticsHelper.trackInput(fundsInput);
	}
	
	private void initViews()
	{
		TopBarController titleBar = new TopBarController(context);
		titleBar.setTitles("", "收益计算器", "", TopBarVisibility.ShowLeft);
		titleBar.setLeftClickListener(new CalculatorBackListener(this));
		
		incomeText = (TextView)findViewById(R.id.tv_income);
		rateText = (TextView)findViewById(R.id.tv_incomeRate);
		daysText = (TextView)findViewById(R.id.tv_days);
		scopeText = (TextView)findViewById(R.id.tv_investscope);
		fundsInput = (EditText)findViewById(R.id.et_input_funds);
		
		if(project != null)
		{
			// Subtypes after the second enum constant relabel the period field as a lock period.
			if(project.projectSubType.ordinal() > 1)
			{
				TextView lockperiodTxt = (TextView)findView(this,R.id.fast_find_id_5);
				lockperiodTxt.setText("锁定期");
			}
			
			annualRate = project.getAnnualRate();
			// For example, a period of 3 with 30 cycle days gives 90.
			lockDays = project.getPeriod() * project.getCycleDays();
			rateText.setText(Utils.formatDecimal(project.getAnnualRate(),1,2)+"%");
			daysText.setText(project.getPeriodText()+project.getPeriodUnitText());
			String startamount = Utils.formatNumber(project.minimumInvestment);
			String incrementamount = Utils.formatNumber(project.stepAmount);
			scopeText.setText(Html.fromHtml(getString(R.string.invest_incomecalculator_scope_text,startamount,incrementamount)));
		}
		
		// The watcher must be attached before the setText call below, or the starting amount would
		// not trigger it.
		fundsInput.addTextChangedListener(new CalculatorAmountWatcher(this));
		fundsInput.setText("10000");
		// Puts the cursor after the five digits of "10000"; the index must not exceed the text
		// length, or setSelection throws.
		fundsInput.setSelection(5);
	}
}
