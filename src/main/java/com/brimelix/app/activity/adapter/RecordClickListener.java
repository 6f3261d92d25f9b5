/*
 * Toggles a trading record's expanded state when its row is tapped and rebuilds the list. It reads
 * the adapter's item list and its most recently bound holder directly.
 */
package com.brimelix.app.activity.adapter;

import android.view.View;

import com.brimelix.app.model.TradingRecord;

class RecordClickListener implements View.OnClickListener {
  final TradeListAdapter adapter;
  final TradingRecord record;
  final int position;

  RecordClickListener(TradeListAdapter adapter, TradingRecord record, int position) {
    this.adapter = adapter;
    this.record = record;
    this.position = position;
  }

  @Override
  public void onClick(View v) {

    // A tap on a collapsed row clears the first selected record it finds, then selects this
    // position's record. A tap on an expanded row deselects it.
    if (!record.selected) {

      for (TradingRecord r : adapter.items) {
        if (r.selected) {
          r.selected = false;
          break;
        }
      }
      adapter.items.get(position).selected = true;
    } else {

      adapter.items.get(position).selected = false;
      adapter.holder.itemLayout.setVisibility(View.GONE);
      adapter.holder.middleLineView.setVisibility(View.VISIBLE);
      adapter.holder.bottomLineView.setVisibility(View.GONE);

    }
    adapter.notifyDataSetChanged();
  }
}
