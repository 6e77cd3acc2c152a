/*
 * Robolectric tests drive the home tab through the launched MainTabActivity, using HomeTabBase's
 * stub server, phone location and launch helper. Each test may sign in or seed preferences first,
 * then calls launch(), which waits until the carousel has its adapter. It then taps views and
 * checks started intents, dialogs, toasts and stored preferences. Private fields of the fragment
 * and its adapters (newInfos, mobilePhone, queryRoadlanVideoBean, the helpers' running maps) are
 * read through ReflectionHelpers, so renaming them breaks these tests. Started intents are
 * consumed in order, so each check reads the next one the activity recorded.
 */
package com.tordalia.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.TestServer;
import com.tordalia.app.bean.CmsHomePage4ztBean;
import com.tordalia.app.event.UpdateDetectionEvent;
import com.tordalia.app.hud.HudMainTempActivity;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ubi.UbiMainActivity;
import com.tordalia.app.ui.activity.ActivityInfoDetailsActivity;
import com.tordalia.app.ui.activity.AnjuWebActivity;
import com.tordalia.app.ui.activity.ClipPictureActivity;
import com.tordalia.app.ui.activity.MarketingActivity;
import com.tordalia.app.ui.activity.New4sActivity;
import com.tordalia.app.ui.activity.ServiceMarketWebActivity;
import com.tordalia.app.ui.activity.ServiceShopActivity;
import com.tordalia.app.ui.activity.ServiceUrlActivity;
import com.tordalia.app.ui.activity.VHRUrlActivity;
import com.tordalia.app.ui.activity.VehiclePKActivity;
import com.tordalia.app.ui.activity.rescue.CallPoliceActivity;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.app.ui.view.waveview.WaveView;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.myyAggregation.activity.MyyActivity;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarInfoFirstEvent;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import de.greenrobot.event.EventBus;

