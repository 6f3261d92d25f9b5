/*
 * Lists one card's repayment orders as plain text rows; tapping a row opens that order's details
 * screen and then reports the row index and order status to an optional StateListener. The records
 * list is never null because the constructor and setRecords both swap a null list for an empty
 * one, so getCount returns 0 instead of throwing.
 */
package com.brimelix.app.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelix.app.activity.me.CreditRepaymentDetailsActivity;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.model.ReserveOrder;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.Utils;

import java.util.ArrayList;

/**
 * One credit card's repayments: day, state and amount per row. A row opens the order's details and
 * tells the state listener which order and state were opened.
 */
public class RecordAdapter extends BaseAdapter {

	final Context context;
	final BankCard card;
	ArrayList<ReserveOrder> records;
	StateListener stateListener;

	public RecordAdapter(Context context, BankCard card, ArrayList<ReserveOrder> records) {
		this.context = context;
		this.card = card;
		this.records = records == null ? new ArrayList<ReserveOrder>() : records;
	}

	public void setRecords(ArrayList<ReserveOrder> records) {
		// This is the same null guard as the constructor, and notifyDataSetChanged redraws the
		// list with the new rows.
		this.records = records == null ? new ArrayList<ReserveOrder>() : records;
		notifyDataSetChanged();
	}

	public void setStateListener(StateListener stateListener) {
		this.stateListener = stateListener;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public ReserveOrder getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move whenever records is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only if it is a TextView, otherwise a fresh one is made; the
		// padding is in raw pixels, not dp.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		row.setPadding(30, 30, 30, 30);
		final ReserveOrder order = records.get(position);
		// For example, date "2-1", status "已还" and amount 100 give "2-1  已还  " followed by the
		// formatted amount and 元.
		row.setText(order.repaymentDate + "  " + order.statusText + "  " + Utils.formatMoney(order.amount) + "元");
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order id travels under the "Id" extra, and the listener is told only after
				// startActivity has been called.
				context.startActivity(new Intent(context, CreditRepaymentDetailsActivity.class).putExtra("Id", order.id));
				if (stateListener != null) {
					// position and order are captured per bind, and each bind sets a new click
					// listener, so a recycled row reports its current order.
					stateListener.notifyStateChanged(position, order.status);
				}
			}
		});
		return row;
	}

	/**
	 * Told which order of the card was opened and its state.
	 */
	public static class StateListener {
		final BankCard card;

		public StateListener(BankCard card) {
			this.card = card;
		}

		/**
		 * With no card the number prints as empty; index 2 and state 1 then log " order 2 state
		 * 1".
		 */
		public void notifyStateChanged(int index, int state) {
			LogUtil.debug("RecordAdapter", (card == null ? "" : card.cardNo) + " order " + index + " state " + state);
		}
	}
}
