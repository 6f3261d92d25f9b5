package com.brimelix.app.purse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.purse.FixedDepositEenOpActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B4's fixed-deposit screens from other versions, each started with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class FixedDepositScreensTest {
	private static final String PHONE = "13955500414";

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Before
	public void freshInstall() {
		Backend.freshInstall();
	}

	@Test
	public void endOfTermChoiceMovesTheCheckMark() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixedDepositEenOpActivity.class)
				.putExtra("IsReInvest", true).putExtra("Id", "1001");
		FixedDepositEenOpActivity choice = Robolectric.buildActivity(FixedDepositEenOpActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, choice.findViewById(R.id.img_reInvest).getVisibility());
		assertEquals(View.GONE, choice.findViewById(R.id.img_backBlance).getVisibility());
		choice.findViewById(R.id.rl_backBlance).performClick();
		assertEquals(View.GONE, choice.findViewById(R.id.img_reInvest).getVisibility());
		assertEquals(View.VISIBLE, choice.findViewById(R.id.img_backBlance).getVisibility());
	}
}
