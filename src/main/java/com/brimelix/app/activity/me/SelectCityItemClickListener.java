/*
 * Handles a tap on a city inside the province panel. It returns the province and city to the
 * caller with RESULT_OK and closes the picker.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

final class SelectCityItemClickListener implements View.OnClickListener {

    final SelectCityListAdapter adapter;

    final int position;

    SelectCityItemClickListener(SelectCityListAdapter cityAdapter, int pos) {
        this.adapter = cityAdapter;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        // The province comes from the panel title, which was set when the province row was tapped.
        this.adapter.activity.provinceName = this.adapter.activity.cityTitleText.getText().toString();
        // The element at this position is cast to String, so this list is expected to hold city
        // names.
        this.adapter.activity.cityName = (String) this.adapter.cities.get(this.position);
        Intent i = new Intent();
        i.putExtra("province", this.adapter.activity.provinceName);
        i.putExtra("city", this.adapter.activity.cityName);
        this.adapter.activity.setResult(-1, i);
        this.adapter.activity.finish();
    }
}
