/*
 * Recycler adapter that reads its rows straight from the activity's device list, so the activity
 * owns the data and the adapter keeps no copy of it.
 */
package com.brimelix.app.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.DeviceInfo;

/**
 * 设备列表: 名称(或平台、型号)和最近登录时间; 点一行选中该设备并弹出重命名/删除
 */
class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {

	private final DeviceManagementActivity activity;

	DeviceAdapter(DeviceManagementActivity activity) {
		this.activity = activity;
	}

	/**
	 * Holds the name and time views of one row, found once when the row is created.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		final TextView nameText;
		final TextView timeText;

		Holder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.tv_device_name);
			timeText = (TextView) itemView.findViewById(R.id.tv_device_time);
		}
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		// The device is final so the click listener set below acts on this position's device; each
		// bind replaces the row's listener.
		final DeviceInfo device = activity.deviceList.get(position);
		holder.nameText.setText(activity.getDeviceLabel(device));
		holder.timeText.setText("最近登录 " + device.lastLoginTime);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.selectedDevice = device;
				// The rename field is filled with the current label before the sheet opens, so a
				// rename starts from that text.
				activity.nameEditText.setText(activity.getDeviceLabel(device));
				activity.showActionSheet();
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null device list gives zero rows instead of failing on size().
		return activity.deviceList == null ? 0 : activity.deviceList.size();
	}
}
