/*
 * Wraps a Dialog that shows a rotating coin image, shown after a short delay by posting message
 * 57392 to LoadingDialogHandler, which retries until the dialog is visible. hide cancels any
 * pending show and stops the animation but keeps the dialog for reuse. dismiss, or its alias
 * release, ends it for good by dropping the handler and activity. show and showLoading are aliases
 * for showDelayed, and hideLoading for hide.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

public class LoadingDialog {

	Activity activity;
	Handler handler = new LoadingDialogHandler(this);
	ImageView coinView;
	Dialog dialog;
	Animation rotateAnimation;

	/**
	 * The activity is needed both for the dialog and for the handler's isFinishing check before
	 * each retry.
	 */
	LoadingDialog(Activity activity) {
		this.activity = activity;
		dialog = new Dialog(activity, R.style.LoadingDialog);
		View localView = LayoutInflater.from(activity).inflate(
				R.layout.dialog_loading, null);
		this.coinView = ((ImageView) localView
				.findViewById(R.id.refresh_img_coin));
		this.rotateAnimation = AnimationUtils.loadAnimation(BrimelixApplication.getInstance(),
				R.anim.refresh_coin_rotate_animation);
		this.coinView.setAnimation(this.rotateAnimation);
		this.dialog.setContentView(localView);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
		this.dialog.getWindow().setGravity(Gravity.CENTER);	
	}

	/**
	 * Removing before posting keeps a single pending show, so calls at 0 and 50 ms put the dialog
	 * up at about 150 ms.
	 */
	public void showDelayed() {
		if (handler != null){
			handler.removeMessages(57392);
			handler.sendEmptyMessageDelayed(57392, 100L);
		}
	}

	public void setCancelable(boolean flag) {
		this.dialog.setCancelable(flag);
	}

	public void hide() {
		try {
            if(handler != null)
            {
                handler.removeMessages(57392);
            }
			if (this.dialog != null) {
				this.dialog.hide();
                // The handler re-attaches the animation on the next show.
                this.coinView.clearAnimation();
                this.coinView.setAnimation(null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void dismiss() {
		try {
            if(handler != null)
            {
                handler.removeMessages(57392);
                // With the handler gone, later show calls do nothing.
                handler = null;
            }
            this.activity = null;
			this.dialog.dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/** The name other versions' screens use for showDelayed. */
	public void show() {
		showDelayed();
	}

	public void setListener(android.content.DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
	}

	public void release() {
		dismiss();
	}

	/** A loading dialog of this screen; cancelling it reaches listener. */
	public LoadingDialog(android.content.Context context, String tag, android.content.DialogInterface.OnCancelListener listener) {
		// context must be an Activity because of this cast.
		this((Activity) context);
		setListener(listener);
	}

	public void showLoading() { showDelayed(); }
	public void hideLoading() {
		hide();
	}
}
