/*
 * Holds the views of one project row. They are found once when the row is inflated and kept as the
 * row view's tag, so getView can rebind recycled rows without searching the layout again.
 */
package com.brimelix.app.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.view.InvestItemImageView;

public class InvestProjectViewHolder {

    final InvestProjectListAdapter adapter;

    public InvestProjectViewHolder(InvestProjectListAdapter adapter) {
        this.adapter = adapter;
    }

    // 项目名称
    TextView titleView;
    // 赚多少钱
    TextView incomeView;
    // 期限
    TextView deadlineView;
    // 活动标识
    TextView rightTitleView;
    // 直观显示倒计时和项目状态
    InvestItemImageView statusImageView;
    /**
     * Circle behind the status image, shown only for a BIDDING project that is not counting down.
     */
    ImageView statusBackCircleView;
    // 开始前的倒数计时以及项目状态
    TextView statusTextView;
    // 项目进度(49.5%)
    TextView percentageView;
    // 担保公司
    TextView guaranteeCompanyView;
    // 本息保障
    TextView guaranteeTypeView;
}
