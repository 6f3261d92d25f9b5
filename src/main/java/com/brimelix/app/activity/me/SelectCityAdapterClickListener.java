/*
 * Opens the city panel for the tapped province. It sets the province name as the panel title,
 * loads that province's cities into the search adapter, and slides the panel in.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.model.Province;

final class SelectCityAdapterClickListener implements View.OnClickListener {

    final SelectCityAdapter adapter;

    final int position;

    SelectCityAdapterClickListener(SelectCityAdapter cityAdapter, int pos) {
        this.adapter = cityAdapter;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        // The title text set here is later read back as the province name by
        // SelectCityItemClickListener.
        this.adapter.activity.cityTitleText.setText(((Province) this.adapter.cities.get(position)).state);
        // The shared searchAdapter is refilled and set on the list again for each province.
        this.adapter.activity.searchAdapter.setCities(((Province) this.adapter.cities.get(position)).cities);
        this.adapter.activity.cityListView.setAdapter(this.adapter.activity.searchAdapter);
        // The animation starts before the panel becomes visible.
        this.adapter.activity.cityPanel.startAnimation(this.adapter.activity.slideInAnimation);
        this.adapter.activity.cityPanel.setVisibility(View.VISIBLE);
    }
}
