/*
 * Exercises the shake-to-report screens with a solid green 360x640 PNG in the cache directory as
 * the screenshot. The edit screen sends written feedback with the picture. The preview screen lets
 * the shot be marked up and passes its path on. A third cancel asks whether to switch shake
 * capture off. One user is created per class, and every test starts from a fresh install. The
 * login is redone inside each test that needs it.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.me.Session;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

/** Shake feedback, its screenshot and the written feedback, opened by intent with the picture. */
@RunWith(RobolectricTestRunner.class)
public class ShakeFeedbackTest {
	private static final String PHONE = "13912006016";

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
		Backend.newUser(PHONE, "abc12345");
	}

	@Before
	public void freshInstall() {
		Backend.freshInstall(); // no login left from the test before
	}

	/**
	 * Writes the bitmap as a quality-100 PNG into the given directory and returns the absolute
	 * path, the form the PicPath extra carries.
	 */
	private static String screenshot(File dir) throws Exception {
		File f = new File(dir, "shot.png");
		Bitmap b = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getAbsolutePath();
	}

	@Test
	public void writtenFeedbackIsSentWithTheScreenshot() throws Exception {
		Backend.logIn(PHONE, "abc12345");
		String shot = screenshot(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir());
		ShakeEditFeedbackActivity edit = Robolectric.buildActivity(ShakeEditFeedbackActivity.class,
				new Intent().putExtra("PicPath", shot)).setup().get();
		EditText text = edit.findViewById(R.id.edit_shakeFeedback);
		assertEquals("摇一摇反馈真好用！", text.getText().toString()); // first visit
		// Text made only of spaces counts as empty, so send stays disabled until real text is
		// entered.
		text.setText("  ");
		assertFalse(edit.findViewById(R.id.text_sendFeedback).isEnabled());
		text.setText("转出页面的按钮点不动");
		assertTrue(edit.findViewById(R.id.text_sendFeedback).isEnabled());
		edit.findViewById(R.id.text_sendFeedback).performClick();
		// Sending is asynchronous; the success dialog's text is the signal that the server
		// accepted the feedback.
		Backend.waitFor(() -> "反馈成功".equals(Session.dialogText()));
		// Reading the list back shows the server stored both the written text and an uploaded file
		// path containing /files/.
		String list = Session.post("Feedback/GetNewFeedbackList", "");
		assertTrue(list, list.contains("转出页面的按钮点不动") && list.contains("/files/"));
	}

	@Test
	public void screenshotIsMarkedUpAndTakenToTheFeedback() throws Exception {
		Backend.logIn(PHONE, "abc12345");
		String shot = screenshot(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir());
		ShakeFeedbackActivity shake = Robolectric.buildActivity(ShakeFeedbackActivity.class,
				new Intent().putExtra("PicPath", shot)).setup().get();
		// Three seconds of main-looper time lets the screen load the picture; the screen must
		// still be open afterwards.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertFalse(shake.isFinishing());
		shake.findViewById(R.id.thumbnailLayout).performClick();
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, shake.findViewById(R.id.editScreenshotView).getVisibility());
		// Choosing to use the image points bigImagePath at the _origin.png file, and that path is
		// what the edit screen then receives.
		shake.findViewById(R.id.btnUseImg).performClick();
		assertTrue(shake.bigImagePath.endsWith("_origin.png"));
		shake.findViewById(R.id.text_EditFeedback).performClick();
		Intent edit = Shadows.shadowOf(shake).getNextStartedActivity();
		assertEquals(ShakeEditFeedbackActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(shake.bigImagePath, edit.getStringExtra("PicPath"));

		// without a picture there is nothing to mark up: the screen closes
		assertTrue(Robolectric.buildActivity(ShakeFeedbackActivity.class, new Intent()).setup().get().isFinishing());
	}

	@Test
	public void thirdCancelOffersToSwitchTheShakeOff() throws Exception {
		String shot = screenshot(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir());
		// The first two back presses close the screen at once.
		for (int i = 0; i < 2; i++) {
			ShakeFeedbackActivity s = Robolectric.buildActivity(ShakeFeedbackActivity.class,
					new Intent().putExtra("PicPath", shot)).setup().get();
			s.onBackPressed();
			assertTrue(s.isFinishing());
		}
		ShakeFeedbackActivity third = Robolectric.buildActivity(ShakeFeedbackActivity.class,
				new Intent().putExtra("PicPath", shot)).setup().get();
		// The third back press keeps the screen open and shows the prompt instead.
		third.onBackPressed();
		assertFalse(third.isFinishing());
		assertEquals("是否要关闭摇一摇截图功能？", Session.dialogText());
		// The shown-dialog list may also hold earlier dialogs, so only the one still showing gets
		// its confirm button pressed.
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				d.findViewById(R.id.prompt_dialog_btn_confirm).performClick(); // 关闭功能
			}
		}
		// Reading with a default of true means the assertion passes only if a false value was
		// actually written under shakeToShot.
		assertFalse(com.brimelix.app.application.PreferenceCache.getDefaultBoolean("shakeToShot", true));
		assertTrue(third.isFinishing());
	}
}
