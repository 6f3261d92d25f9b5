/*
 * Opens the city panel for the tapped province. Its state becomes the panel title and its cities
 * go into provinceAdapter, which is attached to the panel's list; the panel then slides in and is
 * made visible.
 */
package com.brimelix.app.view;

import android.view.View;

import com.brimelix.app.model.Province;

class SelectItemClickListener implements android.view.View.OnClickListener{

    final SelectItemAdapter adapter;
    final int position;

    SelectItemClickListener(SelectItemAdapter selectitemadapter, int i)
    {
        super();
        adapter = selectitemadapter;
        position = i;
    }

    public void onClick(View view)
    {
        // CityItemClickListener later reads this title text back as the province name.
        adapter.selectView.cityPanelTitle.setText(((Province)adapter.items.get(position)).state);
        adapter.selectView.provinceAdapter.setCities(((Province)adapter.items.get(position)).cities);
        adapter.selectView.cityPanelListView.setAdapter(adapter.selectView.provinceAdapter);
        adapter.selectView.cityPanel.startAnimation(adapter.selectView.slideInAnimation);
        adapter.selectView.cityPanel.setVisibility(0);
    }
}
