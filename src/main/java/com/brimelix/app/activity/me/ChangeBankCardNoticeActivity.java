/*
 * Shows the notice for replacing a savings card. The text comes from the switch config's
 * changeCardNotice as HTML when that is non-empty; otherwise fixed wording is shown with an inline
 * orange link that opens ZijinGuanliActivity. The confirm button records an event, sets RESULT_OK
 * and finishes; back records its own event first.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleOneClickButton;
import com.brimelix.app.view.TopBarVisibility;

public class ChangeBankCardNoticeActivity extends BaseActivity{
	private com.brimelix.app.view.TopBarController titleBar;
	private TextView hintText;
	private CircleOneClickButton confirmButton;

	public ChangeBankCardNoticeActivity() {
		// Rocoo 补丁注入所需的类引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changebank_notice_layout);
		titleBar = new com.brimelix.app.view.TopBarController(this);
		titleBar.setTitles("", "更换储蓄卡须知", "", TopBarVisibility.ShowLeft);
		titleBar.setOnBackListener(new RocooOnBackLisenter(this){
			@Override
			public void back() {
				ChangeBankCardNoticeActivity.this.onBackPressed();
			}
		});
		hintText = (TextView)com.brimelix.app.util.ViewFinder.find(this, R.id.text_noticeHint);
		confirmButton = (CircleOneClickButton)com.brimelix.app.util.ViewFinder.find(this, R.id.btn_Confirm);
		confirmButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
		confirmButton.setOnClickListener(new RocooOnClickListener(null){

			@Override
			public void onClick(View arg0) {
				trackEvent("bankcard_changecard_notice_confirm");
				setResult(Activity.RESULT_OK);
				finish();
			}});
		// The built-in wording below is used only when the configured notice is empty.
		if (!Utils.isEmpty(BrimelixApplication.getSwitchConfig().bankCardConfig.changeCardNotice)) {
			hintText.setText(Html.fromHtml(BrimelixApplication.getSwitchConfig().bankCardConfig.changeCardNotice));
		} else {
			SpannableStringBuilder sb = new SpannableStringBuilder("点此提现");
			// The span covers all four characters of the link text; its click fires only because
			// LinkMovementMethod is set at the end.
			sb.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View arg0) {
					//点击文字的事件
					Intent intent = new Intent(context, ZijinGuanliActivity.class);
					startActivity(intent);
				}
			}, 0, "点此提现".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan(new ForegroundColorSpan(BrimelixApplication.getColorValue(R.color.text_orange_w)), 0, "点此提现".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Draws the same range with the underline switched off.
			sb.setSpan(new UnderlineSpan() {
				@Override
				public void updateDrawState(TextPaint tp) {
					super.updateDrawState(tp);
					tp.setUnderlineText(false);
				}
			}, 0, "点此提现".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// The link and the closing text are appended after this sentence, so the link sits
			// inside the sentence.
			hintText.setText("为保障资金安全，荷包账户遵循同卡进出原则，总资产满100元的用户如需换卡，需要提交相关身份验证资料及银行出具的储蓄卡遗失(变更)证明，换卡流程如下所示。如非卡遗失或注销，建议");
			hintText.append(sb);
			hintText.append("后自助换卡。");
			hintText.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
	@Override
	public void onBackPressed() {
		trackEvent("bankcard_changecard_notice_back");
		super.onBackPressed();
	}

}
