/*
 * Builds the filter-button panel for trade records inside a given container, choosing button
 * groups from the TradingFilter. Every button shares one TabClickListener, which reads buttons,
 * query and handler from this object. A tap posts the query as message 2 and then hides the panel,
 * which posts message 1. Money and experience groups are built in the constructor, while pocket
 * groups wait for setSelectedTitle. Each build appends rows to listLayout and replaces buttons
 * with a new list.
 */
package com.brimelix.app.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.TradingFilter;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordTabs {

	/**
	 * Read once per instance and used to turn dp sizes into pixels throughout the builders.
	 */
	private float density = BrimelixApplication.getDensity();
    /**
     * Each array is one button group in display order; 全部 is the entry that clears the label when
     * tapped.
     */
    private String[] allItems = {"全部"};
    private String[] outflowItems = {"提现", "项目投资", "转入零钱包"};
    private String[] inflowItems = {"充值", "还本", "收益", "零钱包转出", "现金奖励"};
    private String[] experienceItems = {"体验金奖励", "体验金投资", "体验金到期", "全部"};
    private String[] pocketItems = {"转入", "转出", "收益", "投资", "体验金", "全部"};
    private View container;
    private LinearLayout listLayout;
    private View expenseHeader;
    private View incomeHeader;
    private Activity activity;
    WeakActivityHandler handler;
    TradeRecordQuery query;
    /**
     * Holds only the buttons of the latest build, and the click handler resets exactly these
     * before highlighting the tapped one.
     */
    List buttons;
	private String selectedTitle;
    
    View.OnClickListener itemClickListener = new TabClickListener(this);
    
    public TradeRecordTabs(Activity activity, WeakActivityHandler handler, ViewGroup container, TradingFilter filter) {
		this.activity = activity;
		this.handler = handler;
		this.container = container;
		// Inflated without a parent, so the headers carry no layout params until buildMoneyTabs
		// assigns them.
		this.expenseHeader = LayoutInflater.from(activity).inflate(R.layout.title_record_split_layout, null);
		this.incomeHeader = LayoutInflater.from(activity).inflate(R.layout.title_record_split_layout, null);
		((TextView) this.expenseHeader.findViewById(R.id.tv_split_text)).setText("支出");
		((TextView) this.incomeHeader.findViewById(R.id.tv_split_text)).setText("收入");
		// Setting even a null listener makes the container clickable, so taps on its blank area
		// are consumed instead of reaching views behind it.
		container.setOnClickListener(null);
		
		listLayout = (LinearLayout) container.findViewById(R.id.rl_item_layout);
        // query must exist before setTradingType, which writes query.category.
        query = new TradeRecordQuery();
        
        setTradingType(filter);
	}

    private void buildMoneyTabs() {
		
		LayoutParams headerLlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Margins and sizes are dp times density truncated to int; at density 2.0, 8 dp becomes 16
		// px and a 102×34 button becomes 204×68 px.
		headerLlp.topMargin = (int)(8 * density);
        headerLlp.bottomMargin = (int)(15 * density);
        expenseHeader.setLayoutParams(headerLlp);
        LayoutParams incomeHeaderLlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        incomeHeaderLlp.topMargin = (int)(25 * density);
        incomeHeaderLlp.bottomMargin = (int)(15 * density);
        incomeHeader.setLayoutParams(incomeHeaderLlp);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (34 * density));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(102*density), (int)(34 * density));
        params.rightMargin = (int) (11*density);
        LinearLayout llayout = new LinearLayout(activity);
        llayout.setOrientation(LinearLayout.HORIZONTAL);
        listLayout.addView(llayout);
        // Created only after the first row is added; each builder starts a fresh list.
        buttons = new ArrayList();
        
        for(int i=0;i<allItems.length;i++) {
        	TextView text = new Button(activity);
        	text.setLayoutParams(params);
        	text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        	text.setPadding(0, 0, 0, 0);
    		text.setBackgroundResource(R.drawable.tradeitem_ff973a_f5f5f5);
    		text.setGravity(Gravity.CENTER);
    		text.setText(allItems[i]);
    		text.setOnClickListener(itemClickListener);
    		// The 全部 button starts selected with white text, matching an empty label.
    		if ("全部".equals(allItems[i])) {
    			text.setSelected(true);
    			text.setTextColor(Color.WHITE);
    		}
    		
    		// A new row starts at indices 3, 6 and so on, giving three buttons per row; the five
    		// inflow items fill rows of 3 and 2.
    		if(i >= 3 && i % 3 == 0) {
    			llayout = new LinearLayout(activity);
                llp.topMargin = (int) (16 * density);
                // llp is shared by every extra row and reassigned the same top margin each time;
                // the first row of each group has no explicit params.
                llayout.setLayoutParams(llp);
                listLayout.addView(llayout);
    		}
    		
    		buttons.add(text);
    		
    		llayout.addView(text);
        }
        
        // The header sits between the 全部 row and the first outflow row, so outflow buttons always
        // begin a new row.
        listLayout.addView(expenseHeader);
        
        llayout = new LinearLayout(activity);
        listLayout.addView(llayout);
        for(int i=0;i<outflowItems.length;i++) {
        	TextView text = new Button(activity);
        	text.setLayoutParams(params);
        	text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        	text.setPadding(0, 0, 0, 0);
    		text.setBackgroundResource(R.drawable.tradeitem_ff973a_f5f5f5);
    		text.setGravity(Gravity.CENTER);
    		text.setText(outflowItems[i]);
    		text.setOnClickListener(itemClickListener);
    		
    		if(i >= 3 && i % 3 == 0) {
    			llayout = new LinearLayout(activity);
                llp.topMargin = (int) (16 * density);
                llayout.setLayoutParams(llp);
                listLayout.addView(llayout);
    		}
    		
    		buttons.add(text);
    		
    		llayout.addView(text);
        }
        
        listLayout.addView(incomeHeader);
        
        llayout = new LinearLayout(activity);
        listLayout.addView(llayout);
        for(int i=0;i<inflowItems.length;i++) {
        	TextView text = new Button(activity);
        	text.setLayoutParams(params);
        	text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        	text.setPadding(0, 0, 0, 0);
    		text.setBackgroundResource(R.drawable.tradeitem_ff973a_f5f5f5);
    		text.setGravity(Gravity.CENTER);
    		text.setText(inflowItems[i]);
    		text.setOnClickListener(itemClickListener);
    		
    		if(i >= 3 && i % 3 == 0) {
    			llayout = new LinearLayout(activity);
                llp.topMargin = (int) (16 * density);
                llayout.setLayoutParams(llp);
                listLayout.addView(llayout);
    		}
    		
    		buttons.add(text);
    		
    		llayout.addView(text);
        }
    }
    
    /**
     * Four items, with 全部 last and preselected, give one row of three buttons and a second row
     * holding 全部.
     */
    private void buildExperienceTabs() {
		
    	LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (34*density));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(98*density), (int)(34 * density));
        params.rightMargin = (int) (11*density);
        LinearLayout llayout = new LinearLayout(activity);
        llayout.setOrientation(LinearLayout.HORIZONTAL);
        listLayout.addView(llayout);
        buttons = new ArrayList();
        
        for(int i=0;i<experienceItems.length;i++) {
        	TextView text = new Button(activity);
        	text.setLayoutParams(params);
        	text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        	text.setPadding(0, 0, 0, 0);
    		text.setBackgroundResource(R.drawable.tradeitem_f45d21_f5f5f5);
    		text.setGravity(Gravity.CENTER);
    		text.setText(experienceItems[i]);
    		text.setOnClickListener(itemClickListener);
    		if ("全部".equals(experienceItems[i])) {
    			text.setSelected(true);
    			text.setTextColor(Color.WHITE);
    		}
    		
    		if(i >= 3 && i % 3 == 0) {
    			llayout = new LinearLayout(activity);
    			llp.topMargin = (int) (16 * density);
    			llayout.setLayoutParams(llp);
    			listLayout.addView(llayout);
    		}
    		buttons.add(text);
    		
    		llayout.addView(text);
        }
    }
    
    private void buildPocketTabs() {
		
    	LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (34*density));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(98*density), (int) (34*density));
        params.rightMargin = (int) (11*density);
        LinearLayout llayout = new LinearLayout(activity);
        llayout.setOrientation(LinearLayout.HORIZONTAL);
        listLayout.addView(llayout);
        buttons = new ArrayList();
        
        for(int i=0;i<pocketItems.length;i++) {
        	TextView text = new Button(activity);
        	text.setLayoutParams(params);
        	text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        	text.setPadding(0, 0, 0, 0);
    		text.setBackgroundResource(R.drawable.tradeitem_f45d21_f5f5f5);
    		text.setGravity(Gravity.CENTER);
    		text.setText(pocketItems[i]);
    		text.setOnClickListener(itemClickListener);
    		// selectedTitle must be set first; setSelectedTitle does this before calling, and the
    		// matching label starts highlighted.
    		if (selectedTitle.equals(pocketItems[i])) {
    			text.setSelected(true);
    			text.setTextColor(Color.WHITE);
    		}
    		
    		if(i >= 3 && i % 3 == 0) {
    			llayout = new LinearLayout(activity);
    			llp.topMargin = (int) (16 * density);
    			llayout.setLayoutParams(llp);
    			listLayout.addView(llayout);
    		}
    		buttons.add(text);
    		
    		llayout.addView(text);
        }
    }
    
    public void setTradingType(TradingFilter type) {
    	// Only the experience and money filters build buttons here; the pocket filters only set
    	// category 2 and leave buttons unset until setSelectedTitle runs. Other values change
    	// nothing.
    	switch (type) {
		case DEFAULT_EXPERIENCE_TRADING:
			query.category = 3;
			buildExperienceTabs();
			break;
		case DEFAULT_MONEY_TRADING:
			query.category = 1;
			buildMoneyTabs();
			break;
		case POCKET_MONEY_TRADING:
		case POCKET_INCOME_TRADING:
		case POCKET_EXPERIENCE_TRADING:
			query.category = 2;
			break;
		default:
			break;
		}
    }
    
    public void setSelectedTitle(String title) {
    	this.selectedTitle = title;
    	// Forces the pocket category whatever filter the constructor received, then appends the
    	// six pocket buttons.
    	query.category = 2;
    	buildPocketTabs();
    }

    public boolean isVisible() {
        // isShown is true only if the container and every ancestor are visible and attached to a
        // window.
        return container.isShown();
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
    	container.setVisibility(View.GONE);
    	// Message 1 follows the visibility change, so the receiver sees the panel already gone.
    	if(handler != null)
    		handler.sendEmptyMessage(1);
    }
}
