package com.brimelix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.me.TradeRecordTypeItem;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.AssetSummary;
import com.brimelix.app.model.TradeRecordType;
import com.brimelix.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The type panel the other versions' record screen drops below its title: a line with the chosen
 * type and a button for each type the screen's mode offers. A tap reports the type and its record
 * code to the listener.
 */
public class TradeRecordTypeView extends LinearLayout {

	public interface OnSelectedTypeListener {
		void onSelected(TradeRecordTypeItem type, int parentType);
	}

	private final TextView header;
	private final List<Button> buttons = new ArrayList<Button>();
	private final List<TradeRecordTypeItem> items = new ArrayList<TradeRecordTypeItem>();
	private OnSelectedTypeListener listener;
	private boolean expanded = false;
	private String display = "";

	public TradeRecordTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFFFFFFF);
		header = new TextView(context);
		header.setPadding(30, 20, 30, 20);
		header.setTextColor(0xFF999999);
		addView(header);
	}

	/** The types the mode offers, the one with this record code (or the first) chosen. */
	public void setup(TradeRecordType mode, int parentType) {
		for (Button b : buttons) {
			removeView(b);
		}
		buttons.clear();
		items.clear();
		switch (mode) {
		case DEFAULT_MONEY_TRADING:
			addItems(TradeRecordTypeItem.AVAILABLE, TradeRecordTypeItem.CHARGE, TradeRecordTypeItem.CASHOUT, TradeRecordTypeItem.ALL);
			break;
		case DEFAULT_EXPERIENCE_TRADING:
			addItems(TradeRecordTypeItem.EXPERIENCE, TradeRecordTypeItem.EXPERIENCE_INCOME, TradeRecordTypeItem.ALL);
			break;
		case ALL_TRADING:
			addItems(TradeRecordTypeItem.AVAILABLE, TradeRecordTypeItem.EXPERIENCE, TradeRecordTypeItem.PROFIT);
			break;
		default:
			addItems(TradeRecordTypeItem.PROFIT, TradeRecordTypeItem.AVAILABLE, TradeRecordTypeItem.ALL);
			break;
		}
		int chosen = 0;
		for (int i = 0; i < items.size(); i++) {
			if (parentType > 0 && items.get(i).code == parentType) {
				chosen = i;
			}
		}
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setSelected(i == chosen);
		}
		setTextDisplay(items.get(chosen).label);
		updateUserInfo();
	}

	private void addItems(TradeRecordTypeItem... types) {
		for (final TradeRecordTypeItem type : types) {
			Button button = new Button(getContext());
			button.setGravity(Gravity.CENTER);
			button.setBackgroundResource(R.drawable.tradeitem_ff973a_f5f5f5);
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					for (Button b : buttons) {
						b.setSelected(b == v);
					}
					setTextDisplay(type.label);
					if (listener != null) {
						listener.onSelected(type, type.code);
					}
				}
			});
			items.add(type);
			buttons.add(button);
			addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void setOnSelectedTypeListener(OnSelectedTypeListener listener) {
		this.listener = listener;
	}

	/** The chosen type's line, with its arrow pointing the way the panel would go. */
	public void setTextDisplay(String text) {
		display = text;
		header.setText(display + (expanded ? " ▲" : " ▼"));
	}

	/** Flips the line's arrow between open and closed. */
	public void setTextToggle() {
		expanded = !expanded;
		setTextDisplay(display);
	}

	/** Greys the line out (or back) without telling the listener. */
	public void setTextEnableNoEvent(boolean enabled) {
		header.setEnabled(enabled);
		header.setTextColor(enabled ? 0xFF333333 : 0xFF999999);
	}

	/** The balance and experience-money buttons show the user's current amounts. */
	public void updateUserInfo() {
		AssetSummary asset = BrimelixApplication.getAssetOverview();
		for (int i = 0; i < items.size(); i++) {
			TradeRecordTypeItem type = items.get(i);
			String amount = "";
			if (asset != null && type == TradeRecordTypeItem.AVAILABLE) {
				amount = " " + Utils.formatMoney(asset.available);
			} else if (asset != null && type == TradeRecordTypeItem.EXPERIENCE) {
				amount = " " + Utils.formatMoney(asset.experienceAmount);
			}
			buttons.get(i).setText(type.label + amount);
		}
	}
}
