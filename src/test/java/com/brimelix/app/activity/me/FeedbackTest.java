/*
 * Exercises customer-service feedback under Robolectric. One test sends text with a picture, then
 * receives a service reply on the periodic poll. Another restores a message left unsent in the
 * local store and resends it on request. A third fills the editor with pictures up to its limit
 * and previews one, and the last posts through the older feedback screen. Session logs in and
 * opens screens by clicking through the menu, while the backend's feedback list is fetched
 * directly to confirm what arrived.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.adapter.FeedbackAdapter;
import com.brimelix.app.application.FeedbackDbUtil;
import com.brimelix.app.me.Session;
import com.brimelix.app.model.FeedbackMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Customer service and feedback; the conversation with its SQLite store and 30 s poll, the editor with images. */
@RunWith(RobolectricTestRunner.class)

public class FeedbackTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/** Each test is a new process: the conversation screen keeps its list fragment in a static cache. */
	@Before
	public void newProcess() throws Exception {
		// The field is static, so reflection reads it with a null receiver; emptying the map makes
		// the activity build new fragments instead of reusing those of an earlier test.
		java.lang.reflect.Field cache = UserFeedbackActivity.class.getDeclaredField("feedbackFragmentCache");
		cache.setAccessible(true);
		((java.util.Map<?, ?>) cache.get(null)).clear();
	}

	/**
	 * Writes a 400 by 300 solid blue PNG into the activity's cache directory and returns its file
	 * Uri, which tests hand back as the picker's result.
	 */
	private static Uri picture(Activity a, String name) throws Exception {
		File f = new File(a.getCacheDir(), name);
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(f);
	}

	/**
	 * Searches any message list, the adapter's or the store's, for the service reply by its text;
	 * returns null until it is there.
	 */
	private static FeedbackMessage reply(java.util.List<?> messages) {
		for (Object m : messages) {
			if ("已为您加急处理".equals(((FeedbackMessage) m).description)) {
				return (FeedbackMessage) m;
			}
		}
		return null;
	}

	/**
	 * Last item of the adapter's list; throws if the list is empty.
	 */
	private static FeedbackMessage last(FeedbackAdapter adapter) {
		return (FeedbackMessage) adapter.getItems().get(adapter.getItems().size() - 1);
	}

	@Test
	public void feedbackWithPictureSentAndServiceReplyPolled() throws Exception {
		String phone = Session.login();
		BrimelixServiceActivity service = Session.open(Session.menu(), R.id.ll_brimelix_service, BrimelixServiceActivity.class);
		UserFeedbackActivity fb = Session.open(service, R.id.rl_userfankui, UserFeedbackActivity.class);
		View edit = fb.editFeedbackFragment.getView();
		View send = edit.findViewById(R.id.ll_naving_right);

		// With no text typed, the send is refused with a toast.
		send.performClick();
		assertEquals("请输入文字再发送", ShadowToast.getTextOfLatestToast());

		((EditText) edit.findViewById(R.id.fragment_edit_feedback_editText)).setText("提现到账慢");
		edit.findViewById(R.id.fragment_edit_feedback_sendImg).performClick();
		// The picker is started for a result with ACTION_GET_CONTENT, and its intent is reused to
		// deliver the picture back.
		Intent pick = shadowOf(fb).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(fb, "shot.png")));
		Thread.sleep(1300); // the send button ignores taps within 1.2 s
		send.performClick();

		// Waiting for the thumbnail name shows that the picture upload finished, not only the
		// text.
		Backend.waitFor(() -> Session.post("Feedback/GetNewFeedbackList", "").contains("_thumb.png"));
		String list = Session.post("Feedback/GetNewFeedbackList", "");
		assertTrue(list, list.contains("提现到账慢") && list.contains("_origin.png"));

		ListView conversation = fb.userFeedbackFragment.getView().findViewById(R.id.fragment_feedback_list);
		FeedbackAdapter adapter = (FeedbackAdapter) conversation.getAdapter();
		// Level 4 on the newest row is awaited before its image list is read.
		Backend.waitFor(() -> last(adapter).level == 4);
		// the sent picture is the stand-in's, at an address Glide loads (not a local file)
		String thumb = ((com.brimelix.app.model.BorrowerImage) last(adapter).imageList.get(0)).thumbnailUrl;
		assertTrue(thumb, thumb.startsWith("http://127.0.0.1:" + Backend.port() + "/files/"));

		// the service answers; the next poll, 30 s on, brings it into the list and the store
		Session.admin("FeedbackReply", "phone=" + phone + "&text=" + java.net.URLEncoder.encode("已为您加急处理", "UTF-8"));
		// Advancing the main looper by 30 s fires the poll without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		Backend.waitFor(() -> reply(adapter.getItems()) != null);
		assertTrue(reply(adapter.getItems()).isFromService());
		// The reply is written to the store as well, which then holds two messages: the one sent
		// and the reply.
		assertTrue(reply(FeedbackDbUtil.queryFeedbacks(0)) != null);
		assertEquals(2, FeedbackDbUtil.countFeedbacks());
	}

	@Test
	public void messageLeftSendingIsShownFailedAndResentOnRequest() throws Exception {
		Session.login();
		// The message is stored before the screen opens, so the screen finds it among its stored
		// messages on load.
		FeedbackMessage unsent = new FeedbackMessage(new org.json.JSONObject().put("MessageId", -42L)
				.put("MessageSource", 1).put("Description", "上次没发出去").put("SendTime", "" + System.currentTimeMillis()));
		unsent.imageCount = 1; // text still "sending" when the app was closed
		unsent.level = 1;
		FeedbackDbUtil.insertFeedback(unsent);

		BrimelixServiceActivity service = Session.open(Session.menu(), R.id.ll_brimelix_service, BrimelixServiceActivity.class);
		UserFeedbackActivity fb = Session.open(service, R.id.img_feedback, UserFeedbackActivity.class);
		// Opening the screen rewrote the stored record: both fields went from 1 to 2.
		FeedbackMessage stored = (FeedbackMessage) FeedbackDbUtil.queryFeedbacks(0).get(0);
		assertEquals(2, stored.imageCount); // now "failed", offering a resend
		assertEquals(2, stored.level);

		ListView conversation = fb.userFeedbackFragment.getView().findViewById(R.id.fragment_feedback_list);
		// populateItems lays out the rows so a row's views can be found.
		shadowOf(conversation).populateItems();
		View failed = conversation.getChildAt(0).findViewById(R.id.feedback_send_state_image);
		assertEquals(View.VISIBLE, failed.getVisibility());
		failed.performClick();
		assertEquals("重发该反馈？", Session.dialogText());
		// Clicks confirm on every showing dialog that has one, which here is the resend question.
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.prompt_dialog_btn_confirm) != null) {
				d.findViewById(R.id.prompt_dialog_btn_confirm).performClick();
			}
		}
		Backend.waitFor(() -> Session.post("Feedback/GetNewFeedbackList", "").contains("上次没发出去"));
		// imageCount returns to 0 once the resend reaches the backend.
		Backend.waitFor(() -> ((FeedbackMessage) FeedbackDbUtil.queryFeedbacks(0).get(0)).imageCount == 0);
	}

	@Test
	public void editorTakesSixPicturesThenStopsOffering() throws Exception {
		Session.login();
		UserFeedbackActivity fb = org.robolectric.Robolectric.buildActivity(UserFeedbackActivity.class,
				new Intent().putExtra("editFeedback", true)).setup().get();
		View add = fb.editFeedbackFragment.getView().findViewById(R.id.fragment_edit_feedback_sendImg);
		// Each of six rounds checks that the add button is still enabled, then picks one more
		// picture.
		for (int i = 1; i <= 6; i++) {
			assertTrue("picker offered before picture " + i, add.isEnabled());
			add.performClick();
			Intent pick = shadowOf(fb).getNextStartedActivityForResult().intent;
			shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(fb, "p" + i + ".png")));
		}
		// After the sixth picture the add button is disabled.
		assertTrue(!add.isEnabled());
		android.widget.GridView grid = fb.editFeedbackFragment.getView().findViewById(R.id.fragment_edit_feedback_editImage_grid);
		assertEquals(6, grid.getAdapter().getCount());

		// a picture tapped opens the preview on that picture
		shadowOf(grid).populateItems();
		// Taps the second cell, index 1, so the preview must open on position 1.
		grid.getChildAt(1).findViewById(R.id.fast_find_id_2).performClick();
		Intent preview = shadowOf(fb).getNextStartedActivity();
		assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(1, preview.getIntExtra("position", -1));
		PreviewImageActivity p = org.robolectric.Robolectric.buildActivity(PreviewImageActivity.class, preview).setup().get();
		assertEquals(View.VISIBLE, p.previewLayout.getVisibility());
		// The preview grid holds all six pictures, not just the one tapped.
		assertEquals(6, ((android.widget.GridView) p.findViewById(R.id.fragment_feedback_preview_grid)).getAdapter().getCount());
	}

	@Test
	public void oldFeedbackScreenPostsTextAndPicture() throws Exception {
		Session.login();
		UserFankuiActivity f = org.robolectric.Robolectric.buildActivity(UserFankuiActivity.class).setup().get();
		// onClick is called directly with the send button; with no text and no file it shows a
		// prompt.
		f.onClick(f.findViewById(R.id.btn_long));
		assertEquals("请输入你的反馈信息或上传图片", Session.dialogText());

		f.feedbackEdit.setText("希望增加夜间模式");
		f.findViewById(R.id.ll_upload).performClick();
		Intent pick = shadowOf(f).getNextStartedActivityForResult().intent;
		shadowOf(f).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(f, "night.png")));
		// The screen shows the picked file's name.
		assertEquals("night.png", f.fileNameText.getText().toString());
		f.findViewById(R.id.btn_long).performClick();
		Backend.waitFor(() -> "反馈成功".equals(Session.dialogText()));
		String list = Session.post("Feedback/GetNewFeedbackList", "");
		// The posted feedback holds the text and a files path for the picture.
		assertTrue(list, list.contains("希望增加夜间模式") && list.contains("/files/"));
	}
}
