/*
 * Tests the UBI order screen reached through UbiHelper.Companion.ubiStart, with a default car set
 * before each test and the server rule supplying a signed-in user. openOrderScreen() starts from a
 * callback screen, checks the flags the helper put on the intent, builds UbiMainActivity from it
 * and waits for the gift list and first price. The tests toggle suites and swap a device, waiting
 * on each change until the server's new total shows. They also submit through to
 * UbiConformPayActivity, open the package screen from the policy line, and check that submit does
 * nothing for a user with no suite list.
 */
package com.tordalia.app.ubi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.TestServer;
import com.tordalia.app.bean.UbiInuranceOrderInfo;
import com.tordalia.oxygen.bean.CarInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The order screen (UbiMainActivity hosting UbiCallbackFragment), opened as the home tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class UbiOrderScreenTest {

	@Rule
	public TestServer server = new TestServer();

	/**
	 * Runs after the rule's setup, so the server and login already exist. The plate appears on
	 * screen, and the objId is what the policy line passes on.
	 */
	@Before
	public void defaultCar() {
		CarInfo car = new CarInfo();
		car.objId = "v2001";
		car.lpno = "京A12345";
		MyApplication.setDefaultCar(car);
	}

	/**
	 * Also imported by the other UBI test classes. Throws ClassCastException if the view is not a
	 * TextView, and NullPointerException if the id is absent.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** UbiHelper.ubiStart from a screen, then the order screen it opens, loaded from the server. */
	static Activity openOrderScreen() throws Exception {
		Activity home = Robolectric.buildActivity(UbiCallbackActivity.class).setup().get();
		UbiHelper.Companion.ubiStart(home, Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(UbiMainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
		final Activity main = Robolectric.buildActivity(UbiMainActivity.class, started).setup().get();
		// vGifView exists only once the fragment's list is inflated, so it is checked first.
		// 519.00 is the first price shown for the preselected suites.
		TestServer.await(() -> main.findViewById(R.id.vGifView) != null && text(main, R.id.vAllPriceNum).equals("519.00"));
		return main;
	}

	/**
	 * Rows follow the gift list's order: index 0 is the recorder group holding S101, 1 the OBD
	 * group, and 2 holds S301.
	 */
	static ViewGroup row(Activity a, int index) {
		return (ViewGroup) ((ViewGroup) a.findViewById(R.id.vGifView)).getChildAt(index);
	}

	@Test
	public void showsTheOrderAndRepricesEachChoiceThenSubmits() throws Exception {
		final Activity main = openOrderScreen();
		assertEquals("保单号：PDAA202611010012345", text(main, R.id.vPolicy));
		assertEquals("￥4860.00", text(main, R.id.vAllPrice));
		assertEquals("京A12345", text(main, R.id.vLpno));
		assertEquals("平安财险", text(main, R.id.vInsuranceCompany));
		assertEquals("保单优惠：￥51.90", text(main, R.id.vDiscountPolicy));
		assertEquals("每日返现：￥1.04", text(main, R.id.vDiscountReturn));
		// the order's suites S101 and S301 are preselected; the OBD group is not
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.vGifView)).getChildCount());
		assertTrue(((CheckBox) row(main, 0).findViewById(R.id.vGiftCheck)).isChecked());
		assertFalse(((CheckBox) row(main, 1).findViewById(R.id.vGiftCheck)).isChecked());
		assertTrue(((CheckBox) row(main, 2).findViewById(R.id.vGiftCheck)).isChecked());

		// taking the OBD box reprices from the server
		((CheckBox) row(main, 1).findViewById(R.id.vGiftCheck)).setChecked(true);
		// Adding the OBD group moves the total from 519.00 to 718.00 and the policy discount from
		// 51.90 to 71.80.
		TestServer.await(() -> text(main, R.id.vAllPriceNum).equals("718.00"));
		assertEquals("保单优惠：￥71.80", text(main, R.id.vDiscountPolicy));

		// the device chooser (request 101) picks the night-vision recorder
		row(main, 0).findViewById(R.id.vGiftChoice).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
		Activity choose = Robolectric.buildActivity(UbiDeviceChooseActivity.class, chooser).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.vDeviceList);
		// Position 1, the second entry, is the night-vision recorder. The click sets RESULT_OK on
		// the chooser, whose reply is then fed back to the order screen.
		list.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
		// Swapping the recorder lifts the total from 718.00 to 918.00.
		TestServer.await(() -> text(main, R.id.vAllPriceNum).equals("918.00"));

		// submit opens the confirm screen with the chosen suites and closes the order screen
		main.findViewById(R.id.submitPay).performClick();
		TestServer.await(main::isFinishing);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(UbiConformPayActivity.class.getName(), next.getComponent().getClassName());
		UbiInuranceOrderInfo.DetailBean order = (UbiInuranceOrderInfo.DetailBean) next.getSerializableExtra("UBI_KEY_MAIN");
		assertEquals(3, order.suiteList.size());
		// The night-vision S102 has taken the first slot that S101 held, and the 918.00 total
		// travels with the order.
		assertEquals("S102", order.suiteList.get(0).packageId);
		assertEquals("行车记录仪 夜视版", order.suiteList.get(0).packageName);
		assertEquals("918.00", order.iovSuiteTotalAmount);

		// the confirm screen lists them and the server prices the same choice
		final Activity confirm = Robolectric.buildActivity(UbiConformPayActivity.class, next).setup().get();
		// All three device rows are present straight from the intent, while the discount needs the
		// server's reply.
		assertEquals(3, ((ViewGroup) confirm.findViewById(R.id.vDeviceLayout)).getChildCount());
		TestServer.await(() -> text(confirm, R.id.vDiscountPolicy).equals("保单优惠：￥91.80"));
		assertEquals("918.00", text(confirm, R.id.vOrderAllPrice));
	}

	@Test
	public void noSuiteChosenShowsTheOrdersOwnFigures() throws Exception {
		final Activity main = openOrderScreen();
		((CheckBox) row(main, 0).findViewById(R.id.vGiftCheck)).setChecked(false);
		// With row 0 cleared, only S301 is left, priced at 120.00. Clearing it too leaves nothing
		// chosen, and the screen falls back to the order's 519.00 and 51.90.
		TestServer.await(() -> text(main, R.id.vAllPriceNum).equals("120.00"));
		// the server prices an empty choice with no detail
		((CheckBox) row(main, 2).findViewById(R.id.vGiftCheck)).setChecked(false);
		TestServer.await(() -> text(main, R.id.vAllPriceNum).equals("519.00"));
		assertEquals("保单优惠：￥51.90", text(main, R.id.vDiscountPolicy));
	}

	@Test
	public void policyOpensThePackageScreenOfTheCar() throws Exception {
		Activity main = openOrderScreen();
		main.findViewById(R.id.vPolicy).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(UbiInsurancePackageActivity.class.getName(), next.getComponent().getClassName());
		// The package screen receives the objId that defaultCar() set.
		assertEquals("v2001", next.getStringExtra("UBI_KEY_MAIN"));
	}

	@Test
	public void submitWaitsForAPrice() throws Exception {
		// an unknown user gets no suite list, so no price is ever asked for
		TestServer.login("u9999", "nobody");
		UbiInuranceOrderInfo.DetailBean order = new UbiInuranceOrderInfo.DetailBean();
		order.orderId = "UBI202611010001";
		final Activity main = Robolectric.buildActivity(UbiMainActivity.class,
				new Intent().putExtra("UBI_KEY_MAIN", order)).setup().get();
		TestServer.await(() -> main.findViewById(R.id.submitPay) != null);
		main.findViewById(R.id.submitPay).performClick();
		// The dialog taken right after the click is the progress dialog submit shows. The test
		// waits for it to close, then checks that no screen was started and this one stays open.
		final android.app.Dialog hud = ShadowDialog.getLatestDialog();
		TestServer.await(() -> !hud.isShowing());
		assertFalse(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
