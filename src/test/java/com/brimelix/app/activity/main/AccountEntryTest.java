package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.me.GestureEditActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.util.Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Account jobs J5-J8: register, log in, log in again, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountEntryTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Test
	public void registerWithSmsCodeSetsPasswordAndGesture() throws Exception {
		String phone = "13800000501";
		Intent toRegister = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		register.phoneEdit.setText("1380000");
		register.submitButton.performClick();
		assertEquals("请输入有效的手机号码", shownText());
		register.phoneEdit.setText(phone);
		register.submitButton.performClick();
		Backend.waitFor(() -> register.loader != null && shown() != null);
		click(R.id.prompt_dialog_btn_confirm);
		Intent toCheck = nextStarted(register);
		assertEquals(CheckSmsCodeActivity.class.getName(), toCheck.getComponent().getClassName());

		CheckSmsCodeActivity check = Robolectric.buildActivity(CheckSmsCodeActivity.class, toCheck).setup().get();
		check.authCodeInput.setText("000000");
		check.confirmButton.performClick();
		Backend.waitFor(() -> "验证码有误".equals(shownText()));
		click(R.id.prompt_dialog_btn_force_confirm);
		check.authCodeInput.setText(Backend.lastCode(phone, "Register"));
		check.confirmButton.performClick();
		Intent toPwd = waitStarted(check);
		assertEquals(SetBrimelixPwdActivity.class.getName(), toPwd.getComponent().getClassName());

		SetBrimelixPwdActivity setPwd = Robolectric.buildActivity(SetBrimelixPwdActivity.class, toPwd).setup().get();
		setText(setPwd, R.id.et_brimelix_pwd, "abc123");
		setText(setPwd, R.id.et_brimelix_repwd, "abc124");
		setPwd.findViewById(R.id.btn_long).performClick();
		assertEquals("两次输入密码不一致", shownText());
		setText(setPwd, R.id.et_brimelix_repwd, "abc123");
		setPwd.findViewById(R.id.btn_long).performClick();
		Intent toGesture = waitStarted(setPwd);
		assertEquals(GestureEditActivity.class.getName(), toGesture.getComponent().getClassName());
		assertTrue(BrimelixApplication.isLoggedIn());
		assertEquals(phone, BrimelixApplication.getUserInfo().getPhoneNumber());

		GestureEditActivity gesture = Robolectric.buildActivity(GestureEditActivity.class, toGesture).setup().get();
		draw(gesture, 1, 2, 3, 6);
		draw(gesture, 1, 2, 3, 6);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("1236", PreferenceCache.getString2("shared_other", "gesturePwd", "none"));
		Intent toMenu = shadowOf(gesture).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), toMenu.getComponent().getClassName());
		assertTrue(gesture.isFinishing());
	}

	// ---- helpers

	private static Dialog shown() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	private static String shownText() {
		Dialog d = shown();
		return d == null ? null : ((TextView) d.findViewById(R.id.prompt_dialog_hint)).getText().toString();
	}

	private static void click(int id) {
		shown().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void setText(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static Intent nextStarted(Activity a) throws Exception {
		return waitStarted(a);
	}

	private static Intent waitStarted(Activity a) throws Exception {
		Intent[] next = new Intent[1];
		Backend.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Draws a pattern over the keys (1-9, row by row) of the gesture pad the screen holds. */
	static void draw(Activity a, int... keys) {
		ViewGroup container = a.findViewById(R.id.gesture_container);
		View pad = container.getChildAt(0);
		int size = (int) (Utils.getScreenSize(a)[0] / 3.4);
		long t = 0;
		for (int i = 0; i < keys.length; i++) {
			float x = ((keys[i] - 1) % 3) * size + size / 2f;
			float y = ((keys[i] - 1) / 3) * size + size / 2f;
			pad.dispatchTouchEvent(MotionEvent.obtain(0, t++, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == keys.length - 1) {
				pad.dispatchTouchEvent(MotionEvent.obtain(0, t++, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
