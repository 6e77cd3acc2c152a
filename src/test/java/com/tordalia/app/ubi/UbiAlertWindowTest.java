/*
 * Exercises UbiAlertWindow attached to a freshly built UbiCallbackActivity, with each test given
 * its own server and signed-in user by the TestServer rule. open() builds the host, creates the
 * window and hands it an order whose H5 address the check-price link must open. The tests follow
 * that link into UbiWebViewActivity and drive the phone entry through its blank and valid cases.
 * They also wait for the server to confirm a payment before checking the status texts.
 */
package com.tordalia.app.ubi;

import static com.tordalia.app.ubi.UbiOrderScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.TestServer;
import com.tordalia.app.bean.UbiInuranceOrderInfo;
import com.tordalia.app.pref.UserPrefenrence;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The alert window over a UBI screen (the bare callback screen hosts it here). */
@RunWith(RobolectricTestRunner.class)
public class UbiAlertWindowTest {

	@Rule
	public TestServer server = new TestServer();

	/**
	 * Set by open(). Tests read the activities the window starts from this host, so open() must
	 * run first.
	 */
	private Activity host;

	private UbiAlertWindow open() {
		host = Robolectric.buildActivity(UbiCallbackActivity.class).setup().get();
		// Confirms the host's layout is inflated before the window is built on it.
		assertNotNull(host.findViewById(R.id.vGifView));
		UbiAlertWindow window = new UbiAlertWindow(host);
		UbiInuranceOrderInfo.DetailBean order = new UbiInuranceOrderInfo.DetailBean();
		order.orderId = "UBI202611010001";
		order.ubiH5Url = "https://ubi.example.com/price?orderId=UBI202611010001";
		window.setData(order);
		return window;
	}

	@Test
	public void checkPriceOpensTheH5Page() {
		UbiAlertWindow window = open();
		TextView link = (TextView) window.findViewById(R.id.vCheckPrice);
		assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), UnderlineSpan.class).length);
		link.performClick();
		// The started intent is built into the web screen unchanged, so the check covers whatever
		// extras the window puts on it.
		Intent web = shadowOf(host).getNextStartedActivity();
		Activity page = Robolectric.buildActivity(UbiWebViewActivity.class, web).setup().get();
		assertEquals("https://ubi.example.com/price?orderId=UBI202611010001",
				shadowOf((WebView) page.findViewById(R.id.vWebView)).getLastLoadedUrl());
	}

	@Test
	public void phoneEntryRefusesBlankAndHandsTheNumberOver() {
		UserPrefenrence.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("mobile", "13800138000").commit();
		UbiAlertWindow window = open();
		// A one-slot array lets the lambda record the number, since a lambda can only capture
		// effectively final locals.
		final String[] got = new String[1];
		window.showPhone(phone -> got[0] = phone);
		EditText phone = (EditText) window.findViewById(R.id.vPhone);
		assertEquals("13800138000", phone.getText().toString());
		// Whitespace alone counts as blank: the toast appears and the window stays visible.
		phone.setText("  ");
		window.findViewById(R.id.vPhoneSumit).performClick();
		assertEquals("手机不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, window.getVisibility());
		phone.setText("13700137000");
		window.findViewById(R.id.vPhoneSumit).performClick();
		assertEquals(View.GONE, window.getVisibility());
		assertEquals("13700137000", got[0]);
	}

	@Test
	public void hasPaidConfirmsWithTheServerAndShowsPaying() throws Exception {
		final UbiAlertWindow window = open();
		window.showPayMent();
		assertEquals(host.getString(R.string.ubi_tip23), ((TextView) window.findViewById(R.id.vStatusTitle)).getText().toString());
		assertEquals(View.VISIBLE, window.findViewById(R.id.vPayMenu).getVisibility());
		window.findViewById(R.id.vHasPay).performClick();
		// The confirmation reply comes back off the main thread. await idles the looper until the
		// menu hides, or fails after about five seconds.
		TestServer.await(() -> window.findViewById(R.id.vPayMenu).getVisibility() == View.GONE);
		assertEquals(host.getString(R.string.ubi_tip24), ((TextView) window.findViewById(R.id.vStatusTitle)).getText().toString());
		assertTrue(window.findViewById(R.id.status_layout2).getVisibility() == View.GONE);
	}
}
