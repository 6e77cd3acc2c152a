/*
 * Tests of the main tab screen against the TestServer rule. Every test starts the activity through
 * launch, which waits for the first UpdateCarChangeEvent, the signal that the car list load has
 * finished. The test object registers itself on the default EventBus before each launch, so
 * onEvent records every posted event and posted counts them by type. setUp and tearDown reset the
 * default car and message counts held statically in MyApplication, so one test cannot leak state
 * into the next. The remaining helpers read the tabs, pager, dialogs, started activities and
 * started services through Robolectric shadows.
 */
package com.tordalia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.TestServer;
import com.tordalia.app.bean.GetNewMsgCountBean;
import com.tordalia.app.bean.MainHomeUpdateBean;
import com.tordalia.app.bean.OrderPaymentListBean;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.event.NoticeRefreshDataEvent;
import com.tordalia.app.event.UpdateDataPoints;
import com.tordalia.app.event.UpdateSignEvent;
import com.tordalia.app.event.UpdateWeekPoints;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.rescue.RescueMainActivity;
import com.tordalia.app.ui.fragment.CarDataFragment;
import com.tordalia.client.service.XmppService;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.xthird.viewpage.TabRelativeFixedPageIndicator;
import com.tordalia.roadlens.service.PhotoDownloadService;
import com.tordalia.roadlens.util.download.FileInfoDao;

