/*
 * Lists projects in a ListView with name, financing amount and a repayment progress badge, and
 * opens the project's details on tap. When there is no data it reports a single row and returns a
 * shared EmptyDataView placeholder, sized to the whole list, instead of a project row. getCount
 * recomputes the empty flag that getView then reads, so the two agree only while getCount runs
 * before getView, which is the order a ListView uses. Rows are reused through a
 * PocketInvestViewHolder kept in each view's tag, and binding errors are logged and the current
 * row returned.
 */
package com.brimelix.app.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.Project;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.EmptyDataView;

import java.util.ArrayList;
import java.util.List;

public class PocketInvestAdapter extends BaseAdapter {

	Context context;
	private List items;
	/**
	 * Recomputed on every getCount call; when true, the placeholder is shown as the only row.
	 */
	public boolean empty;
	/**
	 * A single placeholder instance serves as the empty row; it starts out with visibility 4
	 * (View.INVISIBLE).
	 */
	private EmptyDataView placeholder;

	public PocketInvestAdapter(Context context, List items) {
		super();
		this.items = new ArrayList();
		this.empty = true;
		this.context = context;
		if (items != null) {
			this.items = new ArrayList(items);
		}

		placeholder = new EmptyDataView(context);
		placeholder.setViewVisibility(4);

	}

	/**
	 * Makes the placeholder visible (0 is View.VISIBLE) and passes the argument on to
	 * setErrorType.
	 */
	public void setPlaceholderHeight(int height) {
		placeholder.setViewVisibility(0);
		placeholder.setErrorType(height);
	}

	public void setPlaceholderClickListener(OnClickListener listener) {
		placeholder.setRetryListener(listener);
	}

	public void setItems(List items) {
		if (items != null) {
			this.items = new ArrayList(items);
			notifyDataSetChanged();
		}
	}

	public void addItems(List items) {
		// The constructor always creates a list and setItems never stores null, so items is never
		// null when this appends.
		if (items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (this.items == null || this.items.size() == 0) {
			this.empty = true;
		} else {
			this.empty = false;
		}
		// An empty list still counts as one row so that the placeholder can be displayed.
		return this.empty ? 1 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View itemView, ViewGroup parent) {
		PocketInvestViewHolder viewHolder = null;

		try {
			if (itemView == null) {
				itemView = LayoutInflater.from(this.context).inflate(R.layout.adapter_pocket_invest_item, null);

				try {
					viewHolder = new PocketInvestViewHolder(this);

					viewHolder.nameView = (TextView) itemView.findViewById(R.id.pocket_invest_name);
					viewHolder.amountView = (TextView) itemView.findViewById(R.id.pocket_invest_amount);
					viewHolder.stateView = (CircleCorlorTextView) itemView.findViewById(R.id.tv_project_state);
					viewHolder.spacerView = itemView.findViewById(R.id.fast_find_id_1);

					itemView.setTag((Object) viewHolder);
				} catch (Exception e) {
					e.printStackTrace();
					Utils.logException(e, "PocketInvestAdapter.getView()");
					return itemView;
				}
			} else {
				viewHolder = (PocketInvestViewHolder) itemView.getTag();
				if (viewHolder == null) {
					itemView = LayoutInflater.from(this.context).inflate(R.layout.adapter_pocket_invest_item, null);

					try {
						viewHolder = new PocketInvestViewHolder(this);

						viewHolder.nameView = (TextView) itemView.findViewById(R.id.pocket_invest_name);
						viewHolder.amountView = (TextView) itemView.findViewById(R.id.pocket_invest_amount);
						viewHolder.stateView = (CircleCorlorTextView) itemView.findViewById(R.id.tv_project_state);
						viewHolder.spacerView = itemView.findViewById(R.id.fast_find_id_1);
						itemView.setTag((Object) viewHolder);
					} catch (Exception e) {
						e.printStackTrace();
						Utils.logException(e, "PocketInvestAdapter.getView()");
						return itemView;
					}
				}
			}

			// 没有数据
			if (this.empty) {
				// The placeholder row takes the list's current height and background, so it covers
				// the visible area of the list.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, parent.getHeight());
				placeholder.setBgDrawable(parent.getBackground());
				placeholder.getRootView().setLayoutParams(params);
				return placeholder.getRootView();
			}

			// 显示数据
			if (this.items == null) {
				return itemView;
			}

			final Project Item = (Project) this.items.get(index);
			if (Item != null) {

				viewHolder.nameView.setText("" + Item.getProjectName());

				itemView.setOnClickListener(new PocketInvestClickListener(this, Item));
				double amount = Item.getFinancingAmount();
				viewHolder.amountView.setText("" + Utils.formatMoney(amount));

				viewHolder.stateView.setTextColor(Color.WHITE);

				float surplusDay = 0.0f;
				float smallUse = 0.0f;

				// Progress is the fraction of days elapsed: with allDays 30 and surplusDay 12, the
				// result is (30 - 12) / 30 = 0.6. An allDays of 0 leaves it at 0 and avoids
				// division by zero, and any value above 1 is clamped.
				if (Item.allDays != 0) {
					surplusDay = (float) (Item.allDays - Item.surplusDay);
					smallUse = surplusDay * 1.0f / Item.allDays;
				}
				if (smallUse > 1.0f) {
					smallUse = 1.0f;
				}

				// The label shows the current period over the total, for example 3/12 期.
				viewHolder.stateView.setText("正常还款中" + Item.currentPeriod + "/" + Item.period + "期");

				viewHolder.stateView.setProgressEnable(true);
				viewHolder.stateView.setProgressColor(Color.parseColor("#77d448"));
				viewHolder.stateView.setBackgroundColor(Color.parseColor("#3bc22d"));
				viewHolder.stateView.setProgress(smallUse);
				viewHolder.stateView.postInvalidate();
			}

			// The last row's spacer gets no left margin, while other rows indent it by 17
			// density-scaled pixels.
			if (index == this.items.size() - 1) {
				LinearLayout.LayoutParams editparam = (LinearLayout.LayoutParams) viewHolder.spacerView.getLayoutParams();
				editparam.leftMargin = 0;
			} else {
				LinearLayout.LayoutParams editparam = (LinearLayout.LayoutParams) viewHolder.spacerView.getLayoutParams();
				editparam.leftMargin = (int) (17 * BrimelixApplication.getDensity());
			}
			return itemView;
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "PocketInvestAdapter.getView()");
		}
		return itemView;
	}
}
