/*
 * Lets a logged-in user change their avatar and open the nickname editor. Tapping the head row
 * opens a photo-choice dialog with three routes. Camera capture (request 1) and the system gallery
 * (request 2) both end in loadCropImage, which shows a downsampled bitmap in the crop overlay;
 * that overlay's submit button uploads the cropped bytes through uploadAvatar. The built-in picker
 * (request 3) either sets a server avatar id or uploads a bundled drawable. Camera and storage
 * permissions are requested on demand, and a grant re-enters openCamera or openGallery. The crop
 * overlay and the enlarged avatar layer are shared state that onBackPressed closes before leaving.
 */
package com.brimelix.app.activity.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.helper.AvatarUploader;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.model.SelectedImage;
import com.brimelix.app.api.request.SetAvatarRequest;
import com.brimelix.app.api.request.UploadAvatarRequest;
import com.brimelix.app.util.FileUtils;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.PermissionUtils;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.CircleImageView;
import com.brimelix.app.view.ScaleImageView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;
import com.brimelix.app.view.dialog.PhotoChoiceDialog;

import java.io.File;
import java.util.HashMap;

public class UpdatePersonalInfoActivity extends BaseActivity
{
	/**
	 * Round avatar in the head row; onCreate loads the same avatar URL into it and into
	 * avatarImage.
	 */
	CircleImageView headImage;
	/**
	 * Large avatar inside avatarLayout; tapping that layout hides it again.
	 */
	ImageView avatarImage;
	/**
	 * Crop overlay. loadCropImage shows it; tapping it, its back icon, a successful submit or the
	 * back key hides it.
	 */
	View cropPanel;

	private View nickNameLayout;
	/**
	 * Square crop guide, sized in initViews to the same side as the crop area of cropImage.
	 */
	View cropFrame;
	ScaleImageView cropImage;

	private RelativeLayout headLayout;

	private TextView nicknameText;
	/**
	 * Decoded bundled drawable chosen from the picker; it is recycled before each reuse and in
	 * onDestroy.
	 */
	protected Bitmap bitmap;
	/**
	 * Holds first the downsampled photo shown for cropping, then the 200-pixel crop result taken
	 * on submit.
	 */
	protected Bitmap croppedBitmap;
	private final String TAG = "SettingHeaderActivity";

	private TopBarController titleBar;
	/**
	 * Output file given to the camera intent; onActivityResult recomputes it from the same file
	 * name for request 1 before decoding.
	 */
	private String cameraPath = "";

	PhotoChoiceDialog photoDialog;

	View avatarLayout;
	PromptDialog permissionDialog;

	/**
	 * Fallbacks only: initViews overwrites both with the real screen size before they serve as
	 * crop and downsampling limits.
	 */
	private int screenWidth = 960;
	private int screenHeight = 960;

	/**
	 * Bound to headLayout in setListeners; the dialog it shows starts the camera, gallery or
	 * built-in picker.
	 */
	private View.OnClickListener onHeadClickListener = new View.OnClickListener()
	{
		public void onClick(View paramAnonymousView)
		{
			photoDialog.show();
		}
	};

	public UpdatePersonalInfoActivity()
	{
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_personalinfo_layout);


		// Must run before the avatar loads below, because it assigns headImage and avatarImage.
		initViews();

