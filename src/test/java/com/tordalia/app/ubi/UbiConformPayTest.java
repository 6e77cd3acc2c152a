/*
 * Covers UbiConformPayActivity started with an order in its UBI_KEY_MAIN extra, and the
 * UBIAddressActivity reached from it. open() passes an order holding one suite and returns only
 * after the server price is on screen. The tests check the shown figures, fill the address form
 * and feed its result back, press reset, and pick a pay channel from the chooser dialog. The
 * suite-less test builds its own order and skips open(), whose wait for 199.00 it could not meet.
 */
package com.tordalia.app.ubi;

import static com.tordalia.app.ubi.UbiOrderScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.apai.xfinder4personal.R;
import com.tordalia.app.TestServer;
import com.tordalia.app.bean.UbiAddressBean;
import com.tordalia.app.bean.UbiInuranceOrderInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The confirm-and-pay screen and the address form it opens. */
@RunWith(RobolectricTestRunner.class)
public class UbiConformPayTest {

	@Rule
	public TestServer server = new TestServer();

	private static Activity open() throws Exception {
		UbiInuranceOrderInfo.DetailBean order = new UbiInuranceOrderInfo.DetailBean();
		order.orderId = "UBI202611010001";
		UbiInuranceOrderInfo.SuiteListBean suite = new UbiInuranceOrderInfo.SuiteListBean();
		suite.packageId = "S201";
		suite.packageName = "OBD盒子";
		suite.salePrice = "199.00";
		order.suiteList.add(suite);
		final Activity pay = Robolectric.buildActivity(UbiConformPayActivity.class,
				new Intent().putExtra("UBI_KEY_MAIN", order)).setup().get();
		// Returns only once the total reads 199.00. If the reply never comes, await fails after
		// about five seconds.
		TestServer.await(() -> text(pay, R.id.vOrderAllPrice).equals("199.00"));
		return pay;
	}

	@Test
	public void showsTheSuitesWithTheServersPrice() throws Exception {
		Activity pay = open();
		assertEquals("待支付", text(pay, R.id.actionbar_title));
		assertEquals("保单优惠：￥19.90", text(pay, R.id.vDiscountPolicy));
		assertEquals("每日返现：￥0.40", text(pay, R.id.vDiscountReturn));
		assertEquals("OBD盒子", text(pay, R.id.vDeviceItemName));
		assertEquals("￥199.00", text(pay, R.id.vDeviceItemPrice));
		// With no address yet, the entry row shows and the filled-address block is hidden.
		assertEquals(View.VISIBLE, pay.findViewById(R.id.vInputAddressLayout).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.vHasAddressLayout).getVisibility());
	}

	@Test
	public void addressPickedInTheFormIsShown() throws Exception {
		Activity pay = open();
		pay.findViewById(R.id.vInputAddressLayout).performClick();
		// The form is started for result. This same intent is later handed to receiveResult so the
		// reply matches the request.
		Intent form = shadowOf(pay).getNextStartedActivityForResult().intent;
		assertEquals("UBI202611010001", form.getStringExtra("order"));
		final Activity address = Robolectric.buildActivity(UBIAddressActivity.class, form).setup().get();
		assertEquals("填写寄送地址", text(address, R.id.actionbar_title));
		// An empty field is refused
		((EditText) address.findViewById(R.id.vName)).setText("王芳");
		((EditText) address.findViewById(R.id.vPhone)).setText("13900001111");
		// Name and phone are set but the address is still empty, so submit is refused.
		address.findViewById(R.id.vSubmit).performClick();
		assertEquals("请填写完整信息!", ShadowToast.getTextOfLatestToast());
		((EditText) address.findViewById(R.id.vAddress)).setText("北京市朝阳区望京街10号");
		// Choosing woman is what yields receiptSex "1" in the returned bean.
		address.findViewById(R.id.radioWoman).performClick();
		address.findViewById(R.id.vSubmit).performClick();
		// The form finishes asynchronously, so the test polls isFinishing instead of checking
		// right after the click.
		TestServer.await(address::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
		UbiAddressBean bean = (UbiAddressBean) shadowOf(address).getResultIntent().getSerializableExtra("UBI_ADDRESS_KEY");
		assertEquals("1", bean.receiptSex);

		// Delivers the form's result to the pay screen as its activity result. That swaps the
		// entry row for the filled address, with name and phone joined by one space.
		shadowOf(pay).receiveResult(form, Activity.RESULT_OK, shadowOf(address).getResultIntent());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.vHasAddressLayout).getVisibility());
		assertEquals("王芳 13900001111", text(pay, R.id.vUserName));
		assertEquals("北京市朝阳区望京街10号", text(pay, R.id.vAddress));
	}

	@Test
	public void anOrderWithNoSuitesKeepsItsFiguresAndIsNotPaid() throws Exception {
		UbiInuranceOrderInfo.DetailBean order = new UbiInuranceOrderInfo.DetailBean();
		order.orderId = "UBI202611020002";
		order.iovSuiteTotalAmount = "0.00";
		Activity pay = Robolectric.buildActivity(UbiConformPayActivity.class,
				new Intent().putExtra("UBI_KEY_MAIN", order)).setup().get();
		pay.findViewById(R.id.vPay).performClick();
		// Pay is refused with a toast, and the total keeps the order's own 0.00.
		TestServer.await(() -> "未选择套餐".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0.00", text(pay, R.id.vOrderAllPrice));
	}

	@Test
	public void resetGoesBackToTheOrderScreen() throws Exception {
		Activity pay = open();
		pay.findViewById(R.id.vReset).performClick();
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(UbiMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("UBI202611010001", ((UbiInuranceOrderInfo.DetailBean) next.getSerializableExtra("UBI_KEY_MAIN")).orderId);
		// Reset sends the same order back to UbiMainActivity and closes this screen.
		assertTrue(pay.isFinishing());
	}

	@Test
	public void payOffersTheChannelsAndTheOrderStaysUnpaid() throws Exception {
		final Activity pay = open();
		pay.findViewById(R.id.vPay).performClick();
		// The chooser is awaited, so the wait needs both the dialog and its item list to be in
		// place.
		TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("选择支付方式  ￥199.00", shadowOf(chooser).getTitle().toString());
		assertEquals(2, shadowOf(chooser).getItems().length);
		// Taking the second of the two channels without completing it shows a toast and leaves the
		// screen open.
		shadowOf(chooser).clickOnItem(1);
		assertEquals("微信支付未完成支付，订单仍待支付", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
	}
}
