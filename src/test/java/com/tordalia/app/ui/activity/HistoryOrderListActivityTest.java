/*
 * Robolectric tests that open the history order list for a plate and vehicle id, wait until its
 * footer shows a final status, and check what the TestServer rule's answers put in the list. open
 * starts the activity with both extras and returns its list view. footer blocks until the last
 * row's text settles. Each test then compares the footer text and the row count against the
 * expected server reply.
 */
package com.tordalia.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.TestServer;
import com.tordalia.app.ui.widget.MyFootView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryOrderListActivityTest {

	@Rule
	public TestServer server = new TestServer();

	private ListView open(String lpno, String vehicleId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryOrderListActivity.class)
				.putExtra("lpno", lpno).putExtra("vehicleId", vehicleId);
		// setup() drives the activity through create, start and resume, so the list exists and its
		// first request has been sent when the view is returned.
		return (ListView) Robolectric.buildActivity(HistoryOrderListActivity.class, intent).setup().get()
				.findViewById(R.id.listview);
	}

	private static String footer(ListView list) throws InterruptedException {
		// The footer is the adapter's last position, and its second child holds the status text.
		// The wait ends only when that text is non-empty and no longer the loading string, so
		// callers see the final result rather than the in-progress text.
		final TextView text = (TextView) ((MyFootView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(1);
		TestServer.await(() -> text.getText().length() > 0 && !text.getText().toString()
				.equals(RuntimeEnvironment.getApplication().getString(R.string.getting_data)));
		return text.getText().toString();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void listsThePaidOrdersOfTheVehicle() throws Exception {
		ListView list = open("京A12345", "v2001");
		assertEquals(string(R.string.getalldata), footer(list));
		// The count includes the footer row, because footer reads the last adapter position.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("P202606180007", ((TextView) row.findViewById(R.id.order_no)).getText().toString());
	}

	@Test
	public void vehicleWithoutOrdersShowsTheNoResultText() throws Exception {
		ListView list = open("京B67890", "v2002");
		assertEquals(string(R.string.result_historyorderlistactivity), footer(list));
		// A count of 1 means only the footer row is present.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void errorResultShowsTheServersNote() throws Exception {
		assertEquals("车辆不存在", footer(open("京Z00000", "v9999")));
		// After this login, the same car that listed orders above is expected to return the
		// server's note instead.
		TestServer.login("u1002", "demo"); // another user's car
		assertEquals("车辆不存在", footer(open("京A12345", "v2001")));
	}

	@Test
	public void unreachableServerShowsTheFailureText() throws Exception {
		// Stopping the rule's server makes the request fail to connect, which must show the
		// network failure text.
		server.server.stop();
		assertEquals(string(R.string.net_failure), footer(open("京A12345", "v2001")));
	}
}
