/*
 * Runs as a timer task that asks the input method manager to show the soft keyboard for the given
 * EditText, passing no flags, on the timer's thread.
 */
package com.brimelix.app.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class FocusShowTask extends TimerTask {
	final EditText editText;
	FocusShowTask(EditText editText){
		this.editText=editText;
	}
	@Override
    public void run() {
		InputMethodManager inputMgr = (InputMethodManager)editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputMgr.showSoftInput(editText, 0);
    }
}
