/*
 * Takes a screenshot path from the "PicPath" intent extra and lets the user write feedback to go
 * with it. onCreate sets up the window and views, then sends the launch intent through
 * onNewIntent. So a first launch and a re-delivered intent both copy the image into a compressed
 * full picture and a thumbnail under the app's cache folder and show the thumbnail. The Send
 * button starts disabled; updateSendEnabled switches both its enabled state and its colour.
 * buildFeedback reads the edited text, the current user's details and the two stored image paths
 * and packs them into a FeedbackMessage.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.FeedbackMessage;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.FileUtils;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.SpringBackScrollView;

import java.io.File;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 摇一摇截图编辑反馈.
 * 
 */
public class ShakeEditFeedbackActivity extends BaseActivity {

	/*************************************************************************
	 * 成员变量区
	 *************************************************************************/

	/*
	 * 【取消】文本
	 */
	private TextView titleCancelText;

	/*
	 * 【发送】按钮
	 */
	private TextView sendText;

	/*
	 * ScrollView
	 */
	private SpringBackScrollView scrollView;

	/*
	 * 输入反馈内容的框
	 */
	EditText feedbackEdit;

	/*
	 * 缩略图
	 */
	private ImageView thumbImage;

	/*
	 * 图片大图路径
	 */
	private String bigPictureUrl;

	/*
	 * 缩略图路径
	 */
	private String thumbnailUrl;

	/*
	 * 发送点击监听器
	 */
	private View.OnClickListener sendClickListener = new FeedbackSendClickListener(this);

	/*************************************************************************
	 * 抽象方法区(父类实现用)
	 *************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On API 21 and later, clears the system UI flags and paints the status bar black. On API
		// 19 and 20 it only removes translucent-status mode.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			View decorView = window.getDecorView();
			// View.VISIBLE equals 0, so this clears every system UI visibility flag.
			decorView.setSystemUiVisibility(View.VISIBLE);
			window.setStatusBarColor(Color.BLACK);
		}
		else if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		setContentView(R.layout.activity_shake_editfeedback_layout);
		initViews();

		// initViews must run first because onNewIntent loads into thumbImage.
		onNewIntent(getIntent());

		// Runs only on the first visit. It prefills the text, moves the cursor to the end, and
		// then stores false so later visits start empty.
		if (PreferenceCache.getDefaultBoolean("isFirstShakeFeedback", true)) {
            feedbackEdit.setText("\u6447\u4e00\u6447\u53cd\u9988\u771f\u597d\u7528\uff01");
            feedbackEdit.setSelection(feedbackEdit.length());
            PreferenceCache.putDefaultBoolean("isFirstShakeFeedback", false);
        }
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Any failure is logged and swallowed, which leaves the paths as they were set before the
		// exception.
		try {
			String picPath = intent.getStringExtra("PicPath");

			String picDirPath = Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator
					+ "data" + File.separator + BrimelixApplication.getInstance().getPackageName() + File.separator + "cache"
					+ File.separator + "brimelix_Screenshot";
			File picDir = new File(picDirPath);
			if (!picDir.exists()) {
				picDir.mkdirs();
			}

			// A fresh UUID base gives each delivery its own pair of files, <dir>/<uuid>_origin.png
			// and <dir>/<uuid>_thumb.png.
			String name = picDirPath + File.separator + UUID.randomUUID();
			// Both paths start as the original file, so if a compression step fails, that step's
			// path keeps pointing at it.
			bigPictureUrl = picPath;
			thumbnailUrl = picPath;

			if (!Utils.isEmpty(picPath)) {
				// The full picture is bounded to 960 by 960; its path is only switched when
				// compressImage reports success.
				if (FileUtils.compressImage(picPath, name + "_origin.png", 960, 960)) {
					bigPictureUrl = name + "_origin.png";
				}
				// Compresses from bigPictureUrl, which is the 960 copy when the first step worked
				// and the original otherwise, down to 240 by 240.
				if (FileUtils.compressImage(bigPictureUrl, name + "_thumb.png", 240, 240)) {
					thumbnailUrl = name + "_thumb.png";
				}

				// Only reached when a path was supplied; with an empty extra, thumbImage keeps
				// whatever the layout gave it.
				GlideImageLoader.loadImage(context, thumbnailUrl, thumbImage, 0, 0);
			}
		}
		catch (Exception ex) {
			Utils.logException(ex, "From ShakeEditFeedbackActivity onNewIntent");
			ex.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// The event is recorded and analytics are paused before super, which leaves the screen.
		trackEvent("shakeToShot_writeFeedback_cancel");
		AnalyticsHelper.onPause(context);
		super.onBackPressed();
	}

	/*************************************************************************
	 * 成员方法区
	 *************************************************************************/

	/*
	 * 初始化页面控件
	 */
	private void initViews() {
		titleCancelText = (TextView) findView(this, R.id.text_cancel);
		sendText = (TextView) findView(this, R.id.text_sendFeedback);
		scrollView = (SpringBackScrollView) findView(this, R.id.shake_editFeedback_scrollview);
		feedbackEdit = (EditText) findView(this, R.id.edit_shakeFeedback);
		thumbImage = (ImageView) findView(this, R.id.img_shakeFeedback_editImage);

		scrollView.setScrollByListener(new FeedbackScrollListener(this));

		titleCancelText.setOnClickListener(new FeedbackCancelClickListener(this));
		sendText.setOnClickListener(sendClickListener);
		// Sending starts disabled until something calls updateSendEnabled(true).
		updateSendEnabled(false);

		feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
		
	}

	/*
	 * 构造反馈消息
	 */
	public FeedbackMessage buildFeedback() {
		JSONObject json = new JSONObject();
		try {
			// The id is the negated current time in milliseconds; a clock value of 5000 becomes
			// -5000.
			json.put("MessageId", -System.currentTimeMillis());
			json.put("MessageSource", 1);
			// Surrounding whitespace is trimmed from the text before it is stored.
			json.put("Description", feedbackEdit.getText().toString().trim());
			// Concatenates the avatar name onto ApiConfig.avatarUrl. If reading the user info
			// throws, the catch below keeps the fields already put.
			json.put("HeadImgUrl", ApiConfig.avatarUrl + BrimelixApplication.getUserInfo().extInfo.avatar);
			json.put("SendName", BrimelixApplication.getUserInfo().getNickName());
			// Stored as a string of milliseconds, unlike the numeric MessageId.
			json.put("SendTime", "" + System.currentTimeMillis());
			JSONArray imageArray = new JSONArray();
			JSONObject imageObject = new JSONObject();
			imageObject.put("BigPictureUrl", bigPictureUrl);
			imageObject.put("ThumbnailUrl", thumbnailUrl);
			imageArray.put(imageObject);
			// A single-element list whose one entry holds both image paths from onNewIntent.
			json.put("FeedbackImageList", imageArray);
		}
		catch (Exception e) {
			// The message is still built from whatever keys were put before the failure.
			e.printStackTrace();
		}
		return new FeedbackMessage(json);
	}

	/*
	 * 根据状态更新【发送】按钮
	 */
	void updateSendEnabled(boolean enable) {
		// Enabled shows the orange text colour; disabled shows the grey one.
		sendText.setEnabled(enable);
		sendText.setTextColor(enable ? BrimelixApplication.getResColor(R.color.text_orange_w) : BrimelixApplication
				.getResColor(R.color.text_gray_w_d));
	}

}
