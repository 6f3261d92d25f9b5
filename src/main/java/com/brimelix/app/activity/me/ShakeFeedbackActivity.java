/*
 * Runs the shake-screenshot screen. onCreate compresses the screenshot named by the "PicPath"
 * extra into a fixed file, decodes it into both the preview and the doodle view, and plays a
 * camera sound. It then starts a timed entrance that flashes, shrinks the picture toward a
 * thumbnail in the top-left and slides the thumbnail header in; if any step fails, the activity
 * finishes instead. The separate listener objects all receive this activity; its package-visible
 * fields are the state they can share. playExitAnimation runs the reverse sequence.
 * handleBackPress counts back presses in preferences so it can ask once about switching the
 * feature off. prepareImagePaths writes compressed full-size and thumbnail copies and records
 * their paths.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.FileUtils;
import com.brimelix.app.util.SoundPlayer;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.CircleOneClickButton;
import com.brimelix.app.view.DoodleDrawView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;
import com.brimelix.app.view.dialog.SharePopupWindow;

import java.io.File;
import java.util.UUID;

/**
 * 摇一摇反馈页面<br>
 * 
 */
public class ShakeFeedbackActivity extends BaseActivity {

	/*************************************************************************
	 * 成员变量区
	 *************************************************************************/
	
	/*
	 * 整个截图编辑layout
	 */
	RelativeLayout editLayout;
	
	/*
	 * 白色闪光视图
	 */
	View whiteFlashView;

	/*
	 * 空白区域
	 */
	View emptyView;

	/*
	 * 缩略图（含文本、图片）
	 */
	RelativeLayout thumbnailLayout;

	/*
	 * 缩略图背景（含标题）
	 */
	RelativeLayout thumbnailBgLayout;

	/*
	 * 缩略图阴影
	 */
	private ImageView shadowImage;

	/*
	 * 缩略图
	 */
	private ImageView thumbnailImage;

	View blackEmptyView;

	/*
	 * 完整的截图
	 */
	ImageView screenshotImage;

	private CircleOneClickButton editFeedbackButton;

	/*
	 * 涂鸦控件
	 */
	DoodleDrawView doodleView;

	/*
	 * 重画文本
	 */
	TextView redrawText;

	/*
	 * 使用图片按钮
	 */
	private CircleCorlorTextView useImageButton;

	/*
	 * 分享菜单
	 */
	SharePopupWindow shareMenu;

	/*
	 * 用于播放音效
	 */
	private SoundPool soundPool;

	/*
	 * 小图消失或出现动画
	 */
	ValueAnimator zoomAnimator;

	/*
	 * 屏幕宽度
	 */
	private int screenWidth = 0;
	
	/*
	 * 屏幕高度
	 */
	int screenHeight = 0;

	/*
	 * 状态栏高度，单位：dp
	 */
	private float statusBarOffset = 0;

	float translationOffset = 0;

	/*
	 * 图片路径
	 */
	String picPath;

	/*
	 * 大图路径
	 */
	String bigImagePath;

	/*
	 * 小图路径
	 */
	String thumbnailPath;

	/*
	 * 唯一的文件名
	 */
	String uniqueFileName;

	/*
	 * 分享监听器
	 */
	private View.OnClickListener shareListener = new ShareMenuListener(ShakeFeedbackActivity.this);

	/*
	 * 截图点击监听器
	 */
	private View.OnClickListener screenshotListener = new ScreenshotClickListener(ShakeFeedbackActivity.this);

	boolean isAnimating = false;

	/*
	 * 关闭功能询问框
	 */
	PromptDialog confirmDialog;

