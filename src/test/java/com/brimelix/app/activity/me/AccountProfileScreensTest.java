/*
 * Covers three profile flows for users created and logged in per test: changing the login phone,
 * which needs a code sent to the old phone and then one to the new phone; picking an avatar from
 * the built-in set; and taking two pictures for a card-change review. Dialogs are found among
 * Robolectric's shown dialogs by a view id they contain. Results of other activities, the photo
 * picker and the camera, are fed back with receiveResult. Success is read from state the app
 * stores afterwards, such as the new phone number or a "files/" path.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login phone change, the personal information page and the photo check. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileScreensTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * Returns the first showing dialog that has the code field, or null.
	 */
	private static Dialog codeDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.dialog_edit_code) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void loginPhoneIsChangedAfterBothPhonesCodes() throws Exception {
		Backend.newUser("13700020001", "abc12345");
		Backend.logIn("13700020001", "abc12345");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmNewPhoneActivity.class)
				.putExtra("OldPhoneNumber", "13700020001");
		ConfirmNewPhoneActivity screen = Robolectric.buildActivity(ConfirmNewPhoneActivity.class, intent).setup().get();

		// Eleven digits, but not a valid phone format.
		screen.newPhoneEdit.setText("12345678901");
		// The send button is enabled only after the text change is handled, so it is waited for
		// before clicking.
		Backend.waitFor(() -> screen.sendCodeButton.isEnabled());
		screen.sendCodeButton.performClick();
		codeDialog().findViewById(R.id.btn_get_code).performClick();
		// The bad number is refused with a toast before any code is sent.
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

		screen.newPhoneEdit.setText("13700020002");
		Backend.waitFor(() -> screen.sendCodeButton.isEnabled());
		screen.sendCodeButton.performClick();
		Dialog auth = codeDialog();
		auth.findViewById(R.id.btn_get_code).performClick();
		// The first code goes to the original phone.
		Backend.waitFor(() -> "验证码已发送至原手机".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) auth.findViewById(R.id.dialog_edit_code)).setText(Backend.lastCode("13700020001", "OldPhoneNumber"));
		// Confirming the old phone's code makes the server send a code to the new phone, which is
		// awaited next.
		auth.findViewById(R.id.dialog_btn_confirm).performClick();
		Backend.waitFor(() -> Backend.lastCode("13700020002", "NewPhoneNumber") != null);
		// The countdown bar shows once the second code is on its way.
		Backend.waitFor(() -> screen.timerBar.isShown());

		screen.verifyCodeEdit.setText(Backend.lastCode("13700020002", "NewPhoneNumber"));
		screen.submitButton.performClick();
		Backend.waitFor(() -> "更改手机号码成功！".equals(Backend.dialogMessage()));
		// The locally stored user info already holds the new number.
		assertEquals("13700020002", BrimelixApplication.getUserInfo().getPhoneNumber());
		Backend.clickDialogButton("确定");
		// Confirming the success dialog closes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the set's pictures as a device does
	public void avatarChosenFromTheSetIsUploaded() throws Exception {
		Backend.newUser("13700020003", "abc12345");
		Backend.logIn("13700020003", "abc12345");
		UpdatePersonalInfoActivity screen = Robolectric.buildActivity(UpdatePersonalInfoActivity.class).setup().get();
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

		screen.findViewById(R.id.updateHeadLayout).performClick();
		photoDialog().findViewById(R.id.btn_pickPhoto).performClick();
		// The first try picks from the album, which ends in a toast here.
		assertEquals("未找到有效相册", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.updateHeadLayout).performClick();
		photoDialog().findViewById(R.id.rl_choicePhoto).performClick();
		Intent pick = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
		// Returns the chosen picture's drawable id as the picker result, which the screen then
		// uploads.
		org.robolectric.Shadows.shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK,
				new Intent().putExtra("resId", R.drawable.photo_02));
		Backend.waitFor(() -> "更换头像成功".equals(ShadowToast.getTextOfLatestToast()));
		// The stored avatar becomes a server "files/" path once the upload is done.
		Backend.waitFor(() -> BrimelixApplication.getUserInfo().extInfo.avatar.startsWith("files/"));
	}

	private static Dialog photoDialog() {
		// Idles 200 ms so the photo dialog has time to show, then finds it by its album button.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.btn_pickPhoto) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void cardChangePicturesAreTakenAndSentForReview() throws Exception {
		Backend.newUser("13700020004", "abc12345");
		Backend.logIn("13700020004", "abc12345");
		com.brimelix.app.model.ImgDirectory pictures = new com.brimelix.app.model.ImgDirectory(
				new org.json.JSONObject("{\"Id\":\"C1\",\"Type\":2,\"Images\":[{},{}]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadPhotoAuthActivity.class)
				.putExtra("IsChangeBankCard", true).putExtra("ChangeID", "C1").putExtra("ImgDirectory", pictures);
		UploadPhotoAuthActivity screen = Robolectric.buildActivity(UploadPhotoAuthActivity.class, intent).setup().get();
		android.widget.ListView list = screen.findViewById(R.id.submit_listView);
		// Measuring and laying out the ListView makes it create its child rows, which the clicks
		// below need.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		View submit = screen.findViewById(R.id.btn_submit);
		// Stays disabled until every picture has been taken.
		assertFalse(submit.isEnabled());

		list.getChildAt(1).findViewById(R.id.upload_photo_take).performClick();
		// Without camera permission, the first take shows an explanation instead of starting the
		// camera.
		assertEquals(screen.getString(R.string.permissionCameraHint1), Backend.dialogMessage());
		// confirmed, the explanation goes and the permission is asked for
		Backend.clickDialogButton("确定");
		// Confirming removes the explanation dialog.
		assertNull(Backend.dialogMessage());

		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// Registers size figures of 100000 total and 90000 free blocks for the external storage
		// directory, so a free-space query there does not see zero.
		org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 90000, 90000);
		for (int i = 1; i <= 2; i++) {
			// Laid out again on each pass, so the rows reflect any change the previous result
			// made.
			list.layout(0, 0, 1080, 1920);
			list.getChildAt(i).findViewById(R.id.upload_photo_take).performClick();
			Intent camera = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
			// The path the camera was asked to write its picture to.
			String photo = ((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath();
			// Writes a real 40×30 JPEG at quality 90 at that path, which the screen then reads as
			// the taken photo.
			try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
				android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
						.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
			}
			// RESULT_OK with no data, since the picture is already at the EXTRA_OUTPUT path.
			org.robolectric.Shadows.shadowOf(screen).receiveResult(camera, android.app.Activity.RESULT_OK, null);
		}
		// Both pictures taken, so submitting is now allowed.
		assertTrue(submit.isEnabled());
		submit.performClick();
		Backend.waitFor(screen::isFinishing);
		// The taken picture now holds an uploaded "files/" path, and the screen finished after
		// submitting.
		assertTrue(screen.imgItems.get(1).url.startsWith("files/"));
	}
}
