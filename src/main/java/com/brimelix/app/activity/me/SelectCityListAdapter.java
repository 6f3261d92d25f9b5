/*
 * Adapter for the second-level city list. It shows each element of its list as text and closes the
 * picker with the tapped city through SelectCityItemClickListener. Its contents are swapped per
 * province through setCities.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelix.app.R;

import java.util.List;

final class SelectCityListAdapter extends BaseAdapter {

    final SelectCityActivity activity;

    List cities;

    public SelectCityListAdapter(SelectCityActivity activity, List citys) {
        this.activity = activity;
        // Keeps a reference to the given list rather than copying it.
        this.cities = citys;
    }

    /**
     * Replaces the list reference and redraws the rows.
     */
    public void setCities(List citys) {
        this.cities = citys;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.cities != null) {
            return this.cities.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int pos) {
        // Always returns null. The click listener reads the cities list directly instead.
        return null;
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports an id of 0.
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        SelectCityListViewHolder viewHolder;

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_select_city_layout, null);
            viewHolder = new SelectCityListViewHolder(this);
            convertView.setTag(viewHolder);
            viewHolder.cityView = (TextView) convertView.findViewById(R.id.city_item_tv);
        } else {
            viewHolder = (SelectCityListViewHolder) convertView.getTag();
        }

        // Concatenation turns the element into text, whatever its type.
        viewHolder.cityView.setText(""+ cities.get(pos));

        convertView.setOnClickListener(new SelectCityItemClickListener(this, pos));
        return convertView;
    }
}