		// Both views use the same placeholder for loading and error; nothing loads when the user
		// is logged out or has no avatar name.
		if (BrimelixApplication.isLoggedIn())
		{
			if (userInfo != null && userInfo.extInfo.avatar != null)
			{
				GlideImageLoader.loadImage(context, ApiConfig.avatarUrl + userInfo.extInfo.avatar, headImage, R.drawable.common_img_user,
						R.drawable.common_img_user, 0);

				GlideImageLoader.loadImage(context, ApiConfig.avatarUrl + userInfo.extInfo.avatar, avatarImage, R.drawable.common_img_user,
						R.drawable.common_img_user, 0);
			}
		}
	}

	/**
	 * Refreshes the nickname each time the screen starts, including on return from
	 * UpdateNickNameActivity; an empty nickname or a logged-out user gets only the hint.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

		if (BrimelixApplication.isLoggedIn())
		{
			if (!Utils.isEmpty(userInfo.getNickname()))
			{
				nicknameText.setText(userInfo.getNickname());
			}
			else
			{
				nicknameText.setHint("未设置昵称");
			}
		}
		else
		{
			nicknameText.setHint("未设置昵称");
		}
	}

	/**
	 * Order matters here, because setListeners at the end uses titleBar, headLayout and
	 * photoDialog, which are assigned above it.
	 */
	private void initViews()
	{

		titleBar = new TopBarController(this);

		titleBar.setTitle("", "修改信息", "", TopBarVisibility.ShowLeft);

		headLayout = (RelativeLayout) ViewFinder.find(this, R.id.updateHeadLayout);

		nicknameText = (TextView) ViewFinder.find(this, R.id.edit_nickname);

		headImage = (CircleImageView) ViewFinder.find(this, R.id.img_userHead);

		nickNameLayout = findViewById(R.id.activity_update_nickName_layout);

		nickNameLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				final Intent intent = new Intent(UpdatePersonalInfoActivity.this, UpdateNickNameActivity.class);
				startActivity(intent);
			}
		});


		// The action callback below and the per-button listeners added in setListeners route to
		// the same three methods.
		photoDialog = new PhotoChoiceDialog(context, true, false);

		photoDialog.setOnSelectActionListener(new PhotoChoiceDialog.OnSelectActionListener()
		{
			@Override
			public void onActionSelected(int action)
			{
				switch (action)
				{
					// Back restores the top bar visibility; unknown actions fall to the default
					// branch and are ignored.
					case PhotoChoiceDialog.ACTION_BACK:
					{
						// 返回
						titleBar.setViewVisibility(View.VISIBLE);

						break;
					}
					case PhotoChoiceDialog.ACTION_CAMERA:
					{
						// 启动摄像头

						openCamera();
						break;
					}
					case PhotoChoiceDialog.ACTION_GALLERY:
					{
						// 打开相册
						openGallery();
						break;
					}
					case PhotoChoiceDialog.ACTION_DEFAULT:
					{
						// 默认照片
						startSelectPhoto();
						break;
					}
					default:
						// 取消
						break;
				}
			}
		});

		avatarLayout = findViewById(R.id.iv_baseimag_layout);

		avatarImage = (ImageView) findViewById(R.id.iv_baseimag);

		avatarLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				avatarLayout.setVisibility(View.INVISIBLE);
			}
		});

		cropPanel = findViewById(R.id.fast_find_id_1);

		// Tapping the overlay background dismisses it without uploading.
		cropPanel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				if (cropPanel.getVisibility() == View.VISIBLE)
				{
					cropPanel.setVisibility(View.INVISIBLE);
				}
			}
		});

		cropPanel.findViewById(R.id.iv_naving_back).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				if (cropPanel.getVisibility() == View.VISIBLE)
				{
					cropPanel.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Submit takes a 200-pixel crop, encodes it and uploads it; if the crop or its bytes are
		// empty, nothing happens and the overlay stays open.
		cropPanel.findViewById(R.id.activity_sethead_submit).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				if (cropImage == null)
				{
					return;
				}
				else
				{
					croppedBitmap = cropImage.getCropBitmap(200);
				}

				if (croppedBitmap != null)
				{
					byte[] imageBytes = FileUtils.bitmapToBytes(croppedBitmap);
					if ((imageBytes == null) || (imageBytes.length <= 0))
					{
						return;
					}

					uploadAvatar(imageBytes);

					cropPanel.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Assigned after the submit listener is attached, which works because that listener reads
		// the field only when clicked.
		cropImage = (ScaleImageView) findViewById(R.id.cuthead_image_view);

		cropFrame = findViewById(R.id.fast_find_id_2);

		int[] arraySize = Utils.getScreenSize(this);

		screenWidth = arraySize[0];

		screenHeight = arraySize[1];

		// The crop side is the screen width minus 56 density units; for example, 1080 pixels at
		// density 3 gives 1080 - 168 = 912. The guide frame gets the same side, so the visible
		// square matches the cropped area.
		cropImage.setCropSize(screenWidth - BrimelixApplication.getDensity() * 56,
				screenWidth - BrimelixApplication.getDensity() * 56);

		cropFrame.getLayoutParams().width = (int) (screenWidth - BrimelixApplication.getDensity() * 56);

		cropFrame.getLayoutParams().height = (int) (screenWidth - BrimelixApplication.getDensity() * 56);

		// Re-syncs the crop size with the frame's laid-out size, which may differ from the
		// requested layout params.
		findViewById(R.id.fast_find_id_3).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cropImage.setCropSize(cropFrame.getWidth(), cropFrame.getHeight());

				cropImage.refresh();
			}
		});

		// Zooms in by one SCALE_STEP and redraws.
		findViewById(R.id.fast_find_id_4).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cropImage.zoom(ScaleImageView.SCALE_STEP);

				cropImage.refresh();
			}
		});

		setListeners();
	}

	/**
	 * Each dialog button gets its own listener that calls the same method as the matching action
	 * in initViews.
	 */
	private void setListeners()
	{
		// Routes the top bar back through onBackPressed, so open overlays close before the screen
		// does.
		titleBar.setOnBackListener(new OnBackListener()
		{
			@Override
			public void onBack()
			{
				onBackPressed();
			}
		});

		headLayout.setOnClickListener(onHeadClickListener);

		photoDialog.setOnCameraClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openCamera();
			}
		});

		photoDialog.setOnGalleryClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openGallery();
			}
		});


		photoDialog.setOnDefaultClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startSelectPhoto();
			}
		});
	}

	/**
	 * Uses request code 3; the result carries a serialized SelectedImage, a drawable id, or both.
	 */
	final void startSelectPhoto()
	{
		Intent intent = new Intent(UpdatePersonalInfoActivity.this, SelectPhotoActivity.class);
		startActivityForResult(intent, 3);
	}

	/**
	 * 添加startActivityForResult请求的onActivityResult
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK)
		{
			return;
		}

		// Gallery: the content URI is resolved to a file path, and an empty path shows a
		// read-failure toast.
		if ((requestCode == 2))
		{
			Uri uri = data.getData();

			String imagePath = FileUtils.getPathFromUri(this, uri);

			if (Utils.isEmpty(imagePath))
			{
				Toast.makeText(context, "读取相册失败", Toast.LENGTH_LONG).show();
			}
			else
			{
				loadCropImage(imagePath);
			}

		}
		else if (requestCode == 1)
		{
			// Camera: the photo was written to the path passed as capture output, so the same name
			// is resolved again; if that throws, the previous cameraPath is decoded.
			try
			{
				cameraPath = FileUtils.getStoragePath("camera.jpg");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			loadCropImage(cameraPath);
		}
		else if (requestCode == 3)
		{

			// 选择相册图片
			SelectedImage selectedImage = (SelectedImage) data.getSerializableExtra("selectImage");

			// Sets a server-side avatar by id instead of uploading pixels. On success it shows a
			// toast, broadcasts the change, calls onBackPressed and refreshes user info behind a
			// spinner.
			if (selectedImage != null)
			{
				progressHelper.show();
				HashMap<String, String> params = new HashMap<String, String>(1);
				params.put("avatarId", "" + selectedImage.id);

				new SetAvatarRequest(requestTag, new OnRequestListener()
				{
					@Override
					public void onEventMainThread(HttpRequest response)
					{

						progressHelper.dismiss();

						if (response.success)
						{

							Toast.makeText(UpdatePersonalInfoActivity.this, "更换头像成功",
									Toast.LENGTH_SHORT).show();

							UpdatePersonalInfoActivity.this.sendBroadcast(new Intent(BroadcastName.AUTHENTICATION_INFO_CHANGE));

							selectedImage.imageResId = R.drawable.default_head;

							onBackPressed();

							progressHelper.show();

							AuthManager.refreshUserInfo(new AuthManager.OnResponseListener()
							{
								@Override
								public void onSuccess()
								{
									progressHelper.dismiss();
								}

								@Override
								public void onError(HttpRequest response)
								{
									progressHelper.dismiss();
								}
							});
						}
						else
						{
							Toast.makeText(UpdatePersonalInfoActivity.this, "更换头像失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				}).execute(params);

			}

			// Runs independently of the branch above: a non-zero resId decodes that drawable and
			// uploads it as the new avatar.
			int headImageResId = data.getIntExtra("resId", 0);
			if (headImageResId != 0)
			{
				if ((this.bitmap != null) && (!this.bitmap.isRecycled()))
				{
					this.bitmap.recycle();
				}

				this.bitmap = BitmapFactory.decodeResource(getResources(), headImageResId);

				byte[] imageBytes = FileUtils.bitmapToBytes(this.bitmap);

				if ((imageBytes != null) && (imageBytes.length > 0))
				{
					uploadAvatar(imageBytes);
				}
			}
		}
	}

	/**
	 * Decodes a file in two passes: first only its bounds, then its pixels with a power-of-two
	 * sample size and RGB_565, which uses two bytes per pixel.
	 */
	private void loadCropImage(String path)
	{
		try
		{
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opt);
			LogUtil.log("msg", "bitmap---w-h->" + opt.outWidth + "[]" + opt.outHeight);
			opt.inDither = false;
			opt.inPreferredConfig = Bitmap.Config.RGB_565;

			// The limit on the longer side is the screen height for portrait or square images and
			// the screen width for landscape ones.
			int maxWidth = screenHeight;
			int maxHeight = screenHeight;
			int bmpWidthOrHeight = 0;
			if (opt.outWidth > opt.outHeight)
			{
				bmpWidthOrHeight = opt.outWidth;
				maxHeight = screenWidth;
			}
			else
			{
				bmpWidthOrHeight = opt.outHeight;
			}
			// Doubles until the longer side fits. On a 1080x1920 screen, a 4000x3000 photo has
			// limit 1080 and goes 4000, 2000, 1000, giving 4; a 3000x4000 photo has limit 1920 and
			// goes 4000, 2000, 1000, also giving 4.
			opt.inSampleSize = 1;
			while (bmpWidthOrHeight / opt.inSampleSize > maxHeight)
			{
				opt.inSampleSize *= 2;
			}
			if (opt.inSampleSize < 1)
				opt.inSampleSize = 1;
			LogUtil.log("msg", "bitmap---inSampleSize->" + opt.inSampleSize);
			opt.inJustDecodeBounds = false;

			// The previous photo is recycled before the field is replaced.
			if ((croppedBitmap != null) && (!croppedBitmap.isRecycled()))
			{
				croppedBitmap.recycle();
				croppedBitmap = null;
			}

			croppedBitmap = BitmapFactory.decodeFile(path, opt);

			cropPanel.setVisibility(View.VISIBLE);

			// Resets the view before handing it the new bitmap, then requests a redraw.
			cropImage.reset();

			cropImage.setImageBitmap(croppedBitmap);

			cropImage.postInvalidate();

			cropImage.refresh();
		}
		catch (Exception e)
		{
			// Any decode or view failure hides the spinner and reports a read failure.
			progressHelper.dismiss();
			e.printStackTrace();
			Toast.makeText(context, "读取相册失败", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Without camera permission, shows an explanation dialog. With it, captures under request code
	 * 1, but only when external storage is mounted and enough free space remains.
	 */
	final void openCamera()
	{

		if (!PermissionUtils.hasPermission(Manifest.permission.CAMERA))
		{
			if (permissionDialog == null)
			{
				permissionDialog = new PromptDialog(context, "", false, true, false);
			}

			// When the system says a rationale should be shown, only the dialog message is changed
			// here; otherwise the submit button requests the permission with code 1.
			if (PermissionUtils.shouldShowRationale(context, Manifest.permission.CAMERA))
			{
				permissionDialog.setMessage(getText(R.string.permissionCameraHint2));
			}
			else
			{
				permissionDialog.setOnSubmitListener(new PromptDialog.OnSubmitListener()
				{
					@Override
					public void onClick()
					{
						ActivityCompat.requestPermissions(UpdatePersonalInfoActivity.this,
								new String[]{Manifest.permission.CAMERA}, 1);
					}
				});

				permissionDialog.setMessage(getText(R.string.permissionCameraHint1));
			}
			permissionDialog.show();
		}
		else
		{
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			{
				try
				{
					cameraPath = FileUtils.getStoragePath("camera.jpg");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				File file = Environment.getExternalStorageDirectory();
				StatFs statFs = new StatFs(file.getPath());
				long blocSize = statFs.getBlockSize();
				long freeBlocks = statFs.getAvailableBlocks();
				LogUtil.log("SettingHeaderActivity", "freeBlocks=" + blocSize * freeBlocks);
				// Free space is block size times available blocks; below 52428800 bytes the
				// capture is refused with a toast.
				if (blocSize * freeBlocks < 52428800)
				{
					Toast.makeText(this, "剩余容量过小", 0).show();
					return;
				}

				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// Output goes to a file URI, so onActivityResult reads the file rather than the
				// result intent's data.
				intent.putExtra("output", Uri.parse("file://" + cameraPath));
				startActivityForResult(intent, 1);
			}
		}
	}

	/**
	 * Mirrors openCamera for the storage permission with request code 0, then opens a content
	 * picker for images under request code 2.
	 */
	final void openGallery()
	{
		if (!PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{
			if (permissionDialog == null)
			{
				permissionDialog = new PromptDialog(context, "", false, true, false);
			}

			if (PermissionUtils.shouldShowRationale(context,
					Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				permissionDialog.setMessage(getText(R.string.permissionCameraHint4));
			}
			else
			{
				permissionDialog.setOnSubmitListener(new PromptDialog.OnSubmitListener()
				{
					@Override
					public void onClick()
					{
						ActivityCompat.requestPermissions(UpdatePersonalInfoActivity.this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
					}
				});

				permissionDialog.setMessage(getText(R.string.permissionCameraHint3));
			}
			permissionDialog.show();
		}
		else
		{
			// 在页面中获取文件或图片
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			// Shows a toast instead when no installed app handles the picker intent.
			if (intent.resolveActivity(getPackageManager()) != null)
			{
				startActivityForResult(intent, 2);
			}
			else
			{
				Toast.makeText(context, "未找到有效相册", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// Releases the decoded drawable bitmap and dismisses the dialog before the activity goes
		// away.
		if ((this.bitmap != null) && (!this.bitmap.isRecycled()))
		{
			this.bitmap.recycle();
			this.bitmap = null;
		}

		if (photoDialog != null)
		{
			photoDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// Back closes the crop overlay first, then the enlarged avatar, and only then leaves the
		// screen; the success paths call it for the same layered effect.
		if (cropPanel.getVisibility() == View.VISIBLE)
		{
			cropPanel.setVisibility(View.INVISIBLE);
		}
		else if (avatarLayout.getVisibility() == View.VISIBLE)
		{
			avatarLayout.setVisibility(View.INVISIBLE);
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * Shows a non-cancelable spinner and sends the bytes through AvatarUploader. On success it
	 * shows a toast, broadcasts AUTHENTICATION_INFO_CHANGE, refreshes user info under a new
	 * spinner and calls onBackPressed; on failure it shows only a toast.
	 */
	private void uploadAvatar(byte[] imageBytes)
	{
		progressHelper.show();
		progressHelper.setCancelable(false);

		AvatarUploader.upload(new UploadAvatarRequest(requestTag, new OnRequestListener()
		{
			@Override
			public void onEventMainThread(HttpRequest response)
			{

				progressHelper.dismiss();
				if (response.success)
				{

					Toast.makeText(UpdatePersonalInfoActivity.this, "更换头像成功",
							Toast.LENGTH_SHORT).show();


					UpdatePersonalInfoActivity.this.sendBroadcast(new Intent(BroadcastName.AUTHENTICATION_INFO_CHANGE));

					progressHelper.show();

					AuthManager.refreshUserInfo(new AuthManager.OnResponseListener()
					{
						@Override
						public void onSuccess()
						{
							progressHelper.dismiss();
						}

						@Override
						public void onError(HttpRequest response)
						{
							progressHelper.dismiss();
						}
					});

					onBackPressed();
				}
				else
				{

					Toast.makeText(UpdatePersonalInfoActivity.this, "更换头像失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}), imageBytes);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults)
	{
		try
		{
			// Only the first entry is checked, and a grant re-enters openGallery or openCamera,
			// which now pass their permission check. A denial does nothing, and any exception,
			// such as one from an empty grant array, is caught and printed.
			if (requestCode == 0)
			{
				if (permissions.length > 0)
				{
					if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
							grantResults[0] == PackageManager.PERMISSION_GRANTED)
					{
						openGallery();
					}
				}
			}
			else if (requestCode == 1)
			{
				if (permissions.length > 0)
				{
					if (permissions[0].equals(Manifest.permission.CAMERA) &&
							grantResults[0] == PackageManager.PERMISSION_GRANTED)
					{
						openCamera();
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
