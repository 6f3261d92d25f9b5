/*
 * Drives a digit keyboard laid out inside a given panel. Construction finds the number pad and
 * binds one click listener to its buttons and images. setInputField hooks the target field so that
 * touching it retargets the keyboard and clicking it opens the panel. show and hide slide the
 * panel in and out over 300 ms; the hide animation's end listener sets the panel GONE, and an
 * optional toggle listener hears each change.
 */
package com.brimelix.app.view;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brimelix.app.R;

/**
 * 自定义数字键盘
 */
public class SecurityKeyboard {

    /**
     * Slides the panel down by its own full height from its resting place; the show animation
     * below runs the same path in reverse.
     */
    private  TranslateAnimation hideAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);

    private  TranslateAnimation showAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

    private Handler handler = new KeyboardHandler(this);

    private View.OnClickListener clickListener = new KeypadClickListener(this);

    private Handler callbackHandler;

    ViewGroup keyboardView;

    private ViewGroup numberPad;

    private ToggleListener listener;

    EditText inputField;
    private RelativeLayout layout;

    private View.OnTouchListener touchListener = new KeyTouchListener(this);

    /**
     * The panel must contain both ids looked up here. If the number pad is missing, binding its
     * listeners fails on a null group.
     */
    public SecurityKeyboard(ViewGroup softContainer, Handler handler) {
        this.callbackHandler = handler;
        this.keyboardView = softContainer;
        this.keyboardView.setOnTouchListener(new KeyboardTouchBlocker(this));
        this.numberPad = (ViewGroup) this.keyboardView.findViewById(R.id.security_keyboard_num);

        this.layout = (RelativeLayout) keyboardView.findViewById(R.id.paypwd_softkeyboard_layout);

        bindClickListeners(numberPad, clickListener);

    }

    public static SecurityKeyboard attach(ViewGroup panel, EditText editText, Handler handler) {
        SecurityKeyboard kbd = new SecurityKeyboard(panel, handler);
        kbd.setInputField(editText);
        return kbd;
    }

    /**
     * Walks the view tree depth first. Groups are searched rather than bound, and views that are
     * neither Buttons nor ImageViews get no listener.
     */
    private void bindClickListeners(ViewGroup layout,
                                    View.OnClickListener listener) {

        for (int i = 0; i < layout.getChildCount(); i++) {
            View control = layout.getChildAt(i);

            if (control instanceof ViewGroup) {
                bindClickListeners((ViewGroup) control, listener);
            } else if (control instanceof Button) {
                control.setOnClickListener(listener);
            } else if (control instanceof ImageView) {
                control.setOnClickListener(listener);
            }
        }

    }

    public void show() {
        showAnimation.setDuration(300);
        // Drops any animation still attached, such as an unfinished hide, before the slide-in
        // starts.
        keyboardView.clearAnimation();
        keyboardView.setAnimation(null);
        keyboardView.startAnimation(showAnimation);
        keyboardView.setVisibility(View.VISIBLE);
        // The toggle listener receives false on show and true on hide.
        if (listener != null)
            listener.onToggle(false);
    }

    public void setBackgroundRes(int layoutBg) {
        layout.setBackgroundResource(layoutBg);
    }

    public void setInputField(EditText editor) {
        this.inputField = editor;
        this.inputField.setOnTouchListener(new EditTextTouchListener(this));
        this.inputField.setOnClickListener(new KeyboardClickListener(this));
    }

    public void hide() {

        hideAnimation.setDuration(300);
        // Visibility changes only when this animation ends, so isVisible reports true for the
        // whole slide-out.
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
        keyboardView.startAnimation(hideAnimation);
        if (listener != null)
            listener.onToggle(true);

    }

    // The names other versions' screens use: made on a panel for a field, showing or not, its layout (one: digits).
    public static SecurityKeyboard create(ViewGroup panel, EditText editText, Handler handler) { return attach(panel, editText, handler); }
    public boolean isVisible() { return keyboardView.getVisibility() == View.VISIBLE; }
    /**
     * The type argument is ignored; the number pad is simply made visible.
     */
    public void setKeyboardType(int type) { numberPad.setVisibility(View.VISIBLE); }
    public void show(int type) { setKeyboardType(type); show(); }
}
