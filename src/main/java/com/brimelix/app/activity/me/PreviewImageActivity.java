/*
 * Shows a set of image URIs as a grid and as a full-screen page browser laid over it, taking the
 * images from the "imageList" and "ImgUrl" intent extras. The same list object is handed to both
 * ImageGridAdapter and ImageBrowser, so they show the same images in the same order. If there is
 * exactly one image, or a valid "position" extra is given, the overlay opens at once.
 * onBackPressed uses the same conditions to decide whether back closes the overlay or leaves the
 * screen. onDestroy asks the browser to recycle its images.
 */
package com.brimelix.app.activity.me;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.ImageBrowser;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.ArrayList;

/**
 * 
 * @ClassName: PreviewImageActivity
 * @Description: 预览图片界面
 * 
 */
public class PreviewImageActivity extends BaseActivity {
	private TopBarController titleBar;
	/**
	 * Shared by the adapter and the browser; entries from the list extra come first and the
	 * optional "ImgUrl" file follows them.
	 */
	private ArrayList<Uri> imageList = new ArrayList<Uri>(6);
	private GridView gridView;
	ImageBrowser previewHelper;
	Animation inAnimation;
	private Animation outAnimation;
	View previewLayout;
	private ImageGridAdapter adapter;
	private boolean justPreview = false;
	/**
	 * Stays -1 when no starting page was passed; onBackPressed reads it to tell whether the screen
	 * was opened directly on the overlay.
	 */
	private int position = -1;
	int itemWidth = 0;

	@Override
	public void onBackPressed() {
		// In preview-only mode, back leaves the screen straight away.
		if (justPreview) {
			super.onBackPressed();
			return;
		}
		// When the overlay was opened at start (one image or a given position), back leaves the
		// screen, because there is no grid view to return to; otherwise the overlay slides out and
		// the grid stays.
		if (previewLayout != null && previewLayout.isShown()) {
			if (imageList != null
					&& (imageList.size() == 1 || position != -1)) {
				super.onBackPressed();
				return;
			} else {
				// The animation is started before the view is set to GONE so that the slide-out
				// still plays.
				previewLayout.startAnimation(outAnimation);
				previewLayout.setVisibility(View.GONE);
				return;
			}
		}
		super.onBackPressed();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_feedback_image_preview);
		inAnimation = AnimationUtils.loadAnimation(this,
				R.anim.translate_in_from_right);
		outAnimation = AnimationUtils.loadAnimation(this,
				R.anim.translate_out_from_right);
		int screenWidth = Utils.getScreenSize(this)[0];
		// Subtracts 54 dp from the screen width and splits the rest into three columns: for
		// example, 1080 px at density 3 gives (1080 - 162) / 3 = 306 px.
		itemWidth = (int) ((screenWidth - 54 * BrimelixApplication.getDensity()) / 3);
		gridView = (GridView) findViewById(R.id.fragment_feedback_preview_grid);
		@SuppressWarnings("unchecked")
		ArrayList<Uri> patientList = (ArrayList<Uri>) getIntent()
				.getSerializableExtra("imageList");
		position = getIntent().getIntExtra("position", -1);
		justPreview = getIntent().getBooleanExtra("justPreview", false);
		if (patientList != null) {
			// Copies the entries into the field list, so later additions do not change the list
			// held in the extras.
			imageList.addAll(patientList);
		}
		// one picture by its path (other versions' screens: ImgUrl)
		if (getIntent().getStringExtra("ImgUrl") != null) {
			imageList.add(Uri.fromFile(new java.io.File(getIntent().getStringExtra("ImgUrl"))));
		}
		adapter = new ImageGridAdapter(this, getLayoutInflater(), imageList);
		gridView.setAdapter(adapter);
		previewLayout = findViewById(R.id.imgpre_layout);
		titleBar = new TopBarController(this);

		titleBar.setTextsAndVisibility("", "图片详情", "", TopBarVisibility.ShowLeft);

		titleBar.setBackClickListener(new PreviewImageBackClickListener(this));
		if (previewHelper == null) {
			// Created only once, and given the same list object that the grid adapter uses.
			previewHelper = ImageBrowser.create(this, previewLayout, imageList);
		}

		// With a single image, the grid step is skipped and page 0 opens directly.
		if (imageList != null && imageList.size() == 1) {
			previewLayout.setVisibility(View.VISIBLE);
			previewHelper.showPage(0);
		}

		// With several images, the overlay opens only for a position in [0, size); an out-of-range
		// value leaves the grid showing.
		if (imageList != null && imageList.size() > 1 && position != -1
				&& position >= 0 && position < imageList.size()) {
			previewLayout.setVisibility(View.VISIBLE);
			previewHelper.showPage(position);
		}
	}

	@Override
	protected void onDestroy() {
		if (previewHelper != null) {
			// Releases the images held by the browser before the activity goes away.
			previewHelper.recycleImages();
		}
		super.onDestroy();
	}
}
