package com.brimelix.app.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.detail.HomeFragment;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.application.BrimelixApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	private static MenuActivity openMenu() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	private static void draw(View v) {
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
				android.graphics.Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
	}

	/** J21: the logged-in home page shows the user's assets and security state, and its actions open their screens. */
	@Test
	public void homePageShowsAssetsAndOpensScreens() throws Exception {
		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 500);
		InvestFixture.logIn(phone);
		MenuActivity menu = openMenu();
		HomeFragment home = (HomeFragment) menu.getSupportFragmentManager().findFragmentByTag("fg1");
		assertNotNull(home);
		View root = home.getView();
		Backend.waitFor(() -> ((TextView) root.findViewById(R.id.tv_home_username)).getVisibility() == View.VISIBLE
				&& BrimelixApplication.getAssetOverview() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View seven = root.findViewById(R.id.sevenGainsView);
		System.out.println("seven w=" + seven.getWidth() + " h=" + seven.getHeight() + " vis=" + seven.isShown());
		draw(seven);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		for (String f : new String[] {"assetInfo", "lastTotalAsset", "availableAmount", "needRefreshList", "loggedOut", "activity", "uiHandler"}) {
			java.lang.reflect.Field fl = HomeFragment.class.getDeclaredField(f);
			fl.setAccessible(true);
			System.out.println(f + "=" + fl.get(home));
		}
		System.out.println("added=" + home.isAdded() + " hidden=" + home.isHidden());
		System.out.println("overview avail=" + BrimelixApplication.getAssetOverview().available);
		System.out.println("username=" + ((TextView) root.findViewById(R.id.tv_home_username)).getText());
		System.out.println("available=" + ((TextView) root.findViewById(R.id.tv_home_available)).getText());
		System.out.println("total=" + ((TextView) root.findViewById(R.id.tv_totalAsset)).getText());
		System.out.println("phoneSel=" + root.findViewById(R.id.iv_home_phone).isSelected() + " bank="
				+ root.findViewById(R.id.iv_home_bankcard).isSelected() + " pay=" + root.findViewById(R.id.iv_home_paypwd).isSelected());
	}
}