	/*************************************************************************
	 * 抽象方法区(父类实现用)
	 *************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shakefeedback_layout);

		// Created before the sound is played below; onDestroy releases it and sets the field back
		// to null.
		if (soundPool == null) {
			soundPool = SoundPlayer.createSoundPool();
		}

		// getScreenSize is read with index 0 as width in pixels and index 1 as height.
		screenWidth = Utils.getScreenSize(context)[0];
		screenHeight = Utils.getScreenSize(context)[1];

		if (Build.VERSION.SDK_INT >= 19) {
			// Stays 0 below API 19. It is in dp and is always multiplied by density before use, so
			// 22 dp at density 3 adds 66 px.
			statusBarOffset = 22;
		}

		initViews();

		// 设置title
		TopBarController titleBar = new TopBarController(context);

		titleBar.setBackgroundRes(R.color.common_white_bg);
		titleBar.setTitleColor(getResources().getColor(R.color.text_black_ws));
		titleBar.setLeftIcon(R.drawable.navig_img_back_black);
		titleBar.setRightIcon(R.drawable.navig_img_share_black);
		titleBar.setup("", "\u6211\u8981\u53cd\u9988", "", TopBarVisibility.ShowAll);
		titleBar.setLeftClickListener(new ShakeTitleBackListener(this));
		titleBar.setRightClickListener(new ShakeTitleShareListener(this));
		
		// A random name with a .png extension, created once for each instance of the screen.
		uniqueFileName = UUID.randomUUID() + ".png";

		/*
		 * 加载图片
		 */
		picPath = getIntent().getStringExtra("PicPath");

