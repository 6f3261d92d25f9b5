/*
 * Walks a user through resetting the login password on one screen, reusing a single EditText for
 * the phone number, then an ID number or a verification code, then the new password. Each
 * show…Step method sets the step field and rebinds the title bar listener, focus listener, hint,
 * tip text and confirm button listener. On Honeycomb and later, each step after the first also
 * slides the edit area and button out and back in. Verification codes are requested by SMS or by
 * voice through request objects. An observer on the SMS content provider reports changes through
 * smsHandler.
 */
package com.brimelix.app.activity.main;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.api.request.SendRetrievePasswordCodeRequest;
import com.brimelix.app.api.request.SendRetrievePasswordVoiceRequest;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.SecurityKeyboard2;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.CircleProgressBar;
import com.brimelix.app.view.SecurityKeyboard;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;

import java.util.HashMap;

/**
 *忘记密码 --- 通过短信验证 以及 身份验证 两种方式
 */
public class ForgetLoginPwdActivity extends BaseActivity {

	private TopBarController titleBar; //标题栏
	private ViewGroup keyboardRoot; //键盘布局
	Animation shakeAnimation; //动画
	private int screenWidth; //屏幕宽度

	private TextView tipText; //提示信息
	private TextView resendText;
	private TextView listenVoiceText;
	EditText phoneInput; //编辑框
	View fastFindView;
	LinearLayout centerLayout; //中间布局
	private RelativeLayout verifyCodeLayout; //输入验证码的布局

	RelativeLayout resendLayout;
	RelativeLayout editLayout; //编辑布局

	CircleCorlorTextView sendCodeButton; //发送验证码按钮
	CircleCorlorTextView confirmButton; //确定按钮

	CircleProgressBar progressView; //验证码进度条
	ImageView pwdVisibleIcon; //可见密码图标

	/**
	 * Current screen stage; each show…Step method overwrites it, and it starts at
	 * InputPhoneNumber.
	 */
	InputStep step = InputStep.InputPhoneNumber;//输入状态
	int countdownSeconds = 60; //倒数秒数
 
	/**
	 * Base SMS provider URI; onCreate observes it with descendants included, so changes under the
	 * inbox path are reported too.
	 */
	private final String smsUri = "content://sms";
	private Uri inboxUri = Uri.parse(smsUri + "/inbox");
	

	PromptDialog loadingDialog; //加载对话框
	
	SecurityKeyboard2 numberKeyboard;//数字安全键盘
	SecurityKeyboard2 securityKeyboard;
	
	String userId;//用户编号
	
	/**
	 * Handler shared by the SMS observer, the voice-code request, the password keyboard and the
	 * READ_SMS permission result; onDestroy replaces it with releaseHandler's return value.
	 */
	WeakActivityHandler smsHandler = new ForgetPwdSmsHandler(this, this);
	
	int maxRetries = 3;
	private View.OnFocusChangeListener phoneFocusListener = new ForgetPwdPhoneFocusListener(this);//输入手机号码焦点改变监听器
	
	private View.OnFocusChangeListener passwordFocusListener = new ForgetPwdPasswordFocusListener(this);
	
	private View.OnFocusChangeListener idFocusListener = new ForgetPwdIdFocusListener(this);
	
	private TextWatcher inputWatcher = new ForgetPwdInputWatcher(this); //编辑框字符监听器

