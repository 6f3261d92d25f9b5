/*
 * Builds a full-screen update prompt showing the current and new version, scrollable release
 * notes, and buttons whose visibility depends on whether the update is forced. Fields are
 * package-visible so UpdateDialogHandler, ScrollTouchListener and the click listeners wired here
 * can read and change them. Callers construct it, pass details to setUpdateInfo, then call
 * showButtons, which shows the dialog after a delay through message 57392. hideDialog keeps the
 * dialog for reuse, and release ends it.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.view.CircleCorlorTextView;

public class UpdateDialog {

    Activity activity;
    /**
     * Created in the constructor; release sets it to null, after which showButtons no longer shows
     * the dialog.
     */
    Handler handler = null;
    Dialog dialog;
    TextView oldVersionText;
    TextView newVersionText;
    CircleCorlorTextView progressButton;
    CircleCorlorTextView  backupButton;
    ImageView arrowImage;
    TextView contentText;
    View scrollShadowUp;
    View scrollShadowDown;
    View buttonLayout;
    View progressLayout;
    CircleCorlorTextView skipButton;
    private CircleCorlorTextView laterButton;
    private CircleCorlorTextView installButton;
    /**
     * Set by setUpdateInfo; empty until then.
     */
    String downloadUrl ="";
    boolean forceUpdate = false;
    boolean downloading =false;
    boolean paused = false;
    int progress = 0;

    /**
     * The activity supplies the dialog's context and color resources, and the handler checks it
     * before each retry.
     */
    UpdateDialog(Activity activity){
        this.activity = activity;
        handler = new UpdateDialogHandler(this, activity);
        dialog =new Dialog(activity,R.style.LoadingDialog);
        View localView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_update_layout, null);

        scrollShadowUp = localView.findViewById(R.id.textScroll_shadow_up);
        scrollShadowDown = localView.findViewById(R.id.textScroll_shadow_down);
        buttonLayout = localView.findViewById(R.id.update_button_layout);
        progressLayout = localView.findViewById(R.id.update_progress_layout);


        oldVersionText=(TextView) localView.findViewById(R.id.update_dialog_old_version);
        newVersionText=(TextView) localView.findViewById(R.id.update_dialog_new_version);
        oldVersionText.setText(""+BrimelixApplication.getVersionName());

        progressButton = (CircleCorlorTextView)localView.findViewById(R.id.update_dialog_progress);
        progressButton.setProgressEnable(true);
        progressButton.setProgressColor(Color.parseColor("#fff95c06"));
        progressButton.setBackgroundColor(Color.parseColor("#ffefefef"));

        backupButton = (CircleCorlorTextView)localView.findViewById(R.id.update_dialog_backup_click);
        backupButton.setBackground(this.activity.getResources().getColorStateList(
                R.color.color_ff95c06_ee5020_select));
        arrowImage = (ImageView)localView.findViewById(R.id.update_dialog_image_arrow);
        contentText=(TextView) localView.findViewById(R.id.fast_find_id_1);
        // ScrollingMovementMethod lets the notes scroll inside the text view's own bounds.
        contentText.setMovementMethod(new ScrollingMovementMethod());
        contentText.addTextChangedListener(new ContentTextWatcher(this));
        laterButton=(CircleCorlorTextView) localView.findViewById(R.id.fast_find_id_2);
        laterButton.setBackground(this.activity.getResources().getColorStateList(
                R.color.color_white_gray));
        laterButton.setStrokeColorStateList(this.activity.getResources().getColorStateList(
                R.color.color_ff95c06_dddddd_select));
        laterButton.setBothStrokeAndFill(true);

        skipButton=(CircleCorlorTextView) localView.findViewById(R.id.fast_find_id_3);
        installButton =(CircleCorlorTextView) localView.findViewById(R.id.fast_find_id_4);
        skipButton.setBackground(this.activity.getResources().getColorStateList(
                R.color.color_ff95c06_ee5020_select));
        installButton.setBackground(this.activity.getResources().getColorStateList(
                R.color.color_ff95c06_ee5020_select));

        // Later gets its own listener, skip and install share one UpgradeDownloadListener, and the
        // backup button has another.
        this.laterButton.setOnClickListener(new UpgradeWaitListener(this));
        UpgradeDownloadListener upgradeDownloadListener = new UpgradeDownloadListener(this);
        backupButton.setOnClickListener(new UpgradeButtonListener(this));
        skipButton.setOnClickListener(upgradeDownloadListener);
        installButton.setOnClickListener(upgradeDownloadListener);


        // setSystemUiVisibility exists only from API 11, hence the check.
        if(Build.VERSION.SDK_INT>10)
        {
            localView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        dialog.setContentView(localView);
        // Neither outside touches nor the back key close it, so only the buttons can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    final void updateArrowLayout(){

        this.backupButton.setVisibility(this.forceUpdate?View.GONE:View.VISIBLE);
        // Forced updates hide the backup button and use a 140 dp arrow; optional ones use a 75 dp
        // small arrow. At density 1.5 that is 210 or 112 px, since the cast drops the .5.
        arrowImage.getLayoutParams().width = (int) ((this.forceUpdate?140:75) * BrimelixApplication.getDensity());
        // Passing the params back makes the new width take effect.
        arrowImage.setLayoutParams(arrowImage.getLayoutParams());
        arrowImage.setImageResource(this.forceUpdate?R.drawable.tips_img_update_arrow:R.drawable.tips_img_update_small_arrow);

    }
    public void showButtons(){

        this.progress = 0;
        this.progressLayout.setVisibility(View.GONE);
        this.buttonLayout.setVisibility(View.VISIBLE);


        // Removing before posting keeps a single pending show. It fires after 100 ms, and not at
        // all once release has nulled the handler.
        if (handler != null){
            handler.removeMessages(57392);
            handler.sendEmptyMessageDelayed(57392, 100L);
        }


    }

    public void setUpdateInfo(String txt,String url,boolean forceUpdate,String version){

        this.contentText.setText(txt+"");
        this.contentText.setOnTouchListener(new ScrollTouchListener(this));
        this.newVersionText.setText(version+"");

        this.downloadUrl = url;
        // Forced: only install shows. Optional: later and skip show, and install hides.
        this.laterButton.setVisibility(forceUpdate?View.GONE:View.VISIBLE);
        this.skipButton.setVisibility(forceUpdate?View.GONE:View.VISIBLE);
        this.installButton.setVisibility(forceUpdate?View.VISIBLE:View.GONE);
        // Must be set before updateArrowLayout, which reads it.
        this.forceUpdate = forceUpdate;
        updateArrowLayout();
    }

    /**
     * Cancels any pending show and hides, keeping the dialog and handler for a later showButtons.
     */
    public void hideDialog(){
        try
        {
            if(handler != null)
            {
                handler.removeMessages(57392);
            }

            this.dialog.hide();

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Ends the dialog for good: nulling the handler blocks new shows, and nulling the activity
     * stops the handler's retries.
     */
    public void release() {
        try {
            if(handler != null)
            {
                handler.removeMessages(57392);
                handler = null;
            }
            this.activity = null;
            this.dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