/** The home tab's cards, carousel, tiles and SOS, through the launched MainTabActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeCardsAndTilesTest extends HomeTabBase {

	private void moveTo(String city, double latitude) {
		// Moves the fix and the city the geocoder reports, then lets five seconds of looper time
		// pass so the new place reaches the fragment and its weather request goes out.
		placePhone(city, latitude);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
	}

	private void pkBanner() {
		// Pointing the PK picture at the stub server's img/pk.png makes the carousel include the
		// PK page, as the page lists with and without it show.
		InitPrefenrence.getSharedPreferences(app).edit().putString("PKPicUrl", server.server.url().replace("app", "img/pk.png")).commit();
	}

	private ViewPager pager() {
		return (ViewPager) view(R.id.view_pager_advertising);
	}

	private List<CmsHomePage4ztBean.NewInfo> items() {
		// The adapter keeps its pages in a private newInfos list, which is read directly.
		return ReflectionHelpers.getField(pager().getAdapter(), "newInfos");
	}

	/** The carousel's news ids in page order. */
	private String pages() {
		// The loop is padded at both ends. In "[n3, 2, 0, 1, n1, n2, n3, 2]" the 6 real pages sit
		// at positions 1 to 6, with a copy of the last page before them and a copy of the first
		// page after.
		return items().stream().map(item -> item.newsId).collect(Collectors.toList()).toString();
	}

	private View page(int position) {
		// The page is built into a throwaway FrameLayout, so any position can be tapped whether or
		// not the pager has laid it out.
		return (View) pager().getAdapter().instantiateItem(new FrameLayout(app), position);
	}

	private void tapPage(int position) {
		page(position).findViewById(R.id.new_pic).performClick();
	}

	/** Taps the view and returns the screen it opened (after the server's reply, if it asks one). */
	private Intent opens(int id, Class<?> screen) throws InterruptedException {
		view(id).performClick();
		// peek waits without removing the intent, so the started() call below still gets it.
		TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = started();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private ShadowActivity.IntentForResult startedForResult() {
		// startActivityForResult is recorded both as a plain start and as a start for result.
		// Taking the plain one too keeps the next started() call in step.
		started();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private String skipDialog() {
		// The notice dialog uses a custom layout, so its text is read from alert_message.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString();
	}

	/** Picks the user's car at that index in the action bar's car folder. */
	private void pickCar(int index) {
		((ViewGroup) ((OFActionBar) view(R.id.actionbar)).getFolderView()).getChildAt(index).performClick();
	}

	private Object phone() {
		// The SOS number the fragment holds, read from its private field.
		return ReflectionHelpers.getField(home, "mobilePhone");
	}

	@Test
	public void weatherStripFollowsTheCityAndFallsBackPartByPart() throws Exception {
		moveTo("广州市", 23.13);
		launch();
		// In Guangzhou only the restriction line is filled ("不限行"). The temperature and car-wash
		// fields stay empty strings.
		TestServer.await(() -> text(R.id.weather_rest).equals("不限行"));
		assertEquals("", text(R.id.weather_num) + text(R.id.weather_washcar));
		moveTo("北京市", 39.93);
		TestServer.await(() -> text(R.id.weather_num).equals("3~12℃"));
		assertEquals("适宜洗车", text(R.id.weather_washcar));
		String[] rule = { "不限行", "1和6", "2和7", "3和8", "4和9", "5和0", "不限行" };
		// The rule is indexed by ISO day of week mod 7. Monday is 1, giving "1和6". Saturday is 6
		// and Sunday is 7 % 7 = 0, and both give "不限行".
		assertEquals(rule[LocalDate.now().getDayOfWeek().getValue() % 7], text(R.id.weather_rest));
		moveTo("上海市", 31.23);
		// Shanghai gets full weather, and its restriction line again reads "不限行".
		TestServer.await(() -> text(R.id.weather_num).equals("10~16℃") && text(R.id.weather_rest).equals("不限行"));
		assertEquals("较适宜", text(R.id.weather_washcar));
	}

	@Test
	public void healthCardShowsTheBoundCarsExamAndDashesForAnUnboundOne() throws Exception {
		launch();
		TestServer.await(() -> text(R.id.vhr_score).equals("86"));
		assertEquals("碳排放 12.6 kg", text(R.id.c_text));
		// The wave animates toward the score, so a second of looper time passes before its level
		// is read. 86 becomes a ratio of 0.86.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		WaveView wave = (WaveView) view(R.id.vhr_progressview);
		assertEquals(0.86f, wave.getWaterLevelRatio(), 1e-6f);
		SharedPreferences user = UserPrefenrence.getSharedPreferences(app);
		assertEquals("86", user.getString("task_examScore", null));
		assertEquals("1", user.getString("task_examResultType", null));
		// The car at index 1 is not bound. Its card shows dashes, the wave drains to 0, and no
		// notice dialog stays open.
		pickCar(1);
		assertEquals("--", text(R.id.vhr_score));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0f, wave.getWaterLevelRatio(), 0f);
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void anExamScoreEventBeforeAnyColourBlocksIsTakenWithoutAnError() throws Exception {
		launch();
		UpdateDetectionEvent score = new UpdateDetectionEvent();
		score.scoreValue = "90";
		EventBus.getDefault().post(score);
		// EventBus logs a subscriber's exception under its TAG. So every log entry having no
		// throwable means the handler ran without one.
		assertTrue(ShadowLog.getLogsForTag(EventBus.TAG).stream().allMatch(log -> log.throwable == null));
	}

	@Test
	public void cashBackCardShowsTheSumAndBothCardsShowDashesForACarTheServerLost() throws Exception {
		launch();
		TestServer.await(() -> text(R.id.ubi_score).equals("127.50元") && text(R.id.vhr_score).equals("86"));
		CarInfo lost = new CarInfo(); // a bound car the server no longer knows
		lost.objId = "v2999";
		lost.isBind = "1";
		MyApplication.setDefaultCar(lost);
		// The event makes the fragment fetch again for the new default car. The server knows no
		// v2999, so both cards fall back to dashes.
		EventBus.getDefault().post(new UpdateCarInfoFirstEvent(true));
		TestServer.await(() -> text(R.id.ubi_score).equals("--") && text(R.id.vhr_score).equals("--"));
		assertEquals("碳排放 -- kg", text(R.id.c_text));
	}

	@Test
	public void carouselOrdersItsPagesAndAutoAdvancesRoundTheLoop() throws Exception {
		pkBanner();
		launch();
		assertEquals("[n3, 2, 0, 1, n1, n2, n3, 2]", pages());
		// Position 1 is page "2", whose image URL is specific to the signed-in u1001.
		assertTrue(items().get(1).largeImgUrl.endsWith("img/banner_u1001.png"));
		// Both the padding copy at 0 and the first real page must have drawn their images before
		// the timing checks.
		TestServer.await(() -> ((ImageView) pager().getChildAt(0).findViewById(R.id.new_pic)).getDrawable() != null
				&& ((ImageView) pager().getChildAt(1).findViewById(R.id.new_pic)).getDrawable() != null);
		// The pager starts on the first real page, position 1, not on the padding copy.
		assertEquals(1, pager().getCurrentItem());
		// Position 6 is the last real page. One advance moves to 7, the copy of page 1, and the
		// pager may already have jumped back to 1, so 7 % 6 and 1 % 6 both pass.
		pager().setCurrentItem(6, false);
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(1, pager().getCurrentItem() % 6);
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		// The next advance continues from 1 to 2, which shows the loop wrapped rather than
		// stopped.
		assertEquals(2, pager().getCurrentItem());
	}

	@Test
	public void demoUserWithoutCarsGetsNoOwnPagesAndEveryCarFeatureAsksForACar() throws Exception {
		signIn("u1002", "demo", "");
		// The user name is also stored in the default preferences.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("userName", "demo").commit();
		pkBanner();
		launch();
		// For the demo account the pages are only 1, n1, n2 and n3. Page "1" leads, and the loop
		// is padded with copies of n3 and 1.
		assertEquals("[n3, 1, n1, n2, n3, 1]", pages());
		tapPage(1);
		assertEquals(app.getString(R.string.notice_no_vehicle), skipDialog());
		view(R.id.main_home_car_ubi).performClick();
		assertEquals(app.getString(R.string.condition_index_notice_no_uib), skipDialog());
		view(R.id.main_home_car_vhr).performClick();
		assertEquals(app.getString(R.string.condition_index_notice_no_vehicle), skipDialog());
	}

	@Test
	public void carouselTapsRouteByPageKindAndPublishWay() throws Exception {
		pkBanner();
		launch();
		// The count is kept so the test can show that tapping page 1 opens no dialog as well as no
		// screen.
		int dialogs = ShadowDialog.getShownDialogs().size();
		tapPage(1);
		assertNull(started());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		// Page 2 (id "0") asks to confirm before opening Wi-Fi settings for a result.
		tapPage(2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		ShadowActivity.IntentForResult wifi = startedForResult();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.intent.getAction());
		// A fragment's request code carries the fragment's index in its upper bits, so only the
		// low 16 bits are compared.
		assertEquals(9009, wifi.requestCode & 0xffff);
		tapPage(3);
		assertEquals(VehiclePKActivity.class.getName(), started().getComponent().getClassName());
		// Pages 4 to 6 (n1, n2, n3) route by how each news item is published: a plain web page
		// with its title, the market web page, or the news detail screen with its ids.
		tapPage(4);
		Intent web = started();
		assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("新春自驾游路线推荐", web.getStringExtra("title"));
		assertEquals("https://news.example.com/trip", web.getStringExtra("url"));
		tapPage(5);
		Intent market = started();
		assertEquals(ServiceMarketWebActivity.class.getName(), market.getComponent().getClassName());
		assertEquals("https://mall.example.com/sale", market.getStringExtra("url"));
		tapPage(6);
		Intent news = started();
		assertEquals(ActivityInfoDetailsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("i301", news.getStringExtra("newsId"));
		assertEquals("m12", news.getStringExtra("menuId"));
		assertEquals(1, news.getIntExtra("statistics", 0));
		pickCar(1);
		// With the unbound car at index 1, the PK page shows the no-bound-vehicle notice instead
		// of opening.
		tapPage(3);
		assertEquals(app.getString(R.string.notice_no_bind_vehicle), skipDialog());
	}

	@Test
	public void placeholderBannerTakesAnAlbumPictureThroughTheClipScreen() throws Exception {
		signIn("u1003", "lina", "");
		launch();
		// Without the PK setting, u1003's carousel has the placeholder page "2" as its only own
		// page.
		assertEquals("[n3, 2, n1, n2, n3, 2]", pages());
		assertEquals(View.GONE, page(1).findViewById(R.id.imageViewOpen).getVisibility());
		tapPage(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult pick = startedForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(100, pick.requestCode & 0xffff);
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_1.png");
		// The MediaStore row gives a DATA path. A real 458×300 PNG is written there so the
		// fragment can read the picked image.
		Uri picture = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		Cursor stored = app.getContentResolver().query(picture, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		stored.moveToFirst();
		File photo = new File(stored.getString(0));
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(458, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A successful pick leads to the clip screen for request 999, with the file path as its
		// extra.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		ShadowActivity.IntentForResult clip = startedForResult();
		assertEquals(999, clip.requestCode & 0xffff);
		assertEquals(photo.getPath(), clip.intent.getStringExtra("path"));
		// The real ClipPictureActivity runs, and its result is fed back as if the system had
		// returned it.
		ClipPictureActivity clipper = Robolectric.buildActivity(ClipPictureActivity.class, clip.intent).setup().get();
		clipper.findViewById(R.id.clip_ok).performClick();
		Intent clipped = shadowOf(clipper).getResultIntent();
		shadowOf(activity).receiveResult(clip.intent, shadowOf(clipper).getResultCode(), clipped);
		String path = clipped.getStringExtra("path");
		assertTrue(path.startsWith("file://"));
		assertEquals(path, items().get(1).largeImgUrl);
		// Both copies of page "2", at position 1 and at the trailing padding position 5, take the
		// clipped file URL.
		assertEquals(path, items().get(5).largeImgUrl);
		assertEquals(5, pager().getCurrentItem());
		assertEquals(View.VISIBLE, page(1).findViewById(R.id.imageViewOpen).getVisibility());
	}

	@Test
	public void anAlbumPictureThatCannotBeReadOpensNoClipScreen() throws Exception {
		signIn("u1003", "lina", "");
		launch();
		tapPage(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		Intent pick = startedForResult().intent;
		// A file URI to a path that does not exist cannot be read, so no clip screen is started.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/none/IMG_2.png"))));
		assertNull(started());
	}

	@Test
	public void serviceTileWithoutAConfiguredServiceOpensNothing() throws Exception {
		signIn("u1002", "demo", "");
		launch();
		view(R.id.jgfw_rl).performClick();
		// Waits until the netWorkHelp helper no longer lists getVehServiceUrlConfig as running.
		// Only then does "nothing started" mean the reply opened nothing.
		answered("netWorkHelp", "getVehServiceUrlConfig");
		assertNull(started());
	}

	@Test
	public void tilesAndShortcutsOpenTheirScreensAndTheMarketCardStaysHidden() throws Exception {
		// These stored URLs are the ones the VHR tile passes on as url and diUrl.
		InitPrefenrence.getSharedPreferences(app).edit().putString("VHRUrl", "https://vhr.example.com/a")
				.putString("GIDDataH5Url", "https://vhr.example.com/di").commit();
		launch();
		assertTrue((opens(R.id.main_home_car_ubi, UbiMainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
		Intent vhr = opens(R.id.main_home_car_vhr, VHRUrlActivity.class);
		assertEquals("https://vhr.example.com/a", vhr.getStringExtra("url"));
		assertEquals("https://vhr.example.com/di", vhr.getStringExtra("diUrl"));
		assertEquals("汽车健康档案VHR", vhr.getStringExtra("name"));
		Intent safe = opens(R.id.main_home_safe_emergency, AnjuWebActivity.class);
		assertEquals("https://safe.example.com/h5?userId=u1001", safe.getStringExtra("url"));
		assertEquals(app.getString(R.string.safety_emergency), safe.getStringExtra("title"));
		view(R.id.main_home_safe_emergency).performClick();
		// A second tap, checked without any await, already carries the same URL as the first.
		assertEquals(safe.getStringExtra("url"), started().getStringExtra("url"));
		opens(R.id.new_car_service_mall, HudMainTempActivity.class);
		// Both traffic buttons open MyyActivity. Only the upload one sets the camera extra.
		assertTrue(opens(R.id.up_traffic_button, MyyActivity.class).getBooleanExtra(MyyActivity.EXTRA_CAMERA, false));
		assertFalse(opens(R.id.more_traffic_button, MyyActivity.class).hasExtra(MyyActivity.EXTRA_CAMERA));
		assertEquals(0, opens(R.id.rl_car, New4sActivity.class).getIntExtra("type", -1));
		assertEquals(1, opens(R.id.rl_box, New4sActivity.class).getIntExtra("type", -1));
		opens(R.id.rl_weixiaobao, MarketingActivity.class);
		Intent police = opens(R.id.jgfw_rl, ServiceUrlActivity.class);
		// The service URLs end with the default car's objId, v2001.
		assertEquals("https://service.example.com/police?objId=v2001", police.getStringExtra("url"));
		assertEquals(app.getString(R.string.police_service), police.getStringExtra("name"));
		Intent insurance = opens(R.id.bxfw_rl, ServiceUrlActivity.class);
		assertEquals("https://service.example.com/insurance?objId=v2001", insurance.getStringExtra("url"));
		assertEquals(app.getString(R.string.insurance_service), insurance.getStringExtra("name"));
		opens(R.id.tv_hot_more, ServiceShopActivity.class);
		assertEquals(View.GONE, view(R.id.marketing_position_carview).getVisibility());
		// After switching to the unbound car, the VHR tile shows a notice instead of opening.
		pickCar(1);
		view(R.id.main_home_car_vhr).performClick();
		assertEquals(app.getString(R.string.condition_index_notice_no_bind_vehicle), skipDialog());
	}

	/** Waits for a road-video reply newer than that one, and returns it. */
	private Object videoReply(Object previous) throws InterruptedException {
		// The reply is compared by reference, so even an equal reply counts as newer if it is a
		// new object.
		TestServer.await(() -> ReflectionHelpers.getField(home, "queryRoadlanVideoBean") != previous);
		return ReflectionHelpers.getField(home, "queryRoadlanVideoBean");
	}

	/** Goes to another tab and back, and the home tab asks for the road video again (it asks on resume). */
	private void showHomeAgain() {
		ViewPager tabs = (ViewPager) activity.findViewById(R.id.pager);
		// Leaving for tab 4 and coming back to tab 0 pauses and resumes the home page.
		tabs.setCurrentItem(4);
		tabs.setCurrentItem(0);
	}

	@Test
	public void aStartWithAStoredDefaultCarShowsItsRoadVideo() throws Exception {
		signIn("u1001", "zhangwei", "v2001");
		launch();
		// Launching with v2001 as the stored default shows its latest video's location with no car
		// pick.
		TestServer.await(() -> text(R.id.video_location).equals("北京市海淀区中关村大街"));
	}

	@Test
	public void roadVideoCardShowsTheCarsLatestVideoAndOpensItsShare() throws Exception {
		signIn("u1001", "zhangwei", "v2002");
		launch();
		// For v2002 the first reply is awaited, then a second one after the tab is shown again.
		// Together they show the car has no video.
		Object none = videoReply(null);
		showHomeAgain();
		videoReply(none);
		assertEquals("", text(R.id.video_location));
		assertEquals(View.GONE, view(R.id.play_img).getVisibility());
		view(R.id.main_market_img_rl).performClick();
		assertNull(started());
		// Car index 0 is then chosen. After the next resume, the card fills with that car's video,
		// weather and outside temperature.
		pickCar(0);
		showHomeAgain();
		TestServer.await(() -> text(R.id.video_location).equals("北京市海淀区中关村大街"));
		assertEquals("多云", text(R.id.video_weather));
		assertEquals("11℃", text(R.id.outsideAirTemp));
		assertEquals(View.VISIBLE, view(R.id.play_img).getVisibility());
		Intent share = opens(R.id.main_market_img_rl, MyyActivity.class);
		assertTrue(share.getStringExtra(MyyActivity.EXTRA_PLAY_URL).endsWith("video/r5002.mp4"));
		// The share info passes on the video's creation time as a string.
		assertEquals("2026-10-31 17:45:02", ((MyyActivity.ShareShowInfo) share.getSerializableExtra(MyyActivity.EXTRA_SHARE)).createTime);
	}

	/** A dialer on the phone, for the SOS button's dialing. */
	private void installDialer() {
		ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.Dialer");
		// Adds a dialer activity that handles ACTION_DIAL for tel: URIs, so the SOS dial intent
		// can be resolved.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
		IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
		dial.addCategory(Intent.CATEGORY_DEFAULT);
		dial.addDataScheme("tel");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, dial);
	}

	@Test
	public void sosDialsTheServersNumberOnceTheDashCameraAnswersAndALongPressCallsThePolice() throws Exception {
		installDialer();
		launch();
		TestServer.await(() -> "4008001234".equals(phone()));
		view(R.id.cxz_sos_button_insurance_rl).performClick();
		// The tap alone starts nothing. The dial intent only appears after a later server reply.
		assertNull(started());
		TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("tel:4008001234", started().getDataString());
		view(R.id.cxz_sos_button_insurance).performLongClick();
		ShadowActivity.IntentForResult police = startedForResult();
		assertEquals(CallPoliceActivity.class.getName(), police.intent.getComponent().getClassName());
		// A long press opens the police call screen for request 100, compared on the low 16 bits.
		assertEquals(100, police.requestCode & 0xffff);
	}

	@Test
	public void withoutANumberOrADialerSosToastsAndAPoliceCallResultAsksTheNumberAgain() throws Exception {
		signIn("u1003", "lina", "");
		launch();
		view(R.id.cxz_sos_button_insurance).performClick();
		// With no number and no dialer installed, a tap shows the phone-error toast.
		assertTrue(ShadowToast.showedToast(app.getString(R.string.error_phone)));
		view(R.id.cxz_sos_button_insurance).performLongClick();
		ShadowActivity.IntentForResult police = startedForResult();
		TestServer.login("u1001", "zhangwei"); // an account the server has a number for
		// A result code of 1000 from the police screen makes the fragment ask the server for the
		// number again. The number is now the one on file for u1001.
		shadowOf(activity).receiveResult(police.intent, 1000, null);
		TestServer.await(() -> "4008001234".equals(phone()));
		assertFalse(ShadowToast.showedToast("未设置紧急联系电话"));
	}

	@Test
	public void sosWithoutANumberYetOpensAnEmptyDialer() throws Exception {
		signIn("u1003", "lina", "");
		installDialer();
		launch();
		view(R.id.cxz_sos_button_insurance).performClick();
		// With a dialer but no number yet, the tap dials an empty tel: URI.
		assertEquals("tel:", started().getDataString());
	}

	@Test
	public void sosNumberSetOnThePoliceScreenIsTheOneTheNextSosTapDials() throws Exception {
		installDialer();
		launch();
		view(R.id.cxz_sos_button_insurance).performLongClick();
		ShadowActivity.IntentForResult police = startedForResult();
		CallPoliceActivity screen = Robolectric.buildActivity(CallPoliceActivity.class, police.intent).setup().get();
		EditText number = (EditText) screen.findViewById(R.id.call_police_phone);
		// The police screen first loads the server's current number.
		TestServer.await(() -> "4008001234".equals(number.getText().toString()));
		number.setText("");
		screen.findViewById(R.id.call_police_save).performClick();
		// Saving an empty number only shows the hint toast, and the screen stays open.
		assertEquals(app.getString(R.string.call_police_hint), ShadowToast.getTextOfLatestToast());
		number.setText("4006005000");
		screen.findViewById(R.id.call_police_save).performClick();
		TestServer.await(screen::isFinishing);
		// A saved number finishes the screen with result 1000, which is fed back to the tab. The
		// next tap dials the new number.
		assertEquals(1000, shadowOf(screen).getResultCode());
		shadowOf(activity).receiveResult(police.intent, 1000, null);
		TestServer.await(() -> "4006005000".equals(phone()));
		view(R.id.cxz_sos_button_insurance).performClick();
		TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("tel:4006005000", started().getDataString());
	}

	@Test
	public void sosPanelOpensFromItsHandleAndClosesOnTheMaskATabChangeAndResume() throws Exception {
		launch();
		SlidingPanel panel = (SlidingPanel) view(R.id.slidingPanel);
		View mask = activity.findViewById(R.id.hideview);
		// The panel's first child is its handle. Opening the panel shows the activity's mask.
		panel.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, mask.getVisibility());
		// A down touch on the mask is consumed, closes the panel and hides the mask.
		assertTrue(touch(mask, MotionEvent.ACTION_DOWN, 5, 5));
		assertFalse(panel.isOpen());
		assertEquals(View.GONE, mask.getVisibility());
		panel.getChildAt(0).performClick();
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
		assertFalse(panel.isOpen());
		panel.getChildAt(0).performClick();
		// A pause followed by resume also closes the panel and hides the mask.
		controller.pause().resume();
		assertFalse(panel.isOpen());
		assertEquals(View.GONE, mask.getVisibility());
	}
}
