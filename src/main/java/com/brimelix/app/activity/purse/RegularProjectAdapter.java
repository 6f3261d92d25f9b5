/*
 * Lists project terms for an AdapterView, one TextView row per Project showing its period in days
 * and its formatted income rate, and passes a tapped row's Project to the registered
 * OnProjectListener. setData replaces the list and redraws; release drops both the listener and
 * the list.
 */
package com.brimelix.app.activity.purse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brimelix.app.model.Project;
import com.brimelix.app.util.Utils;
import java.util.ArrayList;

/**
 * The regular purse's terms offered, one row each (its days and rate); a row picked goes to the listener.
 */
class RegularProjectAdapter extends BaseAdapter {
	interface OnProjectListener {
		void onProjectClick(Project project);
	}

	private Context context;
	private ArrayList<Project> projects = new ArrayList<Project>();
	private OnProjectListener listener;

	RegularProjectAdapter(Context context) {
		this.context = context;
	}

	void setData(ArrayList<Project> data) {
		// A null list becomes an empty one, so getCount and getItem never meet null; a non-null
		// list is kept as given, not copied.
		projects = data == null ? new ArrayList<Project>() : data;
		notifyDataSetChanged();
	}

	void setOnProjectListener(OnProjectListener listener) {
		this.listener = listener;
	}

	void release() {
		listener = null;
		projects = new ArrayList<Project>();
	}

	@Override
	public int getCount() {
		return projects.size();
	}

	@Override
	public Project getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView, otherwise a new one is made. The
		// click listener is set again on every call, so a reused row reports the project of its
		// new position.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		final Project project = getItem(position);
		row.setText(project.getPeriod() + "天  " + Utils.formatNumber(project.getIncomeRate()) + "%");
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onProjectClick(project);
				}
			}
		});
		return row;
	}
}
