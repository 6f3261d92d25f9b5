/*
 * Handles a tap on one city row. It takes the province from the city panel's title text and the
 * city at the captured position, and stores both on the CitySelectView. It then slides the root
 * view out and, if selectListener is set, reports the pair to it.
 */
package com.brimelix.app.view;

import android.view.View;

class CityItemClickListener
    implements android.view.View.OnClickListener{

    final CityAdapter adapter;
    final int position;

    CityItemClickListener(CityAdapter cityadapter, int i)
    {
        super();
        adapter = cityadapter;
        position = i;
    }

    public void onClick(View view)
    {
        adapter.selectView.selectedProvince = adapter.selectView.cityPanelTitle.getText().toString();
        adapter.selectView.selectedCity = (String)adapter.cities.get(position);
        adapter.selectView.hidingView = adapter.selectView.root;
        adapter.selectView.root.startAnimation(adapter.selectView.slideOutAnimation);
        if(adapter.selectView.selectListener != null)
            adapter.selectView.selectListener.onCitySelected(adapter.selectView.selectedProvince, adapter.selectView.selectedCity);
    }
}
