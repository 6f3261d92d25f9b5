package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

/** B1: the other versions' account, security and settings screens, each started as its caller starts it. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsScreensTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Before
	@After
	public void clearPreferences() {
		Backend.clearPreferences();
	}

	/** A device with a fingerprint reader and one finger enrolled (Robolectric's fingerprint manager). */
	static FingerprintManager fingerprintReader() {
		FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.FINGERPRINT_SERVICE);
		ShadowFingerprintManager reader = Shadow.extract(manager);
		reader.setIsHardwareDetected(true);
		reader.setDefaultFingerprints(1);
		return manager;
	}

	private static Dialog payPwdDialog() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.paypwd_dialog_edittext) != null) {
				found = d;
			}
		}
		return found;
	}

	@Test
	public void reviewPageGoesBack() {
		AuthVerifyPageActivity page = Robolectric.buildActivity(AuthVerifyPageActivity.class).setup().get();
		page.findViewById(R.id.ll_naving_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void fingerprintPayOpensOnlyAfterTheRightPayPassword() throws Exception {
		Backend.newUserWithCard("13700010001", "abc12345", "123456");
		fingerprintReader();
		SettingWithPayActivity settings = Robolectric.buildActivity(SettingWithPayActivity.class).setup().get();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.fast_find_id_3).getVisibility());
		settings.fingerSwitch.performClick();
		Dialog pwd = payPwdDialog();
		((TextView) pwd.findViewById(R.id.paypwd_dialog_edittext)).setText("654321");
		TextView error = pwd.findViewById(R.id.tv_pwderror);
		Backend.waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals("支付密码错误", error.getText().toString());
		assertFalse(PreferenceCache.getBoolean("FingerPayOpen", false));

		settings.fingerSwitch.performClick();
		((TextView) payPwdDialog().findViewById(R.id.paypwd_dialog_edittext)).setText("123456");
		Backend.waitFor(() -> PreferenceCache.getBoolean("FingerPayOpen", false));
		settings.fingerSwitch.performClick();
		assertFalse(PreferenceCache.getBoolean("FingerPayOpen", false));
	}

	@Test
	public void securityOperationsOpenOnlyAfterTheRightPayPassword() throws Exception {
		Backend.newUserWithCard("13700010002", "abc12345", "123456");
		com.brimelix.app.api.request.SwitchConfigRequest config = new com.brimelix.app.api.request.SwitchConfigRequest(null, null);
		config.sendRequest(null);
		Backend.waitFor(() -> BrimelixApplication.getSwitchConfig() != null && BrimelixApplication.getSwitchConfig().sensitiveOperationEnabled);
		ChangePasswordActivity security = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		security.findViewById(R.id.rl_sensitive_operation).performClick();
		Dialog pwd = payPwdDialog();
		((TextView) pwd.findViewById(R.id.paypwd_dialog_edittext)).setText("654321");
		Backend.waitFor(() -> pwd.findViewById(R.id.tv_pwderror).getVisibility() == View.VISIBLE);
		assertNull(shadowOf(security).getNextStartedActivity());

		security.findViewById(R.id.rl_sensitive_operation).performClick();
		((TextView) payPwdDialog().findViewById(R.id.paypwd_dialog_edittext)).setText("123456");
		Backend.waitFor(() -> {
			android.content.Intent next = shadowOf(security).getNextStartedActivity();
			return next != null && next.getComponent().getClassName().endsWith(".me.SensitiveOperationActivity");
		});
	}
}
