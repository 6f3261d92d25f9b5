/*
 * Lets a logged-in user view and replace their avatar, and opens the nickname editor. A new avatar
 * comes from one of three sources wired to PhotoChoiceDialog: the camera (request code 1), an
 * image picker (2), or SelectPhotoActivity's built-in drawables (3). onActivityResult sends camera
 * and picker images through showPhoto into a full-screen crop layer, and sends a chosen drawable
 * straight to uploadAvatar. Upload callbacks from the UploadUtilProxy singleton become Messages
 * for messageHandler. onDestroy drops queued messages and clears the proxy's listener.
 */
package com.brimelix.app.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.event.UploadListener;
import com.brimelix.app.event.UploadUtilProxy;
import com.brimelix.app.util.FileUtils;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.ScaleImageView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PhotoChoiceDialog;

import java.io.File;

/**
 * Implements UploadListener itself, so uploadAvatar can register this instance on the shared
 * UploadUtilProxy.
 */
public class SettingHeaderActivity extends BaseActivity implements View.OnClickListener, UploadListener {

    /** 设置头像 Restful Api */
    private static String updateAvatarUrl = ApiConfig.apiUrl + "User/UpdateAvatar";

    private final String tag = "SettingHeaderActivity";

    private LinearLayout changeHeadLayout;
    private LinearLayout setNameLayout;
    private TextView nicknameView;
    ImageView avatarView = null;
    View previewLayout;
    ImageView baseImageView;
    ImageView updateHeaderNew;
    private ImageView nicknameNew;
    Context context = this;

    static String avatarFilePath = "";
    /**
     * Receives the what codes 2, 4 and 5 built by the UploadListener callbacks; onDestroy empties
     * its queue.
     */
    private Handler messageHandler = new SettingHeaderHandler(this);
    private String pendingPath = null;
    private String headerFileName = "header.jpg";

    PhotoChoiceDialog photoChoiceDialog;

    // 拍照图片的存放路径：应用外部缓存目录下的 camera.jpg
    private String cameraPath = "";
    /**
     * Bitmap decoded from the drawable chosen in SelectPhotoActivity; it is recycled before each
     * new decode and in onDestroy.
     */
    protected Bitmap resourceBitmap;
    /**
     * Downsampled camera or picker image shown in cropImageView; showPhoto recycles the previous
     * one before decoding the next.
     */
    protected Bitmap photoBitmap;

    /**
     * Full-screen crop layer, visible while a picked photo is being framed; initViews wires its
     * back and submit buttons.
     */
    View cropLayer;
    View cropFrame;
    ScaleImageView cropImageView;
    /**
     * Filled in initViews from Utils.getScreenSize; showPhoto uses them as the target size for
     * downsampling.
     */
    private int screenWidth;
    private int screenHeight;

    @Override
    public void onProgress(int totalSize) {
        // Each upload callback copies its values into a pooled Message and posts it to
        // messageHandler; the what code (5 here, 4 for onTotalSize, 2 for onResult) is how the
        // handler tells them apart.
        Message msg = Message.obtain();
        msg.what = 5;
        msg.arg1 = totalSize;
        messageHandler.sendMessage(msg);

    }

    @Override
    public void onResult(int resultCode, String result, int type) {
        Message msg = Message.obtain();
        msg.what = 2;
        // arg1 carries the result code, arg2 the type and obj the response string.
        msg.arg1 = resultCode;
        msg.arg2 = type;
        msg.obj = result;
        messageHandler.sendMessage(msg);

    }

    @Override
    public void onTotalSize(int totalSize) {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.arg1 = totalSize;
        messageHandler.sendMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_account_setheader);
        // The dialog must exist before initViews and bindListeners run, because they set its
        // choice-image visibility and its three click listeners.
        photoChoiceDialog = new PhotoChoiceDialog(currentActivity, true, false);

        photoChoiceDialog.setOnCancelListener(new SettingHeaderCancelListener(this));

        initViews();
        bindListeners();
        runStartupTasks();