import org.junit.After;
import org.junit.Before;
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
import org.robolectric.shadows.ShadowWifiInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	@Rule
	public TestServer server = new TestServer();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Filled by onEvent and read by posted. Under EventBus 2, onEvent runs on the thread that
	 * posted, so entries can arrive from background work while a test waits.
	 */
	private final List<Object> events = new ArrayList<Object>();
	/**
	 * Set by launch and used by tearDown and by tests that send new intents or destroy the
	 * activity.
	 */
	private ActivityController<MainTabActivity> controller;

	@Before
	public void setUp() {
		// Clears the static default car so that launch always picks a car from the server's list.
		MyApplication.setDefaultCar(null);
		MyApplication.messageCounts.clear();
		// Registration happens before any launch so that the first UpdateCarChangeEvent is not
		// missed.
		EventBus.getDefault().register(this);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(this);
		// The isDestroyed check skips the teardown steps when a test has already destroyed the
		// activity.
		if (controller != null && !controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
		MyApplication.messageCounts.clear();
	}

	/** Records every event posted while a test runs. */
	public void onEvent(Object event) {
		events.add(event);
	}

	/**
	 * Uses isInstance, so subclasses also count. For example, events [UpdateCarChangeEvent,
	 * UpdateDataPoints] with type UpdateCarChangeEvent give 1.
	 */
	private int posted(Class<?> type) {
		int n = 0;
		for (Object event : events) {
			n += type.isInstance(event) ? 1 : 0;
		}
		return n;
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private MainTabActivity launch(Intent intent) throws InterruptedException {
		controller = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
		// Blocks until the car list load has posted its change event, so tests start from a loaded
		// state.
		TestServer.await(() -> posted(UpdateCarChangeEvent.class) > 0);
		return controller.get();
	}

	private MainTabActivity launch() throws InterruptedException {
		return launch(new Intent(app, MainTabActivity.class));
	}

	private static TabRelativeFixedPageIndicator indicator(Activity activity) {
		return (TabRelativeFixedPageIndicator) activity.findViewById(R.id.indicator);
	}

	private static ViewPager pager(Activity activity) {
		return (ViewPager) activity.findViewById(R.id.pager);
	}

	private static void clickDialogButton(int id) {
		// The click acts on the most recently shown dialog. Idling the looper afterwards runs any
		// work the click posts.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static Intent next(Activity activity, Class<?> expected) {
		// Pops the next started activity from the queue. If nothing was started, intent is null
		// and the getComponent call fails the test.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void launchShowsFiveTitledTabsAndKeepsTheCarsWithPlates() throws Exception {
		// The flag is set to 1 before launch, so the later check for 0 proves that launch resets
		// it.
		prefs("download_service").edit().putInt("is_down", 1).commit();
		TestServer.login("u1003", "lina");
		MainTabActivity activity = launch();

		assertEquals(0, prefs("download_service").getInt("is_down", -1));
		ViewGroup tabs = indicator(activity).getIcs();
		// The check compares the tab labels, in order, with the main_tab_titles array.
		assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.main_tab_titles)).toString(),
				Arrays.asList(text(tabs, 0), text(tabs, 1), text(tabs, 2), text(tabs, 3), text(tabs, 4)).toString());
		assertEquals(5, pager(activity).getAdapter().getCount());
		assertTrue(tabs.getChildAt(0).isSelected());
		// The car without a plate is dropped; the first one left becomes the default.
		assertEquals("v2004", MyApplication.getDefaultCar().objId);
		SharedPreferences user = UserPrefenrence.getSharedPreferences(app);
		assertEquals("v2004", user.getString("defaultPrivObjId", ""));
		// Index 0 is expected here because the car without a plate was dropped, leaving v2004
		// first.
		assertEquals(0, user.getInt("defaultPrivIndex", -1));
		assertTrue(user.getString("mycars", "").contains("v2004"));
		assertFalse(user.getString("mycars", "").contains("v2003"));
		// Started services come out in start order, so XmppService is expected as the second one,
		// after the photo download service.
		assertEquals(XmppService.class.getName(), startedServices().get(1));
	}

	private static String text(ViewGroup tabs, int i) {
		return ((TextView) tabs.getChildAt(i)).getText().toString();
	}

	/**
	 * Drains the shadow's queue, so a later call returns only services started after this one.
	 */
	private List<String> startedServices() {
		List<String> names = new ArrayList<String>();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			names.add(intent.getComponent().getClassName());
		}
		return names;
	}

	@Test
	public void storedDefaultCarIsKept() throws Exception {
		// v2002 is in the server's list, so it must stay the default. Its stored index of 1 shows
		// it is the second car in that list.
		UserPrefenrence.getSharedPreferences(app).edit().putString("defaultPrivObjId", "v2002").commit();
		launch();
		assertEquals("v2002", MyApplication.getDefaultCar().objId);
		assertEquals(1, UserPrefenrence.getSharedPreferences(app).getInt("defaultPrivIndex", -1));
	}

	@Test
	public void storedDefaultCarMissingFromTheListFallsBackToTheFirstCar() throws Exception {
		SharedPreferences user = UserPrefenrence.getSharedPreferences(app);
		// An id absent from the list makes the activity fall back to the first car, v2001. Both
		// the stored id and the stored index are rewritten.
		user.edit().putString("defaultPrivObjId", "v9999").commit();
		launch();
		assertEquals("v2001", MyApplication.getDefaultCar().objId);
		assertEquals("v2001", user.getString("defaultPrivObjId", ""));
		assertEquals(0, user.getInt("defaultPrivIndex", -1));
	}

	@Test
	public void unchangedCarListAfterTheFirstLoadPostsNothing() throws Exception {
		launch();
		// The refresh triggers another car list load. The sleep plus an immediate await give that
		// request time to finish. The count stays at 1 because the list equals the one already
		// stored.
		EventBus.getDefault().post(new NoticeRefreshDataEvent());
		Thread.sleep(300);
		TestServer.await(() -> true);
		assertEquals(1, posted(UpdateCarChangeEvent.class));
		// A list that differs from the stored one is taken again, here on the cars broadcast.
		UserPrefenrence.getSharedPreferences(app).edit().putString("mycars", "[]").commit();
		app.sendBroadcast(new Intent("com.tordalia.cars.receiver"));
		// Overwriting mycars with an empty list makes the next load differ, so a second change
		// event is expected.
		TestServer.await(() -> posted(UpdateCarChangeEvent.class) == 2);
	}

	@Test
	public void carListErrorClearsTheCars() throws Exception {
		// This login is expected to make the car list call fail. That failure must clear both the
		// default car and the stale mycars entry set below.
		TestServer.login("u9999", "nobody");
		UserPrefenrence.getSharedPreferences(app).edit().putString("mycars", "[{\"objId\":\"v1\"}]").commit();
		launch();
		assertNull(MyApplication.getDefaultCar());
		assertNull(UserPrefenrence.getSharedPreferences(app).getString("mycars", null));
	}

	@Test
	public void expiredContractDialogOpensTheRenewalOfThatCarAndItsOrderHistory() throws Exception {
		TestServer.login("u1003", "lina");
		MainTabActivity activity = launch();
		// The expired contract dialog appears after the load, so the test waits until it is
		// showing.
		TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message);
		assertEquals(app.getString(R.string.issercontactoutofdate), message.getText().toString());
		clickDialogButton(R.id.alert_positive);
		Intent intent = next(activity, PaymentPackageListActivity.class);
		assertEquals("v2004", intent.getStringExtra("vehicleId"));
		assertEquals("沪C24680", intent.getStringExtra("lpno"));
		// The renewal screen is built from the intent the dialog started. Its right action button
		// opens the history list for the same car, and the test waits until that list holds two
		// entries.
		Activity renewal = Robolectric.buildActivity(PaymentPackageListActivity.class, intent).setup().get();
		TextView history = (TextView) renewal.findViewById(R.id.actionbar_right);
		assertEquals("历史订单", history.getText().toString());
		history.performClick();
		ListView orders = (ListView) Robolectric.buildActivity(HistoryOrderListActivity.class,
				next(renewal, HistoryOrderListActivity.class)).setup().get().findViewById(R.id.listview);
		TestServer.await(() -> orders.getAdapter().getCount() == 2);
		assertEquals("P202207010005", ((OrderPaymentListBean.OrderPaymentInfo) orders.getAdapter().getItem(0)).orderNo);
	}

	@Test
	public void newsTabShowsTheServersNewsColumns() throws Exception {
		MainTabActivity activity = launch();
		indicator(activity).getIcs().getChildAt(2).performClick();
		// The third fragment's root view is the news column list. Its adapter is set only once the
		// server answers, hence the wait.
		ListView columns = (ListView) activity.getSupportFragmentManager().getFragments().get(2).getView();
		TestServer.await(() -> columns.getAdapter() != null);
		assertEquals(3, columns.getAdapter().getCount());
		assertEquals("用车资讯", columns.getAdapter().getItem(0));
		assertEquals("养车知识", columns.getAdapter().getItem(2));
	}

	@Test
	public void unreadCountsFillTheAppAndAreBroadcast() throws Exception {
		MainTabActivity activity = launch();
		// Waiting on key "7" means the unread count response has been applied. One broadcast with
		// the msg receiver action is expected after it.
		TestServer.await(() -> MyApplication.messageCounts.containsKey("7"));
		assertEquals(25, (int) MyApplication.messageCounts.get("7"));
		assertEquals(4, (int) MyApplication.messageCounts.get("50"));
		assertEquals(1, msgBroadcasts());
		TestServer.login("u1002", "demo"); // who has no type 50 messages: that count drops to 0
		// Calls getMessageCount directly to request the counts again under the new login.
		activity.getMessageCount();
		TestServer.await(() -> MyApplication.messageCounts.get("50") == 0);
	}

	/**
	 * Counts every broadcast the app has recorded with the msg receiver action since the test
	 * began.
	 */
	private int msgBroadcasts() {
		int n = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			n += "com.tordalia.msg.receiver".equals(intent.getAction()) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void unreadCountsOfAnotherLengthAreTakenByTypeAndUnknownTypesAreNotBroadcast() throws Exception {
		MainTabActivity activity = launch();
		TestServer.await(() -> msgBroadcasts() == 1);
		// The counts are cleared so that only the hand-made response below fills them.
		MyApplication.messageCounts.clear();
		GetNewMsgCountBean bean = new GetNewMsgCountBean();
		bean.detail = new GetNewMsgCountBean.Detail();
		bean.detail.msgTypes = Arrays.asList("1", "3");
		bean.detail.count = Arrays.asList("0", "5", "0", "7");
		OFNetMessage message = new OFNetMessage();
		message.threadName = "getNewMsgCount";
		message.responsebean = bean;
		// Feeds the response straight into uiSuccess, with the thread name that selects the unread
		// count branch. The count list is indexed by the type number, not by position in msgTypes.
		// Type "1" takes count.get(1) = 5 and type "3" takes count.get(3) = 7. No new broadcast
		// follows for these types.
		activity.uiSuccess(message);
		assertEquals(5, (int) MyApplication.messageCounts.get("1"));
		assertEquals(7, (int) MyApplication.messageCounts.get("3"));
		assertEquals(1, msgBroadcasts());
	}

	@Test
	public void photoDownloadStartsAndResetsTheCamerasInterruptedDownloads() throws Exception {
		// Sets the other module's static context before FileInfoDao opens its database.
		com.tordalia.roadlens.MyApplication.APP_CONTEXT = app;
		prefs("roadlens").edit().putString("deviceId", "d3001").commit();
		SQLiteDatabase db = FileInfoDao.getInstance().getWritableDatabase();
		// Four rows, inserted in _id order. The two d3001 rows in states 2 and 8 should become 0
		// and 1. The d9999 row must keep state 2, and the d3001 row already in state 1 keeps 1,
		// giving "0,1,2,1".
		db.execSQL("INSERT INTO file_info (type, state, device_id) VALUES (0, 2, 'd3001'), (6, 8, 'd3001'),"
				+ " (0, 2, 'd9999'), (1, 1, 'd3001')");
		launch();
		// PhotoDownloadService is expected to be the first service started.
		assertEquals(PhotoDownloadService.class.getName(), startedServices().get(0));
		TestServer.await(() -> "0,1,2,1".equals(states(db)));
	}

	private static String states(SQLiteDatabase db) {
		StringBuilder states = new StringBuilder();
		// Joins the state column in _id order with commas, for example 0, 1, 2, 1 becomes
		// "0,1,2,1".
		try (android.database.Cursor c = db.rawQuery("SELECT state FROM file_info ORDER BY _id", null)) {
			while (c.moveToNext()) {
				states.append(states.length() > 0 ? "," : "").append(c.getInt(0));
			}
		}
		return states.toString();
	}

	@Test
	public void newVersionBadgeShowsOnTheMineTab() throws Exception {
		prefs("download_new_apk").edit().putBoolean("update_new_apk", true).commit();
		// Child 1 of the indicator holds one badge container per tab. With the new apk flag set,
		// only tab 4's badge should be visible, while tab 3's stays gone.
		ViewGroup badges = (ViewGroup) indicator(launch()).getChildAt(1);
		assertEquals(View.VISIBLE, ((ViewGroup) badges.getChildAt(4)).getChildAt(0).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) badges.getChildAt(3)).getChildAt(0).getVisibility());
	}

	@Test
	public void selectingTabsTintsTheBarAndAsksTheirPagesToRefresh() throws Exception {
		MainTabActivity activity = launch();
		ViewGroup tabs = indicator(activity).getIcs();
		// Selecting tab 3 posts UpdateDataPoints and sets the status bar tint view to 0x00FFFFFF,
		// white with zero alpha.
		tabs.getChildAt(3).performClick();
		assertEquals(1, posted(UpdateDataPoints.class));
		View tint = activity.findViewById(R.id.statusbarutil_translucent_view);
		assertEquals(0x00FFFFFF, ((ColorDrawable) tint.getBackground()).getColor());
		((CarDataFragment) activity.getSupportFragmentManager().getFragments().get(3)).getViewPager().setCurrentItem(1);
		tabs.getChildAt(0).performClick();
		assertEquals(1, posted(MainHomeUpdateBean.class));
		tabs.getChildAt(3).performClick();
		assertEquals(1, posted(UpdateWeekPoints.class));
		assertTrue(tabs.getChildAt(3).isSelected());
	}

	@Test
	public void demoAccountStopsTheChatServiceAndIsNotSentToTheShop() throws Exception {
		// The demo user name is stored and logged in, so launch must stop XmppService and ignore
		// the isfromshop extra.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("userName", "demo").commit();
		TestServer.login("u1002", "demo");
		MainTabActivity activity = launch(new Intent(app, MainTabActivity.class).putExtra("isfromshop", true));
		assertEquals(XmppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shopExtraOpensTheServiceMarketAtTheUsersShop() throws Exception {
		UserPrefenrence.getSharedPreferences(app).edit().putString("shopurl", "http://127.0.0.1:1/shop").commit();
		MainTabActivity activity = launch(new Intent(app, MainTabActivity.class).putExtra("isfromshop", true));
		// The stored shopurl must reach the service market screen unchanged as its url extra.
		assertEquals("http://127.0.0.1:1/shop", next(activity, ServiceMarketWebActivity.class).getStringExtra("url"));
	}

	@Test
	public void indexExtrasSelectTheTabAndTheCarDataPage() throws Exception {
		MainTabActivity activity = launch(new Intent(app, MainTabActivity.class).putExtra("index", 2));
		assertEquals(2, pager(activity).getCurrentItem());
		// newIntent delivers extras to the running activity. Index 3 with Data 1 selects the car
		// data tab and its second page.
		controller.newIntent(new Intent(app, MainTabActivity.class).putExtra("index", 3).putExtra("Data", 1));
		assertEquals(3, activity.getCurTabSelectIndex());
		assertEquals(1, ((CarDataFragment) activity.getSupportFragmentManager().getFragments().get(3)).getViewPager()
				.getCurrentItem());
		controller.newIntent(new Intent(app, MainTabActivity.class).putExtra("index", 4).putExtra("from", "sign"));
		// Index 4 posts UpdateSignEvent only when the from extra is absent. A from value of "sign"
		// posts none.
		assertEquals(0, posted(UpdateSignEvent.class));
		controller.newIntent(new Intent(app, MainTabActivity.class).putExtra("index", 4));
		assertEquals(1, posted(UpdateSignEvent.class));
	}

	@Test
	public void roadLensWifiOpensTheCarMapOnce() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("RoadLens_d3001");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainTabActivity.class);
		// The connection info and the task list make the activity see that SSID while it is itself
		// the top task. Under these conditions launch opens the car map once.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		MainTabActivity activity = launch();
		next(activity, MyCarMapActivity.class);
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// Two later connectivity broadcasts must start nothing more, so the map opens only once.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void pendingApkIsInstalledOnceAndRetriedAfterTheInstaller() throws Exception {
		prefs("download_new_apk").edit().putString("is_show_up", "1").putString("is_show_up_path", "/tmp/update.apk")
				.commit();
		MainTabActivity activity = launch();
		// A pending path makes launch start the installer for a result and clear the stored path
		// to an empty string.
		Intent install = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
		assertEquals("", prefs("download_new_apk").getString("is_show_up_path", null));
		shadowOf(activity).receiveResult(install, Activity.RESULT_OK, null);
		// Once the installer returns, the activity is expected to start another activity for a
		// result, with request code 998.
		assertEquals(998, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void secondBackWithinTwoSecondsExits() throws Exception {
		MainTabActivity activity = launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// The first press returns false and shows the exit toast. After 2001 ms the window has
		// lapsed, so the second press again only toasts. The third press comes within the window,
		// returns true and finishes the activity.
		assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertEquals(app.getString(R.string.double_back_exit), ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
		assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertFalse(activity.isFinishing());
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void serviceTabButtonsOpenTheirScreens() throws Exception {
		MainTabActivity activity = launch();
		activity.findViewById(R.id.tab_btn_4s).performClick();
		next(activity, ServiceFor4SActivity.class);
		activity.findViewById(R.id.tab_btn_box).performClick();
		next(activity, ServiceForFriendActivity.class);
		activity.findViewById(R.id.tab_btn_msg).performClick();
		next(activity, MessageTypeActivity.class);
		activity.findViewById(R.id.tab_btn_rescue).performClick();
		next(activity, RescueMainActivity.class);
	}

	@Test
	public void skipDialogsRouteByMessageAndDefaultCar() throws Exception {
		MainTabActivity activity = launch();
		// notice_no_vehicle routes to adding a car. go_to without a property routes to
		// CarSetNoActivity and puts the default car, plate and bind flag "1", into the transfer
		// map under carInfo.
		activity.showSkipDialog(R.string.notice_no_vehicle, false, null);
		clickDialogButton(R.id.alert_positive);
		next(activity, CarAddActivity.class);
		activity.showSkipDialog(R.string.go_to, false, null);
		clickDialogButton(R.id.alert_positive);
		next(activity, CarSetNoActivity.class);
		VehicleBean.Vehicle vehicle = (VehicleBean.Vehicle) MyApplication.getFromTransfer("carInfo");
		assertEquals("京A12345", vehicle.lpno);
		assertEquals("1", vehicle.isbind);
		// With the flag true and an empty property, the edit screen receives that property as the
		// JSON "{}".
		activity.showSkipDialog(R.string.go_to, true, new VehiclePropertyBean.BasicProperty());
		clickDialogButton(R.id.alert_positive);
		assertEquals("{}", next(activity, MyVehcileBasicEdit.class).getStringExtra("json"));
		MyApplication.setDefaultCar(null);
		// With no default car, the habit dialog's positive button also leads to adding a car.
		activity.showHabitDialog("习惯", true);
		clickDialogButton(R.id.alert_positive);
		next(activity, CarAddActivity.class);
		activity.showSkipDialog(R.string.go_to, false, null);
		// The negative button starts nothing.
		clickDialogButton(R.id.alert_negative);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void scannedCodeOpensTheLuYanLogin() throws Exception {
		MainTabActivity activity = launch();
		activity.startCaptureActivity();
		// The scan screen is started for a result with request code 1000. Its SCAN_RESULT extra is
		// then passed on as the scan extra of the login screen.
		assertEquals(1000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		Intent scan = next(activity, ScanActivity.class);
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "abc123"));
		assertEquals("abc123", next(activity, LoginLuYanActivity.class).getStringExtra("scan"));
		// Called directly, handlerScanCode opens the login screen for this URL, but the test
		// expects a plain "abc123" to start nothing.
		activity.handlerScanCode("https://www.example.com/login?t=1");
		assertEquals("https://www.example.com/login?t=1", next(activity, LoginLuYanActivity.class).getStringExtra("scan"));
		activity.handlerScanCode("abc123");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void firstFocusRecordsTheFirstStartAndTodaysSignIn() throws Exception {
		MainTabActivity activity = launch();
		activity.onWindowFocusChanged(true);
		assertEquals(0, new InitPrefenrence(app).firstapp);
		// Formatting and then parsing the date drops the time of day. The key is therefore "u1001"
		// followed by the epoch milliseconds of today's local midnight, and it is stored with
		// itself as the value.
		String key = "u1001" + new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd")
				.format(new java.util.Date())).getTime();
		assertEquals(key, UserPrefenrence.getSharedPreferences(app).getString(key, null));
	}

	@Test
	public void tabBarHelpersRenameHideAndShow() throws Exception {
		MainTabActivity activity = launch();
		// setTabText renames tab 1, and setmIndicatorShow(false) hides the whole bar.
		// setTabVisible posts its work, so the looper is idled before checking that the bar is
		// shown again.
		activity.setTabText("商城");
		assertEquals("商城", text(indicator(activity).getIcs(), 1));
		activity.setmIndicatorShow(false);
		assertEquals(View.GONE, indicator(activity).getVisibility());
		activity.setTabVisible();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, indicator(activity).getVisibility());
		assertTrue(activity.isSelectMain());
	}

	@Test
	public void destroyStopsListening() throws Exception {
		MainTabActivity activity = launch();
		controller.pause().stop().destroy();
		// After destroy, the activity must be unregistered from EventBus. The cars broadcast that
		// follows, made after mycars was changed, must then post no second change event.
		assertFalse(EventBus.getDefault().isRegistered(activity));
		UserPrefenrence.getSharedPreferences(app).edit().putString("mycars", "[]").commit();
		app.sendBroadcast(new Intent("com.tordalia.cars.receiver"));
		Thread.sleep(300);
		TestServer.await(() -> true);
		assertEquals(1, posted(UpdateCarChangeEvent.class));
	}
}
