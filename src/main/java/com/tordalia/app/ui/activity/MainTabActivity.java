/*
 * Hosts the app's five-tab home screen and keeps the user's vehicle list, unread-message state and
 * a few startup chores in step with the server. A TabAdapter fills the shared datas array with one
 * fragment per tab, and the page-change listener casts those entries by fixed position to log
 * clicks, recolour the status bar and post EventBus refresh events. Network replies arrive in
 * uiSuccess, uiError and uiFinish keyed by thread name. The "availableObjList" reply stores the
 * filtered car list and picks the default car, which later feeds the service-contract check and
 * the road-Wi-Fi shortcut. Broadcast receivers and EventBus are registered in onCreate and
 * released in onDestroy.
 */
package com.tordalia.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ActivityStack;
import com.tordalia.app.bean.AvailableObjListBean;
import com.tordalia.app.bean.GetNewMsgCountBean;
import com.tordalia.app.bean.MainHomeUpdateBean;
import com.tordalia.app.bean.ScanQRCodeBean;
import com.tordalia.app.bean.SerContactOutOfDateBean;
import com.tordalia.app.bean.UserVoicePushSettingBean;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.event.NoticeRefreshDataEvent;
import com.tordalia.app.event.UpdateDataPoints;
import com.tordalia.app.event.UpdateSignEvent;
import com.tordalia.app.event.UpdateWeekPoints;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.message.DNAMessageType;
import com.tordalia.app.ui.activity.news.NewsFragment2;
import com.tordalia.app.ui.activity.rescue.RescueMainActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.MianAlertDialog;
import com.tordalia.app.ui.fragment.CarDataFragment;
import com.tordalia.app.ui.fragment.MainHomeFragment;
import com.tordalia.app.ui.fragment.MineFragment;
import com.tordalia.app.ui.fragment.ServiceMarketClassificationFragment;
import com.tordalia.app.ui.widget.CustomViewPager;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.client.data.MyCardManager;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.event.UpdateCarInfoFirstEvent;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.oxygen.xthird.viewpage.IconPagerAdapter;
import com.tordalia.oxygen.xthird.viewpage.TabRelativeFixedPageIndicator;
import com.tordalia.roadlens.MyApplication;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.service.PhotoDownloadService;
import com.tordalia.roadlens.util.RoadLensUtils;
import com.tordalia.roadlens.util.download.FileInfoDao;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class MainTabActivity extends BaseActivtiy {
	FragmentPagerAdapter adapter;
	TabRelativeFixedPageIndicator mIndicator = null;
	CustomViewPager mPager = null;
	MianAlertDialog alertDialog;
	OFAlertDialog dialog;
	/**
	 * Filled by the TabAdapter constructor in tab order: 0 home, 1 service market, 2 news, 3 car
	 * data, 4 mine. Every cast on an index elsewhere in this class relies on that order.
	 */
	private Fragment[] datas = new Fragment[5];
	RereshMyCarsReciver mRereshCarsReceiver;
	NetChangeReciver mNetChangeReciver;
	/**
	 * Counts how often RoadlensLogic has seen road Wi-Fi, so the map screen opens only on the
	 * first detection.
	 */
	int connectRoadlensNum = 0;
	ChatConfiguration mConfig;
	/**
	 * Set in onResume from the pending-update preferences and reused when request 998 returns, so
	 * it must be assigned before that result can arrive.
	 */
	String path;

	private static final String ACTION_CONNECTIVITY_CHANG = "android.net.conn.CONNECTIVITY_CHANGE";
	/**
	 * Lets the first vehicle-list reply run in full even when it matches the stored list.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Ensures the window-focus check-in logic runs only on the first focus gain.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "is_down" flag in "download_service" is reset to 0 on every launch, before the photo
		// download service is started below.
		SharedPreferences downloadServicePrefs = getSharedPreferences("download_service",
						Context.MODE_PRIVATE);
		Editor edit = downloadServicePrefs.edit();
		edit.putInt("is_down", 0);
		edit.commit();
		resetLocal();
		setContentView(R.layout.main_tabs);

		initPhotoDownload();

		// Building the adapter fills datas, so it must happen before the listener below reads
		// datas.
		adapter = new TabAdapter(getSupportFragmentManager());
		mPager = (CustomViewPager) findViewById(R.id.pager);
		mIndicator = (TabRelativeFixedPageIndicator) findViewById(R.id.indicator);
		mIndicator.setColorList(getResources().getColorStateList(R.color.home_tab_text_indicator_color));
		mPager.setAdapter(adapter);
		// A limit of 5 covers all five tabs, so the pager keeps every fragment attached and the
		// instances in datas stay the live ones.
		mPager.setOffscreenPageLimit(5);
		mIndicator.setViewPager(mPager);
		mIndicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Tab 0 tints the status bar with the home fragment's current alpha over
						// white. Every other tab uses alpha 0, which makes the bar fully
						// transparent.
						int whiteColor = getResources().getColor(tordalia.hudsdk2.R.color.white);
						if (position == 0) {
							MainHomeFragment cur = (MainHomeFragment) datas[position];
							resetStatusBarColor(Utils.getColorWithAlpha(
									cur.getmAlpha(), whiteColor));
							addaddFunctionClicks("1", "",
									getString(R.string.menu_firstpage));
							cur.showDemoTip();
						} else {
							resetStatusBarColor(Utils.getColorWithAlpha(0f,
									whiteColor));
							if (position == 1) {
							} else if (position == 2) {
								addaddFunctionClicks("4", "",
										getString(R.string.news_title_onclick));
								NewsFragment2 news = (NewsFragment2) datas[position];
								news.getNewsColumn();
							} else if (position == 3) {
								addaddFunctionClicks("1", "",
										getString(R.string.statistics));
							} else if (position == 4) {
								addaddFunctionClicks("1", "",
										getString(R.string.main_mine));
							}
						}
						((MainHomeFragment) datas[0]).setClose();
						// 车史数据，一进来就加载当前页的走势图， 如果没有绑定车辆，那么不加载数据
						if (position == 3) {
							if (datas == null) {
								return;
							}
							if (datas[position] != null) {
								ViewPager locView = ((CarDataFragment) datas[position])
										.getViewPager();
								if (locView != null) {
									int currIndex = locView.getCurrentItem();
									if (currIndex == 0
											&& com.tordalia.app.MyApplication.getDefaultCar() != null
											&& com.tordalia.app.MyApplication.getDefaultCar()
													.isBinded()) {
										EventBus.getDefault().post(
												new UpdateDataPoints());
									}
									if (currIndex == 1
											&& com.tordalia.app.MyApplication.getDefaultCar() != null
											&& com.tordalia.app.MyApplication.getDefaultCar()
													.isBinded()) {
										EventBus.getDefault().post(
												new UpdateWeekPoints());
									}
								}
							}
						}
						
						else if(position == 0)
						{
							MainHomeUpdateBean bean = new MainHomeUpdateBean(0x01);
							EventBus.getDefault().post(bean);
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
		// Needs mIndicator, which is assigned above.
		checkUpdateVersion();

		mConfig = new ChatConfiguration(
				PreferenceManager.getDefaultSharedPreferences(this));

		com.tordalia.app.MyApplication app = (com.tordalia.app.MyApplication) getApplication();
		// The comparison ignores case, so any casing of "demo" stops the XMPP service instead of
		// starting it.
		if (!"demo".equalsIgnoreCase(mConfig.userName)) {
			app.startXmppService();
		} else {
			app.stopXmppService();
		}

		MyCardManager.setMyCardFlag(mConfig.userName);
		MyCardManager.getInstance().getCard(this);

		registerReciver();
		getScreenInfo(this);

		EventBus.getDefault().register(this);
		getIntent().getBooleanExtra("fromRegister", false); // 标识是否为注册页面跳转过来的
		// The false argument sends the request without a progress HUD. The reply is handled in
		// uiSuccess or uiError and then in uiFinish.
		getMyCar(false);
		StatusBarUtil.setTranslucentForImageViewAndFragment(this, 0);
		getMessageCount();

		// The shop web page opens only when the "isfromshop" extra is set and the stored username
		// is not exactly "demo".
		if (!("demo".equals(com.tordalia.app.MyApplication.getPref().username))
				&& getIntent().getBooleanExtra("isfromshop", false)) {
			Intent intent = new Intent(MainTabActivity.this,
					ServiceMarketWebActivity.class);
			intent.putExtra("url", com.tordalia.app.MyApplication.getPref().shopurl);
			startActivity(intent);
		}

		queryUserVoicePushSetting(com.tordalia.app.MyApplication.getPref().userId);

		// An "index" extra opens a given tab. The default of -1 keeps the pager on tab 0.
		int index = getIntent().getIntExtra("index", -1);
		if (index != -1) {
			mIndicator.setCurrentItem(index);
		}
	}

	/**
	 * Starts the photo download service, in the foreground on Android O and later. A background
	 * thread then updates stored file states for four file types of the current device, so this
	 * database work stays off the UI thread.
	 */
	private void initPhotoDownload() {
		MyApplication.APP_CONTEXT = getApplicationContext();
		Intent serviceIntent = new Intent(getApplicationContext(),
				PhotoDownloadService.class);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getApplicationContext().startForegroundService(serviceIntent);
		} else {
			getApplicationContext().startService(serviceIntent);
		}
		new Thread() {
			@Override
			public void run() {
				FileInfoDao.getInstance().updateStateByTypeAndDeviceId(0, 2, 0,
						SPManager.getDeviceId(getApplication()));
				FileInfoDao.getInstance().updateStateByTypeAndDeviceId(1, 2, 0,
						SPManager.getDeviceId(getApplication()));
				FileInfoDao.getInstance().updateStateByTypeAndDeviceId(6, 8, 1,
						SPManager.getDeviceId(getApplication()));
				FileInfoDao.getInstance().updateStateByTypeAndDeviceId(7, 8, 1,
						SPManager.getDeviceId(getApplication()));
			};
		}.start();
	}

	public void setmIndicatorShow(boolean show) {
		if (show) {
			mIndicator.setVisibility(View.VISIBLE);
		} else {
			mIndicator.setVisibility(View.GONE);
		}

	}

	/**
	 * When the JVM default language differs from the language in the resource configuration, the
	 * default locale is forced to simplified Chinese. Only Locale.getDefault changes; the resource
	 * configuration is left as it is.
	 */
	private void resetLocal(){
		Locale locale = Locale.getDefault();
		Locale loc = getResources().getConfiguration().locale;
		if(!locale.getLanguage().equals(loc.getLanguage())){
			Locale.setDefault(Locale.SIMPLIFIED_CHINESE);//设置为中文
		}
	}


	/**
	 * 设置状态栏颜色
	 *
	 * @param color 状态栏颜色值
	 */
	private void resetStatusBarColor(@ColorInt  int color) {
		// Only the second child of the content view is recoloured, and only when its id is
		// statusbarutil_translucent_view. Otherwise the call does nothing.
		ViewGroup uiContent = (ViewGroup) findViewById(android.R.id.content);
		if (uiContent != null) {
			View child = uiContent.getChildAt(1);
			if (child != null) {
				if (child.getId() == R.id.statusbarutil_translucent_view) {
					child.setBackgroundColor(color);
				}
			}
		}
	}


	/**
	 * Only logs display metrics and returns nothing. The dp sizes are pixels divided by density,
	 * so 1920 pixels at density 2.0 gives dpHeight 960.
	 */
	public static void getScreenInfo(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		//		dm是已经存储了得到的屏幕相关数据。对应的密度是dm.density。一个标准密度是160的手机，dpi=160*density

		float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0） 
		float densityDPI = dm.densityDpi; // 屏幕密度（每寸像素：120/160/240/320） 
		float scaleDensity = dm.scaledDensity;
		float widthPixels = dm.widthPixels; // 屏幕宽度（像素）  
		float heightPixels = dm.heightPixels; // 屏幕高度（像素） 
		float dpHeight = dm.heightPixels / density;// 屏幕高度（dp）  
		float dpWidth = dm.widthPixels / density;// 屏幕宽度（dp） 

		Log.e("test", "Density:" + density);
		Log.e("test", "heightPixels:" + heightPixels);
		Log.e("test", "widthPixels:" + widthPixels);
		Log.e("test", "dpHeight:" + dpHeight);
		Log.e("test", "dpWidth:" + dpWidth);
		Log.e("test", "densityDpi:" + densityDPI);
		Log.e("test", "scaledDensity:" + scaleDensity);
		int size = 0;
		activity.getWindowManager().getDefaultDisplay();
		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK leaves just the size class, such as
		// small, normal, large or xlarge.
		size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		Log.e("test", "screenSize:" + size);
	}

	public void onResume() {

		super.onResume();


		SharedPreferences sharedPreferences = getSharedPreferences("download_new_apk", Context.MODE_PRIVATE);

		// An install is attempted only when "is_show_up" is "1" and a path is stored. Both keys
		// are then cleared, so the same APK is offered once, not on every resume.
		if (sharedPreferences.getString("is_show_up", "0").equals("1")
				&& !TextUtils.isEmpty(sharedPreferences.getString("is_show_up_path", ""))) {

			path = sharedPreferences.getString("is_show_up_path", "");
			AndroidUtils.update(this, path);

			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("is_show_up", "0");
			editor.putString("is_show_up_path", "");
			editor.commit();

		}
	}


	/**
	 * Returns 0 before the pager exists, so callers then see the first tab as selected.
	 */
	public int getCurTabSelectIndex() {
		if (mPager == null) {
			return 0;
		}
		return mPager.getCurrentItem();
	}

	/**
	 * True when the tab at index 1 is shown. By the adapter's order that tab holds
	 * ServiceMarketClassificationFragment.
	 */
	public boolean isSelectMyCar() {
		boolean curr = getCurTabSelectIndex() == 1;
		return curr;
	}

	public boolean isSelectMain() {
		boolean curr = getCurTabSelectIndex() == 0;
		return curr;
	}

	/**
	 * Called once from onCreate, when both fields are still null. Each receiver is created and
	 * then registered for its action: connectivity changes, and the "com.tordalia.cars.receiver"
	 * action that reloads the vehicle list.
	 */
	private void registerReciver() {
		if (mRereshCarsReceiver == null) {
			mRereshCarsReceiver = new RereshMyCarsReciver();
		} else {
			unregisterReceiver(mRereshCarsReceiver);
			mRereshCarsReceiver = null;
		}
		// 添加监听网络变化
		if (mNetChangeReciver == null) {
			mNetChangeReciver = new NetChangeReciver();
		} else {
			unregisterReceiver(mNetChangeReciver);

			mNetChangeReciver = null;
		}
		registerReceiver(mNetChangeReciver, new IntentFilter(
				ACTION_CONNECTIVITY_CHANG));

		registerReceiver(mRereshCarsReceiver, new IntentFilter(
				"com.tordalia.cars.receiver"));

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * EventBus delivers this on the main thread and reloads the vehicle list without a HUD.
	 */
	public void onEventMainThread(NoticeRefreshDataEvent event) {
		getMyCar(false);
	}

	/**
	 * When ispbk is true a progress HUD is shown under the same "availableObjList" name. The flag
	 * is also passed on to netPost.
	 */
	private void getMyCar(boolean ispbk) {
		if (ispbk)
			showProgressHUD("", "availableObjList");
		netPost("availableObjList",PackagePostData.availableObjList(), AvailableObjListBean.class,ispbk);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// EventBus and both receivers are released here, matching the registrations made in
		// onCreate.
		LocManager.getInstance().destroyLocation();
		EventBus.getDefault().unregister(this);
		if (mRereshCarsReceiver != null) {
			unregisterReceiver(mRereshCarsReceiver);
			mRereshCarsReceiver = null;
		}
		if (mNetChangeReciver != null) {
			unregisterReceiver(mNetChangeReciver);
			mNetChangeReciver = null;
		}
	}

	private class RereshMyCarsReciver extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			Logs.d(TAG, "onReceive RereshMyCarsReciver----");
			getMyCar(false);
		}
	}

	// 接收网络状态改变广播，监测网络
	private class NetChangeReciver extends BroadcastReceiver {
		/**
		 * The first broadcast received after registration is ignored. Only later connectivity
		 * changes run RoadlensLogic.
		 */
		private boolean isFristIn = true;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isFristIn) {
				RoadlensLogic();
			}
			isFristIn = false;
		}
	}

	private class RegisterAccountReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		};
	}

	/**
	 * Each call made while on road Wi-Fi raises the counter, so the map opens only on the first
	 * one (counter 1 is below 2, counter 2 is not). The top activity must also be this screen,
	 * with the home tab selected.
	 */
	private void RoadlensLogic() {
		if (RoadLensUtils.isRoadWifi(this)) {
			connectRoadlensNum++;
			String className = Utilities.getTopActivityInfo(this);
			if (connectRoadlensNum < 2 && !TextUtils.isEmpty(className)
					&& this.getClass().getName().equals(className) && mPager.getCurrentItem() == 0) {
				Intent intent = new Intent(this, MyCarMapActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * No request is sent when the car is null or its objId is empty. When the reply reports isOut
	 * "1", uiSuccess shows the expiry dialog.
	 */
	private void isSerContactOutOfDate(CarInfo carInfo) {
		String carId = "";
		if (carInfo == null) {
			carId = "";
		} else {
			carId = carInfo.objId;
		}
		if (TextUtils.isEmpty(carId)) {
			return;
		}
		String post = PackagePostData.isSerContactOutOfDate(carId);
		netPost("isSerContactOutOfDate", post, SerContactOutOfDateBean.class);
	}

	public void uiSuccess(OFNetMessage message) {
		if ("availableObjList".equals(message.threadName)) {
			AvailableObjListBean bean = (AvailableObjListBean) message.responsebean;
			// Cars whose lpno equals "" are dropped. A null lpno is kept, because "".equals(null)
			// is false.
			ArrayList<CarInfo> carList = bean.detail.privateList;
			ArrayList<CarInfo> filtedList = new ArrayList<CarInfo>();

			final SharedPreferences mSharedPreferences = UserPrefenrence
					.getSharedPreferences(this);
			final Editor editor = mSharedPreferences.edit();

			// 车牌号码为空的车型不显示
			if (carList != null && carList.size() > 0) {
				filtedList.clear();
				for (int i = 0; i < carList.size(); i++) {
					if (!"".equals(carList.get(i).lpno)) {
						filtedList.add(carList.get(i));
					}
				}
			}

			// The filtered list is compared as JSON against the stored "mycars" string, ignoring
			// case. After the first load an identical list returns here, skipping the events,
			// RoadlensLogic and the super.uiSuccess call at the end.
			String lastCarsStr = mSharedPreferences.getString("mycars", "");
			String currCarsStr = OFJsonUtil.getJsonFromObject(filtedList);
			boolean same = currCarsStr.equalsIgnoreCase(lastCarsStr);

			if (same && !isFirstLoad) {
				return;
			}

			if (filtedList.size() > 0) {
				MyCardManager.getInstance().putCarInfo(this, filtedList);
				editor.putString("mycars",
						OFJsonUtil.getJsonFromObject(filtedList));
				editor.commit();
				CarInfo carInfo = null;
				int defaultIndex = 0;
				// With a stored default id, the last car whose objId matches wins. If none
				// matches, the first filtered car becomes the default, as with no stored id.
				if (!TextUtils
						.isEmpty(com.tordalia.app.MyApplication.getPref().defaultPrivObjId)) {
					for (int i = 0; i < filtedList.size(); i++) {
						CarInfo temp = filtedList.get(i);
						if (com.tordalia.app.MyApplication.getPref().defaultPrivObjId
								.equals(temp.objId)) {
							carInfo = temp;
							defaultIndex = i;
						}
					}
					if (carInfo == null) {
						carInfo = filtedList.get(0);
					}
				} else {
					carInfo = filtedList.get(0);
					defaultIndex = 0;
				}
				// When no car matches the stored id, defaultIndex keeps its initial 0, which
				// agrees with the first car chosen above.
				com.tordalia.app.MyApplication.setDefaultCar(carInfo);
				editor.putInt("defaultPrivIndex", defaultIndex);
				editor.putString("defaultPrivObjId",
						carInfo.objId == null ? "" : carInfo.objId);
				editor.commit();
				isSerContactOutOfDate(carInfo);
			} else {
				// An empty filtered list clears the card cache, the stored list and the default
				// car.
				MyCardManager.getInstance().putCarInfo(this, null);
				editor.putString("mycars", null);
				editor.commit();
				com.tordalia.app.MyApplication.setDefaultCar(null);
			}
			com.tordalia.app.MyApplication.getDefaultCar();

			// Listeners are told about the new default car after it is stored, so they can read it
			// through getDefaultCar.
			EventBus.getDefault().post(
					new UpdateCarInfoFirstEvent(false));
			EventBus.getDefault().post(new UpdateCarChangeEvent());
			RoadlensLogic();
			isFirstLoad = false;
		} else if ("getNewMsgCount".equals(message.threadName)) {
			// Only counts for the type codes in DNAMessageType.getTypes add to the total below.
			// Counts for other types are still stored in the shared map.
			Integer[] types = DNAMessageType.getTypes();
			GetNewMsgCountBean bean = (GetNewMsgCountBean) message.responsebean;
			List<String> msgTypes = bean.detail.msgTypes;
			List<String> count = bean.detail.count;

			if (com.tordalia.app.MyApplication.messageCounts == null) {
				com.tordalia.app.MyApplication.messageCounts = new HashMap<String, Integer>();
			}
			if (msgTypes != null && count != null) {

				// 消息类型列表大小与对应个数列表不对等的时候，利用类型值换取列表中对应索引的消息数
				if (msgTypes.size() != count.size()) {
					for (int i = 0; i < msgTypes.size(); i++) {
						int msgtype = Integer.valueOf(msgTypes.get(i));
						int msgcount = Integer.valueOf(count.get(msgtype));
						com.tordalia.app.MyApplication.messageCounts.put(msgTypes.get(i), msgcount);
					}
				}
				// 相等的时候，则直接用数组下标来取对应值
				else {
					// When the lengths match, the lists are paired by position: type i takes count
					// i.
					for (int i = 0; i < msgTypes.size(); i++) {
						com.tordalia.app.MyApplication.messageCounts.put(msgTypes.get(i), Integer.valueOf(count.get(i)));
					}
				}
			}

			int countSum = 0;
			for (int i = 0; i < types.length; i++) {
				String key = String.valueOf(types[i]);
				if (com.tordalia.app.MyApplication.messageCounts.get(key) != null) {
					countSum += com.tordalia.app.MyApplication.messageCounts.get(key);
				}
			}

			// A positive total sends the "com.tordalia.msg.receiver" broadcast. A total of 0 sends
			// nothing, and the map keeps its earlier values for types absent from this reply.
			if (countSum > 0) {
				Intent intent = new Intent("com.tordalia.msg.receiver");
				sendBroadcast(intent);
			}
		} else if ("isSerContactOutOfDate".equals(message.threadName)) {
			SerContactOutOfDateBean bean = (SerContactOutOfDateBean) message.responsebean;
			if ("1".equalsIgnoreCase(bean.detail.isOut)) {
				showSerContactOutofdateDialog();
			}

		}

		super.uiSuccess(message);
	}


	/**
	 * A failed vehicle-list request resets the same state as an empty list, except that the card
	 * cache gets an empty list rather than null. The same two events are posted, so listeners see
	 * no cars.
	 */
	public void uiError(OFNetMessage message) {
		if ("availableObjList".equals(message.threadName)) {
			MyCardManager.getInstance().putCarInfo(this, new ArrayList<CarInfo>());
			final SharedPreferences mSharedPreferences = UserPrefenrence
					.getSharedPreferences(this);
			final Editor editor = mSharedPreferences.edit();
			editor.putString("mycars", null);
			editor.commit();
			com.tordalia.app.MyApplication.setDefaultCar(null); // 清空默认车辆信息
			EventBus.getDefault().post(new UpdateCarInfoFirstEvent(false));
			EventBus.getDefault().post(new UpdateCarChangeEvent());
		}
	}

	/**
	 * Writes the text into the second child of the indicator's getIcs group, so that child must be
	 * a TextView.
	 */
	public void setTabText(String text) {
		ViewGroup layout = mIndicator.getIcs();
		TextView view = (TextView) layout.getChildAt(1);
		view.setText(text);
	}

	public void onClick4S(View view) {
		startActivity(new Intent(this, ServiceFor4SActivity.class));
	}

	public void onClickBox(View view) {
		startActivity(new Intent(this, ServiceForFriendActivity.class));
	}

	public void onClickMsg(View view) {
		startActivity(new Intent(this, MessageTypeActivity.class));
	}

	public void onClickRescue(View view) {
		addaddFunctionClicks("1", "YJYJ", "sos一键救援");
		startActivity(new Intent(this, RescueMainActivity.class));
	}

	private boolean doubleBackToExit = false;

	/**
	 * A first Back press shows a toast and arms a flag for 2000 ms. A second press within that
	 * window exits the app through ActivityStack; otherwise the Handler disarms the flag.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (doubleBackToExit) {
				ActivityStack.getActivityManager().AppExit();
				return true;
			}
			doubleBackToExit = true;
			Toast.makeText(this, getString(R.string.double_back_exit),
					Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExit = false;
				}
			}, 2000);
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * With vehicleEdit false, the notice_no_vehicle message opens the add-car screen. Any other
	 * message opens CarSetNoActivity for the default car, or the add-car screen when there is
	 * none. With vehicleEdit true, object must be a VehiclePropertyBean.BasicProperty; it is sent
	 * as JSON to the edit screen.
	 */
	public void showSkipDialog(final int messageId, final boolean vehicleEdit,
			final Object object) {
		final OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(R.string.notice);
		dialog.setMessage(messageId);
		dialog.setPositiveButton(R.string.go_to, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!vehicleEdit) {
					if (messageId == R.string.notice_no_vehicle) {
						startActivity(new Intent(MainTabActivity.this,
								CarAddActivity.class));
					} else {
						Intent intent = new Intent(MainTabActivity.this,
								CarSetNoActivity.class);
						VehicleBean.Vehicle vehicle = new VehicleBean.Vehicle();
						if (com.tordalia.app.MyApplication.getDefaultCar() == null) {
							MainTabActivity.this.startActivity(new Intent(MainTabActivity.this, CarAddActivity.class));
						} else {
							CarInfo carInfo = com.tordalia.app.MyApplication.getDefaultCar();
							vehicle.objId = carInfo.objId;
							vehicle.isbind = String.valueOf(carInfo.isBind);
							vehicle.lpno = carInfo.lpno;
							vehicle.idName = carInfo.idName;
							// The car is handed over through the application's transfer store
							// under "carInfo", not through the intent.
							com.tordalia.app.MyApplication
									.putToTransfer("carInfo", vehicle); // 将车辆信息传到下一级
							startActivity(intent);
						}
					}
				} else {
					if(object!=null) {
						String paramData = OFJsonUtil.getJsonFromObject((VehiclePropertyBean.BasicProperty)object);
						Intent mVehicleEdit = new Intent(MainTabActivity.this, MyVehcileBasicEdit.class);
						mVehicleEdit.putExtra("json", paramData);
						startActivity(mVehicleEdit);
					}
				}
			}
		});
		dialog.setNegativeButton(com.tordalia.vhr.R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing())
					dialog.dismiss();
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Same flow as the non-edit branch of showSkipDialog, except that addcar false always opens
	 * the add-car screen, whatever the message.
	 */
	public void showHabitDialog(String msg, final boolean addcar) {
		final OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(R.string.notice);
		dialog.setMessage(msg);
		dialog.setPositiveButton(R.string.go_to, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!addcar) {
					startActivity(new Intent(MainTabActivity.this,
							CarAddActivity.class));
					return;
				} else {
					Intent intent = new Intent(MainTabActivity.this,
							CarSetNoActivity.class);
					VehicleBean.Vehicle vehicle = new VehicleBean.Vehicle();
					if (com.tordalia.app.MyApplication.getDefaultCar() == null) {
						MainTabActivity.this.startActivity(new Intent(
								MainTabActivity.this, CarAddActivity.class));
					} else {
						CarInfo carInfo = com.tordalia.app.MyApplication.getDefaultCar();
						vehicle.objId = carInfo.objId;
						vehicle.isbind = String.valueOf(carInfo.isBind);
						vehicle.lpno = carInfo.lpno;
						vehicle.idName = carInfo.idName;
						com.tordalia.app.MyApplication
								.putToTransfer("carInfo", vehicle); // 将车辆信息传到下一级
						startActivity(intent);
					}
				}
			}
		});
		dialog.setNegativeButton(com.tordalia.vhr.R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing())
					dialog.dismiss();
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	/**
	 * The dialog is built once and kept in the field, so repeat calls reuse it and only show it
	 * when hidden. The positive button reads the default car at click time, when the payment
	 * screen is opened.
	 */
	public void showSerContactOutofdateDialog() {
		if (dialog == null) {
			dialog = new OFAlertDialog(this);
			dialog.setTitles(R.string.notice);
			dialog.setMessage(R.string.issercontactoutofdate);
			dialog.setPositiveButton(getString(R.string.outofdate_msg1));
			dialog.setNegativeButton(getString(R.string.outofdate_msg2));
			dialog.setPositiveButtonListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(MainTabActivity.this,
							PaymentPackageListActivity.class);
					intent.putExtra("vehicleId",
							com.tordalia.app.MyApplication.getDefaultCar().objId);
					intent.putExtra("lpno", com.tordalia.app.MyApplication.getDefaultCar().lpno);
					startActivity(intent);
				}
			});
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void uiFinish(OFNetMessage message) {
		super.uiFinish(message);
		if ("availableObjList".equals(message.threadName)) {
			if (datas[0] != null) {
				((MainHomeFragment) datas[0]).initData((Boolean) message.object);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// On focus, a firstapp value of 1 in the init preferences is cleared through editFirstAPP.
		if (hasFocus && isFirstApp()) {
			com.tordalia.app.MyApplication.getInitPref().editFirstAPP();
		}

		if (hasFocus && isFirst) {

			Log.d("launch app time", "launch app time main tab on create" + Utils.getNowTime());

			isFirst = false;
			// 如果是已经签到过的用户，那么不弹出签到提示框
			if ("true".equals(com.tordalia.app.MyApplication.getPref().hasDailyAttendence))
				return;
			// 根据用户id保存签到状态
			SharedPreferences sharedPreferences = UserPrefenrence
					.getSharedPreferences(this);
			// Today's date is parsed back to get its local midnight in milliseconds. If parsing
			// fails, dateTimes stays 0.
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

			long dateTimes = 0;
			try {
				dateTimes = f.parse(TimeUtil.getNowTime("yyyy-MM-dd"))
						.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			} // 得到时间戳
			String content = sharedPreferences.getString(
					com.tordalia.app.MyApplication.getPref().userId + String.valueOf(dateTimes),
					"0"); // 获取内容

			if ("0".equals(content)) { // 判断该id的用户今天是否已经签到过
			}
			// The key is the user id followed by that millisecond value, so each user gets one
			// entry per day. The value stored is the key itself.
			Editor edit = sharedPreferences.edit(); // 开启编辑器
			edit.putString(com.tordalia.app.MyApplication.getPref().userId
					+ String.valueOf(dateTimes), com.tordalia.app.MyApplication.getPref().userId
					+ String.valueOf(dateTimes)); // 存入
			edit.commit();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this new intent, so the "Data" extra below is read from
		// it.
		setIntent(intent);
		int index = intent.getIntExtra("index", -1);
		String from = intent.getStringExtra("from");

		int SubIndex = getIntent().getIntExtra("Data",-1);
		if (index != -1) {
			mIndicator.setCurrentItem(index);
			// Switching to tab 4 posts UpdateSignEvent, but only when no "from" extra is given.
			if (index == 4 && TextUtils.isEmpty(from))
				EventBus.getDefault().post(new UpdateSignEvent());
			// A "Data" extra of 0 or 1 selects that page of the car-data fragment's inner pager.
			// This happens only when an index is given as well.
			if(SubIndex == 1){
				((CarDataFragment) datas[3]).getViewPager().setCurrentItem(SubIndex);
			}
			if(SubIndex == 0){
				((CarDataFragment) datas[3]).getViewPager().setCurrentItem(SubIndex);
			}
		}

		com.tordalia.app.MyApplication app = (com.tordalia.app.MyApplication) getApplication();
		// The XMPP service is started or stopped again for the demo check, as in onCreate.
		if (!"demo".equalsIgnoreCase(mConfig.userName)) {
			app.startXmppService();
		} else {
			app.stopXmppService();
		}
	}

	public void getMessageCount() {
		String post = PackagePostData.getNewMsgCount(com.tordalia.app.MyApplication.getPref().userId);
		netPost("getNewMsgCount", post, GetNewMsgCountBean.class);
	}

	public void setTabInVisible() {
		if (mIndicator != null) {
			// The visibility change is posted to the Handler, so it runs after the current
			// main-thread message, not immediately.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					mIndicator.setVisibility(View.GONE);
				}
			});
		}
	}

	public void setTabVisible() {
		if (mIndicator != null) {
			new Handler().post(new Runnable() {

				@Override
				public void run() {

					mIndicator.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * The scan result returns to onActivityResult under request code 1000.
	 */
	public void startCaptureActivity() {
		Intent intent = new Intent(this, ScanActivity.class);
		startActivityForResult(intent, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				// A successful scan passes the SCAN_RESULT extra to LoginLuYanActivity as "scan".
				String code = intent.getStringExtra("SCAN_RESULT");
				Intent mIntent = new Intent(this, LoginLuYanActivity.class);
				mIntent.putExtra("scan", code);
				startActivity(mIntent);
			}
		}
		// 软件升级返回
		else  if(998 == requestCode){
			// Installation is retried with the path stored in onResume.
			if(Activity.RESULT_OK == resultCode){
				//再次尝试安装
				AndroidUtils.update(MainTabActivity.this, path);
			}

		}
	}

	/**
	 * A result that is not a URL is sent to the server as a QR code under the name "scanQRCode". A
	 * URL is passed unchanged to LoginLuYanActivity.
	 */
	public void handlerScanCode(String result) {
		String code = "";
		if (!AndroidUtils.isUrl(result)) {
			code = result;
			String post = PackagePostData.scanQRCode(code);
			netPost("scanQRCode", post, ScanQRCodeBean.class);
		} else {
			Intent intent = new Intent(this, LoginLuYanActivity.class);
			intent.putExtra("scan", result);
			startActivity(intent);
		}

	}

	private boolean isFirstApp() {
		return (com.tordalia.app.MyApplication.getInitPref().firstapp == 1);
	}

	@SuppressWarnings("deprecation")
	class TabAdapter extends FragmentPagerAdapter implements
			IconPagerAdapter {
		/**
		 * Reads the outer activity's resources when the adapter is built, after super.onCreate.
		 * Its length sets the tab count, so the array must have five entries to match ICONS and
		 * datas.
		 */
		private String[] CONTENT = getResources().getStringArray(R.array.main_tab_titles);

		private final int[] ICONS = {
				R.drawable.home_page_icon_selector,
				R.drawable.mycar_icon_indicator_selector,
				R.drawable.news_icon_selector,
				R.drawable.data__icon_indicator_selector,
				R.drawable.person_center_icon_indicator_selector,
		};

		public TabAdapter(FragmentManager fm) {
			super(fm);
			// The order of these assignments sets the tab order that the index casts elsewhere in
			// this class depend on.
			datas[0] = new MainHomeFragment();
			datas[1] = new ServiceMarketClassificationFragment();
			datas[2] = new NewsFragment2();
			datas[3] = new CarDataFragment();
			datas[4] = new MineFragment();

		}

		@Override
		public int getIconResId(int index) {
			return ICONS[index];
		}

		@Override
		public String getPageTitle(int position) {
			return CONTENT[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instances, so the pager shows the same objects held in datas.
			return datas[position];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager treat every page as changed whenever
			// notifyDataSetChanged is called.
			return POSITION_NONE;
		}
	}

	/**
	 * 校验软件更新
	 */
	private void checkUpdateVersion() {
		// The last tab's marker is set with the extra arguments when "update_new_apk" is true.
		// That tab's index is datas.length - 1, which is 4.
		boolean update_new_apk = getSharedPreferences("download_new_apk",
				Context.MODE_PRIVATE).getBoolean("update_new_apk", false);

		if (update_new_apk) {
			mIndicator.setMessage(datas.length - 1, 1, 0);
		} else {
			mIndicator.setMessage(datas.length - 1);

		}

	}

	/**
	 * 查询用户声音推送设置
	 * @param userId
	 */
	private void queryUserVoicePushSetting(String userId) {
		// The reply arrives through netPost under NetNameID.queryUserVoicePushSetting. No branch
		// in this class's uiSuccess handles that name.
		String postData = PackagePostData.queryUserVoicePushSetting(userId);
		netPost(NetNameID.queryUserVoicePushSetting, postData, UserVoicePushSettingBean.class);
	}

}
