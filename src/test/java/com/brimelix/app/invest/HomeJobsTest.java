package com.brimelix.app.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.detail.HomeFragment;
import com.brimelix.app.activity.main.ChongzhiActivity;
import com.brimelix.app.activity.main.ExperienceShareActivity;
import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.activity.main.TixianActivity;
import com.brimelix.app.activity.me.JiaoyiRecordActivity;
import com.brimelix.app.activity.me.ZijinGuanliActivity;
import com.brimelix.app.activity.invest.MyInvestActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The home page jobs, from MenuActivity (the screen the splash opens), against the back-end stand-in. */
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

	private static View home(MenuActivity menu) {
		return ((HomeFragment) menu.getSupportFragmentManager().findFragmentByTag("fg1")).getView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps a view the way a person does, more than the home page's one-second tap guard apart. */
	private static Intent tap(MenuActivity menu, View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		view.performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	private static Object field(Object owner, String name) throws Exception {
		return field(HomeFragment.class, owner, name);
	}

	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/**
	 * The home page in its logged-out look offers log-in; logged in it shows the assets, the
	 * security icons and the seven-day income, and its quick actions open their screens.
	 */
	@Test
	public void homePageShowsAssetsAndOpensScreens() throws Exception {
		String phone = InvestFixture.newPhone();
		InvestFixture.invest(InvestFixture.newUser(phone, 500), 101, 100);
		InvestFixture.logIn(phone);
		MenuActivity menu = openMenu();
		View root = home(menu);
		// the user config the menu asks for brings the logged-in look and the assets
		InvestFixture.waitFor(() -> text(root, R.id.tv_home_available).equals("400.00"),
				() -> text(root, R.id.tv_home_available));
		assertEquals(View.VISIBLE, root.findViewById(R.id.tv_home_username).getVisibility());
		assertTrue(root.findViewById(R.id.iv_home_phone).isSelected());
		assertTrue(root.findViewById(R.id.iv_home_bankcard).isSelected());
		assertTrue(root.findViewById(R.id.iv_home_paypwd).isSelected());
		assertTrue(!root.findViewById(R.id.iv_home_gesturepwd).isSelected());
		InvestFixture.waitFor(() -> text(root, R.id.tv_totalAsset).equals("500.00"));
		assertEquals(7, ((java.util.List<?>) com.brimelix.app.application.BrimelixApplication.getAssetOverview()
				.getDailyIncomeList()).size());
		assertEquals(View.VISIBLE, root.findViewById(R.id.sevenGainsView).getVisibility());

		assertEquals(TixianActivity.class.getName(), tap(menu, root.findViewById(R.id.btn_tixain)).getComponent().getClassName());
		assertEquals(ChongzhiActivity.class.getName(),
				tap(menu, root.findViewById(R.id.btn_chongzhi_normal)).getComponent().getClassName());
		assertEquals(ZijinGuanliActivity.class.getName(),
				tap(menu, root.findViewById(R.id.layout_totalAsset)).getComponent().getClassName());
		Intent records = tap(menu, root.findViewById(R.id.layout_available));
		assertEquals(JiaoyiRecordActivity.class.getName(), records.getComponent().getClassName());
		assertEquals("400.00", records.getStringExtra("availableValue"));
		assertEquals(MyInvestActivity.class.getName(),
				tap(menu, root.findViewById(R.id.fragment_homepage_myInvest_tip)).getComponent().getClassName());
		assertEquals(com.brimelix.app.activity.me.SecurityManagementActivity.class.getName(),
				tap(menu, root.findViewById(R.id.iv_home_gesturepwd)).getComponent().getClassName());
	}

	/** Logged out, the first button offers log-in and opens the login screen. */
	@Test
	public void loggedOutHomeOffersLogin() throws Exception {
		// a fresh install: the cached user is empty
		com.brimelix.app.application.BrimelixApplication.setUserInfo(new com.brimelix.app.model.UserInfo(new org.json.JSONObject()));
		MenuActivity menu = openMenu();
		View root = home(menu);
		assertEquals("登录", text(root, R.id.btn_tixain));
		assertEquals(LoginActivity.class.getName(), tap(menu, root.findViewById(R.id.btn_tixain)).getComponent().getClassName());
	}

	/**
	 * The first investment earns a cash red packet; back on the home page its icon shows, the
	 * packet opens, and a share through QQ brings the reward to the balance.
	 */
	@Test
	public void redPacketSharedReachesBalance() throws Exception {
		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 1000);
		InvestFixture.logIn(phone);
		assertTrue(InvestFixture.invest(102, 200).getJSONObject("Data").getBoolean("IsEnvelope"));
		MenuActivity menu = openMenu();
		HomeFragment fragment = (HomeFragment) menu.getSupportFragmentManager().findFragmentByTag("fg1");
		View root = fragment.getView();
		InvestFixture.waitFor(() -> root.findViewById(R.id.tv_home_username).getVisibility() == View.VISIBLE);
		// from another tab back to home, as after an investment
		menu.findViewById(R.id.bottom_menu_invest).performClick();
		menu.findViewById(R.id.bottom_menu_main).performClick();
		InvestFixture.waitFor(() -> root.findViewById(R.id.iv_cash_redPacket).getVisibility() == View.VISIBLE);

		root.findViewById(R.id.iv_cash_redPacket).performClick();
		View reward = menu.findViewById(R.id.share_reward_layout);
		assertEquals(View.VISIBLE, reward.getVisibility());
		assertEquals("红包金额：10.00元", text(reward, R.id.tv_hongbao_amount));
		reward.findViewById(R.id.share_first_invest_click).performClick();
		PopupWindow share = (PopupWindow) field(fragment, "shareDialog");
		assertTrue(share.isShowing());
		tap(menu, share.getContentView().findViewById(R.id.share_img_qq));
		InvestFixture.waitFor(() -> InvestFixture.assets().getDouble("Available") == 810);
		assertTrue(!share.isShowing());
	}

	/** The experience money share screen: share it, and the 5000 experience money reaches the account once. */
	@Test
	public void experienceShareRewardsOnce() throws Exception {
		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 0);
		InvestFixture.logIn(phone);
		double before = InvestFixture.assets().getDouble("ExperienceAmount");
		// the "+5000" button's intent (detail.ShareClickListener) has no extras
		ExperienceShareActivity screen = Robolectric.buildActivity(ExperienceShareActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ExperienceShareActivity.class)).setup().get();
		screen.findViewById(R.id.btn_experience_share).performClick();
		PopupWindow popup = (PopupWindow) field(ExperienceShareActivity.class, screen, "sharePopup");
		InvestFixture.waitFor(() -> popup.isShowing());
		popup.getContentView().findViewById(R.id.share_img_qq).performClick();
		InvestFixture.waitFor(() -> InvestFixture.assets().getDouble("ExperienceAmount") == before + 5000);
		assertTrue(screen.isFinishing());

		// the money is given once: a second visit is offered no share
		ExperienceShareActivity again = Robolectric.buildActivity(ExperienceShareActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ExperienceShareActivity.class)).setup().get();
		again.findViewById(R.id.btn_experience_share).performClick();
		long until = System.currentTimeMillis() + 800;
		InvestFixture.waitFor(() -> System.currentTimeMillis() > until);
		assertTrue(!((PopupWindow) field(ExperienceShareActivity.class, again, "sharePopup")).isShowing());
		assertEquals(before + 5000, InvestFixture.assets().getDouble("ExperienceAmount"), 0.001);
	}

	/** With a small balance the home page offers the quick transfer; a tap moves it into the purse. */
	@Test
	public void quickTransferIntoPurse() throws Exception {
		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 300);
		InvestFixture.logIn(phone);
		MenuActivity menu = openMenu();
		View root = home(menu);
		View quick = root.findViewById(R.id.quickTempClick_view);
		InvestFixture.waitFor(() -> quick.isClickable());
		assertEquals(View.VISIBLE, root.findViewById(R.id.home_quick_purse_tip).getVisibility());
		quick.performClick();
		InvestFixture.waitFor(() -> InvestFixture.assets().getJSONObject("PocketMoney").getDouble("Available") == 300);
		assertEquals(0, InvestFixture.assets().getDouble("Available"), 0.001);
		// the page reloads the assets: nothing is left to move, so the offer goes
		InvestFixture.waitFor(() -> !quick.isClickable());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.home_quick_purse_tip).getVisibility());
	}

	/** The quick transfer is offered only for a balance above 0 and at most the configured single amount. */
	@Test
	public void quickTransferNotOfferedAboveLimit() throws Exception {
		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 50000.01);
		InvestFixture.logIn(phone);
		MenuActivity menu = openMenu();
		View root = home(menu);
		InvestFixture.waitFor(() -> text(root, R.id.tv_home_available).equals("50,000.01"));
		assertTrue(!root.findViewById(R.id.quickTempClick_view).isClickable());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.home_quick_purse_tip).getVisibility());
	}
}
