/*
 * Backs a ListView of trading records. Each row shows a name, a time, a signed amount and an
 * optional status label, plus a collapsible detail area filled with label/value rows made by
 * buildDetailRow. The record list is copied by the constructor and by setItems, and appendItems
 * adds to that copy. Both list methods call notifyDataSetChanged. getView picks a layout by
 * filter, binds the record, shows a month header when the month changes from the previous record,
 * and attaches a RecordClickListener that flips the records' selected flags. The holder field is
 * overwritten on every bind and is also read by that listener.
 */
package com.brimelix.app.activity.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.Project;
import com.brimelix.app.model.TradingFilter;
import com.brimelix.app.model.TradingRecord;
import com.brimelix.app.model.TradingStatus;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TradeListAdapter extends BaseAdapter {

    private Context context;


    /**
     * Optional and set through setListView. It is used only to scroll an expanded row into view;
     * while it is null, no scrolling happens.
     */
    private ListView listView;

    /**
     * Package-visible so RecordClickListener can read and flip selected flags. After construction
     * it is never null, because setItems ignores null.
     */
    List<TradingRecord> items;

    /**
     * Decides the row layout and, when it is ALL_TRADING, whether the icon and the timeline
     * decorations of the detail rows are shown. The constructor keeps ALL_TRADING when it is given
     * a null filter.
     */
    private TradingFilter filterType = TradingFilter.ALL_TRADING;

    /**
     * Copies the given list, so later changes to the caller's list do not reach the rows; a null
     * list gives an empty adapter.
     */
    public TradeListAdapter(Context context, List<TradingRecord> datas,
                            TradingFilter type) {
        if(datas != null){
            this.items = new ArrayList<TradingRecord>(datas);
        }else{
            this.items = new ArrayList<TradingRecord>();
        }
        this.context = context;
        if (type != null)
            filterType = type;
    }

    /**
     * Holds the views of the row bound most recently, not necessarily the row that is clicked
     * later.
     */
    ListItemHolder holder = null;

    /**
     * Position of a detail row in the vertical timeline. FIRST and MIDDLE hide the bottom spacer,
     * and each value chooses which connector segments around the circle are shown.
     */
    private final int FLOW_FIRST = 1;
    private final int FLOW_MIDDLE = 2;
    private final int FLOW_LAST = 3;

    /**
     * Inflates one label/value detail row. A null title or content is shown as the text null
     * because of string concatenation. textColor and flowColor are resource ids. If a resource
     * cannot be found, the stack trace is printed and an empty View is returned, so the caller
     * still adds a child.
     */
    public View buildDetailRow(int type, String title, String content, int textColor, boolean hasFlow, int flowColor) {
        View view = null;

        try {
            View iv_detail = LayoutInflater.from(context).inflate(R.layout.title_jiaoyi_list_expand, null);
            TextView textViewTitle = (TextView) iv_detail.findViewById(R.id.title_jiaoyi_list_expand_title);
            TextView textViewValue = (TextView) iv_detail.findViewById(R.id.title_jiaoyi_list_expand_content);
            View bottomSpace = iv_detail.findViewById(R.id.title_jiaoyi_list_expand_bottom);

            textViewTitle.setText(title + "");
            textViewValue.setText(content + "");
            textViewValue.setTextColor(context.getResources().getColor(textColor));

            // FLOW_LAST falls through this switch, leaving the bottom spacer as the layout defines
            // it.
            switch (type) {
                case FLOW_FIRST:
                case FLOW_MIDDLE:
                    bottomSpace.setVisibility(View.GONE);
                    break;
            }

            // When hasFlow is false, the flow layout keeps the visibility set in its layout, and
            // no colour is applied.
            if (hasFlow) {

                CircleImageView image_first_circle = (CircleImageView) iv_detail.findViewById(R.id.title_jiaoyi_list_expand_flow_middle);
                View image_first = iv_detail.findViewById(R.id.title_jiaoyi_list_expand_flow_top);
                View image_second = iv_detail.findViewById(R.id.title_jiaoyi_list_expand_flow_bottom);

                image_first_circle.setImageResource(flowColor);
                image_first.setBackgroundResource(flowColor);
                image_second.setBackgroundResource(flowColor);
                // FIRST shows only the segment below the circle, LAST only the segment above it,
                // and MIDDLE shows both.
                switch (type) {
                    case FLOW_FIRST:
                        image_second.setVisibility(View.VISIBLE);
                        break;
                    case FLOW_MIDDLE:
                        image_first.setVisibility(View.VISIBLE);
                        image_second.setVisibility(View.VISIBLE);
                        break;
                    case FLOW_LAST:
                        image_first.setVisibility(View.VISIBLE);
                        break;
                }
                // The whole flow column becomes visible only after its pieces are coloured and
                // chosen.
                iv_detail.findViewById(R.id.title_jiaoyi_list_expand_flow_layout).setVisibility(View.VISIBLE);
            }
            view = iv_detail;

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            // The fallback keeps addView in getView from receiving null.
            view = new View(context);
        }


        return view;
    }


    public void setListView(ListView lv) {
        this.listView = lv;
    }

    /**
     * 加载比较特殊，每次置换原有数据
     *
     * @param datas
     */
    public void setItems(List<TradingRecord> datas) {
        // A null argument is ignored: the current rows stay and no refresh happens. Selected flags
        // live on the record objects, so passing the same objects keeps their expanded state.
        if (datas != null) {
            this.items = new ArrayList<TradingRecord>(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * 追加数据
     *
     * @param datas
     */
    public void appendItems(List<TradingRecord> datas) {
        if (datas != null) {
            // Adds to the adapter's own copy, never to the list given to the constructor or to
            // setItems; null is ignored.
            this.items.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position throws, as ArrayList.get does.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when setItems or appendItems reorders the
        // rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With no recycled view, a row is inflated and its child views are cached in a new holder
        // stored as the view's tag.
        if (null == convertView) {
            final View v;
            // Only ALL_TRADING uses the title_jiaoyi_list layout; every other filter, including
            // any not listed, uses title_available_list.
            switch (filterType) {
                case ALL_TRADING:
                    v = LayoutInflater.from(context).inflate(
                            R.layout.title_jiaoyi_list, null);
                    break;
                case DEFAULT_MONEY_TRADING:
                case DEFAULT_EXPERIENCE_TRADING:
                case POCKET_EXPERIENCE_TRADING:
                case POCKET_INCOME_TRADING:
                case POCKET_MONEY_TRADING:
                    v = LayoutInflater.from(context).inflate(
                            R.layout.title_available_list, null);
                    break;
                default:
                    v = LayoutInflater.from(context).inflate(
                            R.layout.title_available_list, null);
                    break;
            }

            holder = new ListItemHolder(this);

            holder.iconView = (ImageView) v.findViewById(R.id.iv_jiaoyi_pic);
            holder.nameView = (TextView) v.findViewById(R.id.tv_jiaoyi_type);
            holder.timeView = (TextView) v.findViewById(R.id.tv_jiaoyi_time);
            holder.statusView = (TextView) v.findViewById(R.id.tv_jiaoyi_date);
            holder.valueView = (TextView) v.findViewById(R.id.tv_jiaoyi_jine);
            holder.incomeView = (TextView) v
                    .findViewById(R.id.tv_jiaoyi_result);
            // Container for the month header that is shown above the first row of each month.
            holder.topLineView = v.findViewById(R.id.tv_jiaoyi_date_layout);
            holder.middleLineView = v
                    .findViewById(R.id.title_jiaoyi_list_bottom_line);
            holder.bottomLineView = v
                    .findViewById(R.id.title_jiaoyi_list_bottom_line_max);

            // Detail area that is filled with rows below and shown only while the record is
            // selected.
            holder.itemLayout = (LinearLayout) v
                    .findViewById(R.id.title_jiaoyi_list_expand_layout);


            // The tag lets a recycled view skip the findViewById lookups on later binds.
            v.setTag(holder);
            convertView = v;
        } else {
            // A recycled view without a holder tag is discarded and replaced by a freshly inflated
            // row, built the same way as above.
            holder = (ListItemHolder) convertView.getTag();
            if (holder == null) {
                final View v;
                switch (filterType) {
                    case ALL_TRADING:
                        v = LayoutInflater.from(context).inflate(
                                R.layout.title_jiaoyi_list, null);
                        break;
                    case DEFAULT_MONEY_TRADING:
                    case DEFAULT_EXPERIENCE_TRADING:
                    case POCKET_EXPERIENCE_TRADING:
                    case POCKET_INCOME_TRADING:
                    case POCKET_MONEY_TRADING:
                        v = LayoutInflater.from(context).inflate(
                                R.layout.title_available_list, null);
                        break;
                    default:
                        v = LayoutInflater.from(context).inflate(
                                R.layout.title_available_list, null);
                        break;
                }

                holder = new ListItemHolder(this);

                holder.iconView = (ImageView) v.findViewById(R.id.iv_jiaoyi_pic);
                holder.nameView = (TextView) v.findViewById(R.id.tv_jiaoyi_type);
                holder.timeView = (TextView) v.findViewById(R.id.tv_jiaoyi_time);
                holder.statusView = (TextView) v.findViewById(R.id.tv_jiaoyi_date);
                holder.valueView = (TextView) v.findViewById(R.id.tv_jiaoyi_jine);
                holder.incomeView = (TextView) v
                        .findViewById(R.id.tv_jiaoyi_result);
                holder.topLineView = v.findViewById(R.id.tv_jiaoyi_date_layout);
                holder.middleLineView = v
                        .findViewById(R.id.title_jiaoyi_list_bottom_line);
                holder.bottomLineView = v
                        .findViewById(R.id.title_jiaoyi_list_bottom_line_max);

                holder.itemLayout = (LinearLayout) v
                        .findViewById(R.id.title_jiaoyi_list_expand_layout);


                v.setTag(holder);
                convertView = v;
            }

        }

        if (items != null) {
            final TradingRecord record = items.get(position);


            // A null record leaves the recycled row's previous content in place; only the last-row
            // divider logic below still runs.
            if (record != null) {
                int valueClr = R.color.black;
                int iconColrId = 0;
                Project p = null;
                String projectName = "";

                String nameStr = "";
                String tempStr = "";
                String subStatusStr = "";
                int statusClr = R.color.black;
                int tmpIconId = 0;

                // Decides both the icon visibility and whether buildDetailRow draws the timeline.
                boolean isAllTrading = (filterType == TradingFilter.ALL_TRADING);

                holder.iconView.setVisibility(isAllTrading ? View.VISIBLE
                        : View.GONE);

                // OUT amounts are green; IN and every other mode use orange-red.
                switch (record.tradingMode) {
                    case IN:
                        valueClr = R.color.f95c06_orange_red;
                        break;
                    case OUT:
                        valueClr = R.color.c20c000_green_c;
                        break;
                    default:
                        valueClr = R.color.f95c06_orange_red;
                        break;
                }

                // The mode's prefix is put before the formatted amount.
                tempStr = record.tradingMode.getPrefix();
                nameStr = record.getName();


                p = record.getProject();

                if (p != null) {
                    projectName = p.getProjectName();
                }


                // Hidden by default. Only the CHONGZHI and TIXIAN branches show it, and only for
                // some statuses.
                holder.incomeView.setVisibility(View.GONE);
                // Sets the timeline colour (iconColrId), the icon, the status label and its
                // colour. A non-empty status label also adds the status rows to the detail area
                // below, even where the label itself stays hidden.
                switch (record.tradingType) {

                    case GET_TIYANJIN:
                    case GET_TIYANJIN_SHARE1:
                    case GET_TIYANJIN_SHARE2:
                    case CHONGZHI_GIFT:
                    case GET_TIYANJIN_FEEDBACK:
                    case INVITE_GIFT:
                    case INVITED_GIFT:
                    case MOTHER_IMAGE_GIFT:
                    case MOTHER_REG_GIFT:
                    case MOTHER_AUTH_GIFT:
                    case EXPERIENCE_TO_POCKET_GIFT:
                    case ALL_EXPERIENCE_GIFT:
                    case ALL_AVAILABLE_GIFT:
                        iconColrId = R.color.ff813c_orange;
                        tmpIconId = R.drawable.account_img_tyj;
                        subStatusStr = "";
                        statusClr = R.color.black;
                        break;
                    case INVEST_GIFT_EXPERIENCE:

                        iconColrId = R.color.ff813c_orange;
                        tmpIconId = R.drawable.account_img_tyj;
                        subStatusStr = "";
                        statusClr = R.color.black;
                        break;

                    case HUANGBEN:
                        iconColrId = R.color.c8fc94c_green;
                        tmpIconId = R.drawable.account_img_hb;
                        subStatusStr = "";
                        statusClr = R.color.black;
                        break;
                    case SHOUYI:
                    case POCKET_AVAILABLE_INCOME:
                    case POCKET_EXPERIENCE_INCOME:
                    case INVITED_SHARE_GIFT:
                        iconColrId = R.color.ff813c_orange;
                        tmpIconId = R.drawable.account_img_sy;
                        subStatusStr = "";
                        statusClr = R.color.black;
                        break;

                    case POCKET_TO_AVAILABLE:
                    case POCKET_TO_AVAILABLE_S:

                    case BANK_TO_POCKET:

                    case EXPERIENCE_TO_POCKET:
                    case EXPERIENCE_TO_POCKET_S:

                    case AVAILABLE_TO_POCKET:
                    case AVAILABLE_TO_POCKET_S:
                        iconColrId = R.color.f45d21_red;
                        tmpIconId = R.drawable.account_img_lqb;
                        subStatusStr = "";
                        statusClr = R.color.black;

                        break;
                    case TIYANJIN_END:
                        iconColrId = R.color.b0b6c3_gray;
                        tmpIconId = R.drawable.account_img_end;
                        subStatusStr = "";
                        statusClr = R.color.black;
                        break;
                    case TOUZI:
                        iconColrId = R.color.c848ed3_blue;
                        tmpIconId = R.drawable.account_img_tz;
                        subStatusStr = "";
                        statusClr = R.color.black;
                        break;
                    case CHONGZHI:

                        iconColrId = R.color.ff9c3a_yellow;
                        statusClr = R.color.black;
                        subStatusStr = "";

                        // For a failed or cancelled top-up, a fixed failure label is shown in
                        // orange-red. A waiting top-up shows the status description in orange
                        // instead.
                        if (record.tradingStatus == TradingStatus.FAILED
                                || record.tradingStatus == TradingStatus.CANCEL) {
                            subStatusStr = "充值失败";
                            statusClr = R.color.f95c06_orange_red;
                            holder.incomeView.setVisibility(View.VISIBLE);
                        }

                        if (record.tradingStatus == TradingStatus.WAITING) {
                            subStatusStr = record.tradingStatus.getDescription();
                            holder.incomeView.setVisibility(View.VISIBLE);
                            statusClr = R.color.ff973a_orange;
                        }
                        tmpIconId = R.drawable.account_img_cz;

                        break;

                    case FORMALITIES_FEE:
                        iconColrId = R.color.ffc62b_yellow;
                        tmpIconId = R.drawable.account_img_fee;
                        subStatusStr = "";
                        statusClr = R.color.black;
                        break;
                    case TIXIAN:

                        iconColrId = R.color.ffc62b_yellow;

                        tmpIconId = R.drawable.account_img_tx;
                        statusClr = R.color.black;
                        subStatusStr = "";

                        if (record.tradingStatus == TradingStatus.FAILED
                                || record.tradingStatus == TradingStatus.CANCEL) {
                            subStatusStr = "转账失败";
                            statusClr = R.color.f95c06_orange_red;
                            holder.incomeView.setVisibility(View.VISIBLE);
                        }

                        // On SUCCESS the label is set but incomeView stays hidden, so the text
                        // appears only in the detail rows.
                        if (record.tradingStatus == TradingStatus.SUCCESS) {
                            subStatusStr = "转账成功";
                            statusClr = R.color.f95c06_orange_red;
                        }

                        // WAITING and ACCEPTING both show the status description in orange. This
                        // check runs last, so for these statuses its values are final.
                        if (record.tradingStatus == TradingStatus.WAITING || record.tradingStatus == TradingStatus.ACCEPTING) {
                            subStatusStr = record.tradingStatus.getDescription();
                            holder.incomeView.setVisibility(View.VISIBLE);
                            statusClr = R.color.ff973a_orange;
                        }
                        break;

                    case TIXIAN_BACK:
                    case FORMALITIES_FEE_BACK:

                        iconColrId = R.color.b0b6c3_gray;

                        tmpIconId = R.drawable.account_img_txth;
                        subStatusStr = "";
                        statusClr = R.color.black;
                        break;

                    // Any other type keeps iconColrId at 0, so the timeline images get resource 0.
                    default:
                        statusClr = R.color.black;
                        subStatusStr = "";
                        tmpIconId = R.drawable.touzi_img_qiye;
                        break;
                }

                holder.valueView.setTextColor(context.getResources().getColor(
                        valueClr));
                holder.incomeView.setTextColor(context.getResources()
                        .getColor(statusClr));
                holder.incomeView.setText(subStatusStr);
                holder.iconView.setImageResource(tmpIconId);

                // Both strings use the same year-month pattern, so they are equal only for a
                // record from the current month.
                String tempDate = Utils.formatDateString(
                        record.getCreateDate(), "yyyy年 MM月");
                String todayStamp = Utils.formatTimestampLocal(
                        System.currentTimeMillis(), "yyyy年 MM月");
                // A header appears on row 0 and on each row whose month differs from the previous
                // row's. For example, rows from months A, A, B get headers on rows 0 and 2 only.
                if (position == 0) {

                    // For the current month, a different pattern is used to label the header.
                    if (todayStamp.equals(tempDate)) {
                        holder.statusView.setText(Utils.formatDateString(
                                record.getCreateDate(), "yyyy年 本月"));
                    } else {
                        holder.statusView.setText(tempDate);
                    }
                    holder.topLineView.setVisibility(View.VISIBLE);
                } else {
                    String tempDate2 = Utils
                            .formatDateString(items.get(position - 1).getCreateDate(),
                                    "yyyy年 MM月");
                    if (!tempDate2.equals(tempDate)) {
                        if (todayStamp.equals(tempDate)) {
                            holder.statusView.setText(Utils.formatDateString(
                                    record.getCreateDate(), "yyyy年 本月"));
                        } else {
                            holder.statusView.setText(tempDate);
                        }
                        holder.topLineView.setVisibility(View.VISIBLE);
                    } else {
                        holder.topLineView.setVisibility(View.GONE);

                    }
                }

                // Recycled rows still carry the previous record's detail children, so clearing
                // them first keeps rows from piling up.
                holder.itemLayout.removeAllViews();

                // The order number is always the FIRST row, and every branch below ends with a
                // LAST row. For example, a failed TIXIAN with a remark and no sources gives: order
                // number, project if named, time, status, and reason as LAST.
                holder.itemLayout.addView(buildDetailRow(FLOW_FIRST, "交易流水号", record.getOrderNo(), R.color.black, isAllTrading, iconColrId));
                if (!Utils.isEmpty(projectName)) {
                    holder.itemLayout.addView(buildDetailRow(FLOW_MIDDLE, "交易项目", projectName, R.color.black, isAllTrading, iconColrId));
                }
                // The status block is shown only when the switch set a label. A reason uses the
                // status colour and a note uses black.
                if (!Utils.isEmpty(subStatusStr)) {
                    holder.itemLayout.addView(buildDetailRow(FLOW_MIDDLE, "交易时间", Utils.formatDateString(record.getCreateDate(), "yyyy-MM-dd HH:mm"), R.color.black, isAllTrading, iconColrId));

                    if (Utils.isEmpty(record.getRemark()) && Utils.isEmpty(record.sources)) {
                        holder.itemLayout.addView(buildDetailRow(FLOW_LAST, "进度状态", subStatusStr, statusClr, isAllTrading, iconColrId));
                    } else {
                        holder.itemLayout.addView(buildDetailRow(FLOW_MIDDLE, "进度状态", subStatusStr, statusClr, isAllTrading, iconColrId));
                        if (Utils.isEmpty(record.sources)) {
                            holder.itemLayout.addView(buildDetailRow(FLOW_LAST, "原因", record.getRemark(), statusClr, isAllTrading, iconColrId));

                        } else if (Utils.isEmpty(record.getRemark())) {
                            holder.itemLayout.addView(buildDetailRow(FLOW_LAST, "备注", record.sources, R.color.black, isAllTrading, iconColrId));
                        } else {
                            holder.itemLayout.addView(buildDetailRow(FLOW_MIDDLE, "原因", record.getRemark(), statusClr, isAllTrading, iconColrId));
                            holder.itemLayout.addView(buildDetailRow(FLOW_LAST, "备注", record.sources, R.color.black, isAllTrading, iconColrId));

                        }

                    }
                } else if (Utils.isEmpty(record.sources)) {
                    // With no status and no note, the time row closes the timeline.
                    holder.itemLayout.addView(buildDetailRow(FLOW_LAST, "交易时间", Utils.formatDateString(record.getCreateDate(), "yyyy-MM-dd HH:mm"), R.color.black, isAllTrading, iconColrId));
                } else {
                    holder.itemLayout.addView(buildDetailRow(FLOW_MIDDLE, "交易时间", Utils.formatDateString(record.getCreateDate(), "yyyy-MM-dd HH:mm"), R.color.black, isAllTrading, iconColrId));
                    holder.itemLayout.addView(buildDetailRow(FLOW_LAST, "备注", record.sources, R.color.black, isAllTrading, iconColrId));
                }

                // Consumes every touch on the detail area, so taps inside it do not reach the
                // row's click listener. A new listener is attached on each bind.
                holder.itemLayout.setOnTouchListener(new ConsumeTouchListener(this));

                holder.nameView.setText(nameStr);
                holder.timeView.setText(Utils.formatDateString(
                        record.getCreateDate(), "MM-dd HH:mm"));
                holder.valueView.setText(tempStr + Utils.formatMoney(record.getTradingVolume()));


                // Every bind of a selected record scrolls to it. Header views count toward
                // ListView positions, so with 2 headers position 3 scrolls to 5.
                if (record.selected) {
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    holder.middleLineView.setVisibility(View.GONE);
                    holder.bottomLineView.setVisibility(View.VISIBLE);

                    if (listView != null) {
                        listView.smoothScrollToPosition(listView.getHeaderViewsCount() + position);
                    }
                } else {
                    holder.itemLayout.setVisibility(View.GONE);
                    holder.middleLineView.setVisibility(View.VISIBLE);
                    holder.bottomLineView.setVisibility(View.GONE);
                }
                holder.middleLineView.requestLayout();
                // A new listener is made on each bind, so it holds the record and position of the
                // current bind.
                convertView.setOnClickListener(new RecordClickListener(this, record, position));
            }//end if(record!=null)


        }//end items!=null
        // The last row always shows the bottom line, even when collapsed, which overrides the
        // divider state set above. At this point, holder belongs to this row.
        if (position == (getCount() - 1)) {
            holder.middleLineView.setVisibility(View.GONE);
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
