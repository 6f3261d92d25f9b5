/*
 * List adapter for the bank picker. It holds its own copy of the bank list and draws one row per
 * bank, showing the name, the icon and a text of the positive limits. A check mark shows on the
 * row whose bank code matches the activity's current bank. With no banks it draws a single
 * full-height placeholder row, which callers can switch to an error state with a retry action.
 * Tapping a row hands the bank to SelectBankItemClickListener.
 */
package com.brimelix.app.activity.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.EmptyDataView;

import java.util.ArrayList;
import java.util.List;

final class SelectBankAdapter extends BaseAdapter {

    final SelectBankActivity activity;

    /**
     * The adapter's own copy of the banks, filled by the constructor and replaced through
     * setBanks.
     */
    private List banks = new ArrayList();

    private Context context = null;

    /**
     * Placeholder view used as the only row when the list is empty. It starts invisible until
     * showLoading is called.
     */
    private EmptyDataView loadingView;

    /**
     * Written by getCount and read by getView, so getView depends on the list view having called
     * getCount after the latest data change.
     */
    private boolean emptyState = true;

    /**
     * Copies moreItems rather than keeping the caller's list, so later changes to that list are
     * not seen.
     */
    public SelectBankAdapter(SelectBankActivity activity, Context context, List moreItems) {
        this.activity = activity;
        this.banks.addAll(moreItems);
        this.context = context;

        this.loadingView = new EmptyDataView(context);
        this.loadingView.setViewVisibility(View.INVISIBLE);
    }

    /**
     * Makes the placeholder visible and passes the error type to EmptyDataView.
     */
    public void showLoading(int errorType) {
        this.loadingView.setViewVisibility(View.VISIBLE);
        this.loadingView.setErrorType(errorType);
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.loadingView.setRetryListener(listener);
    }

    /**
     * Clears the list, copies the new items, and then refreshes the list view.
     */
    public void setBanks(List bankList) {
        this.banks.clear();
        this.banks.addAll(new ArrayList(bankList));

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so the placeholder can be drawn. For example, 0
        // banks gives a count of 1 and 3 banks gives 3.
        emptyState = this.banks == null || this.banks.size() == 0;
        return emptyState ? 1 : this.banks.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.banks.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        SelectBankViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_item_layout, null);
            viewHolder = new SelectBankViewHolder(this);
            convertView.setTag(viewHolder);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.bank_item_name);
            viewHolder.limitView = (TextView) convertView.findViewById(R.id.bank_item_limit);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.bank_item_icon);
            viewHolder.selectView = (ImageView) convertView.findViewById(R.id.bank_item_selectimg);
        } else {
            // A recycled view with no holder tag is replaced by a freshly inflated row.
            viewHolder = (SelectBankViewHolder) convertView.getTag();
            if (viewHolder == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.bank_item_layout, null);
                viewHolder = new SelectBankViewHolder(this);
                convertView.setTag(viewHolder);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.bank_item_name);
                viewHolder.limitView = (TextView) convertView.findViewById(R.id.bank_item_limit);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.bank_item_icon);
                viewHolder.selectView = (ImageView) convertView.findViewById(R.id.bank_item_selectimg);
            }
        }

        // The placeholder is sized to the parent's full height and takes the parent's background,
        // then replaces the row view.
        if (emptyState) {
            ViewGroup.LayoutParams loadingParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight());
            this.loadingView.setBgDrawable(parent.getBackground());
            this.loadingView.getRootView().setLayoutParams(loadingParams);

            convertView = this.loadingView.getRootView();
        } else {
            BankCard bank = (BankCard) this.banks.get(pos);

            viewHolder.nameView.setText(bank.getBankName());
            GlideImageLoader.loadImage(bank.getIconUrl(), viewHolder.iconView, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);

            // Builds the limit text from the positive limits only, joined by commas. For example,
            // each=5000, daily=0, monthly=100000 gives "单笔" plus the formatted 5000, then ",单月"
            // plus the formatted 100000.
            String quota = "";
            if (bank.getEachLimit() > 0) {
                quota += String.format("单笔%s", Utils.formatAmountShort(bank.getEachLimit()));
            }
            if (bank.getDailyLimit() > 0) {
                if (!"".equals(quota)) {
                    quota += ",";
                }
                quota += String.format("单日%s", Utils.formatAmountShort(bank.getDailyLimit()));
            }
            if (bank.getMonthlyLimit() > 0) {
                if (!"".equals(quota)) {
                    quota += ",";
                }
                quota += String.format("单月%s", Utils.formatAmountShort(bank.getMonthlyLimit()));
            }
            viewHolder.limitView.setText(quota);

            // A new listener is bound on every draw so that a recycled row always refers to its
            // current bank.
            convertView.setOnClickListener(new SelectBankItemClickListener(this, bank));

            // Banks are matched by bank code, not by object identity.
            if (this.activity.bank != null && bank.getBankCode().equals(this.activity.bank.getBankCode())) {
                viewHolder.selectView.setSelected(true);
            } else {
                viewHolder.selectView.setSelected(false);
            }
        }

        return convertView;
    }
}
