/*
 * Checks UbiInsurancePackageActivity, which receives a vehicle object id in UBI_KEY_MAIN and fills
 * its screen from the server. open() waits until the card list has an adapter, then forces a
 * measure and layout so the RecyclerView creates its card views. cell() reads texts inside a card
 * or an item row. One test walks the full v2001 package; the other shows that v2002, whose order
 * has no suites, hides the suite menu.
 */
package com.tordalia.app.ubi;

import static com.tordalia.app.ubi.UbiOrderScreenTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The insurance package screen: header, the commercial and compulsory cards with their items, the suites. */
@RunWith(RobolectricTestRunner.class)
public class UbiInsurancePackageTest {

	@Rule
	public TestServer server = new TestServer();

	private static Activity open(String objId) throws Exception {
		final Activity a = Robolectric.buildActivity(UbiInsurancePackageActivity.class,
				new Intent().putExtra("UBI_KEY_MAIN", objId)).setup().get();
		// The adapter is still missing right after setup, so the layout that setup ran bound no
		// cards. The explicit 480 by 2000 pass below makes the list create them, tall enough to
		// hold both.
		TestServer.await(() -> ((RecyclerView) a.findViewById(R.id.vInsuranceRecy)).getAdapter() != null);
		a.findViewById(R.id.vInsuranceRecy).measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		a.findViewById(R.id.vInsuranceRecy).layout(0, 0, 480, 2000);
		return a;
	}

	private static String cell(View card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void showsEachInsuranceKindWithItsItemsAndTheSuites() throws Exception {
		Activity a = open("v2001");
		assertEquals("保险套餐", text(a, R.id.actionbar_title));
		// This screen writes a space after the currency sign, unlike the order screen's total.
		assertEquals("￥ 4860.00", text(a, R.id.vAllPrice));
		assertEquals("北京", text(a, R.id.vInsuranceCity));
		assertEquals("保单优惠：￥51.90", text(a, R.id.vDiscountPolicy));

		RecyclerView cards = (RecyclerView) a.findViewById(R.id.vInsuranceRecy);
		// There are exactly two cards: commercial first, compulsory second.
		assertEquals(2, cards.getChildCount());
		View commercial = cards.getChildAt(0);
		assertEquals("商业保险", cell(commercial, R.id.vinsuranceCate));
		// The label ends in a colon and a space, and the comparison is exact.
		assertEquals("商业保险合计: ", cell(commercial, R.id.vInstranceType));
		assertEquals("￥3910.00", cell(commercial, R.id.vInstrancePrice));
		assertEquals("2026-11-02至2027-11-01", cell(commercial, R.id.vInstranceTime));
		RecyclerView items = (RecyclerView) commercial.findViewById(R.id.vPackageRecycle);
		assertEquals(3, items.getChildCount());
		assertEquals("车辆损失险", cell(items.getChildAt(0), R.id.vInsuranceSubItem));
		assertEquals("2350.00", cell(items.getChildAt(0), R.id.vInsuranceSubPrice));
		assertEquals("15万", cell(items.getChildAt(0), R.id.vInstranceAmount));
		assertEquals("100万", cell(items.getChildAt(1), R.id.vInstranceAmount));
		// The third item's amount cell is GONE, not merely empty, unlike the first two.
		assertEquals(View.GONE, items.getChildAt(2).findViewById(R.id.vInstranceAmount).getVisibility());

		// the compulsory card has its own date, hides amounts, and the tax item (type 2) is in neither card
		View compulsory = cards.getChildAt(1);
		assertEquals("交强险", cell(compulsory, R.id.vinsuranceCate));
		assertEquals("￥950.00", cell(compulsory, R.id.vInstrancePrice));
		assertEquals("2026-11-05至2027-11-04", cell(compulsory, R.id.vInstranceTime));
		items = (RecyclerView) compulsory.findViewById(R.id.vPackageRecycle);
		assertEquals(1, items.getChildCount());
		assertEquals(View.GONE, items.getChildAt(0).findViewById(R.id.vInstranceAmount).getVisibility());

		assertEquals(View.VISIBLE, a.findViewById(R.id.vUbiBottomMenu).getVisibility());
		// Two device rows, the first naming the standard recorder.
		assertEquals(2, ((android.view.ViewGroup) a.findViewById(R.id.vDeviceListLayout)).getChildCount());
		assertEquals("行车记录仪 标准版", text(a, R.id.vDeviceItemName));
	}

	@Test
	public void orderWithoutSuitesHidesTheSuiteList() throws Exception {
		Activity a = open("v2002");
		assertEquals(View.GONE, a.findViewById(R.id.vUbiBottomMenu).getVisibility());
	}
}
