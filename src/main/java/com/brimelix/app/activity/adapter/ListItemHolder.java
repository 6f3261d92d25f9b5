/*
 * Caches the child views of one trade list row (texts, icon, divider lines, row layout) together
 * with the TradeListAdapter that owns it; it has no behaviour of its own.
 */
package com.brimelix.app.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListItemHolder {
	ImageView iconView; // 图标
	TextView nameView; // 名称
	TextView valueView; // 金额
	TextView timeView; // 时间
	TextView statusView; // 状态
	TextView incomeView; // 收益
	View topLineView; // 顶部线条
	View middleLineView; // 中间线条
	View bottomLineView; // 底部线条
	LinearLayout itemLayout;

	final TradeListAdapter parent;

	public ListItemHolder(final TradeListAdapter parent) {
		this.parent = parent;
	}
}
