/*
 * Prompt on an Android Dialog with a title, message lines, one button or a pair, and an optional
 * pay-password field typed through a SecurityKeyboard2. Showing is deferred: reset and its aliases
 * post MSG_SHOW_DIALOG, and PromptHandler shows the dialog 100 ms later and registers it with a
 * BaseActivity host. hide cancels that and unregisters, and dismiss also drops the handler and
 * clears activity, which makes the activity-checking click listeners do nothing. The
 * showPayPwd*Error methods turn a failed pay-password answer into a plain error or a two-button
 * retry state tied to a PayPwdDialog. Most short methods at the end forward to the core setters.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.ApiResponse;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;
import com.brimelix.app.api.request.InvestmentQueryRequest;
import com.brimelix.app.api.request.InvestmentRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.SecurityKeyboard2;

/**
 * 通用弹出框, 可输入支付密码
 */
public class PromptDialog {

    /** 延时显示对话框的消息 */
    static final int MSG_SHOW_DIALOG = 57392;

    /**
     * Set from touchCancel by the public constructor or by setAutoDismiss; only hideIfAutoDismiss
     * reads it.
     */
    private boolean autoDismiss = false;
    /**
     * Package-visible so the click listeners and PromptHandler in this package can show or hide it
     * directly.
     */
    Dialog dialog;
    /**
     * Host activity; dismiss sets it to null, and the listeners that start or finish activities
     * test it for null first.
     */
    Activity activity;
    /**
     * Carries the delayed MSG_SHOW_DIALOG; dismiss nulls it, after which reset no longer schedules
     * a show and hide skips the cancel.
     */
    Handler showHandler = new PromptHandler(this);
    private TextView title, hintFirst, hintTwo, hintThree, hint, hintBottom;
    TextView cancelButton;
    private TextView confirmButton;
    private TextView forceConfirmButton;
    private LinearLayout forceDoubleButtonLayout;
    /**
     * Filled through securityKeyboard; getInput reads it and every reset clears it.
     */
    EditText passwordEdit;
    LinearLayout passwordLayout;
    private TextView forgetPasswordView;
    /** The watcher last added to passwordEdit by showPasswordInput, if any. */
    private PayPwdTextWatcher payPwdTextWatcher;
    private ViewGroup keyboardRoot;
    private SecurityKeyboard2 securityKeyboard;
    ScrollView scrollView;
    private View bottomView;
    private View lineView;
    private View fastFindView;
    //钱袋已满弹层
    private View purseFullLayout;
    private TextView purseFullPurse;
    private TextView purseFullAvailable;
    /**
     * Fallback wherever a set*Listener method gets null, and the public constructor's first
     * listener for all three buttons.
     */
    private View.OnClickListener defaultClickListener = new CancelClickListener(this);
    /**
     * Same listener that setOnCancelListener puts on the dialog, held here as well.
     */
    DialogInterface.OnCancelListener cancelListener;

    public static UpdateDialog newDialogBuilder(final Activity activity) {
        return new UpdateDialog(activity);
    }

    public static LoadingDialog newPromptBuilder(final Activity activity) {
        return new LoadingDialog(activity);
    }

    /**
     * 如果dialog设置为 点击阴影消失, 调用此方法可隐藏
     */
    final void hideIfAutoDismiss() {
        // True only when touch-outside cancelling was asked for in the constructor or turned on by
        // setAutoDismiss; otherwise this call does nothing.
        if (autoDismiss) {
            hide();
        }
    }

    /**
     * 获取输入的密码
     */
    public String getInput() {
        // Raw text of passwordEdit, untrimmed; an empty string when nothing was typed or after
        // reset cleared it.
        return passwordEdit.getText().toString();
    }

    public void setTitleVisibility(final int visibility) {
        title.setVisibility(visibility);
    }

    public void setOnCancelListener(final DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        dialog.setOnCancelListener(listener);
    }