        TopBarController controller = new TopBarController(this);
        controller.setTextsAndVisibility("", "设置头像", "", TopBarVisibility.ShowLeft);
        controller.setBackClickListener(new SettingHeaderBackButtonListener(this));
    }

    @Override
    public void onBackPressed() {
        // The crop layer is checked before the preview, so Back closes it first. Only when neither
        // overlay is visible does Back leave the activity.
        if (cropLayer.getVisibility() == View.VISIBLE) {
            cropLayer.setVisibility(View.INVISIBLE);
        } else if (previewLayout.getVisibility() == View.VISIBLE) {
            previewLayout.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        avatarView = (ImageView) this.findViewById(R.id.iv_user_header);
        previewLayout = findViewById(R.id.iv_baseimag_layout);
        baseImageView = (ImageView) findViewById(R.id.iv_baseimag);
        updateHeaderNew = (ImageView) findViewById(R.id.img_updateheader_new);
        nicknameNew = (ImageView) findViewById(R.id.img_nickname_new);

        previewLayout.setOnClickListener(new SettingHeaderHideDialogClickListener(this));
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        changeHeadLayout = (LinearLayout) findViewById(R.id.activity_me_account_changeHead);
        setNameLayout = (LinearLayout) findViewById(R.id.activity_me_account_setName);

        cropLayer = findViewById(R.id.fast_find_id_1);
        cropLayer.setOnClickListener(new SettingHeaderNoOpClickListener(this));
        cropLayer.findViewById(R.id.iv_naving_back).setOnClickListener(new SettingHeaderToolbarBackListener(this));
        cropLayer.findViewById(R.id.activity_sethead_submit).setOnClickListener(new SettingHeaderCropClickListener(this));
        cropImageView = (ScaleImageView) findViewById(R.id.cuthead_image_view);
        cropFrame = findViewById(R.id.fast_find_id_2);
        int[] mScreenSize = Utils.getScreenSize(this);
        screenWidth = mScreenSize[0];
        screenHeight = mScreenSize[1];

        // Side of the square crop area: screen width minus 56 dp. For a 1080 px screen at density
        // 3 this is 1080 - 168 = 912 px, used as the image view's base size and as the frame's
        // width and height.
        float topBarHeight = screenWidth - 56 * BrimelixApplication.getDensity();
        cropImageView.setBaseSize(topBarHeight, topBarHeight);

        cropFrame.getLayoutParams().width = (int) (screenWidth - 56 * BrimelixApplication.getDensity());
        cropFrame.getLayoutParams().height = (int) (screenWidth - 56 * BrimelixApplication.getDensity());

        findViewById(R.id.fast_find_id_3).setOnClickListener(new SettingHeaderRotateLeftListener(this));
        findViewById(R.id.fast_find_id_4).setOnClickListener(new SettingHeaderRotateRightListener(this));

        // Each red dot stays visible until its preference flag is true, and the default is false,
        // so a first-time user sees both dots. onClick sets the updateheader and nickname flags
        // when the matching row is tapped.
        if (PreferenceCache.getBoolean2("default", PreferenceCache.hiddenDotPrefsName + "updateheader", false)) {
            updateHeaderNew.setVisibility(View.GONE);
        } else {
            updateHeaderNew.setVisibility(View.VISIBLE);
        }
        if (PreferenceCache.getBoolean2("default", PreferenceCache.hiddenDotPrefsName + "nickname", false)) {
            nicknameNew.setVisibility(View.GONE);
        } else {
            nicknameNew.setVisibility(View.VISIBLE);
        }
        // A flag of the same kind decides whether the dialog shows its choice image; true hides
        // it.
        if (PreferenceCache.getBoolean2("default", PreferenceCache.hiddenDotPrefsName + "ChoiceNewheader", false)) {
            photoChoiceDialog.setChoiceImageVisible(false);
        } else {
            photoChoiceDialog.setChoiceImageVisible(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so a cancelled pick leaves the screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // Picker result: the content Uri is resolved to a file path. An empty path means
                // no file could be located, and only a toast is shown.
                String path = FileUtils.getPathFromUri(this, data.getData());
                if (Utils.isEmpty(path)) {
                    Toast.makeText(context, "读取相册失败", Toast.LENGTH_LONG).show();
                } else {
                    showPhoto(path);
                }
            } else if (requestCode == 1) {
                // Camera result: the path is rebuilt by the same rule as openCamera, using the
                // external cache dir or else Android/data/<package>/cache on external storage. It
                // must stay in step with openCamera, or showPhoto reads a different file from the
                // one the camera wrote.
                File cacheDir = getExternalCacheDir();
                if (cacheDir != null) {
                    cameraPath = cacheDir.getAbsolutePath() + File.separator + "camera.jpg";
                } else {
                    try {
                        File cacheFile = new File(android.os.Environment.getExternalStorageDirectory().toString()
                                + File.separator + "Android" + File.separator + "data" + File.separator + getPackageName()
                                + File.separator + "cache");
                        if (!cacheFile.exists()) {
                            cacheFile.mkdirs();
                        }
                        cameraPath = cacheFile.getAbsolutePath() + File.separator + "camera.jpg";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                showPhoto(cameraPath);
            } else if (requestCode == 3) {
                // Built-in avatar: resId 0 means no drawable came back. The drawable is decoded,
                // encoded to bytes and uploaded directly, skipping the crop layer. A null or empty
                // byte array is not sent.
                int resId = data.getIntExtra("resId", 0);
                if (resId != 0) {
                    if (resourceBitmap != null && !resourceBitmap.isRecycled()) {
                        resourceBitmap.recycle();
                    }
                    resourceBitmap = BitmapFactory.decodeResource(getResources(), resId);
                    byte[] bys = FileUtils.bitmapToBytes(resourceBitmap);
                    if (bys != null && bys.length > 0) {
                        uploadAvatar(bys);
                    }
                }

            }
        }
    }

    final void openSelectPhoto() {
        // The result arrives in onActivityResult under request code 3, with the chosen drawable id
        // in the resId extra.
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        this.startActivityForResult(intent, 3);
    }

    final void openCamera() {

        // Does nothing when external storage is not mounted. Otherwise it resolves cameraPath,
        // checks free space, and asks a camera app to write to that path through EXTRA_OUTPUT,
        // returning under request code 1.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File cacheDir = getExternalCacheDir();
            if (cacheDir != null) {
                cameraPath = cacheDir.getAbsolutePath() + File.separator + "camera.jpg";
            } else {
                try {
                    File cacheFile = new File(android.os.Environment.getExternalStorageDirectory().toString()
                            + File.separator + "Android" + File.separator + "data" + File.separator + getPackageName()
                            + File.separator + "cache");
                    if (!cacheFile.exists()) {
                        cacheFile.mkdirs();
                    }
                    cameraPath = cacheFile.getAbsolutePath() + File.separator + "camera.jpg";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 拍照
            // 判断SD卡的剩余空间，若小于50M提示容量过小，否则启动相机
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            LogUtil.debug(tag, "freeBlocks=" + (availableBlocks * blockSize));
            // Free bytes are available blocks times block size, compared with 50 MiB (52,428,800
            // bytes). With 4096-byte blocks, 12,000 free blocks give 49,152,000 bytes, so only a
            // toast is shown and the camera does not start.
            if (availableBlocks * blockSize < 50 * 1024 * 1024) {
                Toast.makeText(this, "剩余容量过小", Toast.LENGTH_SHORT).show();
            } else {
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                getImageByCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
                        Uri.parse("file://" + cameraPath));
                startActivityForResult(getImageByCamera, 1);
            }
        }
    }

    final void openGallery() {
        // Any openable image content can be picked; the Uri comes back under request code 2.
        Intent openAlbumIntent = new Intent();
        openAlbumIntent.setType("image/*");
        openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
        openAlbumIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(openAlbumIntent, 2);
    }

    private void showPhoto(String path) {
        try {
            // Decodes in two passes. The first reads only the bounds, to get the size without
            // allocating pixels. The second decodes the downsampled pixels into photoBitmap, which
            // the crop view then shows.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            LogUtil.debug("msg", "bitmap---w-h->" + opts.outWidth + "[]" + opts.outHeight);

            int displayWidth = opts.outWidth;
            int displayHeight = opts.outHeight;
            int displayLength;
            float reqLength;

            // The longer side is matched against the screen dimension of the same orientation. A
            // square image compares its height with screenHeight.
            boolean isWidth = displayWidth > displayHeight;
            if (isWidth) {
                displayLength = displayWidth;
                reqLength = screenWidth;
            } else {
                displayLength = displayHeight;
                reqLength = screenHeight;

            }

            int inSampleSize = 1;
            // 依据图片的尺寸和要求展示的大小来计算压缩的大小
            while ((displayLength / inSampleSize) > reqLength) {
                inSampleSize *= 2;
            }

            // The sample size is the integer part of the longer side divided by the screen size,
            // with a floor of 1. A 4000 × 3000 photo on a 1080-wide screen gives 4000 / 1080 ≈
            // 3.7, so 3. An image smaller than the screen gives 0, which is raised to 1, so it
            // decodes at full size.
            opts.inSampleSize = (int) (displayLength / reqLength);
            if (opts.inSampleSize < 1) {
                opts.inSampleSize = 1;
            }
            LogUtil.debug("msg", "bitmap---inSampleSize->" + opts.inSampleSize);
            opts.inJustDecodeBounds = false;
            opts.inDither = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The previous photo's pixels are released before the next decode, so two full bitmaps
            // are not held at once.
            if (photoBitmap != null && !photoBitmap.isRecycled()) {
                photoBitmap.recycle();
                photoBitmap = null;
            }
            photoBitmap = BitmapFactory.decodeFile(path, opts);

            // The crop layer is shown and the view reset before the new bitmap is set;
            // onImageLoaded runs only after the bitmap is in place.
            cropLayer.setVisibility(View.VISIBLE);
            cropImageView.reset();
            cropImageView.setImageBitmap(photoBitmap);
            cropImageView.postInvalidate();
            cropImageView.onImageLoaded();
        } catch (Exception e) {
            // Any decoding or view error hides the loading dialog and shows the same toast as a
            // failed picker read.
            loadingDialog.hide();
            e.printStackTrace();
            Toast.makeText(context, "读取相册失败", Toast.LENGTH_LONG).show();
        }
    }

    /* 上传头像 */
    void uploadAvatar(byte[] bys) {
        // Shows the loading dialog, registers this activity as the proxy's listener, and sends the
        // bytes as form field img to updateAvatarUrl. Progress and result come back through
        // onTotalSize, onProgress and onResult.
        loadingDialog.showDelayed();
        UploadUtilProxy manager = UploadUtilProxy.getInstance();
        manager.setListener(this);
        manager.uploadBytes(bys, "img", updateAvatarUrl, null);
    }

    /* 点击侦听 */
    @Override
    public void onClick(View v) {
        // Exceptions from any branch are caught and printed rather than propagated.
        try {
            switch (v.getId()) {
                // 头像
                case R.id.iv_user_header: {
                    showToast("me_setAvatar_preview");

                    // Opens the full-size preview loaded by runStartupTasks; onBackPressed hides
                    // it again.
                    previewLayout.setVisibility(View.VISIBLE);

                }
                    break;
                // 更换头像
                case R.id.activity_me_account_changeHead: {
                    showToast("me_setAvatar_changeAvatar");

                    if (photoChoiceDialog != null) {
                        photoChoiceDialog.showWithRetry();
                    }
                    // Hiding the dot also stores its flag, so initViews keeps it hidden on later
                    // visits.
                    if (updateHeaderNew.getVisibility() == View.VISIBLE) {
                        updateHeaderNew.setVisibility(View.GONE);
                        PreferenceCache.putBoolean2("default", PreferenceCache.hiddenDotPrefsName + "updateheader", true);
                    }
                }
                    break;
                // 设置昵称
                case R.id.activity_me_account_setName: {

                    showToast("me_setAvatar_changeNickName");

                    if (nicknameNew.getVisibility() == View.VISIBLE) {
                        nicknameNew.setVisibility(View.GONE);
                        PreferenceCache.putBoolean2("default", PreferenceCache.hiddenDotPrefsName + "nickname", true);
                    }
                    // The nickname label on this screen is refreshed in onStart when the user
                    // comes back.
                    this.startActivity(new Intent(currentActivity, UpdateNickNameActivity.class));

                }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Queued upload messages are dropped and the proxy's listener is cleared, so later upload
        // callbacks no longer post to this activity's handler.
        messageHandler.removeCallbacksAndMessages(null);
        UploadUtilProxy.getInstance().setListener(null);
        if (resourceBitmap != null && !resourceBitmap.isRecycled()) {
            resourceBitmap.recycle();
            resourceBitmap = null;
        }

        if (photoChoiceDialog != null) {
            photoChoiceDialog.release();
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {

        super.onStart();

        // Runs on every start, including a return from UpdateNickNameActivity, so the label
        // follows the current userInfo. The nickname is shown only if changeNickName is set and
        // the name is non-empty; otherwise the placeholder text appears. When logged out, the
        // label is left as it is.
        if (BrimelixApplication.isLoggedIn()) {
            if (userInfo != null && userInfo.settings.changeNickName && !Utils.isEmpty(userInfo.getNickName())) {
                nicknameView.setText(userInfo.getNickName());
            } else {
                nicknameView.setText("未设置昵称");
            }
        }
    }

    private void bindListeners() {
        changeHeadLayout.setOnClickListener(this);
        setNameLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        photoChoiceDialog.setTakePhotoListener(new SettingHeaderCameraClickListener(this));
        photoChoiceDialog.setPickPhotoListener(new SettingHeaderPhotoClickListener(this));
        photoChoiceDialog.setChoiceLayoutListener(new SettingHeaderDefaultAvatarClickListener(this));
    }

    /**
     * Both the small avatar and the full-size preview load avatarUrl + avatar. The default
     * drawable is used as the placeholder and on error.
     */
    public void runStartupTasks() {
        // Skipped when logged out or when extInfo is null, which leaves both image views as laid
        // out.
        if (BrimelixApplication.isLoggedIn()) {
            if (userInfo != null && userInfo.extInfo != null) {
                GlideImageLoader.loadImage(ApiConfig.avatarUrl + userInfo.extInfo.avatar, avatarView,
                        R.drawable.common_img_user, R.drawable.common_img_user, 0);
                GlideImageLoader.loadImage(ApiConfig.avatarUrl + userInfo.extInfo.avatar, baseImageView,
                        R.drawable.common_img_user, R.drawable.common_img_user, 0);
            }
        }
    }

}
