/*
 * Feedback form where the user types text, may attach one picked image, and submits both to the
 * Feedback/Post endpoint. onCreate binds views and listeners, onClick routes taps to the image
 * picker, the call prompt or submitFeedback, and onActivityResult records the picked path and
 * turns the upload row into an attachment row. submitFeedback validates input and posts message 1
 * to handler12, while uploadFile sends the form through the shared UploadUtilProxy. Its progress,
 * total-size and result callbacks are forwarded to handler12 as messages 5, 4 and 2, and the
 * upload listener is cleared in onDestroy.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.UploadListener;
import com.brimelix.app.event.UploadUtilProxy;
import com.brimelix.app.util.FileUtils;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserFankuiActivity extends BaseActivity implements View.OnClickListener, UploadListener {
    EditText feedbackEdit;
    Button submitButton;
    LinearLayout uploadLayout;
    ImageView imagePreview;
    ImageView deleteIcon;
    TextView fileNameText;
    LinearLayout uploadButtonLayout;
    CircleCorlorTextView numberCountView;
    /**
     * Path of the picked image; empty means no attachment, which submitFeedback, uploadFile and
     * the submit-button check all test.
     */
    String imagePath = "";
    private String tempImagePath = "";
    private String feedbackContent = "";
    private TextView kefuText;
    Context context = this;

    /**
     * Binds the views and colours the circle badges, fills the hotline text from HTML, and starts
     * submit disabled; the text watcher is attached last, once every view field is set.
     */
    private void runStartupTasks() {
        submitButton = (Button) this.findViewById(R.id.btn_long);
        submitButton.setText("提交");
        submitButton.setEnabled(false);
        feedbackEdit = (EditText) this.findViewById(R.id.et_fankui);
        imagePreview = (ImageView) this.findViewById(R.id.iv_common_img_pic);
        deleteIcon = (ImageView) this.findViewById(R.id.iv_common_btn_vector);
        fileNameText = (TextView) this.findViewById(R.id.tv_common_text);
        uploadLayout = (LinearLayout) this.findViewById(R.id.ll_upload);
        uploadButtonLayout = (LinearLayout) this.findViewById(R.id.layout_common_btn_vector);
        kefuText = (TextView) this.findViewById(R.id.tv_rexian);
        kefuText.setText(Html.fromHtml(getString(R.string.kefu_work_time)));

        ((CircleCorlorTextView) this.findViewById(R.id.fast_find_id_1)).setBackgroundColor(Color
                .parseColor("#66bf43"));
        ((CircleCorlorTextView) this.findViewById(R.id.fast_find_id_2)).setBackgroundColor(Color
                .parseColor("#fe6648"));
        numberCountView = (CircleCorlorTextView) this.findViewById(R.id.tv_number_count);
        numberCountView.setBackgroundColor(Color.parseColor("#ffdecc"));


        feedbackEdit.addTextChangedListener(new FankuiTextWatcher(this));
    }

    /**
     * Registers this activity as click listener for submit, the upload row and the hotline text;
     * onClick tells them apart by view id.
     */
    private void dismissDialogs() {
        submitButton.setOnClickListener(this);
        uploadLayout.setOnClickListener(this);
        kefuText.setOnClickListener(this);
    }

    private void submitFeedback() {
        feedbackContent = feedbackEdit.getText().toString();
        // A text that Utils.handleDebugCommand accepts is consumed here, and nothing is submitted.
        if (Utils.handleDebugCommand(feedbackContent)) {
            return;
        }
        // Either text or an image suffices; only both empty shows the prompt dialog.
        if (Utils.isEmpty(feedbackContent) && Utils.isEmpty(imagePath)) {
            normalDialog.showMessage("请输入你的反馈信息或上传图片", false);
            normalDialog.reset();
            return;
        }

        // The limit counts characters: 500 passes, while 501 shows the toast and stops.
        if (!Utils.isEmpty(feedbackContent) && feedbackContent.length() > 500) {
            Toast.makeText(this.currentActivity, "请不要超过500个字", Toast.LENGTH_SHORT).show();
            return;
        }
        // The upload is not started here; message 1 is queued to handler12 instead.
        handler12.sendEmptyMessage(1);

    }

    /**
     * Receives message 1 from submitFeedback and the upload callbacks as messages 2, 4 and 5.
     */
    private Handler handler12 = new FankuiHandler(this);

    /**
     * Sends field text with the scaled image bytes, or null bytes when no image is attached, to
     * ApiConfig.apiUrl + Feedback/Post. Any exception is logged and shown as a failure toast
     * instead of propagating.
     */
    final void uploadFile() {
        try {
            UploadUtilProxy uploadUtil = UploadUtilProxy.getInstance();
            uploadUtil.setListener(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("text", feedbackContent);
            String query = "";
            byte[] data = null;

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                tempImagePath = BrimelixApplication.getInstance().getExternalCacheDir().getAbsolutePath() + File.separator + "tempimg.jpg";
            }
            if (Utils.isEmpty(imagePath)) {
                tempImagePath = null;
            } else {
                data = FileUtils.readScaledImageBytes(imagePath, 960, 960);
            }
            query = ApiConfig.apiUrl + "Feedback/Post";
            // The loading dialog is shown before the upload call, so it is up while the bytes are
            // sent.
            loadingDialog.showDelayed();
            uploadUtil.uploadBytes(data, "name", query, params);
        } catch (Exception e) {
            e.printStackTrace();
            logError(e, "UserFankuiActivity.toUploadFile()");
            Toast.makeText(this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each UploadListener callback is packed into a Message for handler12, which then reacts to
     * the upload state instead of the callback.
     */
    @Override
    public void onProgress(int value) {
        Message msg = Message.obtain();
        msg.what = 5;
        msg.arg1 = value;
        handler12.sendMessage(msg);
    }

    /**
     * Result carries the code in arg1, the id in arg2 and the message text in obj.
     */
    @Override
    public void onResult(int code, String msg, int id) {
        Message message = Message.obtain();
        message.what = 2;
        message.arg1 = code;
        message.arg2 = id;
        message.obj = msg;
        handler12.sendMessage(message);
    }

    @Override
    public void onTotalSize(int value) {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.arg1 = value;
        handler12.sendMessage(msg);
    }

    /**
     * Only RESULT_OK with request code 6, the code onClick uses to launch the image picker, is
     * handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                this.getContentResolver();
                Uri originalUri = data.getData();
                imagePath = FileUtils.getPathFromUri(this, originalUri);
                if (!Utils.isEmpty(imagePath)) {
                    // The file name is the text after the last slash, or after the last backslash
                    // if there is no slash; with neither, index -1 gives the whole path. Example:
                    // /sdcard/DCIM/a.jpg yields a.jpg.
                    int lastBarIndex = imagePath.lastIndexOf("/");
                    if (lastBarIndex == -1) {
                        lastBarIndex = imagePath.lastIndexOf("\\");
                    }
                    String imageName = imagePath.substring(lastBarIndex + 1);

                    imagePreview.setVisibility(View.GONE);
                    fileNameText.setText(imageName);
                    fileNameText.setTextColor(context.getResources().getColor(R.color.black));
                    deleteIcon.setImageResource(R.drawable.common_img_trash);
                    // With an image attached, the vector button becomes the trash action and the
                    // upload row stops opening the picker.
                    uploadButtonLayout.setOnClickListener(trashClickListener);
                    uploadLayout.setOnClickListener(null);
                }
                // Re-evaluated even when no path could be resolved, so after a failed pick submit
                // is enabled only if text exists.
                submitButton.setEnabled(feedbackEdit.getEditableText().length() > 0 || !Utils.isEmpty(imagePath) ? true : false);
            }
        }
    }

    /**
     * Given to the vector button once an image is attached.
     */
    View.OnClickListener trashClickListener = new ResetImageClickListener(this);


    /**
     * Exceptions from any branch are printed and swallowed, so a failed tap leaves the screen
     * open.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        try {
            switch (v.getId()) {
                case R.id.ll_upload:
                    intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, 6);
                    break;
                case R.id.tv_rexian:
                    // The call prompt is only offered to logged-in users; otherwise the tap does
                    // nothing.
                    if (BrimelixApplication.isLoggedIn()) {
                        final PromptDialog prompt = new PromptDialog(this, "", true, true, false);
                        prompt.showLinkMessage("是否确定呼叫");
                        prompt.showMessage(getString(R.string.kefu), true);
                        prompt.setButtonsListener(new DialServiceClickListener(this, prompt));
                        prompt.reset();
                    }
                    break;
                case R.id.btn_long:
                    submitFeedback();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_fankui);
        // Views must be bound before dismissDialogs registers click listeners on them.
        runStartupTasks();
        dismissDialogs();
        TopBarController navigationBar = new TopBarController(this);
        navigationBar.setTextsAndVisibility("", "用户反馈", "", TopBarVisibility.ShowLeft);
        navigationBar.setBackClickListener(new UserFankuiCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        // The UploadUtilProxy instance keeps the listener set in uploadFile; clearing it stops
        // callbacks reaching this activity after it is destroyed.
        UploadUtilProxy.getInstance().setListener(null);
        super.onDestroy();
    }
}
