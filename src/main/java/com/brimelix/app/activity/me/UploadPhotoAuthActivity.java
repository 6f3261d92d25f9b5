/*
 * Lets the user fill a list of document photo slots with camera shots, compresses each shot into
 * the app cache, and submits the finished set for upload. The list adapter reports taps through
 * callbacks that set imgPosition and start the camera. onActivityResult then writes the compressed
 * file path into that slot, and updateSubmitState enables submit once every item is ready.
 * submitUpload drops removed items and hands the paths to UploadUtils, and UploadCallback marks
 * items as results arrive. The activity, the adapter and imgDirectory.images share the imgItems
 * list, and it is carried across recreation through the saved-state bundle.
 */
package com.brimelix.app.activity.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.adapter.UploadPhotoAdapter;
import com.brimelix.app.model.ImgDirectory;
import com.brimelix.app.model.ImgItem;
import com.brimelix.app.event.UploadUtils;
import com.brimelix.app.util.FileUtils;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.PermissionUtils;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.CircleOneClickButton;
import com.brimelix.app.view.OneClickButton;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.activity.me.TitleBarListener;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;
import com.brimelix.app.view.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class UploadPhotoAuthActivity extends BaseActivity {
    private ListView listView;
    private CircleOneClickButton confirmButton;
    private CircleOneClickButton finishButton;
    private RelativeLayout noticeLayout;
    private TextView noticeHint;
    private RelativeLayout submitLayout;
    private OneClickButton submitButton;
    private UploadPhotoAdapter adapter;

    /**
     * Taken from the "ChangeID" extra or saved state and written back on save; the shown code does
     * not read it anywhere else.
     */
    String changeId = "";
    private ImgDirectory imgDirectory;
    /**
     * Fixed file the camera writes the full-size shot to; it is rebuilt in onActivityResult
     * because it is not kept in the saved state.
     */
    private String imgPath = "";
    /**
     * Path actually stored on the item: the compressed copy if compression succeeds, otherwise the
     * raw capture at imgPath.
     */
    private String uploadPath = "";

    private final String TAG = "UploadPhotoAuthActivity";
    /**
     * Same list object the adapter shows once setItems runs, so edits here and in the adapter
     * affect each other.
     */
    List<ImgItem> imgItems = new ArrayList<>();
    boolean isChangeBankCard = false;
    boolean isFromFeedback = false; // 是否是从意见反馈跳转过来
    /**
     * Slot that the next camera result fills; it is saved in the bundle so the result still lands
     * in the right slot if the activity is recreated while the camera is open.
     */
    int imgPosition = 0;
    boolean isUploading = false;

    LinearLayout verifyingLayout;
    TextView verifyingHint;
    PromptDialog permissionDialog;

    LoadingDialog loadingDialog;

    TopBarController titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_uploadphoto_auth_layout);
        StatusBarUtils.setEnabled(false);
        loadingDialog = new LoadingDialog(context, TAG, null);

        titleBar = new TopBarController(this);
        titleBar.setup("", "", "", TopBarVisibility.ShowLeft);
        titleBar.setTitleBarListener(new TitleBarListener() {
            @Override
            protected void onLeftClick() {
                finish();
            }
        });

        initViews();
        adapter = new UploadPhotoAdapter(this, null);
        adapter.setListView(listView);
        listView.setAdapter(adapter);
        // Adapter callbacks: takePhoto and preview both record the tapped index before acting, so
        // a later camera result goes to that slot.
        adapter.setOnItemListener(new UploadPhotoAdapter.AdapterItemListener() {
            @Override
            public void takePhoto(int position) {
                imgPosition = position;

                UploadPhotoAuthActivity.this.takePhoto();
            }

            @Override
            public void preview(List<ImgItem> imgItems, int position) {
                imgPosition = position;
                ImgItem imgItem = imgItems.get(position);
                Intent intent = new Intent(UploadPhotoAuthActivity.this, PreviewImageActivity.class);
                intent.putExtra("ImgUrl", imgItem.path);
                startActivity(intent);
            }

            @Override
            public void addPhoto(List<ImgItem> imgItems, boolean isUpFinished) {
                // In bank card mode the finish button tracks the adapter's finished flag as its
                // inverse.
                if (isChangeBankCard) {
                    finishButton.setEnabled(!isUpFinished);
                }

                // Submit stays disabled while any slot has an empty path, even if the adapter
                // reports the set as not finished.
                boolean unUploadComplete = false;
                for (ImgItem imgItem : imgItems) {
                    if (Utils.isEmpty(imgItem.path)) {
                        unUploadComplete = true;
                        break;
                    }
                }
                submitButton.setEnabled(!isUpFinished && !unUploadComplete);
            }
        });

        // A recreated activity restores its fields from the bundle and recomputes the submit
        // state, because restored items may already be ready; a first launch reads the same keys
        // from the launch intent instead.
        if (null != savedInstanceState) {
            isChangeBankCard = savedInstanceState.getBoolean("IsChangeBankCard", false);
            isFromFeedback = savedInstanceState.getBoolean("IsFromFeedback", false);
            changeId = savedInstanceState.getString("ChangeID");
            imgDirectory = (ImgDirectory) savedInstanceState.getSerializable("ImgDirectory");
            imgPosition = savedInstanceState.getInt("ImgPosition", 0);
            updateView();
            updateSubmitState();
        } else {
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Also called directly from onCreate on first launch, so the extras are read the same way
        // whether the intent is new or the original one.
        isChangeBankCard = intent.getBooleanExtra("IsChangeBankCard", false);
        isFromFeedback = intent.getBooleanExtra("IsFromFeedback", false);
        changeId = intent.getStringExtra("ChangeID");
        imgDirectory = (ImgDirectory) intent.getSerializableExtra("ImgDirectory");
        updateView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Copies the live list into the directory before serializing it so photo paths and ready
        // flags survive recreation; imgDirectory is non-null here because updateView always
        // creates one.
        imgDirectory.images = imgItems;
        outState.putSerializable("ImgDirectory", imgDirectory);
        outState.putBoolean("IsChangeBankCard", isChangeBankCard);
        outState.putBoolean("IsFromFeedback", isFromFeedback);
        outState.putString("ChangeID", changeId);
        outState.putInt("ImgPosition", imgPosition);
        super.onSaveInstanceState(outState);
    }

    private void updateView() {
        titleBar.setTitle("提交证件资料");
        noticeLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.VISIBLE);
        adapter.isChangeBankCard = isChangeBankCard;

        // A missing directory is replaced by a fresh one, and imgItems is replaced only when the
        // directory already holds images.
        if (null == imgDirectory) imgDirectory = new ImgDirectory(null);
        if (imgDirectory.images.size() > 0) {
            imgItems = imgDirectory.images;
            adapter.setItems(imgItems);
        }

        // Each adapter change writes the list back into the directory and re-evaluates whether
        // submit may be pressed.
        adapter.setOnChangeListener(new UploadPhotoAdapter.AdapterChangeListener() {
            @Override
            public void onChanged(List<ImgItem> imgItems) {
                imgDirectory.images = imgItems;
                updateSubmitState();
            }
        });
    }

    private void initViews() {
        noticeLayout = (RelativeLayout) ViewFinder.findView(this, R.id.changebank_notice_layout);
        submitLayout = (RelativeLayout) ViewFinder.findView(this, R.id.changebank_submit_layout);
        listView = (ListView) ViewFinder.findView(this, R.id.submit_listView);
        noticeHint = (TextView) ViewFinder.findView(this, R.id.text_noticeHint);
        confirmButton = (CircleOneClickButton) ViewFinder.findView(this, R.id.btn_Confirm);
        submitButton = (OneClickButton) ViewFinder.findView(this, R.id.btn_submit);
        verifyingLayout = (LinearLayout) findViewById(R.id.layout_verifying);
        verifyingHint = (TextView) findViewById(R.id.text_subverifyingHint);
        finishButton = (CircleOneClickButton) findViewById(R.id.circle_btnFinish);
        finishButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));

        // Blank header inflated as a top spacer for the list.
        View headView = LayoutInflater.from(context).inflate(R.layout.gray_16empty_view, null);
        listView.addHeaderView(headView);

        listView.setDividerHeight(0);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUpload();
            }
        });
        // Submit starts disabled and is enabled only by updateSubmitState or the adapter callback.
        submitButton.setEnabled(false);

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity closes only when every item is ready. An empty list counts as done,
                // because the loop never runs and the flag stays true, unlike updateSubmitState.
                boolean isAllUploaded = true;
                for (int i = 0; i < imgItems.size(); i++) {
                    ImgItem imgItem = imgItems.get(i);
                    if (!imgItem.isReady) {
                        isAllUploaded = false;
                        break;
                    }
                }

                if (isAllUploaded) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the one takePhoto passes to startActivityForResult.
            if (requestCode == 1) {
                try {
                    // Rebuilds the same capture path takePhoto used, so the file can be found even
                    // if the field was reset.
                    File tmpFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "data" + File.separator + this.getPackageName() + File.separator + "cache" + File.separator + "brimelixCache" + File.separator + "upload");
                    if (!tmpFile.exists()) {
                        tmpFile.mkdirs();
                    }
                    imgPath = tmpFile.getAbsolutePath() + File.separator + "upphoto.jpg";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (Utils.isEmpty(imgPath)) return;

                // Random UUID file name under the cache "upload" folder, so each capture gets a
                // distinct compressed copy while the camera keeps overwriting upphoto.jpg.
                String oriFileName = "upload" + File.separator + UUID.randomUUID() + FileExtension.get();
                String uploadFileName = FileUtils.getCacheFilePath(oriFileName);

                uploadPath = imgPath;

                String destPath = uploadFileName + ".jpg";
                // Compresses the capture to at most 1600 by 1600; if this returns false,
                // uploadPath keeps the raw capture path.
                if (FileUtils.compress(imgPath, destPath, 1600, 1600, Bitmap.CompressFormat.WEBP)) {
                    uploadPath = uploadFileName + ".jpg";
                }

                // Checks the index against the list size so a result for an index outside the list
                // changes no item.
                if (imgPosition >= 0 && imgPosition < imgItems.size()) {
                    imgItems.get(imgPosition).path = uploadPath;
                    imgItems.get(imgPosition).hasPhoto = true;
                    // An item is marked ready only when a path was actually set.
                    if (!Utils.isEmpty(uploadPath)) {
                        imgItems.get(imgPosition).isReady = true;
                    }
                }

                // Pushes the changed items to the adapter before recomputing the submit state from
                // the same list.
                adapter.updateItems(imgItems);
                updateSubmitState();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the verifying layout is visible; otherwise an analytics event
        // chosen by the bank card or phone mode is sent first.
        if (verifyingLayout.getVisibility() != View.VISIBLE) {
            analysisOnClick(isChangeBankCard ? "bankCard_change_upload_back" : "changePhone_change_upload_back");
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter and dismisses both dialogs; loadingDialog is set to null, which
        // UploadCallback checks so that late results are ignored.
        adapter.release();
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (null != permissionDialog) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    private void updateSubmitState() {
        // A null or empty list leaves submit disabled; otherwise every item must have isReady set.
        boolean isAllUploaded = false;
        if (null != imgItems && imgItems.size() > 0) {
            isAllUploaded = true;
            for (int i = 0; i < imgItems.size(); i++) {
                ImgItem imgItem = imgItems.get(i);
                if (!imgItem.isReady) {
                    isAllUploaded = false;
                    break;
                }
            }
        }

        submitButton.setEnabled(isAllUploaded);
    }

    final void takePhoto() {
        // Without camera permission a reusable prompt is shown instead of the camera. When
        // isPermissionDenied is true only the second hint is set, and otherwise the confirm button
        // requests the permission.
        if (!PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
            if (null == permissionDialog) {
                permissionDialog = new PromptDialog(context, "", false, true, false);
            }

            if (PermissionUtils.isPermissionDenied(context, Manifest.permission.CAMERA)) {
                permissionDialog.setMessage(getText(R.string.permissionCameraHint2));
            } else {
                permissionDialog.setOnConfirmListener(new PermissionDialogListener());
                permissionDialog.setMessage(getText(R.string.permissionCameraHint1));
            }

            permissionDialog.show();
            return;
        }

        // Nothing happens unless external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                File tmpFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "data" + File.separator + this.getPackageName() + File.separator + "cache" + File.separator + "brimelixCache" + File.separator + "upload");
                if (!tmpFile.exists()) {
                    tmpFile.mkdirs();
                }
                imgPath = tmpFile.getAbsolutePath() + File.separator + "upphoto.jpg";
            } catch (Exception e) {
                e.printStackTrace();
            }

            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long freeBlocks = statFs.getAvailableBlocks();
            LogUtil.debug(TAG, "freeBlocks=" + statFs.getBlockSize() * freeBlocks);
            // Requires 1024 * 1024 * 50 = 52,428,800 free bytes; with 4096-byte blocks that means
            // at least 12,800 available blocks. The long freeBlocks keeps the product from
            // overflowing.
            if (statFs.getBlockSize() * freeBlocks < 1024 * 1024 * 50) {
                Toast.makeText(this, "剩余容量过小", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera save the full image to imgPath, which is why
                // onActivityResult reads that file rather than the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + imgPath));
                startActivityForResult(intent, 1);
            }
        }
    }

    final void submitUpload() {
        ArrayList<String> imgPaths = new ArrayList<>();
        // Removed items are deleted from imgItems itself, not just skipped, so that indexes in
        // upload results match positions in both imgPaths and imgItems.
        Iterator<ImgItem> iterator = imgItems.iterator();
        while (iterator.hasNext()) {
            ImgItem imgItem = iterator.next();
            if (imgItem.isRemoved) {
                iterator.remove();
            } else {
                imgPaths.add(imgItem.path);
            }
        }
        // The loading dialog stays up until a callback branch or the final result dismisses it.
        loadingDialog.show();
        UploadUtils.upload(imgPaths, imgDirectory.type, imgDirectory.id, new UploadCallback());
    }

    private class UploadCallback implements UploadUtils.UploadListener {
        @Override
        public void onUploadResult(final UploadUtils.UploadMsg uploadMsg) {
            // Results arriving after onDestroy has cleared the dialog are dropped.
            if (null == loadingDialog) return;
            switch (uploadMsg.getCode()) {
                // Marks the item at the reported index as ready and stores the URL the upload
                // returned.
                case 46017:
                    ImgItem imgItem = imgItems.get(uploadMsg.getIndex());
                    imgItem.isReady = true;
                    imgItem.url = uploadMsg.getUrl();
                    updateSubmitState();
                    break;
                // Shows the message and stops the loading dialog, leaving items unchanged.
                case 46016:
                    Toast.makeText(UploadPhotoAuthActivity.this, uploadMsg.getMsg(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    break;
                // Clears hasPhoto on every item and refreshes the list before showing the message.
                case -1:
                    for (ImgItem item : imgItems) {
                        item.hasPhoto = false;
                    }
                    adapter.updateItems(imgItems);
                    Toast.makeText(UploadPhotoAuthActivity.this, uploadMsg.getMsg(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    break;
            }

            // The activity closes when the reported index is the last item; with 3 items, the
            // result for index 2 closes it.
            if (uploadMsg.getCode() == 46017) {
                if (uploadMsg.getIndex() == imgItems.size() - 1) {
                    isUploading = false;
                    loadingDialog.dismiss();
                    finish();
                }
            }
        }
    }

    private class PermissionDialogListener implements PromptDialog.DialogListener {

        @Override
        public void onClick(View view) {
            // Request code 0 is the one onRequestPermissionsResult checks before retrying the
            // camera.
            PermissionUtils.requestPermission(context, Manifest.permission.CAMERA, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Retries takePhoto only when the first entry is CAMERA and it was granted. The catch
            // keeps an empty grantResults array from crashing the activity.
            if (requestCode == 0 && permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
