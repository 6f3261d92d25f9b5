/*
 * Adapter for the first level of the city picker, with one row per Province showing its state
 * field. Tapping a row opens the second-level panel for that province through
 * SelectCityAdapterClickListener.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.Province;

import java.util.ArrayList;
import java.util.List;

final class SelectCityAdapter extends BaseAdapter {

    final SelectCityActivity activity;

    List cities;

    public SelectCityAdapter(SelectCityActivity cityActivity, List citys) {
        this.activity = cityActivity;
        // Copies the given list, so later changes to the caller's list do not affect the rows.
        this.cities = new ArrayList(citys);
    }

    @Override
    public int getCount() {
        // Treats a null list as an empty one.
        if (this.cities != null) {
            return this.cities.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int pos) {
        if (this.cities != null) {
            return (Province) this.cities.get(pos);
        }
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        SelectCityAdapterViewHolder viewHolder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_select_city_layout, null);
            viewHolder = new SelectCityAdapterViewHolder(this);
            convertView.setTag(viewHolder);
            viewHolder.cityView = (TextView) convertView.findViewById(R.id.city_item_tv);
        } else {
            // A recycled row is expected to carry the holder set when it was inflated.
            viewHolder = (SelectCityAdapterViewHolder) convertView.getTag();
        }

        // Concatenating with an empty string turns the state value into display text.
        viewHolder.cityView.setText( ((Province) this.cities.get(pos)).state + "");

        // The listener stores the row position and later reads the province from the cities list.
        convertView.setOnClickListener(new SelectCityAdapterClickListener(this, pos));
        return convertView;
    }
}
