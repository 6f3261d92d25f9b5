package com.brimelix.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brimelix.app.R;
import com.brimelix.app.model.MonthlyValue;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the months the user has a bill for, laid over the bill by its screen. A tap on a
 * month hands its year and month to the callback.
 */
public class MonthListPanel implements AdapterView.OnItemClickListener {

	private final View contentView;
	private final ListView listView;
	private final ArrayAdapter<String> adapter;
	private final List<String[]> yearMonths = new ArrayList<String[]>();
	private MonthPanelCallback callback;

	public MonthListPanel(Context context) {
		contentView = LayoutInflater.from(context).inflate(R.layout.view_month_list_panel, null);
		listView = (ListView) ViewFinder.find(contentView, R.id.lv_months);
		adapter = new ArrayAdapter<String>(context, R.layout.item_month_bill);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public View getContentView() {
		return contentView;
	}

	public void setCallback(MonthPanelCallback callback) {
		this.callback = callback;
	}

	/** Shows the months (newest first), each with its year from years at the same place and its income. */
	public void setMonths(List<Integer> years, List<MonthlyValue> months) {
		yearMonths.clear();
		adapter.clear();
		for (int i = 0; i < months.size(); i++) {
			MonthlyValue month = months.get(i);
			yearMonths.add(new String[] { String.valueOf(years.get(i)), String.valueOf(month.month) });
			adapter.add(years.get(i) + "年" + month.month + "月    收益 " + Utils.formatMoney(month.value) + "元");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (callback != null) {
			callback.onMonthSelected(yearMonths.get(position)[0], yearMonths.get(position)[1]);
		}
	}

	/** The screen is going: the panel lets go of its screen and its rows. */
	public void destroy() {
		callback = null;
		listView.setOnItemClickListener(null);
		adapter.clear();
	}
}
