/*
 * Backs the pay-channel list: each PayingWay row shows its name, plus a mark when its payId equals
 * selectedPayId. A row tap updates that id, redraws all rows so the mark moves, then reports the
 * PayingWay to the registered listener. setChannels swaps the list and the selection in one step.
 */
package com.brimelix.app.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.PayingWay;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-up channels, one row each; a tapped row becomes the selected one.
 */
class ChannelAdapter extends BaseAdapter {

	interface OnChannelSelectListener {
		void onChannelSelect(PayingWay way);
	}

	final Context context;
	final ChangePayChannelActivity activity;
	private List<PayingWay> channels;
	/**
	 * Matched by payId, not by position. It stays 0 until setChannels or a tap sets it, so until
	 * then only a channel whose payId is 0 is marked.
	 */
	private int selectedPayId;
	private OnChannelSelectListener listener;

	ChannelAdapter(Context context, ChangePayChannelActivity activity, List<PayingWay> channels) {
		this.context = context;
		this.activity = activity;
		// A null list becomes an empty one, so getCount returns 0 rather than throwing.
		this.channels = channels == null ? new ArrayList<PayingWay>() : channels;
	}

	void setOnChannelSelectListener(OnChannelSelectListener listener) {
		this.listener = listener;
	}

	void setChannels(List<PayingWay> channels, int selectedPayId) {
		this.channels = channels == null ? new ArrayList<PayingWay>() : channels;
		this.selectedPayId = selectedPayId;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public PayingWay getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_channel_layout, parent, false);
		}
		final PayingWay way = getItem(position);
		((TextView) convertView.findViewById(R.id.text_channelName)).setText(way.payName);
		convertView.findViewById(R.id.img_channelSelected)
				.setVisibility(way.payId == selectedPayId ? View.VISIBLE : View.INVISIBLE);
		// A new listener is set on every bind, so a recycled row reports the channel at its
		// current position, not the one it last showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPayId = way.payId;
				notifyDataSetChanged();
				if (listener != null) {
					listener.onChannelSelect(way);
				}
			}
		});
		return convertView;
	}
}
