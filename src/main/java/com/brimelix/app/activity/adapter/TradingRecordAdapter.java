package com.brimelix.app.activity.adapter;

import android.content.Context;
import android.widget.ListView;

import com.brimelix.app.model.TradeRecordType;
import com.brimelix.app.model.TradingRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The built record list (TradeListAdapter) under the names the other versions' record screen
 * uses. isExperience and isAvailable say which account's records it holds.
 */
public class TradingRecordAdapter extends TradeListAdapter {
	public boolean isExperience = false;
	public boolean isAvailable = false;

	public TradingRecordAdapter(Context context, List<TradingRecord> datas, TradeRecordType type) {
		super(context, datas, type == null ? null : type.filter);
	}

	public void setData(List<TradingRecord> datas) {
		setItems(datas);
	}

	public void addData(List<TradingRecord> datas) {
		appendItems(datas);
	}

	public void bindListView(ListView lv) {
		setListView(lv);
	}

	/** Drops the rows and the list when the screen goes. */
	public void release() {
		setItems(new ArrayList<TradingRecord>());
		setListView(null);
	}
}
