/*
 * Shows investment records in a ListView as rows of investor name, amount and time, with
 * alternating background colours. The adapter keeps its own copy of the list: setItems replaces it
 * and addItems appends to it, and each notifies the list to redraw. getView reuses rows through an
 * InvestListViewHolder stored in each row's tag.
 */
package com.brimelix.app.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.InvestmentRecord;
import com.brimelix.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class InvestListAdapter extends BaseAdapter {
	private Context context;
	private List items = null;

	/**
	 * The incoming list is copied, so later changes made by the caller are not seen; a null list
	 * leaves items null and getCount at 0.
	 */
	public InvestListAdapter(Context context, List items) {
		super();
		this.items = null;
		this.context = context;
		if (items != null) {
			this.items = new ArrayList(items);
		}
	}

	public void setItems(List items) {
		if (items != null) {
			this.items = new ArrayList(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * Does nothing while items is still null, so a non-null list must first come through the
	 * constructor or setItems.
	 */
	public void addItems(List items) {
		if (this.items != null && items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Valid only when items is non-null and the position is within range.
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View itemView, ViewGroup parent) {
		InvestListViewHolder vh = null;
		if (itemView == null) {
			itemView = LayoutInflater.from(this.context).inflate(
					R.layout.title_details_investlist, null);

			vh = new InvestListViewHolder(this);
			vh.nameView = (TextView) itemView.findViewById(R.id.tv_dusername);
			vh.amountView = (TextView) itemView.findViewById(R.id.tv_damount);
			vh.timeView = (TextView) itemView.findViewById(R.id.tv_dtime);

			vh.nameView.setTextColor(Color.BLACK);
			vh.amountView.setTextColor(Color.BLACK);
			vh.timeView.setTextColor(Color.BLACK);
			itemView.setTag(vh);
		} else {
			vh = (InvestListViewHolder) itemView.getTag();
			// A recycled row without a holder tag is not reused; a fresh row is inflated and
			// tagged instead.
			if (vh == null) {
				itemView = LayoutInflater.from(this.context).inflate(
						R.layout.title_details_investlist, null);

				vh = new InvestListViewHolder(this);
				vh.nameView = (TextView) itemView
						.findViewById(R.id.tv_dusername);
				vh.amountView = (TextView) itemView.findViewById(R.id.tv_damount);
				vh.timeView = (TextView) itemView.findViewById(R.id.tv_dtime);

				vh.nameView.setTextColor(Color.BLACK);
				vh.amountView.setTextColor(Color.BLACK);
				vh.timeView.setTextColor(Color.BLACK);
				itemView.setTag(vh);
			}
		}

		// Even positions get the f5f5f5_list_bg colour and odd positions white, so rows 0, 2 and 4
		// share one colour and rows 1 and 3 the other.
		if (index % 2 == 0) {
			itemView.setBackgroundResource(R.color.f5f5f5_list_bg);
		} else {
			itemView.setBackgroundResource(R.color.white);
		}

		if (this.items != null) {
			InvestmentRecord item = (InvestmentRecord) this.items.get(index);
			if (item != null) {
				vh.nameView.setText("" + item.userName);
				// Amounts of 10000 or more are shown in units of 万: 25000 becomes formatMoney(2.5)
				// followed by 万, while 9999 is formatted unchanged.
				if (item.amount >= 10000) {
					vh.amountView.setText(""
							+ Utils.formatMoney(item.amount / 10000.0) + "万");
				} else {
					vh.amountView.setText(""
							+ Utils.formatMoney(item.amount));
				}

				// The newline in the pattern puts the date and the time on separate lines.
				vh.timeView.setText(Utils.formatDateString(item.investmentTime,
						"yyyy-MM-dd\nHH:mm:ss"));
			}
		}
		return itemView;
	}
}