	/**
	 * Moves the resend row from its place down by its own height (Y goes from 0 to 1.0 of itself);
	 * hideResendLayout uses it.
	 */
	TranslateAnimation slideInAnim = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 
			1.0f);
	/**
	 * The reverse motion, from one own height below up into place; showResendLayout uses it.
	 */
	TranslateAnimation slideOutAnim = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 
			0.0f);

	// 短信数据库变化监听
	private ContentObserver smsObserver = new ForgetPwdSmsObserver(this, smsHandler);

	public ForgetLoginPwdActivity() {
		// Boolean.FALSE unboxes to false, so the print never runs; the line only refers to the
		// Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Order matters here: views must be bound before onNewIntent runs, because it writes a
	 * prefilled phone number into phoneInput, and showPhoneStep runs last without clearing that
	 * text.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetloginpwd_layout);

		// 如果是5.0
		if (Build.VERSION.SDK_INT >= 21) {
			// On API 21 and up, system UI flags are reset and the status bar is painted black; on
			// 19 and 20 the translucent status flag is cleared instead.
			Window window = getWindow();
			window.getDecorView().setSystemUiVisibility(0);
			window.setStatusBarColor(Color.BLACK);
		} else if (Build.VERSION.SDK_INT >= 19) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		// Registered here and unregistered in onDestroy; the observer is built with smsHandler,
		// which it is given to report through.
		getContentResolver().registerContentObserver(Uri.parse(smsUri), true,
				smsObserver);

		// 标题栏.
		titleBar = new TopBarController(context);
		titleBar.setBarHeight((int) (BrimelixApplication.getDensity() * 50)); //标题栏高度
		// 标题文字颜色
		titleBar.setTitleColor(getResources().getColor(
				R.color.text_black_ws));
		titleBar.setRightTextColor(getResources().getColor(R.color.text_black_ws));
		// On KitKat the translucent flag is cleared a second time and the bar height is set again
		// to 50 dp.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			titleBar.setBarHeight((int) (BrimelixApplication.getDensity() * 50));
		}
		titleBar.setBarBackground(R.color.common_white_bg); //标题栏背景颜色
		titleBar.setLeftIcon(R.drawable.navig_img_back_black);//返回icon
		titleBar.setTitles(
				"",
				"忘记密码",
				"",
				TopBarVisibility.ShowLeft);
		titleBar.setTitleBarListener(new ForgetPwdTitleListener(this));
		
		// Width in pixels; animateButtons uses it as the distance the edit area travels off
		// screen.
		screenWidth = Utils.getScreenSize(this)[0];
		loadingDialog = new PromptDialog(this,
				"", false, true, false); 
		// 自定义加载数据时的等待对话框样式
		loadingDialog.setContent("确认手机号码");
		loadingDialog.setLoadingStyle(true);
		// 绑定各个视图控件
		bindViews();

		// 处理标题或者手机号码信息
		onNewIntent(getIntent());
		
		// 显示输入手机号界面
		showPhoneStep();
	}
	
	/**
	 * Also called by onCreate with the launch intent. An empty title keeps the default, and a
	 * phone number extra fills the field and moves the cursor to the end.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// 显示标题
		String title = intent.getStringExtra("title");
		if (!Utils.isEmpty(title)) {
			titleBar.setTitle("" + title);
		}

		// 显示手机号码
		String phone = intent.getStringExtra("PhoneNumber");
		if (!Utils.isEmpty(phone)) {
			phoneInput.setText(phone);
			phoneInput.postInvalidate();
			CharSequence charSequence = phoneInput.getText();
			// Selection needs a Spannable; for an 11-digit number the cursor lands at 11, after
			// the last digit.
			if (charSequence instanceof Spannable) {
				Spannable spanText = (Spannable) charSequence;
				Selection.setSelection(spanText, charSequence.length());
			}
		}
	}
	
	  /**
	   * Tear-down mirrors onCreate: the handler is released first, then the SMS observer is
	   * removed, then the loading dialog is closed before the base class finishes.
	   */
	  @Override
	    protected void onDestroy() {
	        smsHandler = releaseHandler(smsHandler);
	        getContentResolver().unregisterContentObserver(smsObserver);
	        
	        if (loadingDialog != null) {
	            loadingDialog.close();
	        }
	        
	        super.onDestroy();
	    }
	
	 /**
	  * First stage: hides the code row, sets a numeric input type with the phone icons, and opens
	  * the soft keyboard.
	  */
	 final void showPhoneStep() {
		 titleBar.setTitleBarListener(new ForgetPwdPhoneTitleListener(this));
		 
		 step = InputStep.InputPhoneNumber;
		 
		 verifyCodeLayout.setVisibility(View.GONE);
		 phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		 phoneInput.setOnFocusChangeListener(phoneFocusListener);
		 // Passing false keeps the existing text, so a number passed in the intent survives this
		 // call.
		 setInputField(false, phoneInput, getResources().getDrawable(R.drawable.common_img_mobile), 
				 getResources().getDrawable(R.drawable.common_img_mobile_down));
		 phoneInput.setHint("手机号码");
		 tipText.setText("输入你的登录手机号");
		 confirmButton.setText("下一步");
		 confirmButton.setOnClickListener(new ForgetPwdPhoneNextListener(this));
		 
		 KeyboardUtil.showKeyboard(phoneInput);
	 }
	
	 /**
	  * Second stage: the same field now takes ID text, typed on a SecurityKeyboard2 attached to
	  * keyboardRoot with no handler and key mode 0. The field is cleared, and on Honeycomb and
	  * later the tip text is swapped with an animation.
	  */
	 final void showIdentityStep() {
		 titleBar.setTitleBarListener(new ForgetPwdIdentityTitleListener(this));
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		      animateButtons(true, editLayout, confirmButton);
		 }
		    
		 step = InputStep.InputIdentity;
		 
		 verifyCodeLayout.setVisibility(View.GONE); //隐藏验证码layout
		 phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
		 
		 numberKeyboard = SecurityKeyboard2.attach(keyboardRoot, 
					phoneInput, null);
		 numberKeyboard.setKeyMode(0);
		 phoneInput.setOnFocusChangeListener(idFocusListener);
		 setInputField(true, phoneInput,
				 getResources().getDrawable(R.drawable.common_img_id_dwon), 
				 getResources().getDrawable(R.drawable.common_img_id_dwon));
		 phoneInput.setHint("身份证号码");
		 
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		        tipText.setText("填写绑卡时的身份证号码");
		      } else
		        setTextWithAnimation(tipText, "填写绑卡时的身份证号码");
		 
		 confirmButton.setText("提交");
		 confirmButton.setOnClickListener(new ForgetPwdIdentitySubmitListener(this));
	 }
	 
	 /**
	  * Code stage. If bg is true, a 点击获取 button is shown and the user triggers sendVerifyCode; if
	  * bg is false, the code is sent at once. Any number keyboard left from the identity stage is
	  * hidden, and the field returns to a numeric type.
	  */
	 final void showVerifyCodeStep(boolean bg) {
		 //按钮跳转
		 titleBar.setTitleBarListener(new ForgetPwdVerifyCodeTitleListener(this));
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		      animateButtons(true, editLayout, confirmButton);
		    }
		 
		 step = InputStep.InputVerifyCode;
		 
		 sendCodeButton.setVisibility(View.GONE);
		 pwdVisibleIcon.setVisibility(View.GONE);
		 progressView.setVisibility(View.GONE);
		 verifyCodeLayout.setVisibility(View.VISIBLE);
		 
		 if (numberKeyboard != null && numberKeyboard.isShowing()) {
		      numberKeyboard.hide();
		    }
		 phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		 phoneInput.setOnFocusChangeListener(phoneFocusListener);
		 
		 if(bg) {
			 sendCodeButton.setVisibility(View.VISIBLE);
			 sendCodeButton.setText("点击获取");
			 sendCodeButton.setOnClickListener(new ForgetPwdSendCodeClickListener(this));
		 } else {
			 //发送验证码处理
			 sendVerifyCode();
		 }
		 
		 setInputField(true, phoneInput, 
				 getResources().getDrawable(R.drawable.common_img_yzm_down),
				 getResources().getDrawable(R.drawable.common_img_yzm_down));
		 phoneInput.setHint("验证码");
		 
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		        tipText.setText("输入你收到的验证码");
		      } else
		    setTextWithAnimation(tipText, "输入你收到的验证码");
		 
		 confirmButton.setText("下一步");
		 confirmButton.setOnClickListener(new ForgetPwdVerifyCodeNextListener(this));
			 
	 }
	 
	 /**
	  * Last stage: the field becomes a masked password input driven by a second SecurityKeyboard2
	  * that reports to smsHandler, and the visibility toggle is shown in its hidden state.
	  */
	 final void showPasswordStep() {
		 titleBar.setTitleBarListener(new ForgetPwdPasswordTitleListener(this)); 
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		      animateButtons(true, editLayout, confirmButton);
		 }
		 step = InputStep.InputPassword;
		 
		 sendCodeButton.setVisibility(View.GONE);
		 progressView.setVisibility(View.GONE);
		 
		 pwdVisibleIcon.setVisibility(View.VISIBLE);
		 verifyCodeLayout.setVisibility(View.VISIBLE);
		 
		 // The resend row only slides away if it is on screen, so a row that was never shown is
		 // not animated.
		 if (resendLayout.isShown()) {
		      hideResendLayout();
		 }
		 if (numberKeyboard != null && numberKeyboard.isShowing()) {
		      numberKeyboard.hide();
		 }
		 
		 // Attached to a different root than the number keyboard, with 32 passed as given.
		 securityKeyboard = SecurityKeyboard2.attach((ViewGroup)findViewById(R.id.security_keyboard_root_layout), 
				 phoneInput, smsHandler, 32);
		 
		 phoneInput.setOnFocusChangeListener(passwordFocusListener);
		 pwdVisibleIcon.setImageResource(R.drawable.log_btn_invisible);
		 // The TEXT class plus the PASSWORD variation masks the characters; the eye icon starts as
		 // log_btn_invisible to match.
		 phoneInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		 setInputField(true, phoneInput, getResources().getDrawable(R.drawable.common_img_yzm), 
				 getResources().getDrawable(R.drawable.common_img_yzm_down));
		 phoneInput.setHint("6-25位的荷包密码");
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		        tipText.setText("重置你的荷包密码");
		      } else
		        setTextWithAnimation(tipText, "重置你的荷包密码");
		 
		 confirmButton.setText("确定");
		 confirmButton.setOnClickListener(new ForgetPwdPasswordConfirmListener(this));
	 }
	 
	 /**
	  * Requests an SMS code through requestHandler; the progress indicator is shown first, and the
	  * callback receives this activity.
	  */
	 final void sendVerifyCode() {
		 HashMap<String, String> params = new HashMap<String, String>();
		    params.put("id", "" + userId);
		    // idNumber is null until something sets it, so only requests made after that carry
		    // IDNumber.
		    if (idNumber != null) params.put("IDNumber", idNumber); // 身份验证后获取的验证码带上身份证号
		    progressHelper.show();
		    new SendRetrievePasswordCodeRequest(requestHandler, new ForgetPwdSendCodeCallback(this)).sendRequest(params);
	 }
	 
	 /**
	  * Asks for the code by voice: only the user id is sent, a long toast is shown, and no
	  * progress indicator appears. The reply goes through smsHandler rather than requestHandler.
	  */
	 final void listenVoiceCode() {
		 HashMap<String, String> params = new HashMap<String, String>();
		    params.put("id", "" + userId);
		    Toast.makeText(context, getString(R.string.listen_phone_toast), Toast.LENGTH_LONG)
		        .show();
		    new SendRetrievePasswordVoiceRequest(smsHandler, new ForgetPwdVoiceCodeCallback(this)).sendRequest(params);
	 }
	 
	/**
	 * 设置输入框参数
	 */
	final void setInputField(boolean disableCompats, EditText input, Drawable bg, Drawable focusBg) {
		// A null input makes this a no-op.
		if (input != null) {
		      // The drawables go into the tag_id_1 and tag_id_2 tags only as a pair; if either is
		      // null the previous tags stay, and bindViews sets the phone icons first.
		      if (bg != null && focusBg != null) {
		    	  input.setTag(R.id.tag_id_1, bg);
		    	  input.setTag(R.id.tag_id_2, focusBg);
		      }
		      
		      // When true the text is cleared, so each new stage starts empty; showPhoneStep
		      // passes false.
		      if (disableCompats) {
		    	  input.getEditableText().clear();
		      }
		      
		      // Focus is dropped and taken back after the focus listener and input type have
		      // changed, so the field ends up focused and editable for the new stage.
		      input.clearFocus();
		      input.setFocusable(true);
		      input.setFocusableInTouchMode(true);
		      input.requestFocus();
		    }
	}
	
	/**
	 * 绑定视图控件
	 */
	private void bindViews() {
		tipText = (TextView)findViewById(R.id.text_forgetPwdTip);
		resendText = (TextView)findViewById(R.id.text_resumeSendCode);
		listenVoiceText = (TextView)findViewById(R.id.text_listenVoiceCode);
		phoneInput = (EditText)findViewById(R.id.editText);
		fastFindView = findViewById(R.id.fast_find_id_1);
		centerLayout = (LinearLayout)findViewById(R.id.center_layout);
		verifyCodeLayout = (RelativeLayout)findViewById(R.id.rl_verifyCode);
		editLayout = (RelativeLayout)findViewById(R.id.rl_editLayout);
		resendLayout = (RelativeLayout)findViewById(R.id.againSendCode_layout);
		sendCodeButton = (CircleCorlorTextView)findViewById(R.id.circle_btnSendVerifyCode);
		confirmButton = (CircleCorlorTextView)findViewById(R.id.circle_btnConfirm);
		progressView = (CircleProgressBar)findViewById(R.id.verifyCodeProgressView);
		pwdVisibleIcon = (ImageView)findViewById(R.id.img_pwdVisible);
	
		sendCodeButton.setBackground(getResources().getColorStateList(R.color.btn_red_bgc));
		confirmButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
		
		// Default tags match the phone-stage icons, so they exist before any setInputField call.
		phoneInput.setTag(R.id.tag_id_1, getResources().getDrawable(R.drawable.common_img_mobile));
		phoneInput.setTag(R.id.tag_id_2, getResources().getDrawable(R.drawable.common_img_mobile_down));
		phoneInput.setOnFocusChangeListener(phoneFocusListener);
		
		keyboardRoot = (ViewGroup)findViewById(R.id.security_numkeyboard_root_layout);
		
		// 密码切换按钮事件
		pwdVisibleIcon.setOnClickListener(new ForgetPwdPwdVisibleListener(this));
		
		resendText.setOnClickListener(new ForgetPwdResendClickListener(this));
		
		listenVoiceText.setOnClickListener(new ForgetPwdVoiceClickListener(this));
		
		centerLayout.setOnClickListener(new ForgetPwdCenterClickListener(this));
		
		// No method in this class turns the button back on, and animateButtons also disables it.
		confirmButton.setEnabled(false); //禁用按钮
		
		phoneInput.addTextChangedListener(inputWatcher); //监听输入
		
		// Played on phoneInput by showInputError.
		shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake); //震动动画
	}
	    
	    /**
	     * The old animation is cleared before the upward slide begins, then the row is made
	     * visible.
	     */
	    final void showResendLayout() {
	      slideOutAnim.setDuration(300);
	      resendLayout.clearAnimation();
	      resendLayout.setAnimation(null);
	      resendLayout.startAnimation(slideOutAnim);
	      resendLayout.setVisibility(View.VISIBLE);
	    }
	    
	    /**
	     * Only starts the downward slide; this method does not change visibility and leaves the
	     * end of the slide to ForgetPwdResendHideListener.
	     */
	    final void hideResendLayout() {
	      slideInAnim.setDuration(300);
	      slideInAnim.setAnimationListener(new ForgetPwdResendHideListener(this));
	      resendLayout.startAnimation(slideInAnim);
	    }
	    
	    /**
	     * Reacts only to request code 0 whose first entry is READ_SMS and was granted, then sends
	     * 57361 to smsHandler if it is still set. Any exception here is printed and dropped.
	     */
	    @Override  
	    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                @NonNull int[] grantResults) {
	    	try {
	    		if (requestCode == 0 && permissions.length > 0
	    				&& permissions[0].equals(Manifest.permission.READ_SMS)
	    				&& grantResults[0] == PackageManager.PERMISSION_GRANTED
	    				&& smsHandler != null) {
	    			smsHandler.sendEmptyMessage(57361);
	    		}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }

	    /**
	     * Does nothing below Honeycomb; the call sites set the text directly there.
	     */
	    @SuppressLint("NewApi") 
	    private void setTextWithAnimation(final View textView, final String text) {
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			      // leftOutAnim is set up but not started here; it and the new text are passed to
			      // the update listener on leftInAnim.
			      ValueAnimator leftOutAnim = ValueAnimator.ofFloat(new float[] { 0.0F, 0.0F });
			      leftOutAnim.setTarget(textView);
			      leftOutAnim.setDuration(400L);
			      leftOutAnim.addUpdateListener(new ForgetPwdTipOutUpdateListener(this, textView));
			      // Both animators run from 0 to 0 over 400 ms, so their listeners get elapsed
			      // progress rather than a changing value.
			      ValueAnimator leftInAnim = ValueAnimator.ofFloat(new float[] { 0.0F, 0.0F });
			      leftInAnim.setTarget(textView);
			      leftInAnim.setDuration(400L).start();
			      leftInAnim.addUpdateListener(new ForgetPwdTipInUpdateListener(this, textView, leftOutAnim, text));
			    }
	    }
	    
	    /**
	     * Four phases each for the edit area and the button; every animateButtons call rebuilds
	     * them and keeps them in fields for the listeners.
	     */
	    private ValueAnimator editShiftA;
	    ValueAnimator editShiftB;
	    ValueAnimator editShiftC;
	    ValueAnimator editShiftD;
	    ValueAnimator buttonShiftA;
	    ValueAnimator buttonShiftB;
	    ValueAnimator buttonShiftC;
	    ValueAnimator buttonShiftD;
	    
	    /**
	     * Disables the layout and button, then builds four phases per view. Going forward with a
	     * 1080 px screen and density 3, middleShift is 48, so both views go 0→48, 48→−1080,
	     * 1128→−48 and −48→0: a nudge right, an exit left, an entry from the right, then a settle.
	     */
	    @SuppressLint("NewApi") 
	    final void animateButtons(boolean forward, final View layout, final View button) {
	    	
	    	// Below Honeycomb nothing happens: no disabling and no animation.
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    		
	    		layout.setEnabled(false);
	    		if((button != null) && (button instanceof CircleCorlorTextView)) {
	    			((CircleCorlorTextView)button).setEnabled(false);
	    		}
	    		
	    		float shiftRight = screenWidth;
	    		float middleShift = 16.0F * BrimelixApplication.getDensity(); //中间部位的移动
	    		
	    		float widthWithGap = screenWidth - 2.0F * middleShift;
	    		  
	    		  if (forward) {
	    		        editShiftA = ValueAnimator.ofFloat(new float[] { 0.0F, middleShift });
	    		        editShiftB = ValueAnimator.ofFloat(new float[] { middleShift, -shiftRight });
	    		        editShiftC = ValueAnimator.ofFloat(new float[] { shiftRight + middleShift,
	    		          -middleShift });
	    		        editShiftD = ValueAnimator.ofFloat(new float[] { -middleShift, 0.0F });
	    		        buttonShiftA = ValueAnimator.ofFloat(new float[] { 0.0F, middleShift });
	    		        buttonShiftB = ValueAnimator.ofFloat(new float[] { middleShift,
	    		          -shiftRight });
	    		        buttonShiftC = ValueAnimator.ofFloat(new float[] { shiftRight
	    		          + middleShift, -middleShift });
	    		        buttonShiftD = ValueAnimator.ofFloat(new float[] { -middleShift,
	    		          0.0F });
	    		      } else {
	    		        // Going backward with the same numbers, widthWithGap is 984, so the phases
	    		        // are 0→−48, −48→1032, −1032→48 and 48→0, mirroring the forward path.
	    		        editShiftA = ValueAnimator.ofFloat(new float[] { 0.0F, -middleShift });
	    		        editShiftB = ValueAnimator.ofFloat(new float[] { -middleShift,
	    		          widthWithGap + middleShift });
	    		        editShiftC = ValueAnimator.ofFloat(new float[] { -(widthWithGap + middleShift), middleShift });
	    		        editShiftD = ValueAnimator.ofFloat(new float[] { middleShift, 0.0F });
	    		        
	    		        buttonShiftA = ValueAnimator.ofFloat(new float[] { 0.0F, -middleShift });
	    		        buttonShiftB = ValueAnimator.ofFloat(new float[] { -middleShift,
	    		          widthWithGap + middleShift });
	    		        
	    		        buttonShiftC = ValueAnimator.ofFloat(new float[] { -(widthWithGap
	    		          + middleShift), middleShift });
	    		        
	    		        buttonShiftD = ValueAnimator.ofFloat(new float[] { middleShift, 0.0F });
	    		      }
	    		  
	    		  // Phase A lasts 100 ms and phases B to D last 300 ms each; only editShiftA is
	    		  // started here, and its listeners are added right after the start.
	    		  editShiftA.setTarget(layout);
	    		  editShiftA.setDuration(100L).start();
	    		  editShiftA.addUpdateListener(new ForgetPwdEditShiftAUpdateListener(this, layout));
	    		  editShiftA.addListener(new ForgetPwdEditShiftAListener(this));
	    		  editShiftB.setTarget(layout);
	    		  editShiftB.setDuration(300L);
	    		  editShiftB.addUpdateListener(new ForgetPwdEditShiftBUpdateListener(this, layout));
	    		  editShiftB.addListener(new ForgetPwdEditShiftBListener(this));
	    		  editShiftC.setTarget(layout);
	    		  editShiftC.setDuration(300L);
	    		  editShiftC.addUpdateListener(new ForgetPwdEditShiftCUpdateListener(this, layout));
	    		  editShiftC.addListener(new ForgetPwdEditShiftCListener(this));
	    		  editShiftD.setTarget(layout);
	    		  editShiftD.setDuration(300L);
	    		  editShiftD.addUpdateListener(new ForgetPwdEditShiftDUpdateListener(this, layout));
	    		  editShiftD.addListener(new ForgetPwdEditShiftDListener(this));
	    		  buttonShiftA.setTarget(button);
	    		  buttonShiftA.setDuration(100L);
	    		  buttonShiftA.addUpdateListener(new ForgetPwdButtonShiftAUpdateListener(this, button));
	    		  buttonShiftA.addListener(new ForgetPwdButtonShiftAListener(this));
	    		  buttonShiftB.setTarget(button);
	    		  buttonShiftB.setDuration(300L);
	    		  buttonShiftB.addUpdateListener(new ForgetPwdButtonShiftBUpdateListener(this, button));
	    		  buttonShiftB.addListener(new ForgetPwdButtonShiftBListener(this));
	    		  buttonShiftC.setTarget(button);
	    		  buttonShiftC.setDuration(300L);
	    		  buttonShiftC.addUpdateListener(new ForgetPwdButtonShiftCUpdateListener(this, button));
	    		  buttonShiftC.addListener(new ForgetPwdButtonShiftCListener(this));
	    		  buttonShiftD.setTarget(button);
	    		  buttonShiftD.setDuration(300L);
	    		  buttonShiftD.addUpdateListener(new ForgetPwdButtonShiftDUpdateListener(this, button));
	    		  // Only the last button listener also receives the layout.
	    		  buttonShiftD.addListener(new ForgetPwdButtonShiftDListener(this, layout));
	    	}
	    	
		}		
	

	    String idNumber; // 身份验证时填写的身份证号

	    /** 输入有误: 输入框抖动并提示 */
	    final void showInputError(String message) {
	    	// Shakes the shared field, shows the message through the base class's normalDialog,
	    	// then resets that dialog.
	    	phoneInput.startAnimation(shakeAnimation);
	    	normalDialog.showMessage(message, false);
	    	normalDialog.reset();
	    }
}
