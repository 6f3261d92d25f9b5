/*
 * Handles clicks on the number-pad buttons, reading each button's content description as its key
 * name and then either editing the bound input field at the cursor or switching pads, the same way
 * the touch listener acts on release.
 */
package com.brimelix.app.view;

import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;

class KeyClickListener implements OnClickListener {
    final SecurityKeyboard2   keyboard;

    KeyClickListener( SecurityKeyboard2 securityKeyboard ) {
        keyboard = securityKeyboard;
    }

    @Override
    public void onClick( View view ) {
        Editable editable = keyboard.inputField.getText();
        int pos = keyboard.inputField.getSelectionStart();
        String key = view.getContentDescription().toString();

        if( "complete".equals( key ) ) {
            // 点完成，隐藏键盘
            if( !keyboard.skipAnimation ) {
                keyboard.hideAnimated();
            }
            if( keyboard.completeHandler != null ) {
                // 57360 goes out as an empty message to the handler the caller passed to create.
                keyboard.completeHandler.sendEmptyMessage( 57360 );
            }
        }
        else if( "delete".equals( key ) ) {
            // 删除
            if( editable != null && editable.length() > 0 && pos > 0 ) {
                // Removes the single character before the cursor; at position 0 or in empty text
                // nothing happens.
                editable.delete( pos - 1, pos );
            }
        }
        else if( "shift".equals( key ) ) {
            // 切换大小写
            view.setSelected( view.isSelected() ? false : true );
            // 更新所有文本
            keyboard.updateKeyCase( keyboard.shiftKey.isSelected() );
        }
        else if( "num_symbols".equals( key ) ) {
            keyboard.shiftKey.setSelected( false );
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
            // A two-character name holds lower then upper case, so "aA" inserts "a" normally and
            // "A" with shift on; names of other lengths are inserted whole.
            if( keyboard.shiftKey.isSelected() ) {
                // 插入大写
                editable.insert( pos, key.length() == 2 ? key.substring( 1, 2 ) : key );
                keyboard.shiftHandler.removeMessages( 57376 );
                // Shift is one-shot: each uppercase key drops any pending reset and schedules a
                // new one 1000 ms later, when KeyboardHandler2 turns shift off and lowercases the
                // keys.
                keyboard.shiftHandler.sendEmptyMessageDelayed( 57376, 1000 );
            }
            else {
                editable.insert( pos, key.length() == 2 ? key.substring( 0, 1 ) : key );
            }
        }
    }
}
