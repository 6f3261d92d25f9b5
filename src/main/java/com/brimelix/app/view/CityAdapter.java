/*
 * Feeds the city list of a CitySelectView panel. Each row is inflated from
 * adapter_select_city_layout, shows one String from cities, and gets a CityItemClickListener bound
 * to its position; SelectItemClickListener swaps lists in through setCities.
 */
package com.brimelix.app.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelix.app.R;

import java.util.List;

class CityAdapter extends BaseAdapter{
    /**
     * Raw list whose elements are cast to String here and in the click listener; a null list shows
     * zero rows.
     */
    List cities;

    final CitySelectView selectView;

    public CityAdapter(CitySelectView cityselectview, List list)
    {
        super();
        selectView = cityselectview;
        cities = list;
    }

    public void setCities(List list){
        cities = list;
        notifyDataSetChanged();
    }

    public int getCount(){
        return cities == null ? 0 : cities.size();
    }

    public Object getItem(int i){
        return null;
    }

    public long getItemId(int i){
        return 0L;
    }

    /**
     * A recycled row keeps its holder, but the click listener is replaced on every bind so the row
     * reports its current position. Appending to an empty StringBuilder shows a null city as the
     * text "null".
     */
    public View getView(int i, View view, ViewGroup viewgroup){
        CityViewHolder cityviewholder;
        if(view == null){
            view = selectView.inflater.inflate(R.layout.adapter_select_city_layout, null);
            cityviewholder = new CityViewHolder(this);
            cityviewholder.nameView = (TextView)view.findViewById(R.id.city_item_tv);
            view.setTag(cityviewholder);
        }else
        {
            cityviewholder = (CityViewHolder)view.getTag();
        }
        cityviewholder.nameView.setText((new StringBuilder()).append("").append((String)cities.get(i)).toString());
        view.setOnClickListener(new CityItemClickListener(this, i));
        return view;

    }
}