    public void setForceConfirmListener(View.OnClickListener listener) {
        // Null restores defaultClickListener rather than leaving the old listener on the single
        // button.
        if (listener == null) {
            forceConfirmButton.setOnClickListener(defaultClickListener);
        } else {
            forceConfirmButton.setOnClickListener(listener);
        }
    }

    public void showError(final ApiResponse response) {
        hint.setText(response.getMessage() + "");
        // Network errors and timeouts hide the bottom line; any other code shows the support note
        // with getCodeString, e.g. a code string of E42 gives "如有疑问，请联系客服(错误码:E42)".
        if (response.code == ErrorCode.NETERROR
                || response.code == ErrorCode.NETTIMEOUT) {
            hintBottom.setVisibility(View.GONE);
        } else {
            hintBottom.setText(String.format(("如有疑问，请联系客服" + "(错误码:" + "%s)"),
                    response.getCodeString())
                    + "");
            hintBottom.setVisibility(View.VISIBLE);
        }
    }

    public void showLinkMessage(CharSequence message) {
        // Any exception while setting the text is printed and swallowed, so the dialog keeps its
        // previous message.
        try {
            if (message == null) {
                message = "";
            }

            // Clears the bottom hint's text but leaves its visibility as it was.
            hintBottom.setText("");
            hint.setText(message);
            // LinkMovementMethod makes link spans in a Spanned message, such as the Html.fromHtml
            // results of the pay-password paths, clickable.
            hint.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setTitle(String title) {
        // The title "提示" hides the title view, though its text is still set; no other title makes
        // the view visible again.
        if ("提示".equals(title)) {
            this.title.setVisibility(View.GONE);
        }
        this.title.setText(title + "");
    }

    public void showMessage(final String message, final boolean showHint) {
        // Only texts change: the bottom hint is emptied without changing its visibility, and the
        // message goes into hint.
        hintBottom.setText("");
        hint.setText(message + "");
    }

    public void setCancelable(final boolean flag) {
        dialog.setCancelable(flag);
    }

    public void showPasswordInput(final boolean showConfirm, final boolean showPasswordInput,
                                  final Handler handler, final int requestCode) {
        // showConfirm shows or hides the edit field and fastFindView together; showPasswordInput
        // swaps passwordLayout with bottomView, one visible at a time.
        passwordEdit.setVisibility(showConfirm ? View.VISIBLE : View.GONE);
        fastFindView.setVisibility(showConfirm ? View.VISIBLE : View.GONE);
        passwordLayout.setVisibility(showPasswordInput ? View.VISIBLE : View.GONE);
        bottomView.setVisibility(showPasswordInput ? View.GONE : View.VISIBLE);
        // Detach the previous watcher first so text changes no longer reach an earlier handler and
        // requestCode.
        if (payPwdTextWatcher != null) {
            passwordEdit.removeTextChangedListener(payPwdTextWatcher);
        }
        // A new watcher is made on every call, bound to this handler and requestCode; it is
        // attached only when the password row is shown.
        payPwdTextWatcher = new PayPwdTextWatcher(this, handler, requestCode);
        if (showPasswordInput) {
            passwordEdit.addTextChangedListener(payPwdTextWatcher);
            forgetPasswordView.setVisibility(View.VISIBLE);
        } else {
            passwordEdit.removeTextChangedListener(payPwdTextWatcher);
            securityKeyboard.switchPad(32);
            forgetPasswordView.setVisibility(View.GONE);
        }
        // The keyboard is shown in both branches.
        securityKeyboard.show();
    }

    /**
     * Turns an InvestmentRequest's outcome into dialog state. It returns true when the dialog now
     * shows the error, and false only for a wrong password with many tries still left, which the
     * caller handles; by then the two buttons and their listeners are already switched. HTTP
     * failure, a missing investResult or a zero passwordCount fall back to showError with the
     * single button.
     */
    public boolean showPayPwdResultError(InvestmentRequest request, PayPwdDialog handler) {
        if (request.httpSuccess) {
            if (request.investResult != null) {
                // A passwordCount of zero, or one whose text Utils.isEmpty deems empty, is treated
                // like a missing investResult: plain error with one button.
                if (Utils.isEmpty(request.investResult.passwordCount + "") || request.investResult.passwordCount == 0) {
                    setForceButtonMode(false);
                    showError(request.errorInfo);
                } else {
                    hint.setHint("支付密码验证失败");
                    activity.getString(R.string.paypwd_error_msg);
                    title.setVisibility(View.GONE);
                    CharSequence errorMessage;

                    // Retry state: confirm becomes "找回密码" and opens authentication through
                    // StartAuthFinishListener, cancel becomes "重新输入" and hands back to the
                    // PayPwdDialog.
                    setForceButtonMode(true);
                    confirmButton.setText("找回密码");
                    cancelButton.setText("重新输入");
                    confirmButton.setOnClickListener(new StartAuthFinishListener(this));
                    cancelButton.setOnClickListener(new DismissCallbackListener2(this, handler));
                    // Locked: the message gives the lock time via Utils.formatMinutes, and cancel
                    // becomes "取消", finishing a SetPayPwdActivity host instead of retrying.
                    if (request.errorInfo.code == ErrorCode.UserPayPwdLocked) {
                        errorMessage = activity.getString(R.string.paypwd_error_msg_locked,
                                Utils.formatMinutes(request.investResult.lockTimeLength));
                        cancelButton.setText("取消");
                        cancelButton.setOnClickListener(new FinishPayPwdActivityListener2(this));
                    } else if (request.investResult.surplusErrorCount >= request.investResult.passwordCount - 3 + 1 && request.investResult.passwordCount > 3) {
                        return false;
                    } else {
                        // Html.fromHtml lets the count string resource carry markup, whose links
                        // showLinkMessage then makes clickable.
                        errorMessage = Html.fromHtml(
                                activity.getString(R.string.paypwd_error_msg_count, request.investResult.surplusErrorCount)
                        );
                    }
                    showLinkMessage(errorMessage);
                }
            } else {
                setForceButtonMode(false);
                showError(request.errorInfo);
            }
        } else {
            setForceButtonMode(false);
            showError(request.errorInfo);
        }
        return true;
    }

    /**
     * Same decision as showPayPwdResultError for an InvestmentQueryRequest; only the listeners
     * differ: StartAuthFinishListener2, DismissCallbackListener3, and SetPayPwdCloseListener on
     * the locked cancel button.
     */
    public boolean showPayPwdCheckError(InvestmentQueryRequest request, PayPwdDialog handler) {
        if (request.httpSuccess) {
            if (request.investResult != null) {
                if (Utils.isEmpty(request.investResult.passwordCount + "") || request.investResult.passwordCount == 0) {
                    setForceButtonMode(false);
                    showError(request.errorInfo);
                } else {
                    hint.setHint("支付密码验证失败");
                    activity.getString(R.string.paypwd_error_msg);
                    title.setVisibility(View.GONE);
                    CharSequence errorMessage;

                    setForceButtonMode(true);
                    confirmButton.setText("找回密码");
                    cancelButton.setText("重新输入");
                    confirmButton.setOnClickListener(new StartAuthFinishListener2(this));
                    cancelButton.setOnClickListener(new DismissCallbackListener3(this, handler));
                    if (request.errorInfo.code == ErrorCode.UserPayPwdLocked) {
                        errorMessage = activity.getString(R.string.paypwd_error_msg_locked,
                                Utils.formatMinutes(request.investResult.lockTimeLength));
                        cancelButton.setText("取消");
                        cancelButton.setOnClickListener(new SetPayPwdCloseListener(this));
                    } else if (request.investResult.surplusErrorCount >= request.investResult.passwordCount - 3 + 1 && request.investResult.passwordCount > 3) {
                        return false;
                    } else {
                        errorMessage = Html.fromHtml(
                                activity.getString(R.string.paypwd_error_msg_count, request.investResult.surplusErrorCount)
                        );
                    }
                    showLinkMessage(errorMessage);
                }
            } else {
                setForceButtonMode(false);
                showError(request.errorInfo);
            }
        } else {
            setForceButtonMode(false);
            showError(request.errorInfo);
        }
        return true;
    }

    /**
     * Same decision for a CheckWithdrawalPasswordRequest, read from verifyInfo, with
     * AuthAndCloseListener, DismissCallbackListener and FinishPayPwdActivityListener on the
     * buttons.
     */
    public boolean showPayPwdVerifyError(CheckWithdrawalPasswordRequest request, PayPwdDialog handler) {

        // The pay dialog's forget-password link is made visible before any check, so it is on even
        // when false or a plain error follows.
        if (handler != null) {
            handler.setForgetPasswordVisible(true);
        }

        if (request.httpSuccess) {
            if (request.verifyInfo != null) {
                if (Utils.isEmpty(request.verifyInfo.passwordCount + "") || request.verifyInfo.passwordCount == 0) {
                    setForceButtonMode(false);
                    showError(request.errorInfo);
                } else {
                    hint.setHint("支付密码验证失败");
                    activity.getString(R.string.paypwd_error_msg);
                    title.setVisibility(View.GONE);
                    CharSequence errorMessage;

                    setForceButtonMode(true);
                    confirmButton.setText("找回密码");
                    cancelButton.setText("重新输入");
                    confirmButton.setOnClickListener(new AuthAndCloseListener(this));
                    cancelButton.setOnClickListener(new DismissCallbackListener(this, handler));
                    if (request.errorInfo.code == ErrorCode.UserPayPwdLocked) {
                        errorMessage = activity.getString(R.string.paypwd_error_msg_locked,
                                Utils.formatMinutes(request.verifyInfo.lockTimeLength));
                        cancelButton.setText("取消");
                        cancelButton.setOnClickListener(new FinishPayPwdActivityListener(this));
                    } else if (request.verifyInfo.surplusErrorCount >= request.verifyInfo.passwordCount - 3 + 1
                            && request.verifyInfo.passwordCount > 3) {
                        return false;
                    } else {
                        errorMessage = Html.fromHtml(
                                activity.getString(R.string.paypwd_error_msg_count, request.verifyInfo.surplusErrorCount)
                        );
                    }
                    showLinkMessage(errorMessage);
                }
            } else {
                setForceButtonMode(false);
                showError(request.errorInfo);
            }
        } else {
            setForceButtonMode(false);
            showError(request.errorInfo);
        }
        return true;
    }

    /**
     * Builds and wires every view; both public constructors run it first, and the dialog is not
     * shown here.
     */
    private PromptDialog(final Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.cityDialog);
        final LayoutInflater inf = LayoutInflater.from(activity);
        final View layout = inf.inflate(R.layout.prompt_dialog_base_layout, null);
        title = (TextView) layout.findViewById(R.id.prompt_dialog_title);
        // setFakeBoldText draws the title bold without needing a bold typeface.
        title.getPaint().setFakeBoldText(true);
        hintFirst = (TextView) layout.findViewById(R.id.prompt_dialog_hint_first);
        hintTwo = (TextView) layout.findViewById(R.id.prompt_dialog_hint_two);
        hintThree = (TextView) layout.findViewById(R.id.prompt_dialog_hint_three);
        hint = (TextView) layout.findViewById(R.id.prompt_dialog_hint);
        hintBottom = (TextView) layout.findViewById(R.id.prompt_dialog_hint_bottom);
        cancelButton = (TextView) layout.findViewById(R.id.prompt_dialog_btn_cancel);
        confirmButton = (TextView) layout.findViewById(R.id.prompt_dialog_btn_confirm);
        forceConfirmButton = (TextView) layout.findViewById(R.id.prompt_dialog_btn_force_confirm);
        forceDoubleButtonLayout = (LinearLayout) layout
                .findViewById(R.id.prompt_dialog_btn_force_doublebtn);
        passwordEdit = (EditText) layout.findViewById(R.id.prompt_dialog_edittext);
        forgetPasswordView = (TextView) layout.findViewById(R.id.prompt_dialog_forgetPassword);

        passwordLayout = (LinearLayout) layout.findViewById(R.id.prompt_dialog_password);
        keyboardRoot = (ViewGroup) layout.findViewById(R.id.security_keyboard_root_layout);
        bottomView = layout.findViewById(R.id.prompt_dialog_bottom);
        lineView = layout.findViewById(R.id.view_line);
        // The security keyboard is bound to keyboardRoot and passwordEdit.
        securityKeyboard = SecurityKeyboard2.create(keyboardRoot, passwordEdit, null, 16);
        scrollView = (ScrollView) layout.findViewById(R.id.prompt_dialog_scrollview);
        fastFindView = layout.findViewById(R.id.fast_find_id_7);
        fastFindView.setOnClickListener(new PerformClickListener(this));

        purseFullLayout = layout.findViewById(R.id.recharge_purse_full_layout);
        purseFullPurse = (TextView) layout.findViewById(R.id.recharge_purse_full_purse);
        purseFullAvailable = (TextView) layout.findViewById(R.id.recharge_purse_full_available);

        // View.addOnLayoutChangeListener exists from API 11, hence the version check.
        if (BrimelixApplication.getSdkVersion() > 10) {
            scrollView.addOnLayoutChangeListener(new ScrollLayoutChangeListener(this));
        }
        scrollView.setOnTouchListener(new OverlayTouchBlocker(this));
        layout.setOnClickListener(new ActionClickListener(this));
        layout.setOnTouchListener(new ContentTouchBlocker(this));
        forgetPasswordView.setOnClickListener(new AuthStartListener(this, activity));
        // setSystemUiVisibility also needs API 11.
        if (Build.VERSION.SDK_INT > 10) {
            /*
             * lay the dialog content out in full screen
			 */
            layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        dialog.setContentView(layout);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        // Setting the window's attributes to MATCH_PARENT in both directions makes the dialog
        // content cover the whole screen.
        dialog.getWindow().getAttributes().width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
    }


    /**
     * @param flag 是否是双按钮
     * @param touchCancel 点击外部消失
     */
    public PromptDialog(final Activity activity, final String message,
                        final boolean flag, final boolean showProgress, final boolean touchCancel) {
        this(activity);

        // showProgress is passed to setCancelable, so it decides whether the back key can cancel;
        // touchCancel sets both outside-touch cancelling and autoDismiss.
        dialog.setCancelable(showProgress);
        dialog.setCanceledOnTouchOutside(touchCancel);
        autoDismiss = touchCancel;

        if (message != null) {
            hint.setText(message);
        }
        // flag true shows the two-button row, false the single button; nothing is shown until
        // reset is called.
        forceConfirmButton.setVisibility(flag ? View.GONE : View.VISIBLE);
        forceDoubleButtonLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        lineView.setVisibility(View.GONE);
        setButtonsListener(defaultClickListener);
        setCancelListener(defaultClickListener);
    }

    /**
     * Both the confirm button and the single button get the listener, so it fires whichever row is
     * visible; null restores the default.
     */
    public void setButtonsListener(final View.OnClickListener listener) {
        if (listener == null) {
            confirmButton.setOnClickListener(defaultClickListener);
            forceConfirmButton.setOnClickListener(defaultClickListener);
        } else {
            confirmButton.setOnClickListener(listener);
            forceConfirmButton.setOnClickListener(listener);
        }
    }

    public void setBottomHint(final String hint) {
        // Utils.isEmpty decides: an empty hint hides the bottom line, any other is shown.
        if (Utils.isEmpty(hint)) {
            hintBottom.setVisibility(View.GONE);
        } else {
            hintBottom.setVisibility(View.VISIBLE);
            hintBottom.setText(hint + "");
        }
    }

    /**
     * 显示底部双或单按键
     * @param isForce 为true时显示双按键
     */
    public void setForceButtonMode(final boolean isForce) {
        // Also hides the divider and restores the single button's normal background, undoing what
        // setDoubleButtonVisible(true) set.
        lineView.setVisibility(View.GONE);
        forceConfirmButton.setVisibility(isForce ? View.GONE : View.VISIBLE);
        forceDoubleButtonLayout.setVisibility(isForce ? View.VISIBLE : View.GONE);
        forceConfirmButton.setBackgroundResource(R.drawable.prompt_click_white_gray_selector);
    }

    public void dismiss() {
        // Order matters: the pending show is cancelled and the handler dropped first, so
        // PromptHandler cannot show the dialog again after it is dismissed.
        if (showHandler != null) {
            showHandler.removeMessages(MSG_SHOW_DIALOG);
            showHandler = null;
        }
        if (dialog != null) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).removeDialog(this);
            }
            dialog.dismiss();
        }
        // Clearing activity turns the listeners that test it into no-ops and releases the
        // reference.
        activity = null;
    }

    public void setCancelListener(final View.OnClickListener listener) {
        // Null falls back to defaultClickListener, as in every set*Listener here.
        if (listener == null) {
            cancelButton.setOnClickListener(defaultClickListener);
        } else {
            cancelButton.setOnClickListener(listener);
        }
    }

    public void setConfirmListener(final View.OnClickListener listener) {
        if (listener == null) {
            confirmButton.setOnClickListener(defaultClickListener);
        } else {
            confirmButton.setOnClickListener(listener);
        }
    }

    public void showLinkText(String text) {
        hintBottom.setVisibility(View.GONE);
        hintBottom.setText("");
        hint.setText(text + "");
        hint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setConfirmText(final String text) {
        confirmButton.setText(text + "");
    }

    /**
     * 设置是否是双按钮
     */
    public void setDoubleButtonVisible(final boolean visable) {
        // Unlike setForceButtonMode, true shows the single button, the divider and the two-button
        // row together, and false hides all three.
        forceConfirmButton.setVisibility(visable ? View.VISIBLE : View.GONE);
        lineView.setVisibility(visable ? View.VISIBLE : View.GONE);
        forceDoubleButtonLayout.setVisibility(visable ? View.VISIBLE : View.GONE);
        forceConfirmButton.setBackgroundResource(visable ? R.drawable.tab_me
                : R.drawable.prompt_click_white_gray_selector);
    }

    public void setCancelText(final String text) {
        cancelButton.setText(text + "");
    }

    public void setForceConfirmText(final String text) {
        forceConfirmButton.setText(text + "");
    }

    /** 设置text居中方式 */
    public void setHintGravity(final int gravity) {
        hint.setGravity(gravity);

    }

    public void setAutoDismiss(final boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void reset() {
        // Tidy up before showing: an empty bottom hint is hidden, and a title of "提示" or empty
        // text is hidden.
        if (Utils.isEmpty(hintBottom.getText().toString())) {
            hintBottom.setVisibility(View.GONE);
        }
        if ("提示".equals(title.getText().toString())
                || "".equals(title.getText().toString())) {
            title.setVisibility(View.GONE);
        }
        if (showHandler != null) {
            // Removing first means repeated calls within 100 ms still give a single show.
            showHandler.removeMessages(MSG_SHOW_DIALOG);
            showHandler.sendEmptyMessageDelayed(MSG_SHOW_DIALOG, 100);
        }
        // Each show starts with an empty password field.
        passwordEdit.getText().clear();
    }

    /** 隐藏对话框 */
    public void hide() {
        if (showHandler != null) {
            // Cancelling the pending message lets a hide right after reset win over the delayed
            // show.
            showHandler.removeMessages(MSG_SHOW_DIALOG);
        }
        // dialog.hide keeps the Dialog so reset can show it again, unlike dismiss.
        dialog.hide();

        // 如果是activity, 那么取消
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).removeDialog(PromptDialog.this);
        }
    }

    // The names other versions' screens use for these members.
    /** Titles the tip and shows it (reset shows the dialog again). */
    public void setTipTitle(String title) { setTitle(title); reset(); }
    /** A DialogListener (other versions' ConfirmDialog button listener) leaves the hiding to the button, as the default one does. */
    public void setOnConfirmListener(final View.OnClickListener listener) {
        // Hiding runs before the wrapped listener, so that listener may show the dialog again; a
        // null listener goes on as the default.
        setButtonsListener(!(listener instanceof DialogListener) ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                listener.onClick(v);
            }
        });
    }
    /**
     * show, showTip and showDialog all go through reset's delayed show.
     */
    public void showTip() { reset(); }
    public void showDialog() { reset(); }
    public void release() { dismiss(); }
    public void setOnOkListener(View.OnClickListener listener) { setConfirmListener(listener); }
    public void setOnCancelListener(View.OnClickListener listener) { setCancelListener(listener); }
    public void setPayHandler(boolean showConfirm, boolean showPasswordInput, Handler handler, int requestCode) { showPasswordInput(showConfirm, showPasswordInput, handler, requestCode); }
    /** mode 1: the two buttons with these texts (the listener, when given, on both). */
    public void setButtons(int mode, View.OnClickListener listener, String confirmText, String cancelText) {
        // Only mode 1 gives the pair of buttons; any other value the single button, whose text is
        // left unchanged here.
        setForceButtonMode(mode == 1);
        setConfirmText(confirmText);
        setCancelText(cancelText);
        if (listener != null) {
            setButtonsListener(listener);
        }
    }
    public void setContent(String message, String cancelText, String confirmText) {
        showMessage(message, false);
        setCancelText(cancelText);
        setConfirmText(confirmText);
    }
    public PromptDialog(android.content.Context context, String message, boolean flag, boolean showProgress, boolean touchCancel) {
        // The context is cast to Activity, so any other Context throws ClassCastException.
        this((Activity) context, message, flag, showProgress, touchCancel);
    }

    // The names other versions' screens use for these members (left button = cancel, right = confirm).
    public void setLeftButtonText(String text) {
        setCancelText(text);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setRightButtonText(String text) {
        setConfirmText(text);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setError(final ApiResponse response) {
        showError(response);
    }

    // The names other versions' screens use (ConfirmDialog, alertDialog).
    public void setMessage(CharSequence message) {
        showMessage("" + message, false);
    }

    public void setDoubleButton(boolean isDouble) {
        setForceButtonMode(isDouble);
    }

    public void setSingleButtonListener(View.OnClickListener listener) {
        setForceConfirmListener(listener);
    }

    /**
     * Sets the same text on the confirm and single buttons, whichever row is shown.
     */
    public void setButtonText(String text) {
        setConfirmText(text);
        setForceConfirmText(text);
    }

    public void setDoubleButtonListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void show() {
        reset();
    }

    public void setLeftText(String text) {
        setCancelText(text);
    }

    public void setRightText(String text) {
        setConfirmText(text);
    }

    public void setLeftListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setRightListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    /** Two lines above the message (a confirmation's details), and the two buttons' words. */
    public void setFirstLine(CharSequence text) {
        // Each line stays visible once set; nothing here hides it again.
        hintFirst.setText(text);
        hintFirst.setVisibility(View.VISIBLE);
    }

    public void setSecondLine(CharSequence text) {
        hintTwo.setText(text);
        hintTwo.setVisibility(View.VISIBLE);
    }

    public void setListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setContent(String message, boolean showHint) {
        showMessage(message, showHint);
    }

    // The names other versions' screens use (ConfirmDialog): the message, a loading style without buttons, close.
    public void setContent(String text) { showMessage(text, false); }
    /**
     * true hides every button; false shows the single button; the two-button row is hidden either
     * way.
     */
    public void setLoadingStyle(boolean loading) { forceConfirmButton.setVisibility(loading ? View.GONE : View.VISIBLE); forceDoubleButtonLayout.setVisibility(View.GONE); }
    public void close() { dismiss(); }
    public void setMessage(String message, boolean showHint) { showMessage(message, showHint); }

    /**
     * A failed pay's error: a wrong pay password with tries left (the answer's data tells them) is left to
     * the pay dialog, for another try (false); any other error, a locked pay password among them, is told
     * in a toast and ends the pay (true).
     */
    public boolean handleError(ErrorCode code, String message, Object data, PayPwdDialog payDialog) {
        // Only attached data with a code other than UserPayPwdLocked returns false, with no toast.
        if (data != null && code != ErrorCode.UserPayPwdLocked) {
            return false;
        }
        // The toast uses the application context, so it does not depend on the dialog's activity.
        android.widget.Toast.makeText(BrimelixApplication.getInstance(), message, android.widget.Toast.LENGTH_SHORT).show();
        return true;
    }

    // The name other versions' screens use (ConfirmDialog) for the buttons' listener.
    public void setOnButtonClickListener(View.OnClickListener listener) { setButtonsListener(listener); }

    /** Other versions' ConfirmDialog answer: the confirm button hides the dialog and calls it. */
    public interface OnSubmitListener {
        void onClick();
    }

    /**
     * Wraps the OnSubmitListener in a SubmitClickListener on both confirm buttons.
     */
    public void setOnSubmitListener(OnSubmitListener listener) { setButtonsListener(new SubmitClickListener(this, listener)); }

    /** Other versions' ConfirmDialog button listener. */
    public interface DialogListener extends View.OnClickListener {
    }

    // The names other versions' screens use (ConfirmDialog as promptDialog): buttons, message, a toggle.
    public void setConfirmClickListener(View.OnClickListener listener) { setButtonsListener(listener); }
    public void setCancelClickListener(View.OnClickListener listener) { setCancelListener(listener); }
    public void setMessageGravity(int gravity) { setHintGravity(gravity); }
    public void setSingleButtonText(String text) { setForceConfirmText(text); }
    public void setSubMessage(String text) { setBottomHint(text); }
    public void setLeftClickListener(View.OnClickListener listener) { setCancelListener(listener); }
    public void setRightClickListener(View.OnClickListener listener) { setConfirmListener(listener); }
    /** Shows the dialog, or hides it when it is showing. */
    public void toggle() { if (dialog.isShowing()) hide(); else reset(); }
    /** A paid request's error: a wrong pay password stays in the pay dialog (false); any other is shown here (true). */
    public boolean handleError(com.brimelix.app.api.HttpRequest request, PayPwdDialog payDialog) {
        // False only when the HTTP call succeeded, the code is not UserPayPwdLocked and the
        // message contains "密码错误"; e.g. a message "支付密码错误" with any other code returns false.
        if (request.httpSuccess && request.errorInfo.code != ErrorCode.UserPayPwdLocked && request.errorInfo.getMessage().contains("密码错误")) {
            return false;
        }
        showError(request.errorInfo);
        return true;
    }
    // The names other versions' screens use (BrimelixDialog): two buttons or one, close.
    public void setTwoButtons(boolean two) { setForceButtonMode(two); }
    /**
     * Hides rather than dismisses, so a later show through reset still works.
     */
    public void dismissDialog() { hide(); }
}
