/*
 * Runs an on-screen keyboard built from four pads inside one view group, typing into a bound input
 * field. The constructor finds the pads, hooks the number-pad buttons to a click listener and the
 * other pads' buttons to a shared touch listener, and shows the starting pad; bindEditText must
 * then run, as create does, before any key is pressed, since the key listeners write to
 * inputField. show and hideAnimated slide the keyboard up and down, and the done key sends a
 * message to the caller's handler. Shift state lives on the shift button and is reset through
 * shiftHandler.
 */
package com.brimelix.app.view;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;

public class SecurityKeyboard2 {

    /**
     * The container of all pads and the preview; it is what slides in and out.
     */
    ViewGroup                     keyboardView;

    private ViewGroup             numPad;
    private ViewGroup             qwertPad;
    private ViewGroup             symbolPad;
    private ViewGroup             numSymbolPad;

    // 当前正在处理的文本输入框
    EditText                      inputField;
    // 大小写切换按钮
    Button                        shiftKey;

    /**
     * Preview shown above the pressed key; the touch listener edits previewParams margins in place
     * and then asks for a new layout.
     */
    TextView                      previewText;
    RelativeLayout.LayoutParams   previewParams;

    /**
     * Moves from its place to one own height down, off the bottom edge.
     */
    private TranslateAnimation    slideDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                                                             Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                                                             0, Animation.RELATIVE_TO_SELF, 1);

    /**
     * The reverse: starts one own height down and ends in place.
     */
    private TranslateAnimation    slideUpAnimation   = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                                                             Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                                                             1, Animation.RELATIVE_TO_SELF, 0);

    // 非数字键盘的手指按键listener
    private OnTouchListener       keyTouchListener   = new KeyTouchListener2( this );

    // 数字键盘的普通点击button的listener
    private OnClickListener       keyClickListener   = new KeyClickListener( this );
    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the
     * keyboard, and that thread needs one.
     */
    Handler                       shiftHandler       = new KeyboardHandler2( this );
    /**
     * May be null, and then the done key only hides the keyboard.
     */
    Handler                       completeHandler;
    /**
     * When true the done key leaves the keyboard showing and only sends the message.
     */
    boolean                       skipAnimation      = false;
    private KeyboardVisibilityListener   callback;

    public SecurityKeyboard2(ViewGroup keyboardView, Handler completeHandler, int padType, boolean skipAnimation) {
        this.completeHandler = completeHandler;
        this.skipAnimation = skipAnimation;
        this.keyboardView = keyboardView;
        // Touches between keys stop at the container.
        keyboardView.setOnTouchListener( new ConsumeTouchListener( this ) );
        // 找到数字键盘
        numPad = (ViewGroup) keyboardView.findViewById( R.id.security_keyboard_num );
        // 找到字母键盘
        qwertPad = (ViewGroup) keyboardView.findViewById( R.id.security_keyboard_qwert );
        // 找到特殊符号键盘
        symbolPad = (ViewGroup) keyboardView.findViewById( R.id.security_keyboard_symbols );
        // 找到数字符号键盘
        numSymbolPad = (ViewGroup) keyboardView.findViewById( R.id.security_keyboard_num_symbols );

        // Looked up in the letter pad only, so that layout must contain it.
        shiftKey = (Button) qwertPad.findViewById( R.id.security_keyboard_shift );

        // Number-pad buttons use clicks; the other three pads use raw touch, which lets them show
        // a preview and track the finger.
        bindClickListeners( numPad, keyClickListener );
        bindTouchListeners( qwertPad, keyTouchListener );
        bindTouchListeners( symbolPad, keyTouchListener );
        bindTouchListeners( numSymbolPad, keyTouchListener );

        // Any padType other than 32, 48 or 64 shows the number pad.
        switchPad( padType );

        // The cast requires the preview to sit directly in a RelativeLayout; its params are kept
        // for the touch listener to move it.
        previewText = (TextView) keyboardView.findViewById( R.id.keyboard_preview_text );
        previewParams = (RelativeLayout.LayoutParams) previewText.getLayoutParams();
    }

    /**
     * Builds a keyboard with animated hiding and binds the field, the order the key listeners
     * need.
     */
    public static SecurityKeyboard2 create(ViewGroup parentView, EditText editText, Handler completeHandler, int keyboardType) {
        SecurityKeyboard2 skb = new SecurityKeyboard2( parentView, completeHandler, keyboardType, false );
        skb.bindEditText( editText );
        return skb;
    }

    /**
     * As above, but skipAnimation true keeps the keyboard up when done is pressed.
     */
    public static SecurityKeyboard2 create(ViewGroup parentView, EditText editText, Handler completeHandler, int keyboardType, boolean skipAnimation) {
        SecurityKeyboard2 skb = new SecurityKeyboard2( parentView, completeHandler, keyboardType, skipAnimation );
        skb.bindEditText( editText );
        return skb;
    }

    // 注册数字键盘的普通点击button的listener
    private void bindClickListeners(ViewGroup parent, OnClickListener listener) {
        // Walks nested layouts depth first, so buttons inside row layouts are reached too; other
        // leaf views are skipped.
        for( int i = 0; i < parent.getChildCount(); i++ ) {
            View view = parent.getChildAt( i );
            if( view instanceof ViewGroup ) {
                bindClickListeners( (ViewGroup) view, listener );
            }
            else if( view instanceof Button ) {
                view.setOnClickListener( listener );
            }
        }
    }

    // 注册非数字键盘的手指按键listener
    private void bindTouchListeners(ViewGroup parent, OnTouchListener listener) {
        for( int i = 0; i < parent.getChildCount(); i++ ) {
            View view = parent.getChildAt( i );
            if( view instanceof ViewGroup ) {
                bindTouchListeners( (ViewGroup) view, listener );
            }
            else if( view instanceof Button ) {
                view.setOnTouchListener( listener );
                // The touch listener returns true for every event, so these buttons act only
                // through it.
                view.setClickable( false );
            }
        }
    }

    // 更新大小写
    void updateKeyCase(boolean toUpperCase) {
        // Expects every child of the letter pad to be a row layout holding only buttons; any other
        // child fails the cast.
        for( int row = 0; row < qwertPad.getChildCount(); row++ ) {
            ViewGroup ll = (ViewGroup) qwertPad.getChildAt( row );
            for( int col = 0; col < ll.getChildCount(); col++ ) {
                Button btn = (Button) ll.getChildAt( col );
                CharSequence text = btn.getText();
                if( text != null ) {
                    // Uses the default locale's case rules and changes only the label; inserted
                    // text comes from the content description.
                    btn.setText( toUpperCase ? text.toString().toUpperCase() : text.toString().toLowerCase() );
                }
            }
        }
    }

    /**
     * Each show restarts the slide-up from off screen and tells the callback false, meaning not
     * hidden.
     */
    public void show() {
        slideUpAnimation.setDuration( 300 );
        // 设置动画播放之前要清掉之前的动画清除
        keyboardView.clearAnimation();
        // 设置新的动画
        keyboardView.setAnimation( null );
        keyboardView.startAnimation( slideUpAnimation );
        keyboardView.setVisibility( View.VISIBLE );

        if( callback != null ) {
            callback.onVisibilityChanged( false );
        }
    }

    // 16: 数字键盘, 32: 字母键盘, 48: 符号键盘, 64: 数字符号键盘
    public void switchPad(int padType) {
        // Every pad is hidden first, so exactly one ends up visible whatever padType is.
        numPad.setVisibility( View.GONE );
        symbolPad.setVisibility( View.GONE );
        qwertPad.setVisibility( View.GONE );
        numSymbolPad.setVisibility( View.GONE );

        switch( padType ) {
            case 16:
                numPad.setVisibility( View.VISIBLE );
                break;
            case 32:
                qwertPad.setVisibility( View.VISIBLE );
                break;
            case 48:
                symbolPad.setVisibility( View.VISIBLE );
                break;
            case 64:
                numSymbolPad.setVisibility( View.VISIBLE );
                break;
            default:
                numPad.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Replaces the field the keys type into; touches and clicks on the new field then route here,
     * taking over its own touch and click listeners.
     */
    public void bindEditText(EditText editText) {
        inputField = editText;
        inputField.setOnTouchListener( new EditTextTouchListener2( this ) );
        inputField.setOnClickListener( new KeyboardShowClickListener( this ) );
    }

    // 隐藏键盘，带动画
    public void hideAnimated() {

        // The listener is set on each call, replacing the previous one; it sets the view GONE when
        // the 300 ms slide ends.
        slideDownAnimation.setDuration( 300 );

        slideDownAnimation.setAnimationListener( new HideAnimationListener2( this ) );
        keyboardView.startAnimation( slideDownAnimation );

        // The callback hears hidden at once, before the slide finishes.
        if( callback != null ) {
            callback.onVisibilityChanged( true );
        }
    }

    // 隐藏键盘，不带动画
    public void hide() {
        // Hides at once with no animation; the visibility callback still fires with true.
        keyboardView.setVisibility( View.GONE );
        if( callback != null ) {
            callback.onVisibilityChanged( true );
        }
    }

    // The names other versions' screens use (CharKeyboard, the number keyboard): attach = create, key mode = pad type.
    public static SecurityKeyboard2 attach(ViewGroup parentView, EditText editText, Handler completeHandler) { return create( parentView, editText, completeHandler, 16 ); }
    /**
     * Takes a pad type and keeps animated hiding; the three-argument form above uses 16, the
     * number pad.
     */
    public static SecurityKeyboard2 attach(ViewGroup parentView, EditText editText, Handler completeHandler, int keyboardType) { return create( parentView, editText, completeHandler, keyboardType ); }
    public void setKeyMode(int padType) { switchPad( padType ); }
    /**
     * VISIBLE stays set while the hide animation runs, so this is true until the slide-down ends.
     */
    public boolean isShowing() { return keyboardView.getVisibility() == View.VISIBLE; }
}
