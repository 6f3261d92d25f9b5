/*
 * Shows one credit card repayment and its history. onCreate builds the payment-password dialog and
 * binds the views, then passes the launch intent to onNewIntent to read the repayment id. Each
 * onStart sends that id in a RepaymentDetailRequest, and the result goes to showRepaymentDetail.
 * That method paints the header gradients, the amount, a status banner or the reservation buttons,
 * and a timeline of repayment states. bindRecordItem colours each timeline row from the row's own
 * status and the overall status. The cancel-reservation button opens the password dialog, whose
 * listener hides it and closes the screen.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.ResultListener;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.CreditCardInfo;
import com.brimelix.app.model.RepaymentState;
import com.brimelix.app.api.request.RepaymentDetailRequest;
import com.brimelix.app.task.Task;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleOneClickButton;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PayPwdDialog;

import java.util.HashMap;

public class CreditRepaymentDetailsActivity extends BaseActivity{
	private TopBarController titleBar;
	
	private View fastFindView2;
	private View fastFindView3;
	private View fastFindView4;
	private View fastFindView5;
	
	private TextView tipsText;
	private TextView repaymentAmountText;
	private TextView failureText;
	
	private LinearLayout reserveStateLayout;
	private LinearLayout repaymentStateLayout;
	private RelativeLayout failureLayout;
	
	private CircleOneClickButton cancelReserveButton;
	private CircleOneClickButton nowRepaymentButton;
	
	private CircleOneClickButton failureButton;
	private TextView lookRecordText;

	/**
	 * Recomputed on every detail result: true when any repayment state has status 1; it picks the
	 * label above the amount.
	 */
	private boolean isReserved = false;
	/**
	 * Sent as the Id parameter by onStart; onNewIntent overwrites this initial empty value,
	 * possibly with null.
	 */
	String repaymentId = "";
	/**
	 * The cancel-reservation button opens the password dialog only while this is non-null.
	 */
	CreditCardInfo repaymentDetail;
	PayPwdDialog passwordDialog;
	/**
	 * Called when the password dialog reports back; whatever p holds, it hides the dialog and then
	 * finishes this activity.
	 */
	private ResultListener dialogListener = new ResultListener(this) {
    	public void notify(Object sender, Object p) {
    		passwordDialog.hide();
    		
    		CreditRepaymentDetailsActivity.this.finish();
    	}
    };
	/**
	 * Scaled by the application's scale factor and truncated to int, e.g. a factor of 1.5 gives 71
	 * * 1.5 = 106.5, stored as 106.
	 */
	private int headerOffset = (int) (71.0F * BrimelixApplication.getScaleFactor());

	public CreditRepaymentDetailsActivity() {
		//references the hotfix hack class, never runs
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_reserve_details_layout);

		// Must be assigned before the dialog can report back, because dialogListener hides
		// passwordDialog through this field; the prompt asks for the payment password to cancel
		// the reservation.
		this.passwordDialog = new PayPwdDialog(this.context, this.dialogListener, "", "输入支付密码后即可取消预约", false, true);
		this.passwordDialog.setSuccessText("验证成功");
		this.initViews();
		
		// Sends the launch intent through the same parsing path as later intents, so the first
		// onStart request already carries the id.
		this.onNewIntent(this.getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// The "Id" extra is read first. A brimelix URI with the path /orderRepaymentDetail replaces
		// it with its repaymentID query value, and a URI with any other path keeps the extra. With
		// neither, repaymentId is null and is sent as the request's Id.
		this.repaymentId = intent.getStringExtra("Id");
		
		Uri uri = intent.getData();
		if(uri != null) {
			// Scheme and path are both compared ignoring case.
			if("brimelix".equalsIgnoreCase(uri.getScheme())) {
				if("/orderRepaymentDetail".equalsIgnoreCase(uri.getPath())) {
					this.repaymentId = uri.getQueryParameter("repaymentID");
				}
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	
		// Runs on every start, so returning to this screen requests the detail again.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Id", this.repaymentId);
		
		this.progressHelper.show();
		new RepaymentDetailRequest(this.requestHandler, new Task.ResultListener() {
			public void notify(Object sender, Object p) {
				// The spinner shown before execute is hidden first, whatever the sender is.
				progressHelper.hide();
				
				// Only a RepaymentDetailRequest sender is handled; its result may be null, which
				// showRepaymentDetail ignores.
				if(sender instanceof RepaymentDetailRequest) {
					RepaymentDetailRequest task = (RepaymentDetailRequest)sender;
					showRepaymentDetail(task.getResultObj());
				}
			}
		}).execute(params);
	}
	
	/**
	 * A null detail leaves every view as it was. Otherwise every dynamic part is rewritten, so
	 * repeated results from later onStart calls replace the earlier ones.
	 */
	private void showRepaymentDetail(CreditCardInfo readDetail) {
		if(readDetail != null) {
			
			// Element 0 fills the top pair of header views and element 1 the bottom pair; a null
			// element leaves that pair's background unchanged.
			GradientDrawable gradientTop = Utils.getGradientDrawables(readDetail.colors, false)[0];
			GradientDrawable gradientBottom = Utils.getGradientDrawables(readDetail.colors, false)[1];
			
			//设置头部背景
			if(gradientTop != null){
				this.fastFindView2.setBackgroundDrawable(gradientTop);
				this.fastFindView4.setBackgroundDrawable(gradientTop);
			}
			if(gradientBottom != null){
				this.fastFindView3.setBackgroundDrawable(gradientBottom);
				this.fastFindView5.setBackgroundDrawable(gradientBottom);
			}
			
			// Reset before the scan so a newer result with no status-1 state clears an earlier
			// true.
			this.isReserved = false;
			if(readDetail.repaymentStates != null) {
				for(int i = 0; i < readDetail.repaymentStates.size(); i++) {
					RepaymentState repaymentState = readDetail.repaymentStates.get(i);
					if(repaymentState != null && repaymentState.status == 1) {
						this.isReserved = true;
						break;
					}
				}
			}
			
			// Shows the reserved-repayment label when reserved, otherwise the immediate-repayment
			// label.
			this.tipsText.setText(this.isReserved ? "预约还款(元)" : "立即还款(元)");
			this.repaymentAmountText.setText(Utils.formatAmount(readDetail.amount));
			
			// Default view: status banner shown and reservation buttons hidden. Only overall
			// status 1 swaps them. A status with no case, e.g. 2, keeps the banner with empty
			// text.
			this.reserveStateLayout.setVisibility(View.GONE);
			this.failureLayout.setVisibility(View.VISIBLE);
			
			String statusStr = "";
			switch(readDetail.status) {
			case 1:
				this.failureLayout.setVisibility(View.GONE);
				this.reserveStateLayout.setVisibility(View.VISIBLE);
				break;
			case 5:
				statusStr = "还款失败";
				break;
			case 6:
				statusStr = "扣款成功";
				break;
			case 7:
				statusStr = "已取消";
				break;
			case 9:
				statusStr = "打款失败";
				break;
			case 10:
				statusStr = "预备还款";
				break;
			case 98:
				statusStr = "退款成功";
				break;
			case 99:
				statusStr = "还款成功";
				break;
			}
			this.failureText.setText(statusStr);
			// The banner text colour is set on every result, whichever status was chosen.
			this.failureText.setTextColor(BrimelixApplication.getResColor(R.color.text_white_w));
			
			// Cleared first so refreshes from repeated onStart calls do not stack duplicate rows.
			this.repaymentStateLayout.removeAllViews();
			if(readDetail.repaymentStates != null) {
				for(int i = 0; i < readDetail.repaymentStates.size(); i++) {
					RepaymentState repaymentState = readDetail.repaymentStates.get(i);
					if(repaymentState != null) {
						// Inflated without a parent; addView below attaches it to the timeline
						// container.
						View view = LayoutInflater.from(this.context).inflate(R.layout.title_credit_repayment_state_layout, null);
						if(view != null) {
							((TextView)findChildView(view, R.id.repaymentTimeText)).setText(Utils.formatDate(repaymentState.date, "MM-dd"));
							// Title and description are set only when non-empty; otherwise the row
							// keeps the text from its layout.
							if(!Utils.isEmpty(repaymentState.title)) {
								((TextView)findChildView(view, R.id.repaymentStateTitle)).setText(repaymentState.title);
							}
							if(!Utils.isEmpty(repaymentState.description)) {
								((TextView)findChildView(view, R.id.repaymentStateDescribe)).setText(repaymentState.description);
							}
							// Passes the list index and the full list size, null entries included,
							// so a null entry still counts for the last-row test, e.g. states [A,
							// null] give A index 0 of 2 and its connector lines are not cleared.
							this.bindRecordItem(i, readDetail.repaymentStates.size(), repaymentState.status, readDetail.status, view);
							
							this.repaymentStateLayout.addView(view);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Colours one timeline row. status is the row's own state and cardStatus the overall repayment
	 * status. The first row gets a visible top line that is green when cardStatus is 1, 10, 6 or
	 * 99. The switch then picks the icon and the colours of the lines above and below it, and the
	 * last row's lines are made transparent.
	 */
	private void bindRecordItem(int index, int count, int status, int cardStatus, View v) {
		LinearLayout topLineLayout = (LinearLayout) this.findChildView(v, R.id.topLineLayout);
		View headLineView = this.findChildView(v, R.id.headLineView);
		ImageView stateImg = (ImageView) this.findChildView(v, R.id.stateImg);
		View lineViewTop = this.findChildView(v, R.id.lineViewTop);
		View lineViewBottom = this.findChildView(v, R.id.lineViewBottom);
		
		// Hidden and grey by default, so only the row at index 0 shows its top line.
		topLineLayout.setVisibility(View.GONE);
		headLineView.setBackgroundResource(R.color.common_gray_dd);
		if(index == 0) {//第一条记录
			if(cardStatus == 1 || cardStatus == 10 || cardStatus == 6 || cardStatus == 99) {
				headLineView.setBackgroundResource(R.color.common_green_m);
			}else {
				headLineView.setBackgroundResource(R.color.common_gray_dd);
			}
			topLineLayout.setVisibility(View.VISIBLE);
		}

		// A row status with no case, e.g. 2, keeps the layout's icon and line colours; statuses 5
		// and 7 set only the icon.
		switch(status){
		case 1:
			// For example, row status 1 with overall status 10 gives a green tick, a green line
			// above and a grey line below; with overall 99 both lines are green.
			if(cardStatus == 1 || cardStatus == 10) {
				stateImg.setImageResource(R.drawable.common_img_tick_green);
				lineViewTop.setBackgroundResource(R.color.common_green_m);
				lineViewBottom.setBackgroundResource(R.color.common_gray_dd);
			}else if(cardStatus == 99 || cardStatus == 6) {
				stateImg.setImageResource(R.drawable.common_img_tick_green);
				lineViewTop.setBackgroundResource(R.color.common_green_m);
				lineViewBottom.setBackgroundResource(R.color.common_green_m);
			}else {
				stateImg.setImageResource(R.drawable.common_img_tick_disable);
				lineViewTop.setBackgroundResource(R.color.common_gray_dd);
				lineViewBottom.setBackgroundResource(R.color.common_gray_dd);
			}
			break;
		case 9://打款失败
			if(cardStatus == 9) {
				stateImg.setImageResource(R.drawable.common_img_fail);
				lineViewTop.setBackgroundResource(R.color.common_red_m);
				lineViewBottom.setBackgroundResource(R.color.common_gray_dd);
			}else{
				stateImg.setImageResource(R.drawable.common_img_fail_disable);
				lineViewTop.setBackgroundResource(R.color.common_gray_dd);
				lineViewBottom.setBackgroundResource(R.color.common_gray_dd);
			}
			break;
		case 6://扣款成功
			// When the overall status is still 1 or 10, this row shows its own icon with grey
			// lines.
			if(cardStatus == 1 || cardStatus == 10) {
				stateImg.setImageResource(R.drawable.common_img_zclqb);
				lineViewTop.setBackgroundResource(R.color.common_gray_dd);
				lineViewBottom.setBackgroundResource(R.color.common_gray_dd);
			}else if(cardStatus == 6) {
				stateImg.setImageResource(R.drawable.common_img_tick_green);
				lineViewTop.setBackgroundResource(R.color.common_green_m);
				lineViewBottom.setBackgroundResource(R.color.common_gray_dd);
			}else if(cardStatus == 99){
				stateImg.setImageResource(R.drawable.common_img_tick_green);
				lineViewTop.setBackgroundResource(R.color.common_green_m);
				lineViewBottom.setBackgroundResource(R.color.common_green_m);
			}else {
				stateImg.setImageResource(R.drawable.common_img_tick_disable);
				lineViewTop.setBackgroundResource(R.color.common_gray_dd);
				lineViewBottom.setBackgroundResource(R.color.common_gray_dd);
			}
			break;
		case 7://已取消
		case 5://还款失败
			stateImg.setImageResource(R.drawable.common_img_fail);
			break;
		case 23:
			// Differs from status 1: here overall 99 as well as 1 and 10 gives two green lines,
			// and overall 6 gives green above and grey below.
			if(cardStatus == 1 || cardStatus == 10 || cardStatus == 99) {
				stateImg.setImageResource(R.drawable.common_img_tick_green);
				lineViewTop.setBackgroundResource(R.color.common_green_m);
				lineViewBottom.setBackgroundResource(R.color.common_green_m);
			}else if(cardStatus == 6) {
				stateImg.setImageResource(R.drawable.common_img_tick_green);
				lineViewTop.setBackgroundResource(R.color.common_green_m);
				lineViewBottom.setBackgroundResource(R.color.common_gray_dd);
			}else {
				stateImg.setImageResource(R.drawable.common_img_tick_disable);
				lineViewTop.setBackgroundResource(R.color.common_gray_dd);
				lineViewBottom.setBackgroundResource(R.color.common_gray_dd);
			}
			break;
		case 98://退款成功
			// Rows 98 and 99 change only the icon: a green tick when the overall status equals the
			// row status, otherwise a greyed icon.
			if(cardStatus == 98) {
				stateImg.setImageResource(R.drawable.common_img_tick_green);
			}else {
				stateImg.setImageResource(R.drawable.common_img_money_disable);
			}
			break;
		case 99://还款成功
			if(cardStatus == 99) {
				stateImg.setImageResource(R.drawable.common_img_tick_green);
			}else {
				stateImg.setImageResource(R.drawable.common_img_money_disable);
			}
			break;
		}
		
		// Runs after the switch and overrides any line colour chosen there; with count 3, only
		// index 2 matches.
		if(index + 1 == count) {
			lineViewTop.setBackgroundResource(R.color.transparent);
			lineViewBottom.setBackgroundResource(R.color.transparent);
		}
	}
	
	/**
	 * Must run after setContentView, since findView searches the inflated layout; it fills the
	 * fields that showRepaymentDetail and bindRecordItem write to.
	 */
	private void initViews() {
		this.titleBar = new TopBarController(this);
		this.titleBar.setBarBackground(R.color.transparent);
		this.titleBar.setTitles("", "", "", TopBarVisibility.ShowAll);
		this.titleBar.setRightImage(R.drawable.navig_img_question);
		this.titleBar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		this.titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		this.fastFindView2 = findView(this, R.id.fast_find_id_2);
		this.fastFindView3 = findView(this, R.id.fast_find_id_3);
		this.fastFindView4 = findView(this, R.id.fast_find_id_4);
		this.fastFindView5 = findView(this, R.id.fast_find_id_5);
		
		this.tipsText = (TextView) findView(this, R.id.details_tips_text);
		this.repaymentAmountText = (TextView) findView(this, R.id.details_repaymentAmount_text);
		
		this.reserveStateLayout = (LinearLayout) findView(this, R.id.reserveStateLayout);
		this.repaymentStateLayout = (LinearLayout) findView(this, R.id.repaymentStateLayout);
		
		this.cancelReserveButton = (CircleOneClickButton) findView(this, R.id.cancelReserveBtn);
		this.nowRepaymentButton = (CircleOneClickButton) findView(this, R.id.nowRepaymentBtn);
		
		this.failureButton = (CircleOneClickButton) findView(this, R.id.painFailureBtn);
		this.failureLayout = (RelativeLayout) findView(this, R.id.painFailureLayout);
		this.failureText = (TextView) findView(this, R.id.painFailureText);
		
		this.lookRecordText = (TextView) findView(this, R.id.lookRecordText);
		
		// Both action buttons get the same setup: stroke-only style, then a white background.
		this.cancelReserveButton.setBothStrokeAndFill(false);
		this.cancelReserveButton.applyStyle();
		this.cancelReserveButton.setBackgroundColor(BrimelixApplication.getResColor(R.color.common_white_bg));
		
		this.nowRepaymentButton.setBothStrokeAndFill(false);
		this.nowRepaymentButton.applyStyle();
		this.nowRepaymentButton.setBackgroundColor(BrimelixApplication.getResColor(R.color.common_white_bg));
		
		// The failure button keeps its own style and only gets a fixed background colour.
		this.failureButton.setBackgroundColor(Color.parseColor("#19000000"));
		
		this.cancelReserveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//个人信用卡取消预约还款
				if(CreditRepaymentDetailsActivity.this.repaymentDetail != null) {
					CreditRepaymentDetailsActivity.this.passwordDialog.show();
				}
			}
		});
		
		this.nowRepaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
}
