/*
 * Full-screen payment-password dialog where the user enters a password with a number keypad drawn
 * as dot boxes or with a secure keyboard. In number-keypad mode, PwdTextWatcher sends the
 * six-digit entry to the caller's resultHandler; the caller then drives showLoading and
 * showResult. DialogHandler handles the 18/19 messages and retries showing the window.
 * resetAndShow opens or reopens the dialog, hideDialog only hides it so it can be reused, and
 * destroy ends it for good. The listener classes in this package read and write its
 * package-private fields directly.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleArcLoadingBar;
import com.brimelix.app.view.SecurityKeyboard;
import com.brimelix.app.view.SecurityKeyboard2;

public class PayPwdDialog {
	/**
	 * Read once at construction; it turns the 32 subtracted in the box-size calculation into
	 * pixels.
	 */
	private float density = BrimelixApplication.getDensity();

	/**
	 * Hidden and reshown across attempts rather than recreated; only destroy dismisses it.
	 */
	Dialog dialog;
	/**
	 * Set to null by destroy, after which shakeLayout and shakeInput do nothing and DialogHandler
	 * stops retrying the show.
	 */
	Activity activity;
	private CircleArcLoadingBar loadingBar;

	RelativeLayout loadingLayout;

	LinearLayout passwordLayout;
	private LinearLayout restsHintLayout;

	View closeView;
	private TextView titleView;
	private TextView hintView;
	private TextView restsHintView;

	private TextView amountView;

	TextView forgetPasswordView;

	TextView errorView;
	TextView successView;

	private TextView resumeView;
	private TextView forgetLinkView;

	RelativeLayout forgetLayout;

	TextWatcher textWatcher;

	EditText passwordInput;

	private SecurityKeyboard2 securityKeyboard;

	SecurityKeyboard numKeyboard;
	private boolean busy = false;

	/**
	 * Installed only when setCloseListener gets null. The constructor instead gives closeView a
	 * ResetClickListener, which hides the dialog without calling cancelListener.
	 */
	private View.OnClickListener defaultClickListener = new CancelClickListener2(
			this);

	private ViewGroup keyboardLayout;
	private ViewGroup numKeyboardLayout;

	/**
	 * Kept here as well because hiding the dialog does not raise Dialog's own cancel callback, so
	 * CancelClickListener2 calls this listener itself.
	 */
	DialogInterface.OnCancelListener cancelListener;

	/**
	 * True shows the dot boxes with SecurityKeyboard, false shows the SecurityKeyboard2 layout.
	 * PwdTextWatcher draws dots and submits only when this is true.
	 */
	boolean useNumKeypad = true;
	/**
	 * Set by shakeInput and by the first showLoading; it decides whether showLoading leaves
	 * errorView visible.
	 */
	private boolean hasError = false;

	/**
	 * Caller's handler: it receives the entered password as message 61488 with the text in obj,
	 * and the 61489 that DialogHandler forwards.
	 */
	Handler resultHandler;

	/**
	 * Set to null by destroy, so resetAndShow and hideDialog check it before use.
	 */
	Handler handler = new DialogHandler(this);

	/**
	 * Builds the views and wiring shared by both input modes. The public constructor then creates
	 * one keyboard, so both keyboard fields are null until it runs.
	 */
	private PayPwdDialog(Activity act, Handler h) {

		this.activity = act;
		resultHandler = h;

		dialog = new Dialog(act, R.style.cityDialog);
		View contentView = LayoutInflater.from(act).inflate(
				R.layout.dialog_paypwd_layout, null);

		titleView = (TextView) contentView.findViewById(R.id.paypwd_dialog_title);
		titleView.getPaint().setFakeBoldText(true);

		hintView = (TextView) contentView.findViewById(R.id.paypwd_dialog_hint);
		restsHintView = (TextView) contentView
				.findViewById(R.id.paypwd_rests_hint);

		amountView = (TextView) contentView
				.findViewById(R.id.paypwd_dialog_amount);
		passwordInput = (EditText) contentView
				.findViewById(R.id.paypwd_dialog_edittext);
		restsHintLayout = (LinearLayout) contentView.findViewById(R.id.paypwd_restshint_layout);
		passwordLayout = (LinearLayout) contentView
				.findViewById(R.id.paypwd_dialog_password);
		
		passwordLayout.setOnClickListener(null);
		forgetPasswordView = (TextView) contentView
				.findViewById(R.id.forget_password);

		numKeyboardLayout = (ViewGroup) contentView
				.findViewById(R.id.security_num_softkeyboard_layout);

		keyboardLayout = (ViewGroup) contentView
				.findViewById(R.id.security_softkeyboard_layout);

		loadingBar = (CircleArcLoadingBar) contentView
				.findViewById(R.id.loadingbar);

		loadingLayout = (RelativeLayout) contentView
				.findViewById(R.id.rl_loadingbar);
		resumeView = (TextView) contentView.findViewById(R.id.tv_resume_load);

		errorView = (TextView) contentView.findViewById(R.id.tv_pwderror);
		successView = (TextView) contentView.findViewById(R.id.tv_paySuccess);
		forgetLinkView = (TextView) contentView
				.findViewById(R.id.tv_forget_password);
		forgetLayout = (RelativeLayout) contentView
				.findViewById(R.id.rl_forgetpassword_layout);

		// The close control starts with ResetClickListener, which only hides the dialog;
		// setCloseListener replaces it.
		closeView = contentView.findViewById(R.id.fast_find_id_7);
		closeView.setOnClickListener(new ResetClickListener(this));

		// 设置事件监听
		textWatcher = new PwdTextWatcher(this);
		passwordInput.addTextChangedListener(textWatcher);

		loadingBar.setHandler(handler);

		// Box height is (screen size [0] − 32·density) / 6 × 0.90. For example, 1080 at density 3
		// gives (1080 − 96) / 6 = 164, and 164 × 0.90 = 147.6 truncates to 147 for both heights.
		int width = (int) ((Utils.getScreenSize(act)[0] - 32 * density) / 6);
		passwordInput.getLayoutParams().height = (int) (width * 0.90);
		passwordLayout.getLayoutParams().height = (int) (width * 0.90);

		forgetPasswordView.setOnClickListener(new ForgetClickListener(this,act));

		resumeView.setOnClickListener(new ResumeClickListener(this));

		forgetLinkView.setOnClickListener(new AuthClickListener(this,act));

		if (Build.VERSION.SDK_INT > 10) {
			contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}

		dialog.setContentView(contentView);
		dialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
		dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
	}

	/**
	 * shwoRestsHint swaps restsHintLayout for hintView, so exactly one of them shows. useNumKeypad
	 * decides which keyboard is created. The forget link starts INVISIBLE, so it keeps its space.
	 */
	public PayPwdDialog(Activity act, Handler h, String title, String hint,boolean shwoRestsHint,
			boolean useNumKeypad) {
		this(act, h);

		restsHintLayout.setVisibility(shwoRestsHint ? View.VISIBLE : View.GONE);
		hintView.setVisibility(shwoRestsHint ? View.GONE : View.VISIBLE);
		
		forgetPasswordView.setVisibility(View.INVISIBLE);
		
		if (Utils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("" + title);
		}

		this.useNumKeypad = useNumKeypad;
		passwordLayout.setVisibility(useNumKeypad ? View.VISIBLE : View.GONE);
		numKeyboardLayout
				.setVisibility(useNumKeypad ? View.VISIBLE : View.GONE);
		keyboardLayout
				.setVisibility(!useNumKeypad ? View.VISIBLE : View.GONE);

		// Only one keyboard is created, so numKeyboard stays null in secure-keyboard mode; this is
		// why every numKeyboard call in this class is guarded.
		if (!useNumKeypad) {
			securityKeyboard = SecurityKeyboard2.create(keyboardLayout,
					passwordInput, resultHandler, 32, true);
		} else {
			numKeyboard = SecurityKeyboard.attach(numKeyboardLayout,
					passwordInput, null);
		}
		// String concatenation turns a null hint into the text "null".
		hintView.setText("" + hint);
	}

	
	/**
	 * Moves the view by its own height: 0 to 1 slides it fully down, and slideInAnim runs the same
	 * path in reverse.
	 */
	private TranslateAnimation slideOutAnim = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
	private TranslateAnimation slideInAnim = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

	/**
	 * Clears any running animation before sliding in, then sets VISIBLE directly, because the
	 * slide-in needs no end callback.
	 */
	final void showForgetLayout() {
		slideInAnim.setDuration(300);
		forgetLayout.clearAnimation();
		forgetLayout.setAnimation(null);
		forgetLayout.startAnimation(slideInAnim);
		forgetLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Visibility is left alone here; HideAnimationListener sets GONE when the 300 ms slide ends.
	 * Each call attaches a new listener, which replaces the previous one.
	 */
	final void hideForgetLayout() {
		slideOutAnim.setDuration(300);
		slideOutAnim.setAnimationListener(new HideAnimationListener(this));

		forgetLayout.startAnimation(slideOutAnim);
	}

	/**
	 * Clearing first makes PwdTextWatcher reset the borders and hide the dots. The orange border
	 * is applied after that, so the watcher does not overwrite it. The field also loses focus
	 * before the box row shakes.
	 */
	public void shakeLayout() {
		if (activity != null) {
			passwordInput.getEditableText().clear();
			passwordInput.setFocusable(false);
			passwordLayout.setBackgroundResource(R.drawable.border_f95c06_no_circle);
			Animation shakeAnim = AnimationUtils.loadAnimation(activity,
					R.anim.shake);
			passwordLayout.startAnimation(shakeAnim);
		}
	}

	/**
	 * The Dialog copy handles back press and outside touch; the stored copy lets
	 * CancelClickListener2 report close-button cancels.
	 */
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		this.cancelListener = listener;
		dialog.setOnCancelListener(listener);
	}

	/**
	 * Passing null restores CancelClickListener2, not the ResetClickListener the constructor
	 * installed.
	 */
	public void setCloseListener(View.OnClickListener listener) {
		if (listener == null) {
			closeView.setOnClickListener(defaultClickListener);
		} else {
			closeView.setOnClickListener(listener);
		}
	}

	public void setHint(String hint) {
		hintView.setText("" + hint);
		hintView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * INVISIBLE rather than GONE, so hiding the link does not shift the layout.
	 */
	public void setForgetPasswordVisible(boolean visible) {
		forgetPasswordView.setVisibility((visible? View.VISIBLE : View.INVISIBLE));
	}

	/**
	 * Like shakeLayout, but it acts on the single field used with the secure keyboard and records
	 * hasError, so the next showLoading keeps errorView shown.
	 */
	public void shakeInput() {
		if (activity != null) {
			passwordInput.getEditableText().clear();
			passwordInput.setFocusable(false);
			passwordInput.setBackgroundResource(R.drawable.border_f95c06_no_circle);
			Animation shakeAnim = AnimationUtils.loadAnimation(activity,
					R.anim.shake);
			passwordInput.startAnimation(shakeAnim);
			hasError = true;
		}
	}

	public void setRestsHint(String restsHint) {
		restsHintView.setText("" + restsHint);
		restsHintView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * On success it only calls finishSuccess. On failure it re-enables closing and cancel, swaps
	 * the loading view for the forget panel, hides the number pad and shows the orange error text.
	 */
	public void showResult(boolean success) {
		if (success) {
			loadingBar.finishSuccess();
		} else {
			closeView.setClickable(true);
			if (dialog != null)
				dialog.setCancelable(true);

			loadingBar.finishFailure();
			loadingLayout.setVisibility(View.GONE);
			showForgetLayout();
			if (numKeyboard != null)
				numKeyboard.hide();

			errorView.setVisibility(View.VISIBLE);
			errorView.setText("支付密码错误");
			errorView.setTextColor(Color.parseColor("#F95C06"));
			errorView.setOnClickListener(null);
			forgetPasswordView.setVisibility(View.GONE);
		}
	}

	public String getPassword() {
		return passwordInput.getText().toString();
	}

	public void setAmount(String amount) {
		amountView.setText("" + amount);
		amountView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	/**
	 * With the number pad, it shows the pad and hides leftover panels. Any queued show is removed
	 * and a new one is posted 100 ms later, so only one is pending; DialogHandler keeps retrying
	 * until the window shows.
	 */
	public void resetAndShow() {
		if (numKeyboard != null) {
			numKeyboard.show();
			forgetLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
		}

		if (handler != null) {
			handler.removeMessages(57392);
			handler.sendEmptyMessageDelayed(57392, 100);
		}
		// Clearing the text fires PwdTextWatcher, which resets the borders and hides every dot.
		passwordInput.getText().clear();
	}

	/**
	 * Clears the digits entered; PwdTextWatcher then hides the dots.
	 */
	public void clearPassword() {
		passwordInput.getText().clear();
	}
	
	/**
	 * Pending show retries are cancelled first; otherwise a queued retry could reopen the dialog
	 * right after it is hidden.
	 */
	public void hideDialog() {
		if (handler != null)
			handler.removeMessages(57392);
		
		hideLoading();
		 
		passwordLayout.setBackgroundResource(R.drawable.border_a5a5a5_no_circle);
		 passwordInput.setBackgroundResource(R.drawable.border_edittext);
		 
		dialog.hide();
	}
	
	/**
	 * Nulls handler and activity, so later resetAndShow calls queue nothing and the shake methods
	 * do nothing, then dismisses the Dialog.
	 */
	public void destroy() {
		if (handler != null) {
			handler.removeMessages(57392);
			handler = null;
		}
		activity = null;
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Locks the dialog during verification: close and cancel stay disabled until hideLoading,
	 * showResult(false) or DialogHandler re-enables them. errorView is reused as an orange
	 * forget-password label.
	 */
	public void showLoading() {
		closeView.setClickable(false);
		if (dialog != null)
			dialog.setCancelable(false);
		if (numKeyboard != null)
			numKeyboard.hide();
		forgetPasswordView.setVisibility(View.GONE);

		// When no error has been recorded, the first call keeps the label hidden and sets
		// hasError, so any later call shows it.
		if (hasError)
			errorView.setVisibility(View.VISIBLE);
		else {
			errorView.setVisibility(View.GONE);
			hasError = true;
		}
		errorView.setText("忘记密码?");
		errorView.setTextColor(Color.parseColor("#FF973A"));
		errorView.setOnClickListener(null);
		forgetLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingBar.startLoading();
	}

	/**
	 * Undoes showLoading and also hides the forget panel; hideDialog calls it, so a reopened
	 * dialog starts unlocked.
	 */
	public void hideLoading() {
		closeView.setClickable(true);
		if (dialog != null)
			dialog.setCancelable(true);
		loadingBar.stopLoading();
		loadingLayout.setVisibility(View.GONE);
		forgetLayout.setVisibility(View.GONE);
		if (numKeyboard != null)
			numKeyboard.show();

	}

	// The names other versions' screens use (PasswordDialog).
	public void setSuccessMessage(String text) { setSuccessText(text); }
	public void release() { destroy(); }
	public void setCancelableOutside(boolean cancel) { dialog.setCanceledOnTouchOutside(cancel); }
	public void setShowClose(boolean show) { closeView.setVisibility(show ? View.VISIBLE : View.GONE); }
	public void close() { destroy(); }
	public void setSuccessText(String text) {
		successView.setText(text);
	}

	public void show() {
		resetAndShow();
	}

	public void hide() {
		hideDialog();
	}

	/**
	 * Only hides the dialog, unlike Dialog.dismiss; destroy, release and close are the calls that
	 * end it.
	 */
	public void dismiss() {
		hideDialog();
	}

	public void hideKeyboard() {
		if (numKeyboard != null)
			numKeyboard.hide();
	}

	public void setVerifyState(boolean success) {
		showResult(success);
	}

	public void resetInput() {
		clearPassword();
	}

	// The names other versions' screens use (PasswordDialog): the input, a label and value above it.
	public void clearInput() { clearPassword(); }
	/**
	 * The label goes to restsHintView and the value to amountView.
	 */
	public void setInfo(String label, String value) { setRestsHint(label); setAmount(value); }
	/**
	 * Same swap as the constructor's shwoRestsHint: exactly one of the two hint areas is visible.
	 */
	public void setInfoVisible(boolean visible) { restsHintLayout.setVisibility(visible ? View.VISIBLE : View.GONE); hintView.setVisibility(visible ? View.GONE : View.VISIBLE); }
	public void setPayResult(boolean success) { showResult(success); }
	public void dismissDialog() { hideDialog(); }
	/**
	 * Hides the close control entirely rather than only disabling its clicks.
	 */
	public void setCloseEnabled(boolean enabled) { setShowClose(enabled); }
	public void setForgetEnabled(boolean enabled) { setForgetPasswordVisible(enabled); }
}
