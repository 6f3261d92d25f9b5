/*
 * Shows the account's security level. On creation it reads the session user, binds the views,
 * starts the score icon rotating and, 2000 ms later, swaps the checking text for the score.
 * refreshSecurityItems fills four rows (phone, gesture password, pay password, avatar). Each row
 * turns orange with a "set now" prompt, or gray once done, and each completed row adds 25 to the
 * shared score field that updateScoreDisplay shows. On restart it sends a user-info update request
 * whose result goes to the handler; the handler, click listener and title listener are separate
 * classes that receive this activity.
 */
package com.brimelix.app.activity.me;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;

@Deprecated
public class AccountSecurityActivity extends BaseActivity {

	UserInfo userInfo=null;
	private	TextView phoneText,checkText,scoreUnitText,scoreValueText;
	LinearLayout phoneBindLayout,gesturePwdLayout,payPwdLayout,setHeaderLayout;
	private TextView phoneBindStatus,gesturePwdStatus,payPwdStatus,setHeaderStatus;
	private ImageView phoneBindIcon,gesturePwdIcon,payPwdIcon,setHeaderIcon;
	
	private String phoneNumber = "";
	ImageView scoreIcon;
	int lastState = -1;//默认进入此界面状态为-1
	/**
	 * Holds the sum of 25-point steps from refreshSecurityItems, so it ranges 0 to 100 in steps of
	 * 25.
	 */
	private int score = 0;
	private Button logoutButton;
	Context context = this;
	PromptDialog dialog;

	/**
	 * Built around this activity; it is passed with code 4130 to the request sent in onRestart.
	 */
	final Handler handler = new SecurityHandler(this);

	private void initViews(){
		phoneText = (TextView)findViewById(R.id.tv_account_phone);
		checkText = (TextView)findViewById(R.id.tv_account_jiance);
		scoreUnitText = (TextView)findViewById(R.id.tv_account_score);
		scoreValueText = (TextView)findViewById(R.id.tv_account_num);
		scoreIcon = (ImageView)findViewById(R.id.iv_account_pingfen);
		logoutButton = (Button)findViewById(R.id.btn_long);
		logoutButton.setText("退出登录");

		// phoneNumber is still "" here unless onCreate found a session user before calling
		// initViews, so formatPhone gets either the session phone or the empty default.
		phoneText.setText(""+Utils.formatPhone(phoneNumber));

		phoneBindLayout=(LinearLayout) findViewById(R.id.layout_phone_bind);
		gesturePwdLayout=(LinearLayout) findViewById(R.id.layout_gesture_password);
		payPwdLayout=(LinearLayout) findViewById(R.id.layout_pay_password);
		setHeaderLayout=(LinearLayout) findViewById(R.id.layout_set_header);
		
		phoneBindStatus = (TextView)findViewById(R.id.tv_phone_bind_set);
		gesturePwdStatus= (TextView)findViewById(R.id.tv_gesture_password_set);
		payPwdStatus= (TextView)findViewById(R.id.tv_layout_pay_password_set);
		setHeaderStatus= (TextView)findViewById(R.id.tv_set_header_set);
		
		phoneBindIcon =(ImageView) findViewById(R.id.iv_phone_bind_pic);
		gesturePwdIcon =(ImageView) findViewById(R.id.iv_gesture_password_pic);
		payPwdIcon =(ImageView) findViewById(R.id.iv_layout_pay_password_pic);
		setHeaderIcon =(ImageView) findViewById(R.id.iv_set_header_pic);
	}
	
	private void bindListeners(){
		logoutButton.setOnClickListener(clickListener);		
	}

	private void startIconAnimation() {	
		//加载旋转动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.img_rotate);
		//匀速
		hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
		if(null != hyperspaceJumpAnimation){
			scoreIcon.startAnimation(hyperspaceJumpAnimation);
		}

	}
	final View.OnClickListener clickListener = new SecurityClickListener(this);

