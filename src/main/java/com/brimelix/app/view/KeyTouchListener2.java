/*
 * Drives the letter, symbol and number-symbol keys by touch: a press shows a preview of the key
 * above its row and marks the button pressed, and the release hides the preview and then acts on
 * the key. The key's content description names it; action names switch pads, toggle shift, delete
 * or finish, and anything else is inserted at the cursor of the bound input field.
 */
package com.brimelix.app.view;

import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.brimelix.app.application.BrimelixApplication;

class KeyTouchListener2 implements OnTouchListener {

    final SecurityKeyboard2   keyboard;

    KeyTouchListener2( SecurityKeyboard2 securityKeyboard ) {
        keyboard = securityKeyboard;
    }

    @Override
    public boolean onTouch( View view, MotionEvent event ) {

        // 当手指滑出一个按键的位置时，将action改为cancel
        if( event.getAction() == MotionEvent.ACTION_MOVE &&
                ( event.getX() < 0 || event.getX() > view.getWidth()
                        || event.getY() < 0 || event.getY() > view.getHeight() ) ) {

            // The moved-out event is rewritten as ACTION_CANCEL, so neither the press branch nor
            // the release branch below acts on it, while returning true still keeps the gesture
            // here.
            event.setAction( MotionEvent.ACTION_CANCEL );
        }

        if( event.getAction() == MotionEvent.ACTION_DOWN ) {
            // 按下按键显示预览文字
            CharSequence desc = view.getContentDescription();
            // Only names of one or two characters other than a single space get a preview, so
            // action keys such as "delete" or "shift" show none.
            if( desc.length() <= 2 && !" ".equals( desc ) ) {
                // A button label longer than one character shows a space in the preview.
                keyboard.previewText.setText( ( (Button) view ).getText().length() > 1 ? " " : ( (Button) view ).getText() );
                keyboard.previewText.setVisibility( View.VISIBLE );
                // The key's left inside its row becomes the preview's left margin.
                keyboard.previewParams.leftMargin = view.getLeft();
                // The preview sits above the key's row. The row top is offset by 38 scaled by
                // BrimelixApplication.getDensity, minus the preview height.
                keyboard.previewParams.topMargin = (int) ( ( (View) view.getParent() ).getTop()
                        + ( BrimelixApplication.getDensity() * 38.0F )
                        - keyboard.previewText.getHeight() );
                // With a row top of 200, density 2 and a 60-pixel preview, topMargin is 200 + 76 -
                // 60 = 216; requestLayout applies the changed margins.
                keyboard.previewText.requestLayout();
            }

            // Pressed state is set by hand because returning true from this listener keeps the
            // button's own touch handling from running.
            view.setPressed( true );
        }
        else if( event.getAction() == MotionEvent.ACTION_UP ) {
            view.setPressed( false );
            // INVISIBLE rather than GONE keeps the preview's place in the layout.
            keyboard.previewText.setVisibility( View.INVISIBLE );

            Editable editable = keyboard.inputField.getText();
            // A two-character name such as "aA" holds lower then upper case; the insert branch at
            // the end picks index 1 with shift on and index 0 otherwise, and names of other
            // lengths go in unchanged.
            String key = view.getContentDescription().toString();
            int pos = keyboard.inputField.getSelectionStart();

            if( "complete".equals( key ) ) {
                // 点完成，隐藏键盘
                if( !keyboard.skipAnimation ) {
                    keyboard.hideAnimated();
                }
                // 通过handler把完成事件传递给监听者
                if( keyboard.completeHandler != null ) {
                    keyboard.completeHandler.sendEmptyMessage( 57360 );
                }
            }
            else if( "delete".equals( key ) ) {
                // 删除键
                if( editable != null && editable.length() > 0 && pos > 0 ) {
                    // Deletes the character before the cursor; empty text or a cursor at 0 leaves
                    // the text as it is.
                    editable.delete( pos - 1, pos );
                }
            }
            else if( "shift".equals( key ) ) {
                // 更新shift键的图标
                view.setSelected( !view.isSelected() );
                // 更新按键上的文字大小写
                keyboard.updateKeyCase( keyboard.shiftKey.isSelected() );
            }
            else if( "num_symbols".equals( key ) ) {
                keyboard.shiftKey.setSelected( false );
                // Switching pads always clears shift first; 64, 48 and 32 select the
                // number-symbol, symbol and letter pads.
                keyboard.switchPad( 64 );
            }
            else if( "symbols".equals( key ) ) {
                keyboard.shiftKey.setSelected( false );
                keyboard.switchPad( 48 );
            }
            else if( "qwert".equals( key ) ) {
                keyboard.shiftKey.setSelected( false );
                keyboard.switchPad( 32 );
            }
            else {
                // 插入新文字
                if( keyboard.shiftKey.isSelected() ) {
                    // 若shift处于选中状态，输入新文字的大写
                    editable.insert( pos, key.length() == 2 ? key.substring( 1, 2 ) : key );
                    // Each uppercase key restarts the 1000 ms timer, so shift turns itself off one
                    // second after the last uppercase key.
                    keyboard.shiftHandler.removeMessages( 57376 );
                    keyboard.shiftHandler.sendEmptyMessageDelayed( 57376, 1000 );
                }
                else {
                    // 若shift为非选中状态，即直接输入小写
                    editable.insert( pos, key.length() == 2 ? key.substring( 0, 1 ) : key );
                }
            }
        }
        // Returning true consumes every event, including moves and cancels, so this listener alone
        // decides what the key does.
        return true;
    }
}
