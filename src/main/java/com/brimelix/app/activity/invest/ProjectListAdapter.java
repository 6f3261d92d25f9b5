/*
 * Keeps its own list of Project rows, which setList replaces and addList extends, and calls
 * notifyDataSetChanged after either. getView reuses a recycled row when one is given and fills its
 * three text views.
 */
package com.brimelix.app.activity.invest;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.Project;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;

import java.util.ArrayList;

/**
 * The sub-projects of SubProjectAgreeActivity's project, in the rows of detail.SubProjectAdapter:
 * name, financing amount, and the user's own amount in it (or "-").
 */
class ProjectListAdapter extends BaseAdapter {
	final Activity activity;
	ArrayList items = new ArrayList();

	ProjectListAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * setList(null) empties the list and still notifies.
	 */
	void setList(ArrayList list) {
		items.clear();
		addList(list);
	}

	void addList(ArrayList list) {
		// A null list adds nothing but the views are still notified.
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable across setList calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against parent without attaching, so the row gets the parent's layout
			// parameters.
			convertView = activity.getLayoutInflater().inflate(R.layout.fragment_subproject_adapter_layout, parent, false);
		}
		// Every item must be a Project; an investAmount of zero or less shows "-".
		Project p = (Project) items.get(position);
		((TextView) ViewFinder.findChildView(convertView, R.id.fast_find_id_1)).setText("" + p.getProjectName());
		((TextView) ViewFinder.findChildView(convertView, R.id.fast_find_id_2)).setText(Utils.formatWan(p.getFinancingAmount(), false));
		((TextView) ViewFinder.findChildView(convertView, R.id.fast_find_id_3)).setText(p.investAmount > 0 ? Utils.formatWan(p.investAmount, false) : "-");
		return convertView;
	}
}
