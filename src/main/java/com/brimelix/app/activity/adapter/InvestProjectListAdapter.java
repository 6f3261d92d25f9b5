/*
 * Feeds a list of investment projects. Each row shows the name, term, yearly rate, guarantee tags,
 * an activity label and a status widget with the progress percent. When there is no data, one
 * footer view stands in for the whole list. The adapter owns the item list and shares it with a
 * RefreshHandler; while any project counts down, the handler wakes every second to tick the
 * countdowns and redraw the rows. setItems and appendItems restart that loop after changing the
 * data, updateItem merges fresh state into the matching row, and cancelRefresh stops the loop.
 */
package com.brimelix.app.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.LoanStatus;
import com.brimelix.app.model.Project;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.EmptyDataView;
import com.brimelix.app.view.InvestItemImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class InvestProjectListAdapter extends BaseAdapter {
    /**
     * Raw list of Project. RefreshHandler reads it and decrements countdowns on the same objects.
     */
    List items;
    /**
     * The click listeners cast this to Activity to start screens, so it has to be an Activity.
     */
    Context context;
    // 判断是否显示空数据视图
    public boolean empty = true;
    /**
     * One empty/error view, returned in place of a row when the list has no items. It stays
     * INVISIBLE (value 4) until setFooterState shows it.
     */
    private EmptyDataView footerView;
    /**
     * One tiled dashed-line drawable, shared by every row's divider.
     */
    BitmapDrawable dashedDivider;

    public InvestProjectListAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        dashedDivider = (BitmapDrawable) context.getResources().getDrawable(
                R.drawable.touzi_img_xuxian);
        // Repeating in both directions makes the small image tile across the divider instead of
        // stretching.
        dashedDivider.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        footerView = new EmptyDataView(context);
        footerView.setViewVisibility(4);

        // refreshHandler already exists here, because field initializers run before the
        // constructor body.
        startRefresh();
    }

    /**
     * Removes any pending tick before posting a new one, so repeated calls never run two chains at
     * once. Two chains would decrement each countdown twice per second. The first tick is sent
     * with no delay.
     */
    private void startRefresh() {
        // 用RefreshHandler每隔1s来更新剩余认购投资时间
        cancelRefresh();
        refreshHandler.sendEmptyMessage(0);
    }

    public void cancelRefresh() {
        // Every tick uses what 0, so this drops the queued next tick and the loop stops.
        refreshHandler.removeMessages(0);
    }

    /**
     * state goes to the footer's setErrorType. Visibility 0 is VISIBLE.
     */
    public void setFooterState(int state) {
        // 显示底部视图并设置其状态
        footerView.setViewVisibility(0);
        footerView.setErrorType(state);
    }

    public void setFooterClickListener(View.OnClickListener retryListener) {
        // 设置底部视图的点击监听器
        footerView.setRetryListener(retryListener);
    }

    /**
     * Created through Handler's no-argument constructor, so its messages run on the looper of the
     * thread that builds the adapter.
     */
    Handler refreshHandler = new RefreshHandler(this);

    /**
     * 用新数据更新列表中同一个项目
     *
     */
    public void updateItem(Project item) {
        // A null update is ignored, and the list is not redrawn.
        if (item == null) {
            return;
        }
        // Matches rows by project id. Only status, countdown, financing amount and
        // already-financed amount are copied into the existing object; other fields and the list
        // order stay as they are. If no id matches, nothing changes but the list is still redrawn.
        for (Project i : (List<Project>) items) {
            if (i.getProjectId() == item.getProjectId()) {
                // 更新状态
                i.projectStatusEnum = item.projectStatusEnum;
                // 更新投资剩余倒计时
                i.setCountDown(item.getCountDown());
                // 更新项目的借款金额
                i.financingAmount = item.financingAmount;
                // 更新项目已经投资的金额
                i.alreadyFinancing = item.alreadyFinancing;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setItems(List items) {
        if (items == null) {
            return;
        }

        // Copies the list, so later changes to the caller's list do not reach the adapter. A null
        // argument keeps the old items.
        this.items = new ArrayList(items);
        this.notifyDataSetChanged();
        startRefresh();
    }

    public void appendItems(List newItems) {
        if (items == null || newItems == null) {
            return;
        }

        // addAll changes the adapter's current list. If that list came from the constructor, it is
        // the caller's own list object.
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
        startRefresh();
    }

    @Override
    public int getCount() {
        // Recomputes empty on every call, and getView reads the flag set here. A null or empty
        // list reports one row, which is the footer.
        empty = items != null && items.size() != 0 ? false : true;
        return empty ? 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when items are added or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder kept as the view tag lets recycled rows skip the lookups. A recycled view
        // with no holder tag is discarded, and a new row is inflated just as for a null
        // convertView.
        InvestProjectViewHolder holder = null;
        if (convertView != null) {
            holder = (InvestProjectViewHolder) convertView.getTag();
            if (holder == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.title_invest_list, null);
                holder = new InvestProjectViewHolder(this);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.invest_item_title_name);
                holder.rightTitleView = (TextView) convertView
                        .findViewById(R.id.invest_item_right_title);
                holder.deadlineView = (TextView) convertView
                        .findViewById(R.id.invest_item_deadline);
                holder.incomeView = (TextView) convertView
                        .findViewById(R.id.invest_item_income);

                holder.statusBackCircleView = (ImageView) convertView
                        .findViewById(R.id.invest_item_status_img_backcircle);
                holder.statusImageView = (InvestItemImageView) convertView
                        .findViewById(R.id.invest_item_status_img);
                holder.statusTextView = (TextView) convertView
                        .findViewById(R.id.invest_item_status_text);
                holder.percentageView = (TextView) convertView
                        .findViewById(R.id.invest_item_status_percentage);
                holder.guaranteeCompanyView = (TextView) convertView
                        .findViewById(R.id.tv_GuaranteeCompanyName);
                holder.guaranteeTypeView = (TextView) convertView
                        .findViewById(R.id.tv_GuaranteeType);

                // Every row's divider uses the same shared tiled drawable.
                convertView.findViewById(R.id.invest_list_xuxian)
                        .setBackgroundDrawable(dashedDivider);

                ((CircleCorlorTextView) holder.guaranteeTypeView).enableStroke();
                ((CircleCorlorTextView) holder.guaranteeCompanyView).enableStroke();

                convertView.setTag(holder);
            }
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.title_invest_list, null);
            holder = new InvestProjectViewHolder(this);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.invest_item_title_name);
            holder.rightTitleView = (TextView) convertView
                    .findViewById(R.id.invest_item_right_title);
            holder.deadlineView = (TextView) convertView
                    .findViewById(R.id.invest_item_deadline);
            holder.incomeView = (TextView) convertView
                    .findViewById(R.id.invest_item_income);

            holder.statusBackCircleView = (ImageView) convertView
                    .findViewById(R.id.invest_item_status_img_backcircle);
            holder.statusImageView = (InvestItemImageView) convertView
                    .findViewById(R.id.invest_item_status_img);
            holder.statusTextView = (TextView) convertView
                    .findViewById(R.id.invest_item_status_text);
            holder.percentageView = (TextView) convertView
                    .findViewById(R.id.invest_item_status_percentage);
            holder.guaranteeCompanyView = (TextView) convertView
                    .findViewById(R.id.tv_GuaranteeCompanyName);
            holder.guaranteeTypeView = (TextView) convertView
                    .findViewById(R.id.tv_GuaranteeType);

            convertView.findViewById(R.id.invest_list_xuxian)
                    .setBackgroundDrawable(dashedDivider);

            ((CircleCorlorTextView) holder.guaranteeTypeView).enableStroke();
            ((CircleCorlorTextView) holder.guaranteeCompanyView).enableStroke();

            convertView.setTag(holder);
        }

        // In the empty case the row prepared above is dropped and the footer's root view is
        // returned instead. It is sized to the list's full height and given the list's background,
        // so it fills the visible area.
        if (empty) {
            // 没有数据显示底部的空数据载入视图
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, parent.getHeight());

            footerView.setBgDrawable(parent.getBackground());

            footerView.getRootView().setLayoutParams(params);
            convertView = footerView.getRootView();

        } else {
            if (items != null) {

                // The guarantee tags get their fill color on every bind, before the null check on
                // the item.
                final Project item = (Project) items.get(position);
                ((CircleCorlorTextView) holder.guaranteeTypeView)
                        .setBackgroundColor(Color.parseColor("#ffff973a"));
                ((CircleCorlorTextView) holder.guaranteeCompanyView)
                        .setBackgroundColor(Color.parseColor("#ffff973a"));

                if (item != null) {

                    // Each tag is hidden when its text is empty, so a recycled row never shows the
                    // previous project's tag. item.guaranteeTypeEnum must not be null.
                    if (!Utils.isEmpty(item.getGuaranteeCompanyName())) {
                        holder.guaranteeCompanyView.setVisibility(View.VISIBLE);
                        holder.guaranteeCompanyView.setText(item
                                .getGuaranteeCompanyName());
                    } else {
                        holder.guaranteeCompanyView.setVisibility(View.GONE);
                    }

                    if (!Utils.isEmpty(item.guaranteeTypeEnum.getDescription())) {
                        holder.guaranteeTypeView.setVisibility(View.VISIBLE);
                        holder.guaranteeTypeView.setText(item.guaranteeTypeEnum
                                .getDescription());
                    } else {
                        holder.guaranteeTypeView.setVisibility(View.GONE);
                    }

                    // 项目名称
                    holder.titleView.setText(item.getProjectName());
                    holder.titleView.setTag(item.getProjectId());

                    // 投资期限
                    String incomeStr = item.getPeriod() + item.getCycleUnit();
                    // Only the unit suffix is shrunk to 16dip. For period 6 with unit 个月, the
                    // string is "6个月" and characters 1 to 3 get the span. For any other unit, only
                    // the last character is shrunk.
                    SpannableStringBuilder incomeSpanStr = new SpannableStringBuilder(
                            incomeStr);
                    if (incomeStr.endsWith("个月")) {
                        incomeSpanStr.setSpan(
                                new AbsoluteSizeSpan(16, true),
                                incomeStr.length() - 2, incomeStr.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        incomeSpanStr.setSpan(
                                new AbsoluteSizeSpan(16, true),
                                incomeStr.length() - 1, incomeStr.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder.deadlineView.setText(incomeSpanStr);

                    // 年化收益率
                    incomeStr = Utils.formatMoney(item.getIncomeRate()) + "%";
                    incomeSpanStr = new SpannableStringBuilder(incomeStr);
                    // Only the trailing % is drawn at 16dip. For example, "12.50%" shrinks just
                    // the last character.
                    incomeSpanStr.setSpan(
                            new AbsoluteSizeSpan(16, true),
                            incomeStr.length() - 1, incomeStr.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.incomeView.setText(incomeSpanStr);

                    // Hidden first, so a row without an activity label ends up hidden. A labelled
                    // row shows it and attaches a listener; the else branch clears any listener
                    // left from a recycled row.
                    holder.rightTitleView.setVisibility(View.GONE);
                    // 活动标识
                    if (!Utils.isEmpty(item.projectActivity.label)) {
                        holder.rightTitleView.setText("" + item.projectActivity.label);
                        holder.rightTitleView.setVisibility(View.VISIBLE);
                        // 点击跳转
                        holder.rightTitleView
                                .setOnClickListener(new HtmlLinkClickListener(
                                        this, item));
                    } else {
                        holder.rightTitleView.setOnClickListener(null);
                    }

                    holder.statusImageView.setCountDownFlag(item
                            .isCountingDown());
                    if (item.isCountingDown()) {
                        holder.statusTextView.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP, 13);
                        // The countdown is treated as seconds, since it is compared with 3600 and
                        // multiplied by 1000. Above one hour, the row shows the formatted bidding
                        // start time and 开抢. At 3600 or less, for example 125, the value 125000 ms
                        // is formatted as HH:mm:ss followed by 后开抢.
                        if (item.getCountDown() > 3600) {
                            String startCountDownString = Utils
                                    .formatDateString(
                                            item.getBiddingStartTime(),
                                            "HH:mm:ss") + "\n开抢";

                            holder.statusTextView
                                    .setText(startCountDownString);
                        } else {
                            String startCountDownString = Utils
                                    .formatTimestampGmt(
                                            item.getCountDown() * 1000L,
                                            "HH:mm:ss") + "\n后开抢";
                            holder.statusTextView
                                    .setText(startCountDownString);
                        }
                    } else {
                        // Text size is set in both branches because rows are reused. Without that,
                        // a row that once counted down would keep the 13dip size.
                        holder.statusTextView.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP, 18);
                        holder.statusTextView.setText(item.projectStatusEnum
                                .getDescription());
                    }

                    float percent = 0;
                    if (item.getFinancingAmount() != 0) {
                        holder.percentageView.setVisibility(View.VISIBLE);
                        // percent is the already-financed amount times 100 over the target amount.
                        // A zero target skips the division, and percent stays 0.
                        percent = (float) ((item.getAlreadyFinancing() * 100) / item
                                .getFinancingAmount());
                        if (percent > 0) {
                            // An open BIDDING project with progress hides the status text, leaving
                            // the percentage in its place.
                            holder.statusTextView
                                    .setVisibility(item.projectStatusEnum == LoanStatus.BIDDING
                                            && !item.isCountingDown() ? View.GONE
                                            : View.VISIBLE);
                            // Display bands: up to 0.1 shows 0.1%; 100 or more shows 100%; above
                            // 99 shows 99%, so 99.6 is not rounded up to 100%; below 1 shows one
                            // decimal, so 0.57 becomes 0.6%; anything else is rounded, so 42.6
                            // becomes 43%.
                            if (percent <= 0.1) {
                                holder.percentageView.setText("0.1%");
                            } else if (percent >= 100) {
                                holder.percentageView.setText("100%");
                            } else if (percent > 99) {
                                holder.percentageView.setText("99%");
                            } else if (percent < 1) {
                                holder.percentageView.setText(String.format(
                                        "%.1f", percent) + "%");
                            } else {
                                holder.percentageView.setText(Math
                                        .round(percent) + "%");
                            }
                        } else {
                            holder.statusTextView.setVisibility(View.VISIBLE);
                            holder.percentageView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.percentageView.setVisibility(View.GONE);
                    }

                    // This overrides the percentage visibility set above. Only a BIDDING project
                    // that is not counting down shows the percentage, and only when something has
                    // been invested. The background circle follows the same rule but ignores the
                    // amount.
                    if (!item.isCountingDown()
                            && item.projectStatusEnum == LoanStatus.BIDDING) {
                        holder.percentageView.setVisibility(item
                                .getAlreadyFinancing() == 0 ? View.GONE
                                : View.VISIBLE);
                        holder.statusBackCircleView.setVisibility(View.VISIBLE);
                    } else {
                        holder.percentageView.setVisibility(View.GONE);
                        holder.statusBackCircleView.setVisibility(View.GONE);
                    }

                    holder.statusImageView.setStatus(item.projectStatusEnum);
                    // The status image takes a fraction from 0 to 1. Any nonzero progress under 5
                    // is drawn as 0.05, so 2.0 gives 0.05 and 42.6 gives 0.426.
                    if (percent == 0) {
                        holder.statusImageView.setPercentage(percent);
                    } else {
                        holder.statusImageView
                                .setPercentage(percent < 5 ? 0.05f : percent / 100);
                    }

                    // A COMPLETE project gets the end flag and the lighter text color; every other
                    // status gets the normal flag and color. Both branches set the colors because
                    // rows are recycled.
                    if (item.projectStatusEnum == LoanStatus.COMPLETE) {
                        // 已结束
                        holder.rightTitleView
                                .setBackgroundResource(R.drawable.touzi_img_flag_end);
                        holder.deadlineView.setTextColor(Color
                                .parseColor("#dddddd"));
                        holder.incomeView.setTextColor(Color
                                .parseColor("#dddddd"));
                    } else {
                        holder.rightTitleView
                                .setBackgroundResource(R.drawable.touzi_img_flag);
                        holder.deadlineView.setTextColor(Color
                                .parseColor("#f95c06"));
                        holder.incomeView.setTextColor(Color
                                .parseColor("#f95c06"));
                    }

                    // 点击跳转
                    convertView
                            .setOnClickListener(new InvestDetailClickListener(
                                    this, item));

                }
            }

        }

        // In the empty case this is the footer's root view, not the inflated row.
        return convertView;
    }
}
