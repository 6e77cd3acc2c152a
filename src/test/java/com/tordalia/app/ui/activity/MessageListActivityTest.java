/*
 * Robolectric tests drive MessageListActivity against the stub server of the TestServer rule. Each
 * test builds the activity from an intent that carries either a msgType extra or a push "body",
 * then runs the main looper. TestServer.await polls until a server reply has landed. The tests
 * then check the adapter, the footer text, dialogs, toasts and the intents the activity started.
 * The expected counts come from the server's data as these tests read it: type 7 has 25 rows
 * served 10 per page, type 50 has 4 rows and type 55 has none. Static state in MyApplication, such
 * as messageCounts, is read and changed directly.
 */
package com.tordalia.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.dorsator.sdk.navi.NavigationActivity;
import com.tordalia.app.MyApplication;
import com.tordalia.app.TestServer;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.navigation.BeforNavigationActivity;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.fragment.BaseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

	/**
	 * JUnit makes a new test instance, and so a new rule, for each test method. Its inner server
	 * field is used directly to read the URL or to stop it.
	 */
	@Rule
	public TestServer server = new TestServer();

	private static Intent intent() {
		// Explicit intent with the Robolectric application as context. Callers add the msgType or
		// body extra before starting it.
		return new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
	}

	private static ActivityController<MessageListActivity> start(Intent intent) {
		// setup() runs create, start, postCreate, resume and visible in order. Idling afterwards
		// runs whatever those steps posted to the main thread.
		ActivityController<MessageListActivity> c = Robolectric.buildActivity(MessageListActivity.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return c;
	}

	/** The list of that type with its first reply in. */
	private static MessageListActivity open(String msgType) throws InterruptedException {
		final MessageListActivity a = start(intent().putExtra("msgType", msgType)).get();
		// Done when the first reply has either filled the list and removed the footer (type 7: 10
		// rows, no footer) or replaced the loading text with an empty or error message.
		TestServer.await(() -> list(a).getFooterViewsCount() == 0 || !footer(a).equals(string(R.string.getting_data)));
		return a;
	}

	private static String footer(MessageListActivity a) {
		// The footer's message is taken to be its second child, at index 1.
		return ((TextView) a.mFootView.getChildAt(1)).getText().toString();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static ListView list(MessageListActivity a) {
		return (ListView) a.findViewById(R.id.listView1);
	}

	private static void scrollToEnd(MessageListActivity a) {
		// Selecting the last adapter row and idling lets the list report that its end is visible.
		// In the tests below, that is what asks for the next page.
		list(a).setSelection(a.mAdapter.getCount() - 1);
		ShadowLooper.idleMainLooper();
	}

	private static void awaitToast(int id) throws InterruptedException {
		// The latest toast must match the resource text exactly. An older toast with the same text
		// would also satisfy it.
		TestServer.await(() -> string(id).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Runs the main looper a while, for checks that nothing more arrives. */
	private static void settle() throws InterruptedException {
		// Twenty rounds of idling with a 10 ms sleep each give about 200 ms for late replies to
		// post back. Tests use it before asserting that a count did not change.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	private static void clickPositive() {
		// The confirmation dialog is checked through the custom view id alert_positive rather than
		// through AlertDialog's standard button.
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
	}

	@Test
	public void opensOnTheFirstPageAndZeroesItsUnreadCount() throws Exception {
		// Type 7 starts with 3 unread and type 50 with 2. After type 7 is opened, its count is 0
		// and the total is 0 + 2 = 2.
		MyApplication.messageCounts.put("7", 3);
		MyApplication.messageCounts.put("50", 2);
		MessageListActivity a = open("7");
		assertEquals("报警视频", ((TextView) a.findViewById(R.id.actionbar_title)).getText().toString());
		assertEquals(10, a.mAdapter.getCount());
		// A full first page followed by no footer means the footer is only shown while loading or
		// for a message.
		assertEquals(0, list(a).getFooterViewsCount());
		ListView list = list(a);
		// Rendering row 0 through the list's own adapter, which may wrap mAdapter when footers
		// exist, checks the text as the row displays it.
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("京A12345 第25次碰撞报警，记录仪已拍摄视频", ((TextView) row.findViewById(R.id.txt_detail)).getText().toString());
		assertEquals("2026-03-25 08:35", ((TextView) row.findViewById(R.id.localtime)).getText().toString());
		assertEquals(Integer.valueOf(0), MyApplication.messageCounts.get("7"));
		assertEquals(2, MyApplication.getMessageAllCount());
	}

	@Test
	public void nextPageLoadsOnlyAtTheBottomUntilTheLast() throws Exception {
		final MessageListActivity a = open("7");
		// Settling before any scroll proves that a second page never loads on its own.
		settle();
		assertEquals(10, a.mAdapter.getCount());
		scrollToEnd(a);
		// The second scroll comes before the first reply. The >= 20 check and the final 25 show it
		// did not add a duplicate page.
		scrollToEnd(a);
		TestServer.await(() -> a.mAdapter.getCount() >= 20);
		scrollToEnd(a);
		// The third page holds the last 5 rows: 10 + 10 + 5 = 25.
		TestServer.await(() -> a.mAdapter.getCount() == 25);
		scrollToEnd(a);
		// Scrolling past the last page must request nothing more.
		settle();
		assertEquals(25, a.mAdapter.getCount());
	}

	@Test
	public void footerTellsEmptyTypesServerErrorsAndFailures() throws Exception {
		assertEquals(string(R.string.no_data), footer(open("55")));
		// Signing in as an account the server does not know makes it answer with an error message.
		// The footer shows that message as sent.
		TestServer.login("u9999", "nobody");
		assertEquals("用户不存在", footer(open("7")));
		// With the server stopped, the request fails outright and the footer shows the generic
		// network failure text.
		server.server.stop();
		assertEquals(string(R.string.net_failure), footer(open("7")));
	}

	@Test
	public void clearAllEmptiesThatTypeHereAndOnTheServer() throws Exception {
		final MessageListActivity a = open("7");
		// The action bar's right button asks for confirmation, then clears the whole type.
		a.findViewById(R.id.actionbar_right).performClick();
		clickPositive();
		awaitToast(R.string.clear_success);
		assertEquals(0, a.mAdapter.getCount());
		// Reopening type 7 gets no rows from the server, while type 50 keeps its 4. So the clear
		// removed only that type on the server too.
		assertEquals(string(R.string.no_data), footer(open("7")));
		assertEquals(4, open("50").mAdapter.getCount());
	}

	@Test
	public void demoUserIsSentToLoginInsteadOfClearing() throws Exception {
		TestServer.login("u1002", "demo");
		MessageListActivity a = open("7");
		a.findViewById(R.id.actionbar_right).performClick();
		// For the demo account, the button starts the login screen and no confirmation dialog is
		// shown.
		assertEquals(NewLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void longPressDeletesTheRowHereAndOnTheServer() throws Exception {
		final MessageListActivity a = open("7");
		// The long-click listener is called directly for row 0 with a null view. Row 0 is m725,
		// the first row a fresh first page returns.
		list(a).getOnItemLongClickListener().onItemLongClick(list(a), null, 0, 0);
		clickPositive();
		awaitToast(R.string.delSuss);
		assertEquals(9, a.mAdapter.getCount());
		// After m725 is deleted, m724 leads both the local list and a fresh fetch, so the server
		// deleted the row too.
		assertEquals("m724", a.mAdapter.getItem(0).recUid);
		assertEquals("m724", open("7").mAdapter.getItem(0).recUid);
	}

	private static AlertDialog tapForDialog(final MessageListActivity a, int row) throws InterruptedException {
		// Resetting first means only a dialog opened by this tap can satisfy the wait. The tap may
		// first go to the server, so the wait is needed.
		ShadowDialog.reset();
		list(a).performItemClick(null, row, row);
		TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static Intent awaitStarted(final MessageListActivity a) throws InterruptedException {
		// A one-element array gives the lambda a holder it can write to. getNextStartedActivity
		// removes the intent it returns, so it must be kept once read.
		final Intent[] started = new Intent[1];
		TestServer.await(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
		return started[0];
	}

	private String post(String body) throws Exception {
		// Posts raw JSON straight to the stub server, outside the app, to read the server's state
		// after an action in the UI.
		Request request = new Request.Builder().url(server.server.url())
				.post(RequestBody.create(MediaType.parse("application/json"), body)).build();
		return new OkHttpClient().newCall(request).execute().body().string();
	}

	@Test
	public void shakeNavigationTapFollowsTheTaskStatus() throws Exception {
		MessageListActivity a = open("50");
		// Row 0 is task t501. Its tap shows a prompt, and the positive button opens the
		// pre-navigation screen for that task.
		AlertDialog dialog = tapForDialog(a, 0);
		assertEquals(string(R.string.can_shake_your_address),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent started = awaitStarted(a);
		assertEquals(BeforNavigationActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("t501", started.getStringExtra("relationId"));

		// The negative button closes the dialog. The direct server query then shows that the
		// task's status changed on the server.
		tapForDialog(a, 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(post("{\"method\":\"navigateTaskDetail\",\"params\":{\"relationId\":\"t501\",\"userId\":\"u1001\"}}")
				.contains("\"status\":\"3\""));

		// Rows 1 to 3 each end differently: row 1 starts navigation for t502, row 2 toasts that
		// the task is complete, and row 3 toasts that it was closed.
		list(a).performItemClick(null, 1, 1);
		assertEquals("t502", awaitStarted(a).getStringExtra("relationId"));
		list(a).performItemClick(null, 2, 2);
		awaitToast(tordalia.hudsdk2.R.string.you_have_get_address_current_task_is_complete);
		list(a).performItemClick(null, 3, 3);
		awaitToast(R.string.send_have_close_shake_task);
	}

	@Test
	public void alarmVideoTapPlaysTheVideoAndOpensTheRecording() throws Exception {
		MessageListActivity a = open("7");
		list(a).performItemClick(null, 0, 0);
		// The recording screen is started at once on tap. The video intent comes only after a
		// server reply, so it is awaited separately.
		Intent recording = shadowOf(a).getNextStartedActivity();
		assertEquals(BaseFragment.Host.class.getName(), recording.getComponent().getClassName());
		assertEquals(string(R.string.emergency_shooting), recording.getStringExtra("title"));
		assertEquals(Constants.TYPE_FRAGMENT_SHORT_PUSH, recording.getIntExtra("type", 0));
		assertEquals("rec725", recording.getStringExtra("relationId"));
		Intent video = awaitStarted(a);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("video/mp4", video.getType());
		// The video URL is the server URL with "/app" replaced by "/video/vd725.mp4".
		assertEquals(server.server.url().replace("/app", "/video/vd725.mp4"), video.getDataString());
	}

	@Test
	public void roadForecastTapNavigatesFromHereToItsPoint() throws Exception {
		// This fix is "here". The navigation points must start with its latitude and longitude.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9087);
		here.setLongitude(116.3975);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		ReflectionHelpers.setStaticField(LocManager.class, "instance", null); // one per process: this run makes its own
		LocManager.getInstance();
		MessageListActivity a = open("51");
		list(a).performItemClick(null, 0, 0);
		Intent navigation = shadowOf(a).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
		// The points come as start latitude, start longitude, end latitude, end longitude. The
		// last pair is row 0's point on the server.
		assertArrayEquals(new double[] {39.9087, 116.3975, 39.8412, 116.2138}, navigation.getDoubleArrayExtra("points"), 0);
	}

	@Test
	public void newIntentReloadsTheFirstPage() throws Exception {
		ActivityController<MessageListActivity> c = start(intent().putExtra("msgType", "7"));
		final MessageListActivity a = c.get();
		TestServer.await(() -> a.mAdapter.getCount() == 10);
		scrollToEnd(a);
		// Two pages are loaded before the new intent, so going back to exactly 10 shows the list
		// was reset rather than appended to.
		TestServer.await(() -> a.mAdapter.getCount() == 20);
		c.newIntent(intent().putExtra("msgType", "7"));
		TestServer.await(() -> a.mAdapter.getCount() == 10);
		// m725 is the newest row of type 7, the first item of page one.
		assertEquals("m725", a.mAdapter.getItem(0).recUid);
	}

	private static String title(MessageListActivity a) {
		return ((TextView) a.findViewById(R.id.actionbar_title)).getText().toString();
	}

	@Test
	public void newIntentOfAnotherTypeShowsThatType() throws Exception {
		ActivityController<MessageListActivity> c = start(intent().putExtra("msgType", "7"));
		final MessageListActivity a = c.get();
		TestServer.await(() -> a.mAdapter.getCount() == 10);
		c.newIntent(intent().putExtra("msgType", "50"));
		// Switching from type 7 to type 50 replaces the 10 rows with type 50's 4 and retitles the
		// bar.
		TestServer.await(() -> a.mAdapter.getCount() == 4);
		assertEquals(string(R.string.msg_type_shake_navigation), title(a));
		assertEquals("t501", a.mAdapter.getItem(0).relationId);
	}

	@Test
	public void ordinaryPushKeepsThisListOnScreenWithItsType() throws Exception {
		// A push body with type 7 makes the activity start itself with the push's type. Until that
		// intent arrives, this instance shows the empty message.
		ActivityController<MessageListActivity> c = start(intent().putExtra("body", "{\"extra\":{\"msgType\":\"7\"}}"));
		final MessageListActivity a = c.get();
		TestServer.await(() -> footer(a).equals(string(R.string.no_data)));
		c.newIntent(shadowOf(a).getNextStartedActivity()); // the system hands it to this instance on top
		TestServer.await(() -> a.mAdapter.getCount() == 10);
		// The routed intent comes back to this instance, which loads type 7 and stays open.
		assertFalse(a.isFinishing());
		assertEquals("报警视频", title(a));
	}

	/** Opens the screen from a push click whose body has that extra object. */
	private static MessageListActivity push(String extra) {
		// The extra is embedded as-is, so callers pass a JSON object string.
		return start(intent().putExtra("body", "{\"extra\":" + extra + "}")).get();
	}

	private static void assertRouted(String extra, Class<?> target, String msgType) {
		MessageListActivity a = push(extra);
		Intent started = shadowOf(a).getNextStartedActivity();
		// The extra string is the assertion message, so a failure names the push case that broke.
		assertEquals(extra, target.getName(), started.getComponent().getClassName());
		assertEquals(extra, msgType, started.getStringExtra("msgType"));
		// Every routed start must carry exactly CLEAR_TOP plus SINGLE_TOP and no other flags.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
		// The instance finishes unless it routed to its own class, in which case it stays to
		// receive the new intent.
		assertEquals(extra, target != MessageListActivity.class, a.isFinishing());
	}

	@Test
	public void pushOpensTheScreenOfItsTypeAndFinishes() throws Exception {
		assertRouted("{\"msgType\":\"55\"}", MessageMonthListActivity.class, "55");
		assertRouted("{\"msgType\":\"31\"}", SosPositionListActivity.class, "31");
		assertRouted("{\"msgType\":\"32\"}", InsureSOSMapActivity.class, "32");
		assertRouted("{\"msgType\":\"7\"}", MessageListActivity.class, "7");
		assertRouted("{\"msgType\":\"19\",\"action\":\"1\"}", MessageListActivity.class, "19");
		assertRouted("{\"msgType\":\"50\",\"relationId\":\"t501\",\"recvUserId\":\"u1001\"}", MessageListActivity.class, "50");
		// The same type-50 push addressed to u1002 rather than u1001, the user the other cases act
		// as, opens nothing and finishes.
		MessageListActivity other = push("{\"msgType\":\"50\",\"relationId\":\"t501\",\"recvUserId\":\"u1002\"}");
		assertNull(shadowOf(other).getNextStartedActivity());
		assertTrue(other.isFinishing());
	}

	@Test
	public void roadlensPushOpensTheDataPlanOfThatCar() throws Exception {
		// With no stored car list, the push starts nothing and the instance stays open.
		MessageListActivity noCars = push("{\"msgType\":\"19\",\"action\":\"0\",\"objId\":\"v2001\"}");
		assertNull(shadowOf(noCars).getNextStartedActivity());
		assertFalse(noCars.isFinishing());

		// The stored car list is JSON under "mycars". The push's objId is matched against it.
		UserPrefenrence.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("mycars",
				"[{\"objId\":\"v2001\",\"lpno\":\"京A12345\",\"tachographDeviceId\":\"d3001\"}]").commit();
		MessageListActivity a = push("{\"msgType\":\"19\",\"action\":\"0\",\"objId\":\"v2001\"}");
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(string(R.string.roadlens_flow_buy_head), started.getStringExtra("title"));
		assertEquals(Constants.TYPE_FRAGMENT_FLUX_BUY_LIST, started.getIntExtra("type", 0));
		CarUnit car = (CarUnit) started.getSerializableExtra("carUnit");
		// The CarUnit takes its deviceId from the matched car's tachographDeviceId and its userId
		// from the signed-in user, and is marked bound with the recharge tip on.
		assertEquals("d3001", car.deviceId);
		assertEquals("u1001", car.userId);
		assertTrue(car.isBind && car.isShowRechargeTip);
		assertTrue(a.isFinishing());
		// An objId absent from the list starts nothing but still finishes.
		MessageListActivity unknownCar = push("{\"msgType\":\"19\",\"action\":\"0\",\"objId\":\"v9999\"}");
		assertNull(shadowOf(unknownCar).getNextStartedActivity());
		assertTrue(unknownCar.isFinishing());
	}

	@Test
	public void baiduNavigationOrItsDownloadPage() throws Exception {
		MessageListActivity a = open("7");
		// When the map app can be started, the intent targets its package with a marker URI for
		// the given coordinates.
		a.IntentBaiDuNaviPickedMe(39.9, 116.4);
		Intent baidu = shadowOf(a).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", baidu.getPackage());
		assertTrue(baidu.getDataString().startsWith("bdapp://map/marker?location=39.9,116.4&title=我的位置"));

		Uri page = Uri.parse("http://as.baidu.com/a/item?docid=2947238&f=web_alad_6");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the download page gets a resolver. Once activity checking is on, starting the map
		// app's intent throws, and the activity falls back to a toast plus that page.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		a.IntentBaiDuNaviPickedMe(39.9, 116.4);
		assertEquals(string(R.string.install_baiduapk), ShadowToast.getTextOfLatestToast());
		assertEquals(page, shadowOf(a).getNextStartedActivity().getData());
	}
}
