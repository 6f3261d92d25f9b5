/*
 * Starts the app from its splash screen under Robolectric with Backend running, and follows it to
 * the menu screen. It then saves a screenshot and prints the text that can be seen on that screen.
 * The test waits on preference values that Backend's answers set, idles the main looper so delayed
 * work can run, and builds each next screen from the intent the previous one recorded. The helpers
 * render the decor view to a PNG file and walk the view tree for visible text.
 */
package com.brimelix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.application.PreferenceCache;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start: the back-end stand-in, the app's start under Robolectric, a screenshot of the
 * screen reached (target/start.png) and its visible text on the console.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
	/**
	 * Backend is started once for the whole class, before any activity is built.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * Runs both before and after every test, so each test starts from the same fresh state.
	 */
	@Before
	@After
	public void freshInstall() {
		Backend.freshInstall(); // and leaves no login behind for the next test
	}

	@Test
	public void freshInstallOpensMenuAfterSplash() throws Exception {
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		// The activation request reaches the back-end and its answer sets the flag.
		Backend.waitFor(() -> PreferenceCache.getBoolean2("default", "isActDevices", false));
		// Advancing the main looper clock by two seconds lets delayed main-thread work run, which
		// here includes the splash's navigation; without it the next intent below would be null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Robolectric records started activities instead of launching them, so the menu has to be
		// built by hand from this intent.
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
		// Building from the recorded intent passes the splash's extras on to the menu.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		// The menu's start requests are answered (the switch config is cached).
		Backend.waitFor(() -> !PreferenceCache.getString2("cache_name", "switchConfig", "").isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A fragment tagged "fg1" shows that the menu has attached its first tab.
		assertNotNull(menu.getSupportFragmentManager().findFragmentByTag("fg1"));
		File png = screenshot(menu, new File("target/start.png"));
		System.out.println("Screen reached: " + menu.getClass().getName() + " (screenshot " + png + ")");
		for (String text : visibleText(menu)) {
			System.out.println("  " + text);
		}
	}

	/**
	 * Lays out the decor view again at its current size with EXACTLY specs, draws it into an
	 * ARGB_8888 bitmap and writes it as PNG at quality 100; with native graphics mode this draws
	 * real pixels, and a zero width or height makes createBitmap throw.
	 */
	private static File screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth();
		int h = root.getHeight();
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates target/ on the first run; the file path always has a parent directory here.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private static List<String> visibleText(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	/**
	 * Walks the tree depth first in child order and skips the whole subtree of any view that is
	 * not VISIBLE. Buttons are TextViews too, so their labels are listed, and text with newlines
	 * is flattened onto one line.
	 */
	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && view.getGlobalVisibleRect(new android.graphics.Rect())) {
			String text = ((TextView) view).getText().toString().trim();
			if (!text.isEmpty()) {
				texts.add(text.replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
