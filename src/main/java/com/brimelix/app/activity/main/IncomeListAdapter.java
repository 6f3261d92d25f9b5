/*
 * Gives a RecyclerView one item per DayIncome: a date label and a bar sized by that day's income
 * against activity.maxIncome. Until reveal() runs, every bar stays at its minimum height. select()
 * records the chosen day, writes its five income figures into the activity's text views, and
 * rebinds every item so only that bar is marked.
 */
package com.brimelix.app.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.DayIncome;
import com.brimelix.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One bar a day, its height the day's income against the largest; a tapped day (at first the
 * latest) shows its income and parts above.
 */
class IncomeListAdapter extends RecyclerView.Adapter<IncomeListAdapter.DayHolder>
{
  final IncomeDetailActivity activity;
  /**
   * Holds a copy of the given list, so later changes to the caller's list do not reach the
   * adapter.
   */
  private List<DayIncome> days = new ArrayList<DayIncome>();
  /**
   * While false, every bar is drawn at the 4 dp minimum.
   */
  private boolean revealed = false;
  /**
   * Index into days; it can point past the end when the list is empty.
   */
  private int selected = 0;

  IncomeListAdapter(IncomeDetailActivity activity, List<DayIncome> days)
  {
    this.activity = activity;
    if (days != null)
    {
      this.days = new ArrayList<DayIncome>(days);
    }
  }

  void setData(List<DayIncome> days)
  {
    // A null list keeps the current days and selection.
    if (days != null)
    {
      this.days = new ArrayList<DayIncome>(days);
      // Selection returns to the first day, but the income texts change only on the next select or
      // reveal.
      selected = 0;
      notifyDataSetChanged();
    }
  }

  /** The bars grow to their heights and the selected day's numbers show. */
  void reveal()
  {
    // This must be set before select rebinds, or the bars would stay at their minimum height.
    revealed = true;
    select(selected);
  }

  final void select(int position)
  {
    selected = position;
    // An out-of-range position, for example on an empty list, leaves the texts as they were but is
    // still recorded.
    if (position < days.size())
    {
      DayIncome day = days.get(position);
      activity.dayIncomeText.setText(Utils.formatMoney(day.dayIncome));
      activity.projectIncomeText.setText(Utils.formatMoney(day.projectIncome));
      activity.pocketIncomeText.setText(Utils.formatMoney(day.pocketIncome));
      activity.pocketRegularIncomeText.setText(Utils.formatMoney(day.pocketRegularIncome));
      activity.actIncomeText.setText(Utils.formatMoney(day.actIncome));
    }
    // Rebinding every item clears the marked state from the previously selected bar.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount()
  {
    return days.size();
  }

  @Override
  public DayHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new DayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_day, parent, false));
  }

  @Override
  public void onBindViewHolder(DayHolder holder, final int position)
  {
    DayIncome day = days.get(position);
    // Other dates show characters 5 to 9; a value shaped yyyy-MM-dd gives MM-dd. Strings shorter
    // than 10 characters are shown whole.
    holder.dateText.setText(day.isLatest ? "最新" : day.date.length() >= 10 ? day.date.substring(5, 10) : day.date);
    ViewGroup.LayoutParams lp = holder.barView.getLayoutParams();
    // Negative income is clamped to 0. For example, income 30 against a maximum of 120 gives a
    // share of 0.25.
    float share = revealed ? (float) Math.max(0, day.dayIncome / activity.maxIncome) : 0f;
    // Height is 4 dp plus up to 96 dp, converted to pixels with the screen density. A share of
    // 0.25 at density 2 gives 2 × (4 + 24) = 56 px.
    lp.height = (int) (activity.getResources().getDisplayMetrics().density * (4 + 96 * share));
    holder.barView.setLayoutParams(lp);
    holder.barView.setSelected(position == selected);
    // The click handler keeps the position it was bound with. Each data change goes through
    // notifyDataSetChanged, which rebinds the item and refreshes it.
    holder.itemView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        select(position);
      }
    });
  }

  /**
   * The bar and date views are looked up once when the holder is created, then reused on every
   * bind.
   */
  static class DayHolder extends RecyclerView.ViewHolder
  {
    final View barView;
    final TextView dateText;

    DayHolder(View itemView)
    {
      super(itemView);
      barView = itemView.findViewById(R.id.item_income_day_bar);
      dateText = (TextView) itemView.findViewById(R.id.item_income_day_date);
    }
  }
}
