/*
 * Supplies rows for SubProjectListFragment's sub-project list. Each row shows a project's name,
 * its financing amount, and either the amount still open or, once the owner's parent project has
 * been invested in, this project's invested amount. Rows alternate two background colours and
 * carry a click listener that opens the project's details.
 */
package com.brimelix.app.activity.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.Project;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;

import java.math.BigDecimal;
import java.util.ArrayList;

class SubProjectAdapter extends BaseAdapter {
    /**
     * The owner supplies resources and the parent project, whose investmented flag switches the
     * amount column.
     */
    final SubProjectListFragment owner;
    LayoutInflater inflater;
    ArrayList items = new ArrayList();
    
    SubProjectAdapter(SubProjectListFragment owner, LayoutInflater inflater) {
        this.owner = owner;
        this.inflater = inflater;
    }

    /**
     * Replaces the whole list; null or empty input leaves it empty, and the view is refreshed
     * either way.
     */
    public void setItems(ArrayList projectList) {
        items.clear();
        if (null != projectList && projectList.size() > 0) {
            items.addAll(projectList);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Appends to the list; null or empty input adds nothing but still refreshes.
     */
    public void addItems(ArrayList projectList) {
        if (null != projectList && projectList.size() > 0) {
            items.addAll(projectList);
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        
        // Rows are inflated once and their child views cached in a ViewHolder tag; recycled rows
        // reuse that holder.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.fragment_subproject_adapter_layout, null);
            holder = new ViewHolder(this);
            holder.titleView = (TextView)ViewFinder.findChildView(convertView, R.id.fast_find_id_1);
            holder.subtitleView = (TextView)ViewFinder.findChildView(convertView, R.id.fast_find_id_2);
            holder.amountView = (TextView)ViewFinder.findChildView(convertView, R.id.fast_find_id_3);
            holder.rowView = ViewFinder.findChildView(convertView, R.id.fast_find_id_4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        Project p = (Project)items.get(position);
        // Odd positions get the white background and even positions the gray one.
        holder.rowView.setBackgroundColor(owner.getResources().getColor((position & 0x01) == 1 ? R.color.common_white_bg : R.color.common_gray_f5));
        if (null != p) {
            // A new listener on each bind keeps a recycled row pointing at the project it now
            // shows.
            holder.rowView.setOnClickListener(new SubProjectClickListener(this, p));
            holder.titleView.setText("" + p.getProjectName());
            holder.subtitleView.setText(Utils.formatWan(p.getFinancingAmount(), false));
            
            // Subtracting BigDecimals built from the doubles' decimal text avoids binary rounding;
            // financing 0.3 with 0.1 raised leaves 0.2 rather than 0.19999999999999998, so a fully
            // funded project reaches exactly zero.
            double owing = new BigDecimal("" + p.getFinancingAmount()).subtract(new BigDecimal("" + p.getAlreadyFinancing())).doubleValue();
            // Exactly zero shows the gray fixed label; any other result, negative included, shows
            // the formatted figure in red.
            if (0 == owing) {
                holder.amountView.setTextColor(owner.getResources().getColor(R.color.text_gray_w_a5));
                holder.amountView.setText("已投满");
            } else {
                holder.amountView.setTextColor(owner.getResources().getColor(R.color.text_red_w));
                holder.amountView.setText(Utils.formatWan(owing, false));
            }
            // Title and subtitle turn gray once nothing positive is left open.
            holder.titleView.setTextColor(owner.getResources().getColor(owing > 0 ? R.color.text_black_w : R.color.text_gray_w_a5));
            holder.subtitleView.setTextColor(owner.getResources().getColor(owing > 0 ? R.color.text_black_w : R.color.text_gray_w_a5));
            
            // Once the parent is invested, the amount column shows this project's investAmount, or
            // "-" when it is zero or less, replacing the text and colours set above.
            if (null != owner.project && owner.project.investmented) {
                holder.amountView.setTextColor(owner.getResources().getColor(p.investAmount > 0 ? R.color.text_red_w : R.color.text_gray_w_a5));
                holder.amountView.setText(p.investAmount > 0 ? Utils.formatWan(p.investAmount, false) : "-");
                holder.titleView.setTextColor(owner.getResources().getColor(p.investAmount > 0 ? R.color.text_black_w : R.color.text_gray_w_a5));
                holder.subtitleView.setTextColor(owner.getResources().getColor(p.investAmount > 0 ? R.color.text_black_w : R.color.text_gray_w_a5));
            }
        }
        return convertView;
    }
}
