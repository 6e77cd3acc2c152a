/*
 * Checks under Robolectric that NetWorkHelp.netPost hands each outcome to one of the success,
 * error or failure callbacks and then calls finish with the caller's object and thread name.
 * post() resets a recording callback, sends one request to the rule's local server and waits for
 * finish. A second test checks that a progress HUD opened under a thread name closes when that
 * request ends.
 */
package com.tordalia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.tordalia.app.MyApplication;
import com.tordalia.app.TestServer;
import com.tordalia.app.bean.OrderPaymentListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.HorizontalListViewDemo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetWorkHelpTest {

	@Rule
	public TestServer server = new TestServer();

	private final List<String> calls = new ArrayList<String>();
	private final List<OFNetMessage> messages = new ArrayList<OFNetMessage>();

	/**
	 * Each ui callback appends its name to calls and its message to messages, so after one request
	 * the two lists line up index by index.
	 */
	private final NetWorkHelp help = new NetWorkHelp(RuntimeEnvironment.getApplication(), new NetWorkHelpInterf() {
		public void uiSuccess(OFNetMessage msg) { record("success", msg); }
		public void uiError(OFNetMessage msg) { record("error", msg); }
		public void uiFailure(OFNetMessage msg) { record("failure", msg); }
		public void uiFinish(OFNetMessage msg) { record("finish", msg); }
		public void InterruptNet(String threadName) { calls.add("interrupt"); }
	});

	private void record(String call, OFNetMessage msg) {
		calls.add(call);
		messages.add(msg);
	}

	private OFNetMessage post(String body) throws InterruptedException {
		calls.clear();
		messages.clear();
		// The trailing Boolean.TRUE is the object that the finish message must carry back, as
		// checked just below.
		help.netPost("orders", MyApplication.APP_URL, body, OrderPaymentListBean.class, Boolean.TRUE);
		// The lists are read only after finish has been recorded, so both the outcome and the
		// finish message are present.
		TestServer.await(() -> calls.contains("finish"));
		assertEquals(Boolean.TRUE, messages.get(1).object);
		assertEquals("orders", messages.get(1).threadName);
		// Index 0 is the outcome message from success, error or failure, and index 1 is the finish
		// message.
		return messages.get(0);
	}

	@Test
	public void eachOutcomeGoesToItsCallbackThenFinishWithTheObject() throws Exception {
		OFNetMessage msg = post(PackagePostData.getOrderPaymentList("", "1,2", "京A12345", "v2001", ""));
		assertEquals("[success, finish]", calls.toString());
		assertEquals(2, ((OrderPaymentListBean) msg.responsebean).detail.orderList.size());

		// This vehicle is unknown, so the server still answers but the result counts as an error,
		// and resultNote holds the server's text.
		msg = post(PackagePostData.getOrderPaymentList("", "1,2", "京A12345", "nope", ""));
		assertEquals("[error, finish]", calls.toString());
		assertEquals("车辆不存在", msg.responsebean.resultNote);

		// With the server stopped no response arrives, so failure fires with errors set instead of
		// a response bean.
		server.server.stop();
		msg = post(PackagePostData.getOrderPaymentList("", "1,2", "京A12345", "v2001", ""));
		assertEquals("[failure, finish]", calls.toString());
		assertNotNull(msg.errors);
	}

	@Test
	public void progressHudClosesWhenItsRequestFinishes() throws Exception {
		HorizontalListViewDemo activity = Robolectric.buildActivity(HorizontalListViewDemo.class).setup().get();
		activity.showProgressHUD("orders");
		ProgressDialog hud = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
		assertTrue(hud.isShowing());
		// The request uses the same thread name as the HUD and ends in an error, which must still
		// close it.
		activity.netPost("orders", PackagePostData.getOrderPaymentList("", "1", "京A12345", "nope", ""), OFBaseBean.class);
		TestServer.await(() -> !hud.isShowing());
		assertFalse(hud.isShowing());
	}
}
