package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.me.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** B6: shake feedback, its screenshot and the written feedback, opened by intent with the picture. */
@RunWith(RobolectricTestRunner.class)
public class ShakeFeedbackTest {
	private static final String PHONE = "13912006016";

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
		Backend.newUser(PHONE, "abc12345");
	}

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
		text.setText("  ");
		assertFalse(edit.findViewById(R.id.text_sendFeedback).isEnabled());
		text.setText("转出页面的按钮点不动");
		assertTrue(edit.findViewById(R.id.text_sendFeedback).isEnabled());
		edit.findViewById(R.id.text_sendFeedback).performClick();
		Backend.waitFor(() -> "反馈成功".equals(Session.dialogText()));
		String list = Session.post("Feedback/GetNewFeedbackList", "");
		assertTrue(list, list.contains("转出页面的按钮点不动") && list.contains("/files/"));
	}
}