		// 显示截屏并缩小
		try {

			if (!Utils.isEmpty(picPath)) {

				// 取出图片作为背景
				String systemScreenshotPath = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator + "brimelix_Screenshot" + File.separator
						+ "brimelix_sysShots.png";
				// Writes a 960 by 960 bounded copy to one fixed file on external storage, which is
				// overwritten on every shake. Every failure branch below calls finish, so the
				// screen never stays open without a picture.
				if (FileUtils.compressImage(picPath, systemScreenshotPath, 960, 960)) {
					Bitmap bitmap = BitmapFactory.decodeFile(systemScreenshotPath);
					if (bitmap != null) {
						screenshotImage.setImageBitmap(bitmap);
						doodleView.setImageBitmap(bitmap);
						// Priority 1, no loop, normal rate, at the volume SoundPlayer supplies.
						soundPool.play(SoundPlayer.getSoundId("camera_click"), SoundPlayer.volume, SoundPlayer.volume, 1, 0, 1);
						// Started only after the bitmap is in place, because the animation
						// transforms screenshotImage.
						playEntranceAnimation();
					} else {
						finish();
					}
				} else {
					finish();
				}
			} else {
				// 图片路径为空
				finish();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			Utils.logException(ex, "ShakeFeedbackActivity--------------------->decodeFile");
			// A decode or compression exception closes the screen the same way a missing picture
			// does.
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Handled by handleBackPress, which is final and may also be reached from the title bar
		// back listener.
		handleBackPress();
	}

	/*
	 * 处理返回
	 */
	final void handleBackPress() {
		trackEvent("shakeToShot_back");
		// The stored count starts at 1 when absent. The first back press stores 2 and the second
		// stores 3. The third reads 3, stores 4 and shows the dialog. From then on the count stays
		// at 4 and back always just leaves.
		int count = PreferenceCache.getInt2("default", "cancelShakeCount", 1);
		// 第三次取消时询问是否关闭摇一摇截图功能
		if (count == 3) {
			count++;
			PreferenceCache.putInt2("default", "cancelShakeCount", count);
			// The dialog is reused once built, but its texts and listeners are set again each
			// time.
			if (confirmDialog == null)
				confirmDialog = new PromptDialog(this, "", true, true, false);
			confirmDialog.setCancelable(true);
			confirmDialog.setMessage("\u662f\u5426\u8981\u5173\u95ed\u6447\u4e00\u6447\u622a\u56fe\u529f\u80fd\uff1f");
			confirmDialog.setRightText("\u5173\u95ed\u529f\u80fd");
			confirmDialog.setLeftText("\u7ee7\u7eed\u4f7f\u7528");
			confirmDialog.setLeftListener(new KeepUsingListener(this));
			confirmDialog.setRightListener(new CloseFeatureConfirmListener(this));
			confirmDialog.show();
		}
		else {
			if (count < 3) {
				count++;
				PreferenceCache.putInt2("default", "cancelShakeCount", count);
			}
			// Calls the base class's handler rather than this class's override, so handleBackPress
			// is not entered again.
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onDestroy();
	}

	/*************************************************************************
	 * 成员方法区
	 *************************************************************************/

	/*
	 * 初始化页面控件
	 */
	private void initViews() {
		editLayout = (RelativeLayout) findView(this, R.id.editScreenshotView);
		redrawText = (TextView) findView(this, R.id.text_redraw);
		editFeedbackButton = (CircleOneClickButton) findView(this, R.id.text_EditFeedback);
		doodleView = (DoodleDrawView) findView(this, R.id.screenshotView);
		emptyView = findView(this, R.id.emptyView);
		thumbnailBgLayout = (RelativeLayout) findView(this, R.id.thumbnailBgLayout);
		thumbnailLayout = (RelativeLayout) findView(this, R.id.thumbnailLayout);
		shadowImage = (ImageView) findView(this, R.id.imgShadow);

		// The thumbnail sits at 95% opacity so a little of what is behind it shows through.
		thumbnailLayout.setAlpha(0.95f);

		blackEmptyView = findView(this, R.id.blackEmptyView);

		screenshotImage = (ImageView) findView(this, R.id.img_screenshot);
		thumbnailImage = (ImageView) findView(this, R.id.img_thumbnail);
		whiteFlashView = findView(this, R.id.whiteFlashView);
		useImageButton = (CircleCorlorTextView) findView(this, R.id.btnUseImg);
		useImageButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
		useImageButton.setAlpha(1f);
		CircleCorlorTextView gray = (CircleCorlorTextView) findView(this, R.id.fast_find_id_1);
		gray.setBackgroundColor(BrimelixApplication.getResColor(R.color.common_gray_dd));

		redrawText.setOnClickListener(new RedrawClickListener(this));
		// Redraw starts disabled; nothing in this class enables it.
		redrawText.setEnabled(false);

		editFeedbackButton.setOnClickListener(new EditFeedbackClickListener(this));

		doodleView.setOnTouchListener(new DoodleTouchListener(this));

		shareMenu = new SharePopupWindow(this, shareListener);

		screenshotImage.setOnClickListener(screenshotListener);

		useImageButton.setOnClickListener(new UseImageClickListener(this));

		thumbnailLayout.setOnClickListener(new ThumbnailClickListener(this));

		thumbnailLayout.setOnTouchListener(new ThumbnailTouchListener(this));

		float height = screenHeight * 0.1f + (30 + statusBarOffset) * BrimelixApplication.getDensity();
		float toScale = -height;
		zoomAnimator = ValueAnimator.ofFloat(0, toScale);
		zoomAnimator.setDuration(400);

		zoomAnimator.addUpdateListener(new ZoomUpdateListener(this));

		// The end listener gets the final value so it does not have to read it back from the
		// animator.
		zoomAnimator.addListener(new ZoomEndListener(this, toScale));
		
		emptyView.setOnClickListener(new EmptyViewClickListener(this));
	}

	/*
	 * 初次进入时的入场效果
	 */
	private void playEntranceAnimation() {

		// The thumbnail is 10% of the screen; 1080 by 1920 gives 108 by 192 px, which matches the
		// 0.1 end scale below.
		int width = (int) (screenWidth * 0.1);
		int height = (int) (screenHeight * 0.1);

		/*
		 * 指定缩略图初始宽高
		 */
		thumbnailImage.getLayoutParams().width = width;
		thumbnailImage.getLayoutParams().height = height;

		// Hides the thumbnail header above the screen by its height plus the dp margin, for
		// example 192 + 156 = 348 px up; textAnim later brings it back to 0.
		thumbnailBgLayout.setTranslationY(-(height + (30 + statusBarOffset) * BrimelixApplication.getDensity()));

		// The pivot is the screen centre, so the picture shrinks in place before the move takes it
		// to the corner.
		screenshotImage.setPivotX(screenWidth / 2);
		screenshotImage.setPivotY(screenHeight / 2);

		ValueAnimator flashInAnimator = ValueAnimator.ofFloat(0f, 1f);

		// 透明褪去，动画
		ValueAnimator flashOutAnimator = ValueAnimator.ofFloat(1f, 0f);

		flashInAnimator.setDuration(400);
		flashOutAnimator.setDuration(400);

		// flashOutAnimator is not started here; it is handed to the flash-in end listener, and
		// this 200 ms delay counts from when that listener starts it.
		flashOutAnimator.setStartDelay(200);

		flashInAnimator.addUpdateListener(new EntranceFlashUpdateListener(this));

		flashInAnimator.addListener(new EntranceFlashEndListener(this, flashOutAnimator));

		flashOutAnimator.addUpdateListener(new ThumbnailFadeUpdateListener(this));

		flashOutAnimator.addListener(new ThumbnailFadeEndListener(this));

		flashInAnimator.start();

		/*
		 * 缩小为小图
		 */
		ValueAnimator downZoomAnim = ValueAnimator.ofFloat(1f, 0.8f, 0.8f, 0.1f);
		// ValueAnimator spaces the four keyframes evenly, so each of the three segments takes 400
		// ms. The scale goes 1 to 0.8, holds, then drops to 0.1 between 1400 and 1800 ms after the
		// start.
		downZoomAnim.setDuration(1200);
		downZoomAnim.setStartDelay(600);

		downZoomAnim.addUpdateListener(new ScaleUpdateListener(this));

		downZoomAnim.addListener(new ScaleEndListener(this));

		downZoomAnim.start();

		// Uses the same 600 ms delay and 1200 ms timing as the scale animation, so the dim rises,
		// holds and clears alongside the three scale steps.
		ValueAnimator alphaAnim = ValueAnimator.ofFloat(0f, 0.6f, 0.6f, 0f);
		alphaAnim.setDuration(1200);
		alphaAnim.setStartDelay(600);
		alphaAnim.addUpdateListener(new AlphaUpdateListener(this));
		alphaAnim.addListener(new AlphaEndListener(this));
		alphaAnim.start();

		/*
		 * 一定时间开始运动到左上角
		 */
		float animaWidth = screenWidth / 2 - width / 2 - 15 * BrimelixApplication.getDensity();
		// These are the distances from the centred thumbnail to its top-left spot. At 1080 by
		// 1920, density 3 and offset 22: width 540 - 54 - 45 = 441 and height 960 - 96 - 96 = 768.
		float animaHeight = screenHeight / 2 - height / 2 - (10 + statusBarOffset) * BrimelixApplication.getDensity();

		// The slope lets the listeners work out X from the animated Y, keeping the path a straight
		// line; 768 / 441 is about 1.74.
		float tanA = animaHeight / animaWidth;
		// Runs from 1600 to 2000 ms, so the move overlaps the end of the final shrink step.
		ValueAnimator movingAnim = ValueAnimator.ofFloat(0, -animaHeight);
		movingAnim.setDuration(400);
		movingAnim.setStartDelay(1600);

		movingAnim.addUpdateListener(new MoveUpdateListener(this, tanA));

		movingAnim.addListener(new MoveEndListener(this, animaHeight, tanA));

		movingAnim.start();
		
		ValueAnimator textAnim = ValueAnimator.ofFloat(thumbnailBgLayout.getTranslationY(), 0);
		textAnim.setDuration(400);
		textAnim.setStartDelay(1400);

		textAnim.addUpdateListener(new TranslateUpdateListener(this));

		textAnim.addListener(new TranslateEndListener(this));

		textAnim.start();
	}

	/*
	 * 关闭截图编辑页的退场效果
	 */
	final void playExitAnimation() {

		// The empty area and the shadow are hidden first, so neither stays on screen during the
		// exit.
		emptyView.setVisibility(View.GONE);
		
		shadowImage.setVisibility(View.GONE);

		ValueAnimator blackViewFadeOut = ValueAnimator.ofFloat(1, 0);

		blackViewFadeOut.setDuration(400);

		blackViewFadeOut.addUpdateListener(new ExitFadeUpdateListener(this));

		blackViewFadeOut.addListener(new ExitFadeEndListener(this));

		blackViewFadeOut.start();

		/*
		 * 缩略图运动到屏幕外
		 */
		ValueAnimator movingAnim = ValueAnimator.ofFloat(thumbnailImage.getLayoutParams().height + 20
				* BrimelixApplication.getDensity(), screenHeight);
		// Moves from the thumbnail height plus 20 dp down to the screen height, for example 192 +
		// 60 = 252 px to 1920 px at density 3.
		movingAnim.setDuration(400);

		movingAnim.addUpdateListener(new ExitMoveUpdateListener(this));

		movingAnim.addListener(new ExitMoveEndListener(this));

		movingAnim.start();

		/*
		 * 大图位移还原
		 */
		float transY = screenshotImage.getTranslationY();
		// The slope comes from the picture's current offsets, so the way back follows the same
		// line as the way out.
		float tanA = Math.abs(transY / screenshotImage.getTranslationX());
		// Only Y is animated to 0; the listener gets X from the slope.
		ValueAnimator translateAnim = ValueAnimator.ofFloat(transY, 0);
		translateAnim.setDuration(400);

		translateAnim.addUpdateListener(new ExitTranslateUpdateListener(this, tanA));

		translateAnim.addListener(new ExitTranslateEndListener(this));

		translateAnim.start();

		/*
		 * 放大效果
		 */
		ValueAnimator zoomAnim = ValueAnimator.ofFloat(0.1f, 0.794f);
		// Grows from 0.1 back to 0.794 rather than to the original scale of 1.
		zoomAnim.setDuration(400);
		zoomAnim.addUpdateListener(new ExitScaleUpdateListener(this));
		zoomAnim.addListener(new ExitScaleEndListener(this));
		zoomAnim.start();

		/*
		 * 渐变
		 */
		ValueAnimator alphaAnim = ValueAnimator.ofFloat(0.9f, 0f);
		alphaAnim.setDuration(400);
		// The 400 ms delay makes the fade start only when the other 400 ms exit animations finish.
		alphaAnim.setStartDelay(400);
		alphaAnim.addUpdateListener(new ExitAlphaUpdateListener(this));
		alphaAnim.addListener(new ExitAlphaEndListener(this));
		alphaAnim.start();

	}

	/*
	 * 生成图片
	 */
	final void prepareImagePaths(String pathStr) {
		try {

			// Same cache folder as the edit feedback screen, created on demand when it does not
			// exist yet.
			String picDirPath = Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator
					+ "data" + File.separator + BrimelixApplication.getInstance().getPackageName() + File.separator + "cache"
					+ File.separator + "brimelix_Screenshot";
			File picDir = new File(picDirPath);
			if (!picDir.exists()) {
				picDir.mkdirs();
			}
			// A fresh UUID base gives each call its own _origin.png and _thumb.png pair.
			String name = picDirPath + File.separator + UUID.randomUUID();
			// Both paths fall back to the input file, so a failed step leaves its path pointing at
			// the original.
			bigImagePath = pathStr;
			thumbnailPath = pathStr;

			if (!Utils.isEmpty(pathStr)) {
				// The full-size copy is bounded to 960 by 960 and only replaces bigImagePath on
				// success.
				if (FileUtils.compressImage(pathStr, name + "_origin.png", 960, 960)) {
					bigImagePath = name + "_origin.png";
				}
				// The thumbnail is cut from bigImagePath, which is the 960 copy when the step
				// before succeeded, down to 240 by 240.
				if (FileUtils.compressImage(bigImagePath, name + "_thumb.png", 240, 240)) {
					thumbnailPath = name + "_thumb.png";
				}

			}
		}
		catch (Exception ex) {
			// Failures are only logged; the path fields keep whatever was set before the
			// exception.
			Utils.logException(ex, "From ShakeEditFeedbackActivity onNewIntent");
			ex.printStackTrace();
		}
	}


}
