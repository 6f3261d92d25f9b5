/*
 * Lets the user supply one identity photo, either from the camera or the gallery, and uploads it
 * for verification. onActivityResult sends either source to loadPickedImage, which compresses the
 * image into a fixed cache file, shows it and enables the next button. uploadVerifyRecord sends
 * that same cache file, together with a VerifyType chosen from the intent flags, through the
 * UploadUtilProxy singleton. The proxy's progress, total-size and result callbacks are turned into
 * Messages on uploadHandler, and onDestroy clears the proxy's listener.
 */
package com.brimelix.app.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.UploadListener;
import com.brimelix.app.event.UploadUtilProxy;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.FileUtils;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.io.File;
import java.util.HashMap;

/**
 * 实名认证图片上传
 */
@SuppressLint("HandlerLeak")
public class RealNameUploadActivity extends BaseActivity implements
		OnClickListener, UploadListener {

	private ImageView leftImage, rightImage, commonImage;
	private TextView rightText;
	Button nextButton;
	private TextView uploadText;
	TopBarController titleBar;

	TextView submitHint; // 提交结果提示
	RelativeLayout submitSuccessLayout; // 申请成功布局
	RelativeLayout selectPhotoLayout; // 选择图片布局
	private Button takePhotoButton;
	private Button pickPhotoButton;
	private Button cancelButton;

	/**
	 * The path where the camera writes its image; it is set to the external real-name path before
	 * capture and again when the result arrives.
	 */
	private String cameraPath = "";
	/**
	 * Always points at the compressed copy in the cache, which is the file that is later uploaded.
	 */
	private String imagePath = "";
	private String tempPath = "";

	private boolean bindBankCard = false;
	private boolean changeBankCard = false;
	private boolean blackList = false;

	boolean toRealNameUp = false;
	/**
	 * A value of 3 is used for the blacklist flag. The flags are checked in the order bind,
	 * change, blacklist, the first one that is true wins, and if none is set the value stays 1.
	 */
	private int verifyType = 1; // 每个状态的类型，绑定时是传1，更改时传2。
	Bitmap bitmap;
	boolean pending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_account_realname_upload);
		Intent intent = getIntent();
		bindBankCard = intent.getBooleanExtra("isBindBankCard", false);
		changeBankCard = intent.getBooleanExtra("isChangeBankCard", false);
		blackList = intent.getBooleanExtra("isBlackList", false);
		toRealNameUp = intent.getBooleanExtra("isToRealNameUp", false);
		titleBar = new TopBarController(this);
		titleBar.setTextsAndVisibility("", "身份信息认证", "", TopBarVisibility.ShowLeft);
		if (bindBankCard) {
			titleBar.setTitle("绑定银行卡");
			verifyType = 1;
		} else if (changeBankCard) {
			titleBar.setTitle("更换银行卡");
			verifyType = 2;
		} else if (blackList) {
			titleBar.setTitle("身份信息验证");
			verifyType = 3;
		}
		titleBar.setBackClickListener(new UploadDoneClickListener(this));
		// Must run before the verifyState check below, because it looks up submitSuccessLayout and
		// submitHint.
		runStartupTasks();
		UserInfo userInfo = BrimelixApplication.getUserInfo();
		// A verifyState of 1 covers the upload form with the "submitted" layout and sets the title
		// to the under-review text.
		if (userInfo != null && userInfo.settings.verifyState == 1) {
			submitSuccessLayout.setVisibility(View.VISIBLE);
			submitHint.setText(getResources().getString(
					R.string.idcard_submit_success_hint2));
			titleBar.setTitle("审核中");
		}
	}

	private void runStartupTasks() {
		leftImage = (ImageView) findViewById(R.id.iv_realname_left);
		rightImage = (ImageView) findViewById(R.id.iv_realname_right);
		commonImage = (ImageView) findViewById(R.id.iv_common_img_sy);
		nextButton = (Button) findViewById(R.id.btn_long);
		selectPhotoLayout = (RelativeLayout) findViewById(R.id.select_photo_layout);
		takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
		pickPhotoButton = (Button) findViewById(R.id.btn_pick_photo);
		cancelButton = (Button) findViewById(R.id.btn_cancer);
		submitSuccessLayout = (RelativeLayout) findViewById(R.id.idcard_sub_success_layout);
		uploadText = (TextView) findViewById(R.id.tv_upload_text);
		submitHint = (TextView) findViewById(R.id.idcard_submit_success_hint);
		rightText = (TextView) findViewById(R.id.tv_realname_right_text);
		rightText.getBackground().setAlpha(112); // 0-255透明度
		nextButton.setText("下一步");
		// Stays disabled until loadPickedImage decodes a bitmap successfully.
		nextButton.setEnabled(false);
		takePhotoButton.setOnClickListener(this);
		pickPhotoButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		leftImage.setOnClickListener(new ShowPanelClickListener(this));
		nextButton.setOnClickListener(new PhotoClickListener(this));
	}

	/**
	 * 拍照上传
	 */
	private void dismissDialogs() {
		// Camera capture needs mounted external storage; without it, the user is told to pick from
		// the gallery instead.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			cameraPath = BrimelixApplication.externalRealNamePath;
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getAvailableBlocks();
			// Free space is available blocks times block size; for example, 10,000 blocks of 4096
			// bytes gives 40,960,000 bytes, which is below the 52,428,800-byte (50 MiB) limit, so
			// a toast is shown and the camera is not opened.
			long availCount = blockCount * blockSize;
			if (availCount < 50 * 1024 * 1024) {
				Toast.makeText(this, "剩余容量过小", Toast.LENGTH_SHORT).show();
			} else {
				Intent takePhotoIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full image to this file, and request code 1 is matched in
				// onActivityResult.
				takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.parse("file://" + cameraPath));
				this.startActivityForResult(takePhotoIntent, 1);
			}
		} else {
			Toast.makeText(this, "暂不支持此操作，请从相册选取图片", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 从相册获取图片
	 */
	private void openGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// Request code 2 marks a gallery pick in onActivityResult.
		startActivityForResult(intent, 2);
	}

	/**
	 * 拍照或选择照片成功后，调用此方法压缩图片并显示
	 */
	private void loadPickedImage(String picPath) {
		try {
			// Every pick writes to the same cache file, so a new photo replaces the previous one.
			imagePath = BrimelixApplication.cacheRealNamePath;
			// Scales the image down to fit 960×960; if this returns false, nothing changes and no
			// message is shown.
			boolean success = FileUtils.compressImage(picPath, imagePath, 960,
					960);
			if (success) {
				bitmap = BitmapFactory.decodeFile(imagePath);
				if (bitmap != null) {
					commonImage.setVisibility(View.VISIBLE);
					// The preview shows the bitmap before applyTiledBackground; the processed
					// bitmap then overwrites the cache file, and that processed file is what gets
					// uploaded.
					leftImage.setImageBitmap(bitmap);
					uploadText.setVisibility(View.GONE);
					nextButton.setEnabled(true);
					bitmap = Utils.applyTiledBackground(bitmap);
					FileUtils.saveBitmap(bitmap, imagePath);
				}
			}
		} catch (Exception e) {
			// Any failure in compressing, decoding or saving ends here with a "could not read
			// image" toast.
			e.printStackTrace();
			Toast.makeText(RealNameUploadActivity.this, "读取图片失败",
					Toast.LENGTH_LONG).show();
		}
	}

	final void uploadVerifyRecord() {
		loadingDialog.showDelayed();
		UploadUtilProxy proxy = UploadUtilProxy.getInstance();
		// Registers this activity on the shared proxy; onDestroy sets the listener back to null so
		// the callbacks stop reaching this screen.
		proxy.setListener(this);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("VerifyType", verifyType + "");
		// Reads the fixed cache path again, so the upload uses the file that loadPickedImage
		// wrote.
		imagePath = BrimelixApplication.cacheRealNamePath;
		proxy.uploadFilePath(imagePath, "name",
				ApiConfig.apiUrl + "VerifyRecord/UploadVerifyRecordPic", params);
	}

	/**
	 * Built when the activity is constructed, so it runs on the main thread; the upload callbacks
	 * post here instead of touching views directly.
	 */
	private Handler uploadHandler = new UploadResultHandler(this);

	@Override
	public void onProgress(int progress) {
		Message msgMessage = Message.obtain();
		// The what codes 5 (progress), 4 (total size) and 2 (result) must match the cases handled
		// in UploadResultHandler.
		msgMessage.what = 5;
		msgMessage.arg1 = progress;
		uploadHandler.sendMessage(msgMessage);
	}

	@Override
	public void onResult(int errorCode, String errorMsg, int size) {
		Message msgMessage = Message.obtain();
		msgMessage.what = 2;
		msgMessage.arg1 = errorCode;
		msgMessage.arg2 = size;
		// The result carries the error code in arg1, the size in arg2 and the message text in obj.
		msgMessage.obj = errorMsg;
		uploadHandler.sendMessage(msgMessage);
	}

	@Override
	public void onTotalSize(int size) {
		Message msgMessage = Message.obtain();
		msgMessage.what = 4;
		msgMessage.arg1 = size;
		uploadHandler.sendMessage(msgMessage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The choose-photo panel is hidden on every result, including a cancel.
		selectPhotoLayout.setVisibility(View.GONE);
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) { // 从相册选取照片
				Uri origUri = data.getData();
				// The gallery returns a content Uri, which is turned into a file path; an empty
				// path shows a toast instead.
				String picPath = FileUtils.getPathFromUri(this, origUri);
				if (Utils.isEmpty(picPath)) {
					Toast.makeText(RealNameUploadActivity.this, "读取相册失败",
							Toast.LENGTH_LONG).show();
				} else {
					loadPickedImage(picPath);
				}
			} else if (requestCode == 1) { // 拍照获得图片
				// The camera result uses the known output path rather than the returned intent,
				// because the capture was told to write to that file.
				cameraPath = BrimelixApplication.externalRealNamePath;
				loadPickedImage(cameraPath);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			dismissDialogs();
			break;
		case R.id.btn_pick_photo:
			openGallery();
			break;
		case R.id.btn_cancer:
			selectPhotoLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		UploadUtilProxy.getInstance().setListener(null);
		super.onDestroy();
	}
}
