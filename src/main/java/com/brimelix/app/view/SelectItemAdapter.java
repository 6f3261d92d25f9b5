/*
 * Feeds the province list of a CitySelectView. Rows reuse the city row layout, show each
 * Province's state field, and carry a SelectItemClickListener for their position, which opens the
 * city panel.
 */
package com.brimelix.app.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.Province;

import java.util.ArrayList;
import java.util.List;

class SelectItemAdapter extends BaseAdapter{

    List items;

    final CitySelectView selectView;

    public SelectItemAdapter(CitySelectView cityselectview, List list)
    {
        super();
        selectView = cityselectview;
        // Copies the list, so later changes to the caller's list don't reach the adapter. A null
        // list throws NullPointerException here.
        items = new ArrayList(list);
    }

    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int i)
    {
        // Elements must be Province objects; getItemId simply returns the position.
        return items == null ? null : (Province)items.get(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        SelectItemViewHolder selectitemviewholder;
        if (view == null)
        {
            view = selectView.inflater.inflate(R.layout.adapter_select_city_layout, null);
            selectitemviewholder = new SelectItemViewHolder(this);
            selectitemviewholder.nameView = (TextView)view.findViewById(R.id.city_item_tv);
            view.setTag(selectitemviewholder);
        } else
        {
            selectitemviewholder = (SelectItemViewHolder)view.getTag();
        }
        selectitemviewholder.nameView.setText((new StringBuilder()).append("").append(((Province)items.get(i)).state).toString());
        view.setOnClickListener(new SelectItemClickListener(this, i));
        return view;
    }

}
