/*
 * Feeds the privilege grid from a list of BenefitItem that setData replaces wholesale.
 * PrivilegeSpanSizeLookup asks isTopLevel to size each cell. A tap stores the cell's grade on the
 * activity as benefitGrade, then runs benefitTask with that grade as Grade.
 */
package com.brimelix.app.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelix.app.model.BenefitItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The privilege grid: one cell per level ("Lv.N" and its privilege; a newly unlocked one marked
 * "new", a locked one faded). A tap asks for that level's privilege (Growth/GetBenefit).
 */
class PrivilegeAdapter extends RecyclerView.Adapter<PrivilegeAdapter.Holder> {
	private final UserPersonalInformationActivity activity;
	private final List<BenefitItem> items = new ArrayList<BenefitItem>();

	PrivilegeAdapter(UserPersonalInformationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Copies the given entries into items, so later changes to the caller's list stay hidden until
	 * setData runs again; null leaves the grid empty.
	 */
	void setData(List<BenefitItem> benefits) {
		items.clear();
		if (benefits != null)
			items.addAll(benefits);
		notifyDataSetChanged();
	}

	/**
	 * Status 3 marks the cell that spans a whole row; a position past the end answers false
	 * instead of throwing.
	 */
	boolean isTopLevel(int position) {
		return position < items.size() && items.get(position).status == 3;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView cell = new TextView(parent.getContext());
		cell.setGravity(Gravity.CENTER);
		// The minimum height is 80 dp: at density 2.0 that is 160 pixels, and the cast drops any
		// fraction.
		cell.setMinHeight((int) (80 * parent.getResources().getDisplayMetrics().density));
		return new Holder(cell);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final BenefitItem item = items.get(position);
		// Status 1 adds a third line: grade 4 named X with status 1 reads "Lv.4", "X", "new".
		holder.text.setText("Lv." + item.grade + "\n" + item.name + (item.status == 1 ? "\nnew" : ""));
		// Status 0 is drawn at 40% opacity; every other status is fully opaque.
		holder.text.setAlpha(item.status == 0 ? 0.4f : 1f);
		holder.text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures the final item, so each cell asks for its own level, and
				// the grade is set before the request is sent.
				activity.benefitGrade = item.grade;
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("Grade", String.valueOf(item.grade));
				activity.progressHelper.show();
				activity.benefitTask.execute(params);
			}
		});
	}

	static class Holder extends RecyclerView.ViewHolder {
		final TextView text;

		Holder(TextView text) {
			super(text);
			this.text = text;
		}
	}
}
