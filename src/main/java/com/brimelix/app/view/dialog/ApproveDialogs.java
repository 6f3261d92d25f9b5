/*
 * Builds two full-screen approval dialogs from layouts and returns them without showing them. Each
 * has a close view, a confirm button styled with the btn_yellow_bgc color list, and a cancel
 * listener that takes the activity. The first shows a given message resource and wires confirm to
 * a BindBankCardListener. The second reports an unsupported bank and picks its confirm action from
 * the user's available balance.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.view.CircleCorlorTextView;

public class ApproveDialogs {

	/**
	 * bindFlowHeightStart goes to setText(int), so it must be a string resource id; the caller
	 * shows the returned dialog.
	 */
	public static Dialog createBindDialog(final Activity context,
			int bindFlowHeightStart) {
		final Dialog dialog = new Dialog(context, R.style.cityDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View createBindFlowView = inflater.inflate(
				R.layout.approve_bind_dialog_layout, null);
		TextView messageText = (TextView) createBindFlowView
				.findViewById(R.id.approve_bind_dialog_hint_tv);
		messageText.setText(bindFlowHeightStart);
		View quitView = createBindFlowView
				.findViewById(R.id.approve_item_close);
		quitView.setOnClickListener(new DismissAndFinishListener(dialog,
				context));
		// Outside touches do not cancel, but the back key still does, reaching the cancel
		// listener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(createBindFlowView);
		dialog.setOnCancelListener(new ActivityFinishOnCancelListener(context));
		CircleCorlorTextView payBtn = (CircleCorlorTextView) createBindFlowView
				.findViewById(R.id.approve_item_confirm);
		payBtn.setBackground(context.getResources().getColorStateList(
				R.color.btn_yellow_bgc));
		payBtn.setOnClickListener(new BindBankCardListener(context, dialog));
		// Width and height are set to MATCH_PARENT so the dialog fills the window, with its
		// content centered horizontally.
		dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		dialog.getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;
		dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
		return dialog;
	}

	public static Dialog createNotSupportBankDialog(final Activity context,
			String bankName) {
		final Dialog dialog = new Dialog(context, R.style.cityDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View createBindFlowView = inflater.inflate(
				R.layout.approve_notsupport_bank_layout, null);
		TextView messageText = (TextView) createBindFlowView
				.findViewById(R.id.approve_bind_dialog_hint_tv);
		messageText.setText(context
				.getString(R.string.chongzhi_nosupport_hint));
		ImageView bankIconImg = (ImageView) createBindFlowView
				.findViewById(R.id.just_used_to_locate_04);
		// The bank icon view always shows the error image.
		bankIconImg.setImageResource(R.drawable.tips_img_cerror);

		View quitView = createBindFlowView
				.findViewById(R.id.approve_item_close);
		quitView.setOnClickListener(new DismissFinishListener(dialog, context));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(createBindFlowView);
		dialog.setOnCancelListener(new ActivityExitOnCancelListener(context));
		CircleCorlorTextView payBtn = (CircleCorlorTextView) createBindFlowView
				.findViewById(R.id.approve_item_confirm);
		payBtn.setBackground(context.getResources().getColorStateList(
				R.color.btn_yellow_bgc));

		// 达到100时联系客服，否则更换银行卡
		if (BrimelixApplication.getAssetOverview() != null
				&& BrimelixApplication.getAssetOverview().available >= 100.0) {
			// A missing asset overview takes the else branch as well. For example, available 99.99
			// hides this view, while 100.0 shows it and switches confirm to DialPhoneListener.
			createBindFlowView.findViewById(R.id.just_used_to_locate_03)
					.setVisibility(View.VISIBLE);
			payBtn.setText("联系客服");
			payBtn.setOnClickListener(new DialPhoneListener(context, dialog));
		} else {
			createBindFlowView.findViewById(R.id.just_used_to_locate_03)
					.setVisibility(View.GONE);
			payBtn.setText("更换银行卡");
			payBtn.setOnClickListener(new BindCardOrRealNameListener(context,
					dialog));
		}

		dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		dialog.getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;
		dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
		return dialog;
	}

}