	/**
	 * Hides the checking text and shows the number with its unit. A score below 100 shows an
	 * encouraging line in phoneText. Exactly 100 shows a congratulation and enlarges the number to
	 * 76 sp (unit 1 is TypedValue.COMPLEX_UNIT_SP). For example, three completed rows give 75,
	 * which takes the first branch.
	 */
	final void updateScoreDisplay(){
		checkText.setVisibility(View.GONE);
		scoreValueText.setVisibility(View.VISIBLE);
		scoreUnitText.setVisibility(View.VISIBLE);
		scoreValueText.setText(""+score);
		scoreUnitText.setText("分");
		if(score < 100){
			phoneText.setText("不错嘛，还可以提升噢！");
		}else{
			phoneText.setText("恭喜你！你的账号很安全！");
			scoreValueText.setTextSize(1, 76);
		}
	}

	final void refreshSecurityItems(){
		// The stored gesture password defaults to "none", and that sentinel is what marks the row
		// as not set below.
		String gesturePwd = PreferenceCache.getString("shared_other", "gesturePwd", "none");
		phoneBindStatus.setVisibility(View.VISIBLE);
		gesturePwdStatus.setVisibility(View.VISIBLE);
		payPwdStatus.setVisibility(View.VISIBLE);
		setHeaderStatus.setVisibility(View.VISIBLE);
		phoneBindIcon.setVisibility(View.VISIBLE);
		gesturePwdIcon.setVisibility(View.VISIBLE);
		payPwdIcon.setVisibility(View.VISIBLE);
		setHeaderIcon.setVisibility(View.VISIBLE);
		
		Resources r = getResources();
		int orange = r.getColor(R.color.ff973a_orange);//橙色
		int gray = r.getColor(R.color.a5a5a5_fubiaoti_text);//灰色
		// Reset before recounting, so repeated calls give the current total instead of adding to
		// the previous one.
		score =0;
		// With no session user, every status view is made visible but keeps its layout text, and
		// the score stays 0.
		if(null!=userInfo){
			
			// getPhone is dereferenced directly, so a session user must carry a non-null phone.
			if(userInfo.getPhone().equals("")){
				phoneBindStatus.setText("立即设置");
				phoneBindStatus.setTextColor(orange);
			}else{
				phoneBindStatus.setText(Utils.formatPhone(userInfo.getPhone()));
                phoneBindStatus.setTextColor(gray);
				score +=25;
			}
			
			if(gesturePwd.equals("none")){
				gesturePwdStatus.setText("立即设置");
				gesturePwdStatus.setTextColor(orange);
			}else{
				gesturePwdStatus.setText("已设置");
				gesturePwdStatus.setTextColor(gray);
				score +=25;
			}
			
			// A missing extInfo counts the same as a pay password that has not been set.
			if(null==userInfo.extInfo || !userInfo.extInfo.withdrawalPassword){
				payPwdStatus.setText("立即设置");
				payPwdStatus.setTextColor(orange);
			}else{
				payPwdStatus.setText("已设置");
				payPwdStatus.setTextColor(gray);
				score +=25;
			}
			
			// The avatar row is touched only when extInfo exists; otherwise it keeps its layout
			// text and adds no points.
			if(null!=userInfo.extInfo){
				if(Utils.isEmpty(userInfo.extInfo.avatar)){
				setHeaderStatus.setText("立即设置");
				setHeaderStatus.setTextColor(orange);
				}else{
                setHeaderStatus.setText("已设置");
                setHeaderStatus.setTextColor(gray);
				score +=25;
				}
			}
						
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_me_account);

		// The session is read before initViews because initViews formats phoneNumber into
		// phoneText.
		userInfo =BrimelixApplication.getAccountSession();
		if(null!=userInfo)
		{
			this.phoneNumber = userInfo.getPhone();
		}
		
		initViews();
		bindListeners();

		// createFromAsset throws if this font path is absent from the assets folder.
		Typeface mtypeface = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeue-Light.ttf");
		scoreValueText.setTypeface(mtypeface);
		
		TopBarController titleBar = new TopBarController(this);
		titleBar.setup("", "账号安全等级", "", TopBarVisibility.ShowLeft);
		titleBar.setListener(new TitleBarBackListener(this));
		startIconAnimation();

		// The rotating icon runs for these 2000 ms before the score replaces the checking text.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				updateScoreDisplay();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a showing dialog from outliving its window when the activity is
		// destroyed.
		if(dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs each time the user comes back to this screen from another activity and fetches
		// fresh user info, handing the result to handler with code 4130.
		new UpdateUserInfoRequest(host, new StatusRequestCallback(handler, 4130)).sendRequest(null);
	}
}
