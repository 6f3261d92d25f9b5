/*
 * Touch handler for RecodePopupWindow's content view; it dismisses the popup when a finger lifts
 * above the view's top edge.
 */
package com.brimelix.app.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener{

	final RecodePopupWindow popup;
	
	PopupTouchListener(RecodePopupWindow popup){
		this.popup=popup;
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = (int) event.getY();  
        if (event.getAction() == MotionEvent.ACTION_UP) {  
            if (height < 0) {  
               popup.dismiss();
            }  
        }
		// Returns true, so it consumes every touch on the content view.
		return true;
	}

}
