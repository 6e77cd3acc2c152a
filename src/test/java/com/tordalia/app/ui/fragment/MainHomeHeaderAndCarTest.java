/*
 * Drives the home tab inside a launched MainTabActivity under Robolectric and checks its header,
 * the car card, car switching, the message centre and two hand-delivered replies. Each test calls
 * launch() from HomeTabBase, in some cases after signIn() picks another account and default car.
 * It then reads views through view() and text() and follows the activities the tab starts through
 * started(). Asynchronous stub-server replies are waited for with TestServer.await. State read
 * across steps lives in MyApplication, the preference stores and the EventBus default instance,
 * and several tests change it mid-test to make the tab redraw.
 */
package com.tordalia.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.apai.xfinder4personal.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.TestServer;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.bean.GetCheDangDangUrlBean;
import com.tordalia.app.bean.MsgListPageBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.pref.NavigatePrefenrence;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.CarAddActivity;
import com.tordalia.app.ui.activity.CarSetNoActivity;
import com.tordalia.app.ui.activity.CitiesActivity;
import com.tordalia.app.ui.activity.GoodsDetailActivity;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.MessageListActivity;
import com.tordalia.app.ui.activity.MessageTypeActivity;
import com.tordalia.app.ui.activity.MobileApproveActivity;
import com.tordalia.app.ui.activity.MyCarMapActivity;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.app.ui.activity.ScanActivity;
import com.tordalia.app.ui.activity.TrafficPeccancyHistoryActivity;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.stubserver.MyyMethods;
import com.tordalia.vhr.bean.QueryHisVehiclesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/** The home tab's header, car card and car switching, through the launched MainTabActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeHeaderAndCarTest extends HomeTabBase {

	/**
	 * Fires the first ClickableSpan found over the whole text, as a tap on that link would. The
	 * text must be a Spanned holding at least one such span, or the cast or the array index
	 * throws.
	 */
	private static void clickSpan(TextView view) {
		Spanned text = (Spanned) view.getText();
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
	}

	/**
	 * Sends body as a UTF-8 POST to url and returns the whole reply as one string;
	 * setDoOutput(true) is what makes HttpURLConnection use POST. An error status makes
	 * getInputStream throw IOException.
	 */
	private static String post(String url, String body) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// The delimiter \A matches only at the start of input, so next() returns everything up to
		// the end of the stream; an empty reply makes next() throw NoSuchElementException.
		try (InputStream in = http.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return all.next();
		}
	}

	@Test
	public void headerIsTransparentOverTheMap() throws Exception {
		launch();
		int statusBar = StatusBarUtil.getStatusBarHeight(app);
		int actionBar = app.getResources().getDimensionPixelSize(R.dimen.actionbar_height);
		// The nav background spans both bars, e.g. a 24 px status bar and a 48 px action bar give
		// 72 px, while the content below starts just under the status bar.
		assertEquals(statusBar + actionBar, view(R.id.home_nav_bg).getLayoutParams().height);
		assertEquals(statusBar, ((ViewGroup.MarginLayoutParams) view(R.id.rl_main).getLayoutParams()).topMargin);
		assertEquals(0, ((ColorDrawable) view(R.id.actionbar).getBackground()).getAlpha());
		// The second child of the content frame is the tint view drawn under the status bar; like
		// the action bar it starts fully transparent, before any scroll.
		View tint = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		assertEquals(R.id.statusbarutil_translucent_view, tint.getId());
		assertEquals(0, ((ColorDrawable) tint.getBackground()).getAlpha());
		// Over the map the left button is hidden while the car switcher stays reachable.
		assertEquals(View.INVISIBLE, view(R.id.actionbar_left).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.actionbar_car).getVisibility());
		assertNotNull(home.getAMap());
	}

	@Test
	public void headerFadesInWithTheScrollUpToOneBarHeight() throws Exception {
		launch();
		NestedScrollView scroll = (NestedScrollView) view(R.id.nestedScrollView);
		int white = app.getResources().getColor(R.color.white);
		// Scrolls by half of one action-bar height. The header alpha must then read 0.4 within
		// 0.001, the status-bar tint must be white at that alpha, and the title must stay white.
		scroll.scrollTo(0, app.getResources().getDimensionPixelSize(R.dimen.actionbar_height) / 2);
		assertEquals(0.4f, home.getmAlpha(), 0.001f);
		View tint = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		assertEquals(Utils.getColorWithAlpha(0.4f, white), ((ColorDrawable) tint.getBackground()).getColor());
		assertEquals(white, ((TextView) view(R.id.actionbar_title)).getCurrentTextColor());
		// At 200 px the title switches to the home_title colour while the alpha is still expected
		// at 0.4.
		scroll.scrollTo(0, 200);
		assertEquals(0.4f, home.getmAlpha(), 0.001f);
		assertEquals(app.getResources().getColor(R.color.home_title), ((TextView) view(R.id.actionbar_title)).getCurrentTextColor());
	}

	@Test
	public void carButtonTogglesTheFolderAndATouchOnTheContentClosesIt() throws Exception {
		launch();
		// The folder holds one child per car and drops down under the action bar; it starts
		// hidden.
		View folder = ((OFActionBar) view(R.id.actionbar)).getFolderView();
		assertEquals(View.GONE, folder.getVisibility());
		view(R.id.actionbar_car).performClick();
		assertEquals(View.VISIBLE, folder.getVisibility());
		View content = view(R.id.contentLayout);
		// While the folder is open, the down event on the content is consumed and closes it, and
		// the up of that same gesture is consumed too. Only a fresh down with the folder already
		// closed passes through, so touch() returns false.
		assertTrue(touch(content, MotionEvent.ACTION_DOWN, 2, 2));
		assertEquals(View.GONE, folder.getVisibility());
		assertTrue(touch(content, MotionEvent.ACTION_UP, 2, 2));
		assertFalse(touch(content, MotionEvent.ACTION_DOWN, 2, 2));
	}

	@Test
	public void titleShowsTheCityAndThePickersChoiceBecomesTheTitle() throws Exception {
		LocManager.getInstance().destroyLocation(); // a fresh start: the phone's last known fix, and no new one yet
		launch();
		assertEquals("北京市", text(R.id.actionbar_title));
		TestServer.await(() -> home.detail != null);
		view(R.id.actionbar_title).performClick();
		Intent pick = started();
		assertEquals(CitiesActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is built from the very intent the tab started, so it sees the same extras,
		// and that intent is later used again as the request when its result is fed back.
		CitiesActivity cities = Robolectric.buildActivity(CitiesActivity.class, pick).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.cities_list);
		// Tapping row 3 (position 3, id 3) picks the province with id 310000, and the picker
		// finishes with RESULT_CITY carrying that id.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		assertEquals(CitiesActivity.RESULT_CITY, shadowOf(cities).getResultCode());
		assertEquals("310000", shadowOf(cities).getResultIntent().getStringExtra("provinceId"));
		// receiveResult hands the picker's result back to the tab as onActivityResult would; the
		// title then reads the picked city.
		shadowOf(activity).receiveResult(pick, CitiesActivity.RESULT_CITY, shadowOf(cities).getResultIntent());
		assertEquals("上海市", text(R.id.actionbar_title));
	}

	@Test
	public void badgeShowsTheUnreadCountAndTheButtonOpensTheMessageCentre() throws Exception {
		launch();
		// The badge turns visible asynchronously, so the test waits for it; its text must equal
		// the unread total held in MyApplication.
		TestServer.await(() -> view(R.id.actionbar_msg_count).getVisibility() == View.VISIBLE);
		assertEquals(String.valueOf(MyApplication.getMessageAllCount()), text(R.id.actionbar_msg_count));
		// The number of click records on the stub server is taken before the tap, so
		// CLICKS.get(clicks) is the first record the tap adds.
		int clicks = MyyMethods.CLICKS.size();
		view(R.id.actionbar_refresh).performClick();
		assertEquals(MessageTypeActivity.class.getName(), started().getComponent().getClassName());
		TestServer.await(() -> MyyMethods.CLICKS.size() > clicks);
		assertEquals(app.getString(R.string.messagealert), MyyMethods.CLICKS.get(clicks).get("funcName").getAsString());
	}

	@Test
	public void messageCentreListsTheTypesWithTheirCountsAndATapOpensThatTypesList() throws Exception {
		launch();
		// Waits for the count of message type 7 to be loaded, so the centre built next already has
		// its counts.
		TestServer.await(() -> MyApplication.messageCounts.containsKey("7"));
		view(R.id.actionbar_refresh).performClick();
		ActivityController<MessageTypeActivity> centre = Robolectric.buildActivity(MessageTypeActivity.class, started()).setup();
		ListView types = (ListView) centre.get().findViewById(R.id.listView1);
		// Each of the 7 rows reads the type name, two spaces and its unread count, e.g. 25 alarm
		// videos in row 0 and 4 in row 4.
		assertEquals(7, types.getCount());
		assertEquals("报警视频  25", types.getItemAtPosition(0));
		assertEquals("摇一摇导航  4", types.getItemAtPosition(4));
		// Tapping row 0 opens the list for type 7, the type whose count was 25.
		types.performItemClick(null, 0, 0);
		Intent open = shadowOf(centre.get()).getNextStartedActivity();
		assertEquals("7", open.getStringExtra("msgType"));
		ListView list = (ListView) Robolectric.buildActivity(MessageListActivity.class, open).setup().get().findViewById(R.id.listView1);
		// The list's items load from the stub server, so the test waits until the first one is in.
		TestServer.await(() -> list.getItemAtPosition(0) != null);
		assertEquals("m725", ((MsgListPageBean.MsgItem) list.getItemAtPosition(0)).recUid);
		// Pausing and resuming the centre rebuilds its rows; after the type-7 list has been opened
		// its count reads 0.
		centre.pause().resume();
		assertEquals("报警视频  0", types.getItemAtPosition(0));
	}

	@Test
	public void scanButtonAsksForTheCameraOnceAndOpensTheScannerOnce() throws Exception {
		launch();
		view(R.id.actionbar_right_image).performClick();
		// The first tap only asks for the camera. Robolectric records the request as a started
		// activity with ACTION_REQUEST_PERMISSIONS, and the following null shows nothing else was
		// started.
		assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
		assertNull(started());
		// The grant is set on the app and then reported to the tab with request code 0, after
		// which the scanner opens exactly once.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		home.onRequestPermissionsResult(0, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(ScanActivity.class.getName(), started().getComponent().getClassName());
		assertNull(started());
	}

	@Test
	public void permanentlyDeniedCameraOffersTheSettingsAndScansOnReturn() throws Exception {
		launch();
		view(R.id.actionbar_right_image).performClick();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
		// A denial brings up a dialog whose positive button leads to the app's page in the system
		// settings.
		home.onRequestPermissionsResult(0, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_DENIED });
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the tasks the button click queued on the main looper before the settings intent is
		// read.
		ShadowLooper.idleMainLooper();
		Intent settings = started();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		// Coming back from settings with the camera now granted (result code 0, no data) opens the
		// scanner without a second request.
		shadowOf(activity).receiveResult(settings, 0, null);
		assertEquals(ScanActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void demoUserSeesTheTipForEightSecondsAndItsLinkOpensLogin() throws Exception {
		// Signs in with an empty third argument, the same account the no-car test uses.
		signIn("u1002", "demo", "");
		launch();
		TextView tip = (TextView) view(R.id.tv_demo);
		assertEquals(View.VISIBLE, tip.getVisibility());
		clickSpan(tip);
		Intent login = started();
		assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is opened with isBack true.
		assertTrue(login.getBooleanExtra("isBack", false));
		// Advancing the main looper clock by eight seconds runs the delayed hide, so the tip goes
		// away without any user action.
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertEquals(View.GONE, tip.getVisibility());
	}

	@Test
	public void boundDefaultCarShowsItsLiveTrackDistanceAndMarker() throws Exception {
		launch();
		// Distance and speed come from the live-track reply, so the test waits until the distance
		// shows its KM unit.
		TestServer.await(() -> text(R.id.car_distance).endsWith("KM"));
		assertEquals(View.VISIBLE, view(R.id.car_info_rl).getVisibility());
		assertEquals(View.GONE, view(R.id.car_tip).getVisibility());
		assertEquals("大众 帕萨特", text(R.id.car_number));
		assertEquals("42KM/H", text(R.id.car_speed));
		assertEquals("在线", text(R.id.car_state));
		assertEquals("位置公开", text(R.id.car_public));
		assertEquals("2026-06-18 08:30:12", text(R.id.car_time));
		assertEquals("3.2KM", text(R.id.car_distance));
		assertEquals("违章代缴", text(R.id.operation_text));
		// The marker layer keys each car's marker by objId; this car's marker stands at the
		// latitude and longitude checked below.
		Marker car = home.markLayer.getMarker("v2001");
		assertEquals(39.908722, car.getPosition().latitude, 1e-9);
		assertEquals(116.397499, car.getPosition().longitude, 1e-9);
	}

	@Test
	public void unboundDefaultCarShowsTheBindTipAndNoCarMarker() throws Exception {
		// This account's default car is v2002, which has no device bound.
		signIn("u1001", "zhangwei", "v2002");
		launch();
		assertEquals(View.GONE, view(R.id.car_info_rl).getVisibility());
		assertEquals(app.getString(R.string.main_bind_device), text(R.id.car_tip));
		assertEquals("绑定设备", text(R.id.operation_text));
		assertEquals("--", text(R.id.car_distance));
		assertNull(home.markLayer.getMarker("v2002"));
		// With no car marker, the camera centre is expected 0.02878 degrees north of 39.908722,
		// i.e. at latitude 39.937502.
		assertEquals(39.908722 + 0.02878, home.getAMap().getCameraPosition().target.latitude, 1e-9);
	}

	@Test
	public void noCarShowsTheAddTip() throws Exception {
		signIn("u1002", "demo", "");
		launch();
		assertEquals(app.getString(R.string.main_add_device), text(R.id.car_tip));
		assertEquals("添加车辆", text(R.id.operation_text));
	}

	@Test
	public void expiredServiceToastsOnceAndShowsTheCarStopped() throws Exception {
		signIn("u1003", "lina", "");
		launch();
		// The expired car's track reply sets the speed to 0.0KM/H, which the test waits for before
		// checking the toast and the offline state.
		TestServer.await(() -> "0.0KM/H".equals(text(R.id.car_speed)));
		assertTrue(ShadowToast.showedToast("该车辆服务已到期，请续费"));
		assertEquals("离线", text(R.id.car_state));
		assertEquals(View.GONE, view(R.id.car_public).getVisibility());
		// The stored default car now has existsContract 0, and no marker is drawn for it.
		assertEquals("0", MyApplication.getDefaultCar().existsContract);
		assertNull(home.markLayer.getMarker("v2004"));
	}

	@Test
	public void boundCarWithNoPositionYetKeepsItsCardEmpty() throws Exception {
		signIn("u1004", "wangfang", "v2005");
		launch();
		// Speed and time are joined so that one check proves both are empty after both replies.
		answered("aloneHelp", "serviceObjsRealTrack");
		assertEquals("", text(R.id.car_speed) + text(R.id.car_time));
	}

	@Test
	public void operationButtonFollowsItsLabel() throws Exception {
		launch();
		view(R.id.operation_text).performClick();
		// The history page is started after an asynchronous step, so the test waits with
		// peekNextStartedActivity, which leaves the intent in place for started() to take.
		TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent history = started();
		assertEquals(TrafficPeccancyHistoryActivity.class.getName(), history.getComponent().getClassName());
		assertEquals("v2001", ((QueryHisVehiclesBean.DetailBean) history.getSerializableExtra("carInfo")).objId);
		assertEquals("home", history.getStringExtra("from"));

		// Switching cars by hand needs the UpdateCarChangeEvent post so the tab redraws the card
		// and relabels the button; the second private car is v2002, which has no device.
		MyApplication.setDefaultCar(MyApplication.getPref().privateCars.get(1));
		EventBus.getDefault().post(new com.tordalia.oxygen.event.UpdateCarChangeEvent());
		view(R.id.operation_text).performClick();
		assertEquals(CarSetNoActivity.class.getName(), started().getComponent().getClassName());
		// This screen receives the car through MyApplication's transfer store rather than an
		// intent extra.
		assertEquals("v2002", ((VehicleBean.Vehicle) MyApplication.getFromTransfer("carInfo")).objId);

		// With no default car the button leads to adding one, and the car list adapter is left in
		// the transfer store for that screen.
		MyApplication.setDefaultCar(null);
		EventBus.getDefault().post(new com.tordalia.oxygen.event.UpdateCarChangeEvent());
		view(R.id.operation_text).performClick();
		assertEquals(CarAddActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(MyApplication.getFromTransfer(CarListAdapter.CAR_ADAPTER) instanceof CarListAdapter);
	}

	@Test
	public void promoLinkInTheCarTipOpensTheDeviceGoods() throws Exception {
		signIn("u1001", "zhangwei", "v2002");
		launch();
		// The car tip's first link opens the goods page with a fixed id and name as extras.
		clickSpan((TextView) view(R.id.car_tip));
		Intent goods = started();
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("c353a8da6330436f983c6494c05da293", goods.getStringExtra("id"));
		assertEquals("迪纳车宝", goods.getStringExtra("name"));
	}

	@Test
	public void tappingTheMapOpensTheCarMap() throws Exception {
		signIn("u1001", "zhangwei", "v2002");
		launch();
		View map = view(R.id.home_map);
		// A down and an up at the same point make a tap on the map; a second of looper time lets
		// the delayed handling start the car map.
		touch(map, MotionEvent.ACTION_DOWN, 20, 20);
		touch(map, MotionEvent.ACTION_UP, 20, 20);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(MyCarMapActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void pickingAnotherCarInTheFolderMakesItTheDefaultEverywhere() throws Exception {
		launch();
		ViewGroup folder = (ViewGroup) ((OFActionBar) view(R.id.actionbar)).getFolderView();
		// One folder child per car: the default v2001 and then v2002.
		assertEquals(2, folder.getChildCount());
		folder.getChildAt(1).performClick();
		assertEquals("v2002", MyApplication.getDefaultCar().objId);
		// The choice is written both to memory and to the saved preferences, and the card is
		// relabelled for the unbound car.
		assertEquals("v2002", MyApplication.getPref().defaultPrivObjId);
		assertEquals("绑定设备", text(R.id.operation_text));
		// The new default must also reach the stub server, so its queryHisVehicles reply is polled
		// until v2002 is listed with isDefault 1.
		TestServer.await(() -> {
			try {
				return post(server.server.url(), "{\"method\":\"queryHisVehicles\",\"params\":{\"userId\":\"u1001\"}}")
						.contains("\"objId\":\"v2002\",\"lpno\":\"京B67890\",\"idName\":\"丰田 卡罗拉\",\"isDefault\":\"1\"");
			} catch (Exception e) {
				// post throws checked exceptions, so inside the lambda they are rethrown unchecked
				// as AssertionError.
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void chatWatcherAndTrackingLiveOnlyWhileTheTabIsShown() throws Exception {
		launch();
		// Exactly one content observer watches the chat URI once the tab is shown.
		assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(ChatProvider.CONTENT_URI).size());
		ContentValues row = new ContentValues();
		row.put("user", "zhangwei");
		row.put("pid", "p1");
		// A chat row is inserted and the main looper is run so that any observer callback can
		// execute.
		app.getContentResolver().insert(ChatProvider.CONTENT_URI, row);
		ShadowLooper.idleMainLooper();
		assertTrue(EventBus.getDefault().isRegistered(home));
		// Pausing removes the observer; only after stop and destroy is the tab also off the
		// EventBus.
		controller.pause();
		assertEquals(0, shadowOf(app.getContentResolver()).getContentObservers(ChatProvider.CONTENT_URI).size());
		controller.stop().destroy();
		assertFalse(EventBus.getDefault().isRegistered(home));
	}

	/** Nothing posts getCheDangDangUrl; its reply is handed in as the network layer would. */
	@Test
	public void cheDangDangAsksUnconfirmedUsersToConfirmTheirPhoneFirst() throws Exception {
		launch();
		// The reply carries only threadName and a bean holding the URL.
		OFNetMessage reply = new OFNetMessage();
		reply.threadName = NetNameID.getCheDangDangUrl;
		GetCheDangDangUrlBean bean = new GetCheDangDangUrlBean();
		bean.detail = new GetCheDangDangUrlBean.Detail();
		bean.detail.chedangdangUrl = "http://127.0.0.1/cdd";
		reply.responsebean = bean;
		// Without a confirmed phone the first delivery shows a dialog whose positive button leads
		// to phone confirmation.
		home.uiSuccess(reply);
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
		assertEquals(MobileApproveActivity.class.getName(), started().getComponent().getClassName());
		// Setting pass to 1 in the user preferences makes the same reply open the web page at its
		// URL instead.
		UserPrefenrence.getSharedPreferences(app).edit().putInt("pass", 1).commit();
		home.uiSuccess(reply);
		Intent web = started();
		assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/cdd", web.getStringExtra("url"));
	}

	/** Nothing posts closeNavigateTaskGroup; its reply is handed in as the network layer would. */
	@Test
	public void closingTheNavigationTaskGroupForgetsTheTask() throws Exception {
		launch();
		// A navigation task is stored first so that its removal can be seen.
		NavigatePrefenrence.getSharedPreferences(app).edit().putString("taskId", "t501").putString("eplatitude", "31.2").commit();
		OFNetMessage reply = new OFNetMessage();
		reply.threadName = "closeNavigateTaskGroup";
		reply.responsebean = new OFBaseBean();
		// An empty OFBaseBean is enough; handling the reply clears both stored keys.
		home.uiSuccess(reply);
		assertFalse(NavigatePrefenrence.getSharedPreferences(app).contains("taskId"));
		assertFalse(NavigatePrefenrence.getSharedPreferences(app).contains("eplatitude"));
	}
}
