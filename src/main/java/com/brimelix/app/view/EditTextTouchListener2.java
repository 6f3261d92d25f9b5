package com.brimelix.app.view;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;

/**
 * Lets the EditText place its cursor on touch without opening the system soft keyboard.
 */
class EditTextTouchListener2 implements OnTouchListener {

    final SecurityKeyboard2   keyboard;

    EditTextTouchListener2( SecurityKeyboard2 securityKeyboard ) {
        keyboard = securityKeyboard;
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        keyboard.bindEditText( (EditText) v );
        // While the input type is TYPE_NULL the EditText does not bring up the system keyboard.
        // The original type is restored right after, so the field's input format is kept.
        int inType = keyboard.inputField.getInputType(); // backup the input type
        // disable soft input
        keyboard.inputField.setInputType( InputType.TYPE_NULL );
        // let the EditText handle the touch itself
        keyboard.inputField.onTouchEvent( event );
        // restore input type
        keyboard.inputField.setInputType( inType );
        // move cursor to end of input
        keyboard.inputField.setSelection( keyboard.inputField.length() );
        // The cursor always ends at the end of the text, whatever position was touched.
        return true;
    }
}
