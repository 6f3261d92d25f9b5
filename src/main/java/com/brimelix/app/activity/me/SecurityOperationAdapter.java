/*
 * Shows one flat list in items that mixes SectionHeaderItem and SecurityDetail objects, and each
 * position's view type picks a built-in Android row layout. A header binds only its title. A
 * detail row binds its name and the activity's formatted info, and a tap on it asks the activity
 * to open that detail. The activity fills items, and the adapter never calls notify itself.
 */
package com.brimelix.app.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelix.app.model.SecurityDetail;

import java.util.ArrayList;

/**
 * 敏感操作列表: 组标题和操作行(名称, 时间和地区); 点击一行滑出它的详情
 */
class SecurityOperationAdapter extends RecyclerView.Adapter<SecurityOperationAdapter.Holder> {

	final ArrayList<Object> items = new ArrayList<Object>();
	private final SensitiveOperationActivity activity;

	SecurityOperationAdapter(SensitiveOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 0 for headers and 1 for everything else, so anything that is not a header is
		// later cast to SecurityDetail.
		return items.get(position) instanceof SectionHeaderItem ? 0 : 1;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only simple_list_item_2 has text2, so Holder.info is null in header rows.
		int layout = viewType == 0 ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2;
		return new Holder(LayoutInflater.from(activity).inflate(layout, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		Object item = items.get(position);
		if (item instanceof SectionHeaderItem) {
			holder.title.setText(((SectionHeaderItem) item).title);
			return;
		}
		final SecurityDetail detail = (SecurityDetail) item;
		holder.title.setText(detail.name);
		holder.info.setText(activity.formatDetail(detail));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openDetail(detail);
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		final TextView title;
		final TextView info;

		Holder(View view) {
			super(view);
			title = (TextView) view.findViewById(android.R.id.text1);
			info = (TextView) view.findViewById(android.R.id.text2);
		}
	}
}
