/*
 * Click handler shared by every filter button of a TradeRecordTabs. It highlights the tapped
 * button, stores its text as the query label, posts the query to the owner's handler, and then
 * closes the panel.
 */
package com.brimelix.app.view;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Button;

class TabClickListener implements android.view.View.OnClickListener {
	
	final TradeRecordTabs owner;

    TabClickListener(TradeRecordTabs tabs) {
    	owner = tabs;
    }

    @Override
    public void onClick(View view) {
    	
    	for(int i=0;i<owner.buttons.size();i++) {
    		if(owner.buttons.get(i) != null) {
    			((Button)owner.buttons.get(i)).setTextColor(Color.BLACK);
    			((Button)owner.buttons.get(i)).setSelected(false);
    		}
    	}
    	((Button)view).setTextColor(Color.WHITE);
    	view.setSelected(true);
    	String label = ((Button)view).getText().toString();
    	if (owner.handler != null) {
    		owner.query.label = label;
    		// The 全部 button clears the label, so getCode maps the query to code 0. Message 2
    		// carries the query, and hide() then sends message 1.
    		if ("全部".equals(label))
    			owner.query.label = "";
			Message msg = owner.handler.obtainMessage();
			msg.obj = owner.query;
			msg.what = 2;
			owner.handler.sendMessage(msg);
		}
    	owner.hide();
    }
}
