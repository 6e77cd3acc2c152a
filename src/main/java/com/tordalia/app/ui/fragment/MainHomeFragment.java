/*
 * Drives the app's home tab. It shows a map with the default car's last position, a car status
 * card that is polled every 15 seconds, weather and restriction info, the vehicle exam score and
 * the driving cash-back amount, a looping news carousel, recommended goods and many entry points.
 * onCreateView inflates the layout and binds views through initView, and onActivityCreated then
 * wires listeners, receivers, the polling timer and the adapters. Every request goes out through
 * netPost under a thread name, and uiSuccess, uiError, uiFailure and uiFinish branch on that name
 * to render replies. curCarInfo, mobilePhone, securityH5Url, the news lists and the column map are
 * shared between the request senders and those reply handlers. onResume and onPause start and stop
 * the chat observer, the carousel and the car polling, and onDestroy releases the receivers, the
 * location listener and the timer.
 */
package com.tordalia.app.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.apai.xfinder4personal.R;
import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.adapter.HomeHotListAdapter;
import com.tordalia.app.adapter.MainMarketPageAdapter;
import com.tordalia.app.bean.CityTreeByCurrentCityBean;
import com.tordalia.app.bean.CmsHomePage4ztBean;
import com.tordalia.app.bean.DynamicDisplayColumnBean;
import com.tordalia.app.bean.FirstPageDataBean;
import com.tordalia.app.bean.GetCheDangDangUrlBean;
import com.tordalia.app.bean.GetLastVehicleExamV1Bean;
import com.tordalia.app.bean.GetSelectMobilePhoneBean;
import com.tordalia.app.bean.GetVehServiceUrlConfigBean;
import com.tordalia.app.bean.GetVehicleRestBean;
import com.tordalia.app.bean.GetWeatherAndWashIndexBean;
import com.tordalia.app.bean.MainHomeUpdateBean;
import com.tordalia.app.bean.QueryRoadlanVideoBean;
import com.tordalia.app.bean.SecurityPH5URL;
import com.tordalia.app.bean.ServiceObjsRealTrackBean;
import com.tordalia.app.bean.UbiUserCashBackBean;
import com.tordalia.app.bean.UpdateMsgNumBean;
import com.tordalia.app.bean.UserBanner;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.event.UpdateDetectionEvent;
import com.tordalia.app.hud.HudMainTempActivity;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.pref.NavigatePrefenrence;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ubi.UbiHelper;
import com.tordalia.app.ui.activity.ActivityInfoDetailsActivity;
import com.tordalia.app.ui.activity.AnjuWebActivity;
import com.tordalia.app.ui.activity.CarAddActivity;
import com.tordalia.app.ui.activity.CarSetNoActivity;
import com.tordalia.app.ui.activity.CitiesActivity;
import com.tordalia.app.ui.activity.ClipPictureActivity;
import com.tordalia.app.ui.activity.GoodsDetailActivity;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.MarketingActivity;
import com.tordalia.app.ui.activity.MessageTypeActivity;
import com.tordalia.app.ui.activity.MobileApproveActivity;
import com.tordalia.app.ui.activity.MyCarMapActivity;
import com.tordalia.app.ui.activity.New4sActivity;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.app.ui.activity.ServiceMarketWebActivity;
import com.tordalia.app.ui.activity.ServiceShopActivity;
import com.tordalia.app.ui.activity.ServiceUrlActivity;
import com.tordalia.app.ui.activity.TrafficPeccancyActivity;
import com.tordalia.app.ui.activity.TrafficPeccancyHistoryActivity;
import com.tordalia.app.ui.activity.VHRUrlActivity;
import com.tordalia.app.ui.activity.VehiclePKActivity;
import com.tordalia.app.ui.activity.rescue.CallPoliceActivity;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.app.ui.base.MainBaseAMapFragment;
import com.tordalia.app.ui.view.waveview.WaveHelper;
import com.tordalia.app.ui.view.waveview.WaveView;
import com.tordalia.app.ui.widget.LoopCirclePageIndicator;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.app.utils.easypermissions.AfterPermissionGranted;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.ui.chat.ChatActivity;
import com.tordalia.myyAggregation.activity.MyyActivity;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.bean.Auth;
import com.tordalia.myyAggregation.business.MyyHelper;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.event.UpdateCarInfoFirstEvent;
import com.tordalia.oxygen.event.UpdateVche;
import com.tordalia.oxygen.interf.IActionBarCarItem;
import com.tordalia.oxygen.interf.IActionCarBtn;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.tordalia.oxygen.widget.HorizontalListView;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.oxygen.xthird.slidingpanel.BounceInterpolator;
import com.tordalia.oxygen.xthird.slidingpanel.EasingType;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;
import com.tordalia.roadlens.entity.CareyesUser;
import com.tordalia.roadlens.loader.CareyesLoginLoader;
import com.tordalia.roadlens.util.RoadLensUtils;
import com.tordalia.vhr.bean.QueryHisVehiclesBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import xcoding.commons.ui.BaseLoaderCallbacks;
import xcoding.commons.ui.LoaderResult;

/**
 * Fragment backing the home screen. netPost, cancelNet, showProgressHUD, mActionBar and the map
 * helpers (clear, addMark, changeCameraToMyPosition) are inherited, and the ui* callbacks
 * overridden below receive every reply that netPost produces.
 */
public class MainHomeFragment extends MainBaseAMapFragment implements IActionBarCarItem, EasyPermissions.PermissionCallbacks, IActionCarBtn, AMap.OnMapClickListener {

    private HorizontalListView mHorizontalListView;

    private TextView tvHotMore;

    private TextView tvDemo;

    private TextView tvTitle;

    /**
     * Request code for the system Wi-Fi settings screen, opened from the "connecting device"
     * banner; onActivityResult reloads news on return only when RoadLensUtils reports the device
     * Wi-Fi.
     */
    private static final int REQUESTCODE_WIFI_FRAGMENT = 9009;

    /**
     * Built in showDemoTip; its clickable tail opens the login screen.
     */
    private SpannableStringBuilder tipSpannableString;

    /**
     * Built in initView and shown by updateCar when the default car exists but is not bound.
     */
    private SpannableStringBuilder bindSpannableString;

    /**
     * Built in initView and shown by updateCar when there is no default car at all.
     */
    private SpannableStringBuilder addSpannableString;

    private UserPrefenrence mPres;

    private ChatConfiguration mConfig;

    /**
     * Car the card, polling and map markers work on; refreshed from MyApplication.getDefaultCar in
     * updateCar, initData and the car-change event, and replaced directly by actionCarItem.
     */
    private CarInfo curCarInfo;

    private ViewPager mViewPager;

    private NewsPagerAdapter mNewsPagerAdapter;

    /**
     * Items from the cmsHomePage4zt reply only; updateNews appends them after the local entries it
     * builds.
     */
    private ArrayList<CmsHomePage4ztBean.NewInfo> mNewInfoList = new ArrayList<>();

    /**
     * The list the carousel actually shows: local entries, then server news, then the two wrap
     * copies added for looping. NewsPagerAdapter holds this same list object.
     */
    private ArrayList<CmsHomePage4ztBean.NewInfo> mNewInfoListSource = new ArrayList<>();

    /**
     * Banner image options: memory and disk caching, with corners rounded by a 10-pixel radius.
     */
    public DisplayImageOptions mBrandImgOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10)).build();

    /**
     * Placeholder and error image for the road video thumbnail.
     */
    public DisplayImageOptions videoImgOptions = ImageLoaderFactory.getImageOptions(R.drawable.main_video, R.drawable.main_video);

    private LinearLayout gui_zhou_ll;

    private CardView marketing_position_carview;

    /**
     * Registered on ChatProvider.CONTENT_URI in onResume and unregistered in onPause, so chat
     * changes are observed only while the fragment is resumed.
     */
    private ContentObserver mChatObserver = new ChatObserver();

    private LinearLayout llCarCondition;
    
    /**
     * Its current label selects the click action in onActivityCreated; updateCar writes one of the
     * three labels that listener compares against.
     */
    private TextView operation_text;//操作按钮文字

    private View new_car_service_mall;

    private View main_home_car_ubi;

    private View main_home_car_vhr;

    private View main_home_safe_emergency;

    private ViewPager market_pager;

    private LoopCirclePageIndicator market_indicator;

    private RelativeLayout bxfw_rl;

    private RelativeLayout jgfw_rl;

    private LoopCirclePageIndicator pager_indicator;

    /**
     * Wave gauge for the cash-back amount; setHabitScore replaces its helper on each reply.
     */
    private WaveView ubi_progressview;

    private WaveHelper ubi_progressviewHelper;

    /**
     * Wave gauge for the exam score; setConditionValues and getLastVehicleExam replace its helper.
     */
    private WaveView vhr_progressview;

    private WaveHelper vhr_progressviewHelper;

    private TextView ubi_score;

    private TextView vhr_score;
    
    private TextView car_time;
    
    private TextView car_number;
    
    private TextView car_state;
    
    private TextView car_speed;
    
    private TextView car_public;
    
    private TextView car_distance;
    
    private LinearLayout car_info_rl;
    
    private TextView car_tip;

    /**
     * Hides the demo tip after a delay; created in initView.
     */
    private MyHandler mMyHandler;

    PhoneReceiver mPhoneReceiver;

    private TextView c_text;

    /**
     * Handles REQUEST_HANDLER by hiding tvDemo; showDemoTip posts that message 8 seconds after
     * showing the tip.
     */
    public final class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_HANDLER:
                    tvDemo.setVisibility(View.GONE);
                    break;
            }
        };
    }

    /**
     * Shows the demo-account hint and arms its auto-hide, then rebuilds the hint text with a link.
     * Called from onResume, so it runs again on every return to the screen.
     */
    public void showDemoTip() {
        // Dropping any pending hide first means a repeat call restarts the full 8-second window
        // instead of letting an older message hide the tip early.
        mMyHandler.removeMessages(REQUEST_HANDLER);
        tvDemo.setHighlightColor(getResources().getColor(tordalia.hudsdk2.R.color.transparent));
        tvDemo.setMovementMethod(LinkMovementMethod.getInstance());
        String name = MyApplication.getPref().username;
        // A null or empty username leaves tvDemo's visibility as it was; only a non-empty name
        // decides between showing and hiding.
        if (!TextUtils.isEmpty(name)) {
            // The match ignores case, so "Demo" and "DEMO" also get the hint.
            if (name.equalsIgnoreCase("demo")) {
                tvDemo.setVisibility(View.VISIBLE);
                mMyHandler.sendEmptyMessageDelayed(REQUEST_HANDLER, 8000);
            } else {
                tvDemo.setVisibility(View.GONE);
            }
        }

        tipSpannableString = new SpannableStringBuilder(getResources().getString(R.string.demo_login));
        tipSpannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                intent.putExtra("isBack", true);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
                ds.setColor(Color.parseColor("#FF8C00"));
            }
        }, tipSpannableString.length() - 3, tipSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDemo.setText(tipSpannableString);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mConfig.userName is compared with "demo" in the news flow to decide whether the user
        // banner is fetched and whether local banner entries are added.
        mConfig = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(getActivity()));
    }

    @Override
    public void onClick() {
    }

    MarkLayer markLayer;
    
    /**
     * Inflates the home layout, initializes the map and binds every view. initMap must come before
     * getAMap, and initView must finish here because onActivityCreated dereferences the bound
     * fields.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        initMap(view, savedInstanceState);
        getAMap().setOnMapClickListener(this);
        setAnimated(true);
        initView(view);

        View navBackground = view.findViewById(R.id.home_nav_bg);
        // The navigation background spans the status bar plus the action bar: with a 72 px status
        // bar and a 144 px action bar dimension it is 216 px tall.
        FrameLayout.LayoutParams navBackgroundParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (StatusBarUtil.getStatusBarHeight(getActivity()) + getResources().getDimension(com.tordalia.vhr.R.dimen.actionbar_height)));
        navBackground.setLayoutParams(navBackgroundParams);

        RelativeLayout rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
        ViewGroup.MarginLayoutParams rlMainParams = (ViewGroup.MarginLayoutParams) rl_main.getLayoutParams();
        // Pushes rl_main down by the status bar height so its content sits below a translucent
        // status bar.
        rlMainParams.setMargins(rlMainParams.leftMargin, rlMainParams.topMargin+StatusBarUtil.getStatusBarHeight(getActivity()), rlMainParams.rightMargin, rlMainParams.bottomMargin);
        // Marker layer shared by updateCar (clear) and the track reply (addMark).
        markLayer = new MarkLayer();
        return view;
    }

    /**
     * Connectivity broadcast action the receiver below filters on.
     */
    private final String ACTION_CONNECTIVITY_CHANG = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Lets the receiver skip its first delivery, which arrives on registration because this
     * broadcast is sticky; only later connectivity changes reload the news.
     */
    private boolean isFirstConnect = true;

    /**
     * Wires all behaviour once the host activity exists. initPrepareParam has to run first because
     * it assigns tvTitle, which is used further down. initAttribute needs getView and the
     * activity's hideview, and registerReciver needs the activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initPrepareParam();
        initAttribute();
        registerReciver();

        mBroadcastReceiver = new BroadcastReceiver() {
            // 监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ACTION_CONNECTIVITY_CHANG)) {
                    if (isFirstConnect) {
                        isFirstConnect = false;
                    } else {
                        getNews();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CONNECTIVITY_CHANG);
        // Unregistered in onDestroy; until then every later network change calls getNews.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        // The folder view is added hidden, and the car button toggles it.
        mActionBar.addFolderView();
        mActionBar.getFolderView().setVisibility(View.GONE);
        mActionBar.setOnCarClickListener(new OFActionBar.OnCarClickListener() {
            @Override
            public void onClick() {
                if (mActionBar.getFolderView().getVisibility() == View.VISIBLE) {
                    mActionBar.getFolderView().setVisibility(View.GONE);
                } else {
                    mActionBar.getFolderView().setVisibility(View.VISIBLE);
                }
            }
        });
        // When the folder view is open, the first touch on the content closes it and swallows the
        // rest of that gesture up to ACTION_UP or ACTION_CANCEL, so the closing tap does not also
        // click what lies beneath.
        findView(R.id.contentLayout).setOnTouchListener(new View.OnTouchListener() {
            
            // Kept across the events of one gesture; reset only when that gesture ends.
            boolean stop = false;
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mActionBar.getFolderView().getVisibility() == View.VISIBLE) {
                    mActionBar.getFolderView().setVisibility(View.GONE);
                    stop = true;
                }
                if(stop){
                    if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        stop = false;
                    }
                    return true;
                }
                return false;
            }
        });
        mActionBar.setRefreshBackground();
        mActionBar.setRightImageBackground();
        mActionBar.setmCarBtnBackground();
        // Alpha 0 gives a fully transparent bar while the page sits at the top.
        mActionBar.setnoBackgroundColor(Utils.getColorWithAlpha(0.0f, getResources().getColor(tordalia.hudsdk2.R.color.white)));
        // The status bar tint view is looked up as child 1 of the content frame and recolored only
        // when its id matches statusbarutil_translucent_view.
        ViewGroup vp = (ViewGroup) getActivity().findViewById(Window.ID_ANDROID_CONTENT);
        if (vp != null) {
            View statusView = vp.getChildAt(1);
            if (statusView != null && statusView.getId() == R.id.statusbarutil_translucent_view) {
                statusView.setBackgroundColor(Utils.getColorWithAlpha(0.0f, getResources().getColor(tordalia.hudsdk2.R.color.white)));
            }
        }
        tvTitle.setTextColor(getResources().getColor(tordalia.hudsdk2.R.color.white));
        mActionBar.setRefreshBtn(R.drawable.home_nav_btn_message_light);
        mActionBar.setRightImageBtn(R.drawable.home_nav_btn_sys_light);
        mActionBar.setCarImage(R.drawable.home_nav_btn_car_change_light);
        Drawable drawable = getResources().getDrawable(R.drawable.home_nav_btn_pull_down);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Keeps the left, top and bottom compound drawables and replaces the right one with the
        // pull-down arrow; setBounds is needed because setCompoundDrawables draws with the bounds
        // as given.
        tvTitle.setCompoundDrawables(tvTitle.getCompoundDrawables()[0], tvTitle.getCompoundDrawables()[1], drawable, tvTitle.getCompoundDrawables()[3]);

        // Fades the bar in while scrolling. Past one action bar height, dark icons and the dark
        // title are set, and the method returns without touching the background alpha. Below that
        // height, alpha = min(0.8, |scrollY| × 0.8 / height): with a 144 px height and scrollY 72,
        // alpha is 0.4.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v != null) {
                    if (Math.abs(scrollY) > getResources().getDimension(com.tordalia.vhr.R.dimen.actionbar_height)) {
                        mActionBar.setRefreshBtn(R.drawable.home_nav_btn_message);
                        mActionBar.setRightImageBtn(R.drawable.home_nav_btn_sys);
                        mActionBar.setCarImage(com.tordalia.vhr.R.drawable.home_nav_btn_car_change);
                        tvTitle.setTextColor(getResources().getColor(R.color.home_title));
                        Drawable drawable = getResources().getDrawable(R.drawable.home_nav_btn_pull_down2);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        tvTitle.setCompoundDrawables(tvTitle.getCompoundDrawables()[0], tvTitle.getCompoundDrawables()[1], drawable, tvTitle.getCompoundDrawables()[3]);
                        return;
                    }
                    int color = getResources().getColor(tordalia.hudsdk2.R.color.white);
                    mAlpha = Math.min(0.8f, (Math.abs(scrollY) * 0.8f / getResources().getDimension(com.tordalia.vhr.R.dimen.actionbar_height)));
                    mActionBar.setnoBackgroundColor(Utils.getColorWithAlpha(mAlpha, color));
                    ViewGroup vp = (ViewGroup) getActivity().findViewById(Window.ID_ANDROID_CONTENT);
                    if (vp != null) {
                        View statusView = vp.getChildAt(1);
                        if (statusView != null && statusView.getId() == R.id.statusbarutil_translucent_view) {
                            statusView.setBackgroundColor(Utils.getColorWithAlpha(mAlpha, color));
                        }
                    }
                    tvTitle.setTextColor(getResources().getColor(tordalia.hudsdk2.R.color.white));
                    mActionBar.setRefreshBtn(R.drawable.home_nav_btn_message_light);
                    mActionBar.setRightImageBtn(R.drawable.home_nav_btn_sys_light);
                    mActionBar.setCarImage(R.drawable.home_nav_btn_car_change_light);
                    Drawable drawable = getResources().getDrawable(R.drawable.home_nav_btn_pull_down);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tvTitle.setCompoundDrawables(tvTitle.getCompoundDrawables()[0], tvTitle.getCompoundDrawables()[1], drawable, tvTitle.getCompoundDrawables()[3]);
                }
            }
        });

        // Column data keyed by columnType; the dynamicDisplayColumn reply fills it, and the
        // recommend and market lists are derived from it.
        mMapColumnData = new HashMap<String, List<DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean>>();
        mRecommendGoodColumnData = new ArrayList<>();
        mToolBarColumnData = new ArrayList<>();
        mMarketColumnData = new ArrayList<>();
        // Daemon timer on which startTask schedules the car track polling; it is cancelled only in
        // onDestroy.
        mTimer = new Timer(true);
        // Branches on the exact label updateCar last wrote; any other text does nothing.
        operation_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加车辆
                if(operation_text.getText().toString().equals("添加车辆")){
                    // The CarListAdapter is handed over through MyApplication.putToTransfer under
                    // CAR_ADAPTER before CarAddActivity starts.
                    MyApplication.putToTransfer(CarListAdapter.CAR_ADAPTER, new CarListAdapter(getActivity()));
                    Intent addIntent = new Intent();
                    addIntent.setClass(getActivity(), CarAddActivity.class);
                    addIntent.putExtras(new Bundle());
                    startActivity(addIntent);
                //绑定设备
                }else if(operation_text.getText().toString().equals("绑定设备")){
                    Intent intent = new Intent(getActivity(), CarSetNoActivity.class);
                    // A VehicleBean.Vehicle is built from the default car and passed through
                    // putToTransfer as "carInfo"; isBind becomes a string by concatenation. This
                    // label is written only in updateCar's unbound-car branch.
                    VehicleBean.Vehicle vehicle = new VehicleBean.Vehicle();
                    CarInfo carinfo = MyApplication.getDefaultCar();
                    vehicle.objId = carinfo.objId;
                    vehicle.isbind = carinfo.isBind + "";
                    vehicle.lpno = carinfo.lpno;
                    vehicle.idName = carinfo.idName;
                    MyApplication.putToTransfer("carInfo", vehicle);
                    startActivity(intent);
                //违章代缴
                }else if(operation_text.getText().toString().equals("违章代缴")){
                    // The demo account skips the history query and opens the violation screen with
                    // traffics_status 1. Other users trigger queryHisVehicles, whose reply picks
                    // the screen in uiSuccess.
                    if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TrafficPeccancyActivity.class);
                        intent.putExtra("traffics_status", 1);
                        startActivity(intent);
                    } else {
                        String message = PackagePostData.queryHisVehicles();
                        netPost("queryHisVehicles", message, QueryHisVehiclesBean.class);
                        MobclickAgent.onEvent(getActivity(), "eventid_violation");
                    }
                }
            }
        });
        
        // Driving score needs a non-empty privateCars string; without one a skip dialog explains
        // it, otherwise UbiHelper starts with FLAG_ACTIVITY_SINGLE_TOP.
        main_home_car_ubi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "UBI", getString(R.string.ubi_tip29));
                if (MyApplication.getPref().privateCars == null || "".equals(MyApplication.getPref().privateCars)) {
                    ((MainTabActivity) getActivity()).showSkipDialog(R.string.condition_index_notice_no_uib, false, null);
                } else {
                    UbiHelper.Companion.ubiStart(getActivity(), Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    MobclickAgent.onEvent(getActivity(), "eventid_fingerprint");
                }
            }
        });
        // Health records need privateCars and a bound default car. The page and data URLs come
        // from InitPrefenrence keys VHRUrl and GIDDataH5Url and default to empty strings.
        main_home_car_vhr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "QCJKDA", getString(R.string.main_vhr));
                if (MyApplication.getPref().privateCars == null || "".equals(MyApplication.getPref().privateCars)) {
                    ((MainTabActivity) getActivity()).showSkipDialog(R.string.condition_index_notice_no_vehicle, false, null);
                } else {
                    if (!MyApplication.getDefaultCar().isBinded()) {
                        ((MainTabActivity) getActivity()).showSkipDialog(R.string.condition_index_notice_no_bind_vehicle, false, null);
                    } else {
                        SharedPreferences sp = InitPrefenrence.getSharedPreferences(getActivity());
                        Intent mintent = new Intent(getActivity(), VHRUrlActivity.class);
                        mintent.putExtra("url", sp.getString("VHRUrl", ""));
                        mintent.putExtra("diUrl", sp.getString("GIDDataH5Url", ""));
                        mintent.putExtra("name", "汽车健康档案VHR");
                        startActivity(mintent);
                    }
                }
                // The analytics event is sent in all three outcomes, including the two dialog
                // cases.
                MobclickAgent.onEvent(getActivity(), "eventid_vhr");
            }
        });
        // The security page URL is fetched on first use: an empty securityH5Url sends the request,
        // and its reply opens the page and caches the URL for later taps.
        main_home_safe_emergency.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "", getString(R.string.safety_emergency));
                if (TextUtils.isEmpty(securityH5Url)) getSecurityH5Url();
                else AnjuWebActivity.Companion.instance(getActivity(), securityH5Url, getString(R.string.safety_emergency));
            }
        });
        new_car_service_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "", getString(R.string.main_drive_var));
                HudMainTempActivity.gotoHudMain(getActivity());
            }
        });
        // initModuleManager sets ModuleManager.auth before entering the module, so the module runs
        // with the current credentials.
        up_traffic_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addaddFunctionClicks("2", "CKMYY", getString(R.string.a_glance_take_photo));
                initModuleManager();
                ModuleManager.inModuleCameraPreview(getActivity(), MyApplication.getPref().userId);
                MobclickAgent.onEvent(getActivity(), "eventid_glance");
            }
        });

        more_traffic_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addaddFunctionClicks("2", "CKMYY", getString(R.string.a_glance_onclick));
                initModuleManager();
                ModuleManager.inModule(getActivity(), MyApplication.getPref().userId);
                MobclickAgent.onEvent(getActivity(), "eventid_glance");
            }
        });

        // Opens the latest road video for sharing only when the reply has a non-empty playUrl and
        // posLatitude. Two ShareShowInfo fields are passed as the literal "0".
        main_market_img_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (queryRoadlanVideoBean != null && queryRoadlanVideoBean.detail != null) {
                    if (!TextUtils.isEmpty(queryRoadlanVideoBean.detail.playUrl) && !TextUtils.isEmpty(queryRoadlanVideoBean.detail.posLatitude)) {
                        ModuleManager.userId = MyApplication.getPref().userId;
                        initModuleManager();
                        MyyHelper.inVideoShare(getActivity(), queryRoadlanVideoBean.detail.playUrl, queryRoadlanVideoBean.detail.vehicleId, queryRoadlanVideoBean.detail.resourceFileId, false, false, new MyyActivity.ShareShowInfo(queryRoadlanVideoBean.detail.posLatitude, queryRoadlanVideoBean.detail.posLongitude, "0", queryRoadlanVideoBean.detail.speed, queryRoadlanVideoBean.detail.weather, queryRoadlanVideoBean.detail.outsideAirTemp, queryRoadlanVideoBean.detail.createTime, queryRoadlanVideoBean.detail.locationProvince, queryRoadlanVideoBean.detail.locationCity, queryRoadlanVideoBean.detail.locationDistrict, queryRoadlanVideoBean.detail.locationStreet, queryRoadlanVideoBean.detail.posDirection, "0"));
                    }
                }
            }
        });

        String shareTipString = MyApplication.getInitPref().picShowInterval;

        // Opens New4sActivity on tab 0; rl_box below opens the same activity on tab 1.
        findView(R.id.rl_car).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                New4sActivity.goto4sAty(getActivity(), 0);
            }
        });

        findView(R.id.rl_weixiaobao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), MarketingActivity.class);
                startActivity(mIntent);
            }
        });

        findView(R.id.rl_xcyp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "QCHFW", getString(R.string.car_service_mall));
                Utils.gotoMIniProgram(getActivity(), "YOUR_MINI_PROGRAM_ID");
            }
        });

        findView(R.id.rl_box).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                New4sActivity.goto4sAty(getActivity(), 1);
            }
        });
        tvHotMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "RMTJ_GDAN", getString(R.string.recommended_more));
                Intent intent = new Intent(getActivity(), ServiceShopActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "eventid_goods_more");
            }
        });
        // Three goods fit the screen width less 40dp and 3.6 px, at a 4:3 aspect. On a 1080 px
        // screen at density 3, the item width is (1080 − 120 − 3.6) / 3 ≈ 318.8, cast to 318 px,
        // and the height is 318.8 × 3 / 4 ≈ 239 px.
        float width = AndroidUtils.getScreenInfoWidth(getActivity());
        float itemWidth = (width - AndroidUtils.dip2px(getActivity(), 40) - 3.6f) / 3;
        // The list spans the screen less 16dp: 1032 px in the same example.
        float hlvWight = width - AndroidUtils.dip2px(getActivity(), 16);
        mHorizontalListView.setLayoutParams(new RelativeLayout.LayoutParams((int) hlvWight, (int) (itemWidth * 3 / 4)));

        // The adapter shares mRecommendGoodColumnData, so uiSuccess refills that list in place and
        // only calls notifyDataSetChanged.
        mHomeHotListAdapter = new HomeHotListAdapter(getActivity(), mRecommendGoodColumnData, (int) itemWidth, (int) (itemWidth * 3 / 4));
        mHorizontalListView.setAdapter(mHomeHotListAdapter);
        mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addaddFunctionClicks("1", "RMTJ_SGSP", getString(R.string.popular_recommendation));
                DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean bean = (DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id", bean.goodsId);
                startActivity(intent);
                // The first three positions get their own analytics ids; the reply handler puts at
                // most three goods in the list.
                if(position==0){
                    MobclickAgent.onEvent(getActivity(), "eventid_goods1");
                }else if(position==1){
                    MobclickAgent.onEvent(getActivity(), "eventid_goods2");
                }else if(position==2){
                    MobclickAgent.onEvent(getActivity(), "eventid_goods3");
                }
            }
        });
        market_pager.setAdapter(mainMarketPageAdapter);
        // Keeps three pages on each side alive, and the indicator auto-advances the market pager
        // every 4000 ms.
        market_pager.setOffscreenPageLimit(3);
        market_indicator.setViewPager(market_pager);
        market_indicator.setDelayTime(4000L);

        // 事故报警
        findView(R.id.cxz_sos_button_insurance_rl).setOnClickListener(new View.OnClickListener() {
            // A tap on either SOS control goes through loginCareyes, which dials the rescue number
            // directly or first runs the dash-camera login.
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "YJBJ", getString(R.string.sos_alarm));
                loginCareyes(getContext());
            }
        });

        // 事故报警
        findView(R.id.cxz_sos_button_insurance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "YJBJ", getString(R.string.sos_alarm));
                loginCareyes(getContext());
            }
        });
        
        // 事故报警
        findView(R.id.cxz_sos_button_insurance).setOnLongClickListener(new View.OnLongClickListener() {
            // A long press opens CallPoliceActivity with request code 100. A result code of 1000
            // makes onActivityResult reload the rescue phone number; other results fall into the
            // gallery branch, which shares code 100.
            @Override
            public boolean onLongClick(View v) {
                addaddFunctionClicks("1", "YJBJ", getString(R.string.sos_alarm));
                Intent intent = new Intent(getActivity(), CallPoliceActivity.class);
                startActivityForResult(intent, 100);
                return true;
            }
        });
        // mobilePhone stays empty until the getSelectMobilePhone reply arrives. loginCareyes or
        // the roadlen reply dials this number.
        getSelectMobilePhone();

        jgfw_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null car or null objId is sent as an empty string. Type "101" is the police
                // service and "102" below is insurance; serviceName is kept so the reply can title
                // the opened page.
                String objId = MyApplication.getDefaultCar() == null ? "" : MyApplication.getDefaultCar().objId;
                objId = objId == null ? "" : objId;
                serviceName = getResources().getString(R.string.police_service);
                String message = PackagePostData.getVehServiceUrlConfig(objId, "101");
                netPost("getVehServiceUrlConfig", message, GetVehServiceUrlConfigBean.class);
            }
        });
        bxfw_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String objId = MyApplication.getDefaultCar() == null ? "" : MyApplication.getDefaultCar().objId;
                objId = objId == null ? "" : objId;
                serviceName = getResources().getString(R.string.insurance_service);
                String message = PackagePostData.getVehServiceUrlConfig(objId, "102");
                netPost("getVehServiceUrlConfig", message, GetVehServiceUrlConfigBean.class);
            }
        });

        // ViewOutlineProvider exists only from API 21, so older devices keep the default outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            llCarCondition.setOutlineProvider(new CircleOutlineProvider());
        }

        // Calls firstPageData on each city change; removed again in onDestroy.
        LocManager.getInstance().addLocationChangeListener(mLocationChangeListener);
    }

    /**
     * The progress HUD is keyed to the same thread name as the request, so that request's
     * completion is what dismisses it.
     */
    private void getSecurityH5Url() {
        String message = PackagePostData.applySecurityProtectionH5AccessURL();
        showProgressHUD("applySecurityProtectionH5AccessURL");
        netPost("applySecurityProtectionH5AccessURL", message, SecurityPH5URL.class);
    }

    /**
     * Recounts unread chat rows on every ChatProvider change. The Handler is bound to the looper
     * of the thread that constructs the fragment, and onChange is delivered there.
     */
    private class ChatObserver extends ContentObserver {
        public ChatObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            isShowIMcount();
        }
    }

    SlidingPanel mSlidingPanel = null;

    View hideView = null;

    /**
     * Refreshes everything that can change while the screen is away: the message badge, the chat
     * observer, the closed SOS panel, the carousel timer, the car card and polling via
     * updateCar(false), the road video and the demo hint.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 消息总数
        isShowMessageCount();
        getActivity().getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, mChatObserver);
        mSlidingPanel.setOpen(false, false);
        pager_indicator.startPagerTask();
        updateCar(false);
        queryRoadlanVideo();
        showDemoTip();
    }

    /**
     * Mirrors onResume: it stops observing chat, stops the carousel and the car polling, and
     * cancels any in-flight track request so no reply is handled while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().getContentResolver().unregisterContentObserver(mChatObserver);
        pager_indicator.stopPagerTask();
        stopCarTask();
        cancelNet("serviceObjsRealTrack");
    }

    /**
     * Stops both wave animations along with the views they draw on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(ubi_progressviewHelper!=null){
            ubi_progressviewHelper.cancel();
        }
        if(vhr_progressviewHelper!=null){
            vhr_progressviewHelper.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Releases everything registered in onActivityCreated: the location listener, the message
        // receiver, the phone receiver, the connectivity receiver and the track timer.
        if (mLocationChangeListener != null) {
            LocManager.getInstance().removeLocationChangeListener(mLocationChangeListener);
        }
        if (mMsgReciver != null) {
            getActivity().unregisterReceiver(mMsgReciver);
            mMsgReciver = null;
        }
        if (mPhoneReceiver != null) {
            getActivity().unregisterReceiver(mPhoneReceiver);
            mPhoneReceiver = null;
        }
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        if (mTimer != null) {
            // Timer.cancel ends the timer thread; after this the timer cannot schedule again,
            // which is why only onDestroy calls it.
            mTimer.cancel();
        }
        super.onDestroy();
    }

    MyMsgReciver mMsgReciver;

    /**
     * Unregistering an earlier receiver first keeps a repeat call from leaving two receivers
     * registered.
     */
    private void registerReciver() {
        if (mMsgReciver != null) {
            getActivity().unregisterReceiver(mMsgReciver);
            mMsgReciver = null;
        }

        mMsgReciver = new MyMsgReciver();
        // Each "com.tordalia.msg.receiver" broadcast refreshes the message badge and posts
        // UpdateMsgNumBean for other listeners.
        getActivity().registerReceiver(mMsgReciver, new IntentFilter("com.tordalia.msg.receiver"));
    }

    /**
     * Each broadcast refreshes the action bar badge from MyApplication.getMessageAllCount and
     * posts UpdateMsgNumBean.
     */
    private class MyMsgReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logs.d(TAG, "onReceive isShowMessageCount----");
            isShowMessageCount();
            EventBus.getDefault().post(new UpdateMsgNumBean());
        }
    }
    
    /**
     * On an outgoing call, and only while isCallSos is true, posts roadlenDeviceResourceRequest
     * with the default car's objId, the user id and "1", "1"; the dialled number itself is read
     * and discarded.
     */
    private class PhoneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("action" + intent.getAction());
                if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                    intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                    if (isCallSos) {
                        // 拨打电话
                        String msg = com.tordalia.myyAggregation.net.PackagePostData.roadlenDeviceResourceRequest(MyApplication.getDefaultCar().objId,MyApplication.getPref().userId,"1","1");
                        netPost(com.tordalia.myyAggregation.net.NetNameID.roadlenDeviceResourceRequest, msg, OFBaseBean.class);
                    }
            }
        }
    }
    
    private Boolean isCallSos = false;

    /**
     * Binds every view field the rest of the fragment dereferences and creates the market adapter.
     * It also builds the two clickable strings that updateCar swaps into car_tip.
     */
    private void initView(View view) {
        getweatherView(view);
        hot_more_rl = (CardView) view.findViewById(R.id.hot_more_rl);
        tvDemo = (TextView) view.findViewById(R.id.tv_demo);
        mMyHandler = new MyHandler();
        llCarCondition = (LinearLayout) view.findViewById(R.id.main_home_car_condition);
        main_home_car_ubi = view.findViewById(R.id.main_home_car_ubi);
        main_home_car_vhr = view.findViewById(R.id.main_home_car_vhr);
        main_home_safe_emergency = view.findViewById(R.id.main_home_safe_emergency);
        new_car_service_mall = view.findViewById(R.id.new_car_service_mall);
        ubi_progressview = (WaveView) view.findViewById(R.id.ubi_progressview);
        vhr_progressview = (WaveView) view.findViewById(R.id.vhr_progressview);
        ubi_score = (TextView) view.findViewById(R.id.ubi_score);
        vhr_score = (TextView) view.findViewById(R.id.vhr_score);
        car_time = (TextView) view.findViewById(R.id.car_time);
        car_tip = (TextView) view.findViewById(R.id.car_tip);
        car_info_rl = (LinearLayout) view.findViewById(R.id.car_info_rl);
        car_number = (TextView) view.findViewById(R.id.car_number);
        car_state = (TextView) view.findViewById(R.id.car_state);
        car_speed = (TextView) view.findViewById(R.id.car_speed);
        car_public = (TextView) view.findViewById(R.id.car_public);
        car_distance = (TextView) view.findViewById(R.id.car_distance);
        operation_text = (TextView) view.findViewById(R.id.operation_text);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager_advertising);
        mHorizontalListView = (HorizontalListView) view.findViewById(R.id.hlv_hot);
        gui_zhou_ll = (LinearLayout) view.findViewById(R.id.gui_zhou_ll);
        jgfw_rl = (RelativeLayout) view.findViewById(R.id.jgfw_rl);
        bxfw_rl = (RelativeLayout) view.findViewById(R.id.bxfw_rl);
        tvHotMore = (TextView) view.findViewById(R.id.tv_hot_more);
        market_pager = (ViewPager) view.findViewById(R.id.market_pager);
        market_indicator = (LoopCirclePageIndicator) view.findViewById(R.id.market_indicator);
        pager_indicator = (LoopCirclePageIndicator) view.findViewById(R.id.pager_indicator);
        mainMarketPageAdapter = new MainMarketPageAdapter(getActivity());
        up_traffic_button = view.findViewById(R.id.up_traffic_button);
        more_traffic_button = view.findViewById(R.id.more_traffic_button);
        video_location = (TextView) view.findViewById(R.id.video_location);
        video_weather = (TextView) view.findViewById(R.id.video_weather);
        outsideAirTemp = (TextView) view.findViewById(R.id.outsideAirTemp);
        main_market_img = (ImageView) view.findViewById(R.id.main_market_img);
        play_img = (ImageView) view.findViewById(R.id.play_img);
        main_market_img_rl = (RelativeLayout) view.findViewById(R.id.main_market_img_rl);
        marketing_position_carview = (CardView) view.findViewById(R.id.marketing_position_carview);

        bindSpannableString = new SpannableStringBuilder(getResources().getString(R.string.main_bind_device));
        // Both links open GoodsDetailActivity for one fixed goods id with a fixed name extra; only
        // the source string differs between the bind and add prompts.
        bindSpannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id", "c353a8da6330436f983c6494c05da293");
                intent.putExtra("name", "迪纳车宝");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(com.tordalia.vhr.R.color.common_color));
            }
        }, bindSpannableString.length() - 4, bindSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        addSpannableString = new SpannableStringBuilder(getResources().getString(R.string.main_add_device));
        addSpannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id", "c353a8da6330436f983c6494c05da293");
                intent.putExtra("name", "迪纳车宝");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(com.tordalia.vhr.R.color.common_color));
            }
        }, addSpannableString.length() - 4, addSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    String examScore;

    String examResultType;

    String securityH5Url;

    /**
     * Updates the exam score pushed from elsewhere. examScore is set before the column lookup, so
     * it changes even when no colorBlock data has loaded and the method returns early. Entries
     * whose name equals the vhr_message string get the score as their note, and "--" is kept as
     * "--".
     */
    public void onEventMainThread(UpdateDetectionEvent event) {
        if (!AndroidUtils.isStringEmpty(event.scoreValue)) {
            examScore = event.scoreValue;
            List<DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean> mColorBlockColumnData = mMapColumnData.get("colorBlock");
            if (mColorBlockColumnData == null) {
                return;
            }
            for (DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean bean : mColorBlockColumnData) {
                if (bean.name.equals(getString(R.string.vhr_message))) {
                    if ("--".equals(examScore) || examScore == null) {
                        bean.note = "--";
                        examScore = "--";
                    } else {
                        bean.note = event.scoreValue;
                        examScore = event.scoreValue;
                    }
                }
            }
        }
    }
    
    /**
     * Only records the vehicle switch click.
     */
    public void onEventMainThread(UpdateVche callback) {
        addaddFunctionClicks("1", "", getString(R.string.switching_vehicle));
    }

    /**
     * Passes true so the old car's markers are cleared before polling restarts for the new car.
     */
    public void onEventMainThread(UpdateCarChangeEvent event) {
        updateCar(true);
    }
    
    public void onEventMainThread(MainHomeUpdateBean bean) {
        if (bean.isUpdateMyy()) {
            queryRoadlanVideo();
        }
    }

    /**
     * Puts the car card into one of three states. A bound car shows the info row, the violation
     * label and starts polling. An unbound car shows the bind link, the bind label, centres the
     * map on the user and stops polling. With no car, the add link and label are shown and the map
     * is centred on the user.
     */
    private void updateCar(boolean updateMyPosition) {
        curCarInfo = MyApplication.getDefaultCar();
        // The distance resets to "--" until the next track reply recomputes it.
        car_distance.setText("--");
        if (curCarInfo != null) {
            if (curCarInfo.isBinded()) {
                car_info_rl.setVisibility(View.VISIBLE);
                car_tip.setVisibility(View.GONE);
                if(car_number!=null){
                    // A non-empty idName is shown in place of the plate number.
                    car_number.setText(TextUtils.isEmpty(curCarInfo.idName) ? curCarInfo.lpno : curCarInfo.idName);
                }
                operation_text.setText("违章代缴");
                if(updateMyPosition){
                    // Markers are cleared only when the car may have changed; a resume keeps the
                    // existing marker until the next reply redraws it.
                    clear(markLayer);
                }
                startTask();
            } else {
                car_info_rl.setVisibility(View.GONE);
                car_tip.setVisibility(View.VISIBLE);
                car_tip.setHighlightColor(getResources().getColor(tordalia.hudsdk2.R.color.transparent));
                car_tip.setMovementMethod(LinkMovementMethod.getInstance());
                car_tip.setText(bindSpannableString);
                operation_text.setText("绑定设备");
                setInitMyPos(true);
                clear(markLayer);
                changeCameraToMyPosition();
                car_time.setText("");
                stopCarTask();
            }
        } else {
            car_info_rl.setVisibility(View.GONE);
            car_tip.setVisibility(View.VISIBLE);
            car_tip.setHighlightColor(getResources().getColor(tordalia.hudsdk2.R.color.transparent));
            car_tip.setMovementMethod(LinkMovementMethod.getInstance());
            car_tip.setText(addSpannableString);
            operation_text.setText("添加车辆");
            setInitMyPos(true);
            changeCameraToMyPosition();
        }
    }
    
    /**
     * Replaced on each startTask; cancelling it stops only this polling task.
     */
    TimerTask mTask;
    Timer mTimer ;
    
    /**
     * Cancels just the current TimerTask and not the Timer, because a cancelled Timer cannot
     * accept new tasks and startTask reuses mTimer.
     */
    public void stopCarTask() {
        if (mTimer != null && mTask != null) {
            mTask.cancel();
        }
    }

    /**
     * Replaces any running poll with a new one that fires at once and then every Task_Period_Time
     * ms on the timer thread. That thread only posts a request; all UI work happens in the reply
     * handlers.
     */
    public void startTask() {
        stopCarTask();
        mTask = new TimerTask() {
            @Override
            public void run() {
                getCarTrack();
            }
        };
        if (mTask != null) {
            mTimer.schedule(mTask, 0, Task_Period_Time);
        }
    }

    /**
     * 15,000 ms between car track requests.
     */
    public final static int Task_Period_Time = 15000;// 执行任务周期 15秒刷新一次
    
    /**
     * Runs on the timer thread. It does nothing without a car or outside MainTabActivity, and
     * cancels the previous request first so at most one track request is in flight.
     */
    private void getCarTrack() {
        if (curCarInfo == null) {
            return;
        }
        if (getActivity() instanceof MainTabActivity) {
            cancelNet("serviceObjsRealTrack");
            netPostAlone("serviceObjsRealTrack", PackagePostData.serviceObjsRealTrack(curCarInfo.objId), ServiceObjsRealTrackBean.class);
        }
    }

    /**
     * A tap on the map or on a marker opens MyCarMapActivity with request code 200.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        startActivityForResult(new Intent(getActivity(), MyCarMapActivity.class), 200);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        startActivityForResult(new Intent(getActivity(), MyCarMapActivity.class), 200);
        // Returning true consumes the marker click, so the map's default marker handling does not
        // run as well.
        return true;
    }

    /**
     * Restores the car controls in the action bar and reloads the default car. Only when
     * isCarHasChange reads as true does it save the new default on the server, check the contract
     * and reload the exam, driving score and news.
     */
    public void onEventMainThread(UpdateCarInfoFirstEvent event) {
        mActionBar.showCar(this);
        mActionBar.setCarBtnIcon();
        mActionBar.setCarImage(R.drawable.home_nav_btn_car_change_light);
        mActionBar.setBarCar(this);
        curCarInfo = MyApplication.getDefaultCar();
        if (Boolean.valueOf(event.isCarHasChange)) {
            netPost("setDefaultServiceObj", PackagePostData.setDefaultServiceObj(MyApplication.getPref().defaultPrivObjId), OFBaseBean.class);
            if (curCarInfo != null) {
                checkService();
            }
            
            // The progress HUD is keyed to getLastVehicleExamV1, so that request's completion is
            // what dismisses it: it is shown only for a car that getLastVehicleExam asks about.
            if (curCarInfo != null && !TextUtils.isEmpty(curCarInfo.objId) && (curCarInfo.isBinded() || curCarInfo.isBindedRoadlens()))
                showProgressHUD("", "getLastVehicleExamV1");
            getLastVehicleExam();
            getBehaviorScore();
            getNews();
        }

    }

    /**
     * Only bound cars are checked; contractOverdue "1" shows the expired-contract dialog. Callers
     * guard against a null curCarInfo.
     */
    private void checkService() {
        if (curCarInfo.isBinded()) {
            if ("1".equals(curCarInfo.contractOverdue)) {
                ((MainTabActivity) getActivity()).showSerContactOutofdateDialog();
            }
        }
    }

    /**
     * Builds Auth from the stored username, password, login token and push id plus
     * MyApplication.imei; with no preferences the previous ModuleManager.auth stays.
     */
    private void initModuleManager() {
        UserPrefenrence preferences = MyApplication.getPref();
        if (preferences != null) {
            Auth auth = new Auth(preferences.username, preferences.password, preferences.login_token, MyApplication.imei, preferences.pushId);
            ModuleManager.auth = auth;
        }
    }

    /**
     * Explains that SOS needs a vehicle; the positive button opens CarAddActivity.
     */
    private void showInsureDialog() {
        OFAlertDialog dialog = new OFAlertDialog(getActivity());
        dialog.setTitles(R.string.notice);
        dialog.setMessage(R.string.sosnovehicle);
        dialog.setPositiveButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CarAddActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }
    
    /**
     * Without a tachograph device id on the default car, opens the dialer at once, or shows a
     * toast when no dialer app exists. A default car with one goes on to the Careyes login and the
     * roadlen resource request instead, and the reply opens the dialer.
     */
    private void loginCareyes(Context context){
        // The dial intent is built first but started here only for cars without a tachograph
        // device id.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mobilePhone));
        String binddev = MyApplication.getDefaultCar() != null ? MyApplication.getDefaultCar().tachographDeviceId : "";
        if (!TextUtils.isEmpty(binddev)) {
            // A car with a dash camera is dialed when the roadlen reply arrives (uiSuccess).
        } else if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.error_phone, Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(binddev))
            return;
        else
        getLoaderManager().restartLoader(0, null, new BaseLoaderCallbacks<CareyesUser>() {
            @Override
            public Loader<LoaderResult<CareyesUser>> onCreateLoader(int id, Bundle args) {
                // The device id is read again when the loader is created, from whichever car is
                // default at that moment.
                String tachographDeviceId = MyApplication.getDefaultCar().tachographDeviceId;
                return new CareyesLoginLoader(context, tachographDeviceId);
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<CareyesUser>> loader, CareyesUser data, boolean first) {
                if (MyApplication.getDefaultCar() != null) {
                    // Type "2" with the tachograph device id; the roadlenDeviceResourceRequest
                    // reply in uiSuccess opens the dialer on mobilePhone. A login failure does
                    // nothing.
                    String message = PackagePostData.roadlenDeviceResourceRequest(MyApplication.getDefaultCar().tachographDeviceId, MyApplication.getPref().userId, "2", "1");
                    netPost(NetNameID.roadlenDeviceResourceRequest, message, OFBaseBean.class);
                }
            }

            @Override
            protected void onLoadFailure(Loader<LoaderResult<CareyesUser>> loader, Exception e, boolean first) {
            }
        });
    }

    /**
     * Routes activity results by request code: settings returns retry the scan or photo flow, 101
     * is a camera capture, 100 is either the police screen or a gallery pick, 998 and 999 are the
     * clip results, the Wi-Fi code reloads news, and 0 is the city picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SETTINGS_CAMERA) {
            // Returning from the app settings screen retries the flow whatever the result; the
            // permission check happens inside.
            toScanActivity();
        } else if (requestCode == RC_SETTINGS_TAKE_PHOTO) {
            toTakePhoto();
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                String photoPath = sdcardTempFile.getPath();
                // The clip frame is set to 229 by 100 before each ClipPictureActivity launch; all
                // three launch paths use the same size.
                Constants.clipViewWeight = 229;
                Constants.clipViewHeight = 100;
                Intent intent = new Intent(getActivity(), ClipPictureActivity.class);
                intent.putExtra("path", photoPath);
                startActivityForResult(intent, 998);
            }
        } else if (requestCode == 100 && resultCode == 1000) {
            // This test must stay ahead of the generic request-code-100 branch, otherwise a
            // CallPoliceActivity result would be read as a gallery pick.
            getSelectMobilePhone();
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                Uri selectedImage = data.getData();

                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // A null cursor means the pick could not be resolved to a file path. The stream is
                // then decoded with RGB_565, scaled by AndroidUtils.comp, and written out as PNG
                // into PHOTO_DIR; when that fails, nothing is clipped.
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    Constants.clipViewWeight = 229;
                    Constants.clipViewHeight = 100;
                    Intent intent = new Intent(getActivity(), ClipPictureActivity.class);
                    intent.putExtra("path", picturePath);
                    startActivityForResult(intent, 999);
                } else {
                    // u盘、照片等内容，特殊处理
                    InputStream inputStream = null;
                    try {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // RGB_565 uses 2 bytes per pixel instead of 4: a 4000 × 3000 image decodes
                        // to about 24 MB instead of 48 MB.
                        opts.inPreferredConfig = Bitmap.Config.RGB_565;
                        opts.inPurgeable = true;
                        opts.inInputShareable = true;
                        // 通过内容解析器获取图片数据
                        inputStream = getActivity().getContentResolver().openInputStream(selectedImage);

                        // The picked image is copied into a new file in ChatActivity.PHOTO_DIR
                        // named by getPhotoFileName, so the clip screen always gets a file path.
                        sdcardTempFile = new File(ChatActivity.PHOTO_DIR, getPhotoFileName());
                        sdcardTempFile.createNewFile();
                        Bitmap BitMap = BitmapFactory.decodeStream(inputStream, null, opts);
                        BitMap = AndroidUtils.comp(BitMap);
                        // try-with-resources closes the output stream. Any failure returns before
                        // the clip screen starts, and the finally block closes the input stream in
                        // every case.
                        try (FileOutputStream fos = new FileOutputStream(sdcardTempFile)) {
                            BitMap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        } catch (FileNotFoundException e1) {
                            Log.i(TAG, e1.toString());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    } finally {
                        try {
                            if (inputStream != null) inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Constants.clipViewWeight = 229;
                    Constants.clipViewHeight = 100;
                    Intent intent = new Intent(getActivity(), ClipPictureActivity.class);

                    intent.putExtra("path", sdcardTempFile.getPath());
                    startActivityForResult(intent, 999);
                }
            }
        } else if (requestCode == 998 && resultCode == 10000 && data != null) {
            // 998 comes from the camera path and 999 from the gallery path; both need result code
            // 10000 and put the clipped image into the personal banner.
            String path = data.getStringExtra("path");
            refreshNews(path);
        } else if (requestCode == 999 && resultCode == 10000 && data != null) {
            String path = data.getStringExtra("path");
            refreshNews(path);
        } else if (requestCode == REQUESTCODE_WIFI_FRAGMENT) {
            // Only on the device Wi-Fi is news reloaded, which drops the "connecting device" entry
            // that updateNews adds when off that Wi-Fi.
            if (RoadLensUtils.isRoadWifi(getActivity())) getNews();
        } else if (requestCode == 0 && resultCode == CitiesActivity.RESULT_CITY && data != null) {
            // The picked city becomes the title and its province id is kept.
            setTitles(data.getStringExtra("city"));
            InitPrefenrence.getSharedPreferences(getActivity());
            provinceId = data.getStringExtra("provinceId");
        }
    }

    private QueryRoadlanVideoBean queryRoadlanVideoBean;

    /**
     * Sets the title from the located city or a prompt, requests the city tree, and installs the
     * title, message and scan buttons. It also stores the screen size in MyApplication.
     */
    private void initPrepareParam() {

        currentCity = LocManager.getInstance().getCityName();
        if (CheckUtil.isStringEmpty(currentCity)) {
            setTitles(getString(R.string.select_city_msg));
        } else {
            setTitles(currentCity);
        }
        
        // getStorelist sends the request only when currentCity, set just above, is non-empty.
        getStorelist();
        tvTitle = getTitlesView();
        Drawable drawable = getResources().getDrawable(R.drawable.home_nav_btn_pull_down);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvTitle.setCompoundDrawables(tvTitle.getCompoundDrawables()[0], tvTitle.getCompoundDrawables()[1], drawable, tvTitle.getCompoundDrawables()[3]);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "CSDW", getString(R.string.selectcity));
                Intent intent = new Intent();
                // The last city tree reply is passed along, so the picker gets null before the
                // first cityList reply.
                intent.putExtra("citiesDetail", detail);
                intent.setClass(getActivity(), CitiesActivity.class);
                startActivityForResult(intent, 0);
                MobclickAgent.onEvent(getActivity(), "eventid_location");
            }
        });

        mActionBar.setRefreshBtn(R.drawable.home_nav_btn_message, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "XXTX", getString(R.string.messagealert));
                Intent intent = new Intent(getActivity(), MessageTypeActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "eventid_news");
            }
        });
        setRightImageBtn(R.drawable.home_nav_btn_sys, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "SYS", getString(R.string.scan_code));
                rcCamera();
                MobclickAgent.onEvent(getActivity(), "eventid_scan");
            }
        });

        mActionBar.getLeftView().setVisibility(View.INVISIBLE);
        mActionBar.showCar(this);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        MyApplication.screenHeight = dm.heightPixels;
        MyApplication.screenWidth = dm.widthPixels;
    }

    /**
     * Requests the configurable home columns under a HUD keyed to "dynamicDisplayColumn"; the
     * reply fills mMapColumnData and the derived lists.
     */
    private void getDynamicDisplayColumn(String columnType, String areaCode) {
        showProgressHUD("", "dynamicDisplayColumn");
        String message = PackagePostData.appDynamicDisplayColumn(columnType, areaCode);
        netPost("dynamicDisplayColumn", message, DynamicDisplayColumnBean.class);
    }

    /**
     * Requests the carousel news. The carousel is stopped until updateNews restarts it. The vspId
     * and deptId come from the default car and fall back to the operator values stored in
     * preferences when there is no car or the car's value is the empty string.
     */
    private void getNews() {
        pager_indicator.stopPagerTask();
        String vspId;
        if (MyApplication.getDefaultCar() == null) {
            vspId = MyApplication.getPref().operatorCorpId;
        } else {
            vspId = MyApplication.getDefaultCar().vspId;
        }

        // Only the empty string triggers this fallback: a car vspId of "" becomes operatorCorpId.
        vspId = "".equals(vspId) ? MyApplication.getPref().operatorCorpId : vspId;

        String deptId;
        if (MyApplication.getDefaultCar() != null) {
            deptId = MyApplication.getDefaultCar().authId;
        } else {
            deptId = MyApplication.getPref().operatorDeptId;
        }
        deptId = "".equals(deptId) ? MyApplication.getPref().operatorDeptId : deptId;
        String message = PackagePostData.cmsCarouselFigureV1(vspId, deptId, curCarInfo != null ? curCarInfo.brandId : "", MyApplication.getDefaultCar() != null ? MyApplication.getDefaultCar().objId : "");
        // The reply fills mNewInfoList and then fetches the user banner, or calls updateNews
        // directly for the demo account.
        netPost("cmsHomePage4zt", message, CmsHomePage4ztBean.class);
    }
    
    /**首页
     */
    private void firstPageData() {
        // Requests the aggregated home data for mCityName and the current car, with an empty objId
        // when there is no car. The reply renders weather, the restriction and the exam, and sends
        // the single request for each section it lacks.
        CarInfo carInfo = curCarInfo;
        String objId = carInfo==null?"":carInfo.objId;
        netPost("firstPageData", PackagePostData.firstPageData("", mCityName, MyApplication.getPref().userId, objId), FirstPageDataBean.class);
    }

    private void getWeatherAndWashIndex() {
        // The weather fallback sends an empty deptId and only the city name.
        String deptId = "";
        String cityName = mCityName;
        netPost("getWeatherAndWashIndex", PackagePostData.getWeatherAndWashIndex(deptId, cityName), GetWeatherAndWashIndexBean.class);
    }

    private void getVehicleRest() {
        // Uses the city id that guiZhouLogic resolved, or an empty string before that.
        String deptId = TextUtils.isEmpty(currentCityId) ? "" : currentCityId;
        String cityName = mCityName;
        netPost("getVehicleRest", PackagePostData.getVehicleRest(deptId, cityName), GetVehicleRestBean.class);
    }

    private void getLastVehicleExam() {
        CarInfo carInfo = curCarInfo;
        String objId = carInfo==null?"":carInfo.objId;
        // The exam is requested only for a car with an objId that is bound by either kind;
        // otherwise the score shows "--" and the gauge starts at level 0.
        if (!TextUtils.isEmpty(objId) && (curCarInfo.isBinded() || curCarInfo.isBindedRoadlens())) {
            String message = PackagePostData.getLastVehicleExamV1(objId);
            netPost("getLastVehicleExamV1", message, GetLastVehicleExamV1Bean.class);
        } else {
            vhr_score.setText("--");
            examScore = "--";
            vhr_progressviewHelper = new WaveHelper(vhr_progressview, 0.0f);
            vhr_progressviewHelper.start();
        }
    }

    private void getBehaviorScore() {
        CarInfo carInfo = curCarInfo;
        String objId = carInfo==null?"":carInfo.objId;
        // No car means no request, so the cash-back field keeps its previous text.
        if (TextUtils.isEmpty(objId)) return;
        netPost("getVehicleUBIScore", PackagePostData.ubiUserCashBack(objId,MyApplication.getPref().userId), UbiUserCashBackBean.class);
    }

    private void isShowMessageCount() {
        int msgCount = MyApplication.getMessageAllCount();
        // A positive count shows the badge number; zero or less hides the badge.
        if (msgCount > 0) {
            mActionBar.setMessageCount(msgCount);
        } else {
            mActionBar.setMessageGone();
        }
    }

    /**
     * 获取未读IM消息
     */
    private void isShowIMcount() {
        // The only bound argument is mConfig.userName; from_me = 0 and read = 0 limit the count to
        // unread incoming rows.
        String selection = "user = ? AND from_me = 0 AND read = 0";
        Cursor cursor = getActivity().getContentResolver().query(ChatProvider.CONTENT_URI, new String[] { "count(pid)" }, selection, new String[] { String.valueOf(mConfig.userName) }, null);

        cursor.moveToFirst();
        cursor.getInt(0);
        cursor.close();
    }
    
    /**
     * The gauge level is fixed at 30 whatever the amount. A value such as "12.5" is shown as
     * "12.5元", while "--", null or empty shows "--".
     */
    private void setHabitScore(String cashBackAmout) {
        ubi_progressviewHelper = new WaveHelper(ubi_progressview, 30.0f);
        ubi_progressviewHelper.start();
        if(!"--".equals(cashBackAmout)&&!TextUtils.isEmpty(cashBackAmout)){
            ubi_score.setText(cashBackAmout+"元");
        }else{
            ubi_score.setText("--");
        }
    }
    
    /**
     * Renders an exam result and persists it. Only examResultType "1" shows the score: "86" gives
     * the text 86 and a gauge level of 86, and "--" keeps the gauge as it was. Any other type, or
     * a null bean, shows "--", a level-0 gauge and "--" carbon emission. Both values are then
     * written to UserPrefenrence with a synchronous commit.
     */
    private void setConditionValues(FirstPageDataBean.GetLastVehicleExamV1 getLastVehicleExamV1) {
        examResultType = getLastVehicleExamV1 == null ? null : getLastVehicleExamV1.examResultType;
        if ("1".equals(examResultType)) {
            vhr_score.setText(getLastVehicleExamV1.examScore);
            examScore = getLastVehicleExamV1.examScore;
            if(!"--".equals(getLastVehicleExamV1.examScore)){
                vhr_progressviewHelper = new WaveHelper(vhr_progressview, Integer.valueOf(getLastVehicleExamV1.examScore));
                vhr_progressviewHelper.start();
            }
            c_text.setText(getString(R.string.carbonEmission, getLastVehicleExamV1.carbonEmission));
        } else {
            vhr_score.setText("--");
            examScore = "--";
            vhr_progressviewHelper = new WaveHelper(vhr_progressview, 0.0f);
            vhr_progressviewHelper.start();
            c_text.setText(getString(R.string.carbonEmission, "--"));
        }
        // A reply can arrive after the fragment has left its activity, when getActivity returns
        // null, so the preference write is skipped then.
        if (getActivity() == null) return;
        SharedPreferences sp = UserPrefenrence.getSharedPreferences(getActivity());
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("task_examScore", examScore);
        edit.putString("task_examResultType", examResultType);
        edit.commit();
    }

    /**
     * City name from LocManager at setup; getIdFromName looks it up in the city tree.
     */
    String currentCity;

    private String provinceId;

    /**
     * Resolved asynchronously by guiZhouLogic and sent by getVehicleRest.
     */
    String currentCityId;
    public String mCityName;

    /**
     * Public entry for reloading the home data. Requests go out only while the fragment is added;
     * the city prefers LocManager's name and falls back to the stored cityName.
     */
    public void initData(boolean setanimation) {
        mPres = MyApplication.getPref();
        curCarInfo = MyApplication.getDefaultCar();
        if (isAdded()) {
            mCityName = TextUtils.isEmpty(LocManager.getInstance().getCityName()) ? mPres.cityName : LocManager.getInstance().getCityName();
            firstPageData();
            getBehaviorScore();
            getNews();
        }
    }

    /**
     * Last city tree from the cityList reply; given to CitiesActivity and searched by
     * getIdFromName.
     */
    public CityTreeByCurrentCityBean.Detail detail;

    /**
     * On a computation thread it saves the city tree as JSON under key "key" in the "citylist"
     * preferences and resolves currentCity in it. The result is delivered on the main thread,
     * where currentCityId is set. getIdFromName returns an empty CityInfo rather than null when
     * nothing matches.
     */
    private void guiZhouLogic(CityTreeByCurrentCityBean cities) {
        Observable
            .create(new ObservableOnSubscribe<CityTreeByCurrentCityBean.CityInfo>(){
                @Override
                public void subscribe(ObservableEmitter<CityTreeByCurrentCityBean.CityInfo> objectObservableEmitter) throws Exception {
                    SharedPreferences preferences = getActivity().getSharedPreferences("citylist", Context.MODE_PRIVATE);
                    SharedPreferences.Editor cityListEditor = preferences.edit();
                    cityListEditor.putString("key", OFJsonUtil.getJsonFromObject(cities));
                    cityListEditor.apply();
                    objectObservableEmitter.onNext(getIdFromName(currentCity));
                    objectObservableEmitter.onComplete();
                }
            })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<CityTreeByCurrentCityBean.CityInfo>() {
                @Override
                public void accept(CityTreeByCurrentCityBean.CityInfo cityInfo) throws Exception {
                    if (cityInfo != null) {
                        currentCityId = cityInfo.cityId;
                    }
                }
            });
    }

    /**
     * Renders each reply by its thread name after the superclass has handled it; every branch
     * below belongs to one request sent elsewhere in this fragment.
     */
    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);
        if ("firstPageData".equals(netMessage.threadName)) {
            FirstPageDataBean reslut = (FirstPageDataBean) netMessage.responsebean;
            // Each section missing from the aggregated reply triggers its own request; a present
            // section is rendered directly.
            if (reslut.detail.getWeatherAndWashIndex == null) {
                getWeatherAndWashIndex();
            } else {
                weather_img.setImageResource(Utils.getWeatherImageNameHL(reslut.detail.getWeatherAndWashIndex.today.img));
                weather_num.setText(reslut.detail.getWeatherAndWashIndex.today.temp);
                if(reslut.detail.getWeatherAndWashIndex.today.washIndex != null){
                    // A wash index equal to neither the suitable nor the not-suitable string is
                    // shown as is; one equal to either gets string_wash_car appended.
                    if(!reslut.detail.getWeatherAndWashIndex.today.washIndex.equals(getString(R.string.not_suitable)) && !reslut.detail.getWeatherAndWashIndex.today.washIndex.equals(getString(R.string.suitable))){
                        weather_washcar.setText(reslut.detail.getWeatherAndWashIndex.today.washIndex);
                    }else{
                        weather_washcar.setText(reslut.detail.getWeatherAndWashIndex.today.washIndex + getString(R.string.string_wash_car));
                    }
                }
            }
            if (reslut.detail.getVehicleRest == null) {
                getVehicleRest();
            } else {
                weather_rest.setText(reslut.detail.getVehicleRest.restLicense);
            }
            if (reslut.detail.getLastVehicleExamV1 == null) {
                getLastVehicleExam();
            } else {
                setConditionValues(reslut.detail.getLastVehicleExamV1);
            }
        } else if ("getWeatherAndWashIndex".equals(netMessage.threadName)) {
            // The weather fallback reply is rendered the same way as the aggregated weather
            // section.
            GetWeatherAndWashIndexBean reslut = (GetWeatherAndWashIndexBean) netMessage.responsebean;
            weather_img.setImageResource(Utils.getWeatherImageNameHL(reslut.detail.today.img));
            weather_num.setText(reslut.detail.today.temp);
            if(reslut.detail.today.washIndex != null){
                if(!reslut.detail.today.washIndex.equals(getString(R.string.not_suitable)) && !reslut.detail.today.washIndex.equals(getString(R.string.suitable))){
                    weather_washcar.setText(reslut.detail.today.washIndex);
                }else{
                    weather_washcar.setText(reslut.detail.today.washIndex + getString(R.string.string_wash_car));
                }
            }
        } else if ("getVehicleRest".equals(netMessage.threadName)) {
            GetVehicleRestBean reslut = (GetVehicleRestBean) netMessage.responsebean;
            weather_rest.setText(reslut.detail.restLicense);
        } else if ("getLastVehicleExamV1".equals(netMessage.threadName)) {
            GetLastVehicleExamV1Bean reslut = (GetLastVehicleExamV1Bean) netMessage.responsebean;
            setConditionValues(reslut.detail);
        } else if ("getVehicleUBIScore".equals(netMessage.threadName)) {
            UbiUserCashBackBean ubiScoreBean = (UbiUserCashBackBean) netMessage.responsebean;
            String userScore = ubiScoreBean.detail.userSumCashBackAmout;
            setHabitScore(userScore);
        } else if ("cityList".equals(netMessage.threadName)) {
            // The tree is kept for the picker, and city id resolution runs only when a detail
            // exists.
            CityTreeByCurrentCityBean reslut = (CityTreeByCurrentCityBean) netMessage.responsebean;
            detail = reslut.detail;
            if (detail != null) guiZhouLogic(reslut);
        } else if ("dynamicDisplayColumn".equals(netMessage.threadName)) {
            DynamicDisplayColumnBean reslut = (DynamicDisplayColumnBean) netMessage.responsebean;
            if (reslut.detail != null && reslut.detail.dataList != null) {
                for (DynamicDisplayColumnBean.DetailBean.DataListBean bean : reslut.detail.dataList) {
                    if (bean.columnType != null) {
                        // The derived lists are recomputed after every put, so a later entry with
                        // the same columnType replaces the earlier data.
                        mMapColumnData.put(bean.columnType, bean.columnData);

                        if (mRecommendGoodColumnData != null && mMapColumnData.get("recommendGood") != null) {
                            mRecommendGoodColumnData.clear();
                            // At most three goods are kept: five entries yield indices 0, 1 and 2.
                            if(mMapColumnData.get("recommendGood").size()<=3){
                                mRecommendGoodColumnData.addAll(mMapColumnData.get("recommendGood"));
                            }else{
                                for(int i=0;i<mMapColumnData.get("recommendGood").size();i++){
                                    if(i<=2){
                                        DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean goodBean = mMapColumnData.get("recommendGood").get(i);
                                        mRecommendGoodColumnData.add(goodBean);
                                    }
                                }
                            }
                            mHomeHotListAdapter.notifyDataSetChanged();
                        }

                        if (mMarketColumnData != null && mMapColumnData.get("market") != null) {
                            mMarketColumnData.clear();
                            mMarketColumnData.addAll(mMapColumnData.get("market"));
                            if (mMarketColumnData != null && mMarketColumnData.size() > 0) {
                                // The marketing card is hidden in both branches, and the pager
                                // jumps to item 1 without animation.
                                marketing_position_carview.setVisibility(View.GONE);
                                mainMarketPageAdapter.setData(mMarketColumnData);
                                market_pager.setCurrentItem(1, false);
                            } else {
                                marketing_position_carview.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // The hot goods card is visible only when at least one good is listed.
                if (mRecommendGoodColumnData == null || mRecommendGoodColumnData.size() == 0) {
                    hot_more_rl.setVisibility(View.GONE);
                }else{
                    hot_more_rl.setVisibility(View.VISIBLE);
                }
            }
        } else if ("cmsHomePage4zt".equals(netMessage.threadName)) {
            CmsHomePage4ztBean reslut = (CmsHomePage4ztBean) netMessage.responsebean;
            // The list is refilled from the reply; a null dataList leaves it empty. The demo
            // account skips the banner fetch.
            if (mNewInfoList != null && mNewInfoList.size() > 0) {
                mNewInfoList.clear();
            }
            if (reslut.detail.dataList != null) {
                if (mNewInfoList == null) {
                    mNewInfoList = new ArrayList<>();
                }
                mNewInfoList.addAll(reslut.detail.dataList);
            }
            if (!"demo".equalsIgnoreCase(mConfig.userName)) {
                getUserBannerImgs();
            } else {
                updateNews("");
            }
        } else if ("getUserBannerImgs".equals(netMessage.threadName)) {
            UserBanner reslut = (UserBanner) netMessage.responsebean;
            // An empty bannerImgs makes updateNews use the local upload placeholder.
            updateNews(reslut.detail.bannerImgs);
        } else if ("getSelectMobilePhone".equals(netMessage.threadName)) {
            // loginCareyes and the roadlen reply dial this number.
            mobilePhone = ((GetSelectMobilePhoneBean)netMessage.responsebean).detail.mobilePhone;
        }else if ("isSupportGuiZhouService".equals(netMessage.threadName)) {
        } else if ("getVehServiceUrlConfig".equals(netMessage.threadName)) {
            GetVehServiceUrlConfigBean reslut = (GetVehServiceUrlConfigBean) netMessage.responsebean;
            if (reslut != null && reslut.detail != null && reslut.detail.dataList != null && !reslut.detail.dataList.isEmpty()) {
                if (reslut.detail.dataList.get(0) != null) {
                    // Only the first configured URL is opened, titled with the serviceName set by
                    // the police or insurance click.
                    String url = reslut.detail.dataList.get(0).url;
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.putExtra("name", serviceName);
                    intent.setClass(getActivity(), ServiceUrlActivity.class);
                    startActivity(intent);
                }
            }
        } else if ("closeNavigateTaskGroup".equals(netMessage.threadName)) {
            // putString with null removes each key, clearing the stored navigation task.
            SharedPreferences mPreferences = NavigatePrefenrence.getSharedPreferences(getActivity());
            SharedPreferences.Editor edit = mPreferences.edit();
            edit.putString("groupId", null);
            edit.putString("taskId", null);
            edit.putString("startTime", null);
            edit.putString("splatitude", null);
            edit.putString("splongitude", null);
            edit.putString("eplatitude", null);
            edit.putString("eplongitude", null);
            edit.putString("currentStateWord", null);
            edit.commit();
        } else if ("queryHisVehicles".equals(netMessage.threadName)) {
            QueryHisVehiclesBean reslut = (QueryHisVehiclesBean) netMessage.responsebean;
            Intent intent = new Intent();

            // Uses the entry marked isDefault "1", the last one if several are marked, and
            // otherwise the first. An empty history opens the violation screen with status 1
            // instead.
            if (reslut.detail != null && reslut.detail.size() > 0) {
                QueryHisVehiclesBean.DetailBean enableCar = null;
                for (QueryHisVehiclesBean.DetailBean mCarInfo : reslut.detail) {
                    if (mCarInfo.isDefault != null && mCarInfo.isDefault.equals("1")) {
                        enableCar = mCarInfo;
                    }
                }
                if (enableCar == null) {
                    enableCar = reslut.detail.get(0);
                }
                
                intent.setClass(getActivity(), TrafficPeccancyHistoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("carInfo", enableCar);
                bundle.putString("from", "home");
                intent.putExtras(bundle);
            } else {
                intent.setClass(getActivity(), TrafficPeccancyActivity.class);
                intent.putExtra("traffics_status", 1);
            }
            startActivity(intent);
        } else if(NetNameID.roadlenDeviceResourceRequest.equals(netMessage.threadName)) {
            // Sent after the dash-camera login; it opens the dialer on mobilePhone or shows
            // error_phone when no dialer exists.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mobilePhone));
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), R.string.error_phone, Toast.LENGTH_SHORT).show();
            }
        } else if (netMessage.threadName.equals("serviceObjsRealTrack")) {
            // Renders the first tracked object. An empty objList changes nothing, and a missing
            // speed shows speed_unknow.
            if (curCarInfo==null) {
                return;
            }
            ServiceObjsRealTrackBean sor = (ServiceObjsRealTrackBean) netMessage.responsebean;
            if (sor.detail.objList.isEmpty()) {
                return;
            }
            ServiceObjsRealTrackBean.Track track = sor.detail.objList.get(0);
            String speed = "";
            if (TextUtils.isEmpty(track.posSpeed)) {
                speed = getString(R.string.speed_unknow);
            } else {
                speed = track.posSpeed + "KM/H";
            }

            if(car_speed!=null){
                car_speed.setText(speed);
            }
            if(car_public!=null){
                car_public.setVisibility(View.VISIBLE);
                // invisibleStatus 1 is checked after ispublic, so with both set to 1 the hidden
                // text wins; with both 0 the text is emptied.
                if (track.ispublic == 1) {
                    car_public.setText(getString(R.string.publicstat));
                }
                
                if (track.invisibleStatus == 1) {
                    car_public.setText(getString(R.string.hidestat));
                }
                
                if (track.invisibleStatus == 0&&track.ispublic==0) {
                    car_public.setText("");
                }
            }
            if (!TextUtils.isEmpty(track.posTime)) {
                car_time.setText(track.posTime);
            } else {
                car_time.setText("");
            }
            String status = Utils.getOnlineState(track.onlineStatus);
            if(car_state!=null){
                car_state.setText(status);
            }
            // Prefers lastLatitude/lastLongitude when both are non-zero, then latitude/longitude.
            // With neither, the map recentres on the user and the distance shows "--".
            if(track.lastLatitude != 0 && track.lastLongitude != 0){
                curCarInfo.latitude = track.lastLatitude;
                curCarInfo.longitude = track.lastLongitude;
                curCarInfo.onlineStatus = track.onlineStatus;
                curCarInfo.direction = track.getposDirection();
                setPersonAndCarDistance(track.lastLongitude, track.lastLatitude);
                addMark(curCarInfo, markLayer);
            }else if(track.latitude != 0 && track.longitude != 0){
                curCarInfo.latitude = track.latitude;
                curCarInfo.longitude = track.longitude;
                curCarInfo.onlineStatus = track.onlineStatus;
                curCarInfo.direction = track.getposDirection();
                setPersonAndCarDistance(track.longitude, track.latitude); 
                addMark(curCarInfo, markLayer);
            }else{
                setInitMyPos(true);
                changeCameraToMyPosition();
                car_distance.setText("--");
            }
        } else if (NetNameID.queryRoadlanVideo.equals(netMessage.threadName)) {
            queryRoadlanVideoBean = (QueryRoadlanVideoBean) netMessage.responsebean;
            if (queryRoadlanVideoBean != null && queryRoadlanVideoBean.detail != null) {
                video_location.setText(queryRoadlanVideoBean.detail.location);
                video_weather.setText(queryRoadlanVideoBean.detail.weather);
                // The temperature gets a ℃ suffix, and the play icon shows only when a thumbnail
                // URL exists.
                outsideAirTemp.setText(queryRoadlanVideoBean.detail.outsideAirTemp + "℃");
                if (!TextUtils.isEmpty(queryRoadlanVideoBean.detail.thumbImageUrl)) {
                    play_img.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(queryRoadlanVideoBean.detail.thumbImageUrl, main_market_img, videoImgOptions);
                } else {
                    play_img.setVisibility(View.GONE);
                }
            }
        } else if (NetNameID.getCheDangDangUrl.equals(netMessage.threadName)) {
            // With pass 0 the user is asked to verify the phone number first; otherwise the
            // returned URL opens in CommonWebActivity.
            if (MyApplication.getPref().pass == 0) {
                final OFAlertDialog dialog = new OFAlertDialog(getActivity());
                dialog.setTitles(R.string.notice);
                dialog.setMessage(getString(R.string.confirm_phone_number));
                dialog.setPositiveButton(R.string.go_to, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), MobileApproveActivity.class));
                    }
                });
                dialog.setNegativeButton(com.tordalia.vhr.R.string.cancel, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                GetCheDangDangUrlBean getCheDangDangUrlBean = (GetCheDangDangUrlBean) netMessage.responsebean;
                if (getCheDangDangUrlBean != null && getCheDangDangUrlBean.detail != null) {
                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra("title", getString(R.string.wei_xiao_bao));
                    intent.putExtra("url", getCheDangDangUrlBean.detail.chedangdangUrl);
                    startActivity(intent);
                }
            }
        } else if ("applySecurityProtectionH5AccessURL".equalsIgnoreCase(netMessage.threadName)) {
            // The URL is cached so later taps open the page without a request; an empty URL opens
            // nothing.
            securityH5Url = ((SecurityPH5URL) netMessage.responsebean).detail.accessURL;
            if (!TextUtils.isEmpty(securityH5Url)) AnjuWebActivity.Companion.instance(getActivity(), securityH5Url, getString(R.string.safety_emergency));
        }
    }

    /**
     * Only two requests are handled: a failed track poll clears the speed, state and visibility
     * text and recentres the map, and queryHisVehicles failures go to the superclass. Other
     * failures are not passed on.
     */
    @Override
    public void uiFailure(OFNetMessage netMessage) {
        if ("serviceObjsRealTrack".equals(netMessage.threadName)) {
            car_speed.setText("");
            car_state.setText("");
            car_public.setText("");
            changeCameraToMyPosition();
        }else if ("queryHisVehicles".equals(netMessage.threadName)) {
            super.uiFailure(netMessage);
        }
    }
    
    /**
     * Needs a positive user longitude and latitude, else it shows "--". The distance is rounded to
     * one decimal in kilometres: 12,345 becomes round(123.45) / 10.0 = 12.3, shown as "12.3KM".
     */
    private void setPersonAndCarDistance(double lng,double lat) {
        if(LocManager.getInstance().getMyLongitude()>0 && LocManager.getInstance().getMyLatitude()>0){
            double distance = AndroidUtils.getDistance(lng, lat, LocManager.getInstance().getMyLongitude(), LocManager.getInstance().getMyLatitude());
            car_distance.setText(Math.round(distance / 100) / 10.0 + "KM");
        }else{
            car_distance.setText("--");
        }
    }

    /**
     * Handles server-side errors by thread name. Several branches still render the partial reply
     * so the screen shows placeholders rather than stale values.
     */
    @Override
    public void uiError(OFNetMessage netMessage) {
        // A news error still fetches the user banner, so the carousel is rebuilt without server
        // news.
        if ("cmsHomePage4zt".equals(netMessage.threadName)) {
            mNewInfoList.clear();
            getUserBannerImgs();
        } else if ("getUserBannerImgs".equals(netMessage.threadName)) {
            // A banner error shows just the local entries.
            mNewInfoList.clear();
            updateNews("");
            super.uiError(netMessage);
        } else if ("getSelectMobilePhone".equals(netMessage.threadName)) {
            // Result 475 is silent; other errors go to the superclass.
            if(netMessage.responsebean.result==475){

            }else{
                super.uiError(netMessage);
            }
        } else if ("getLastVehicleExamV1".equals(netMessage.threadName)) {
            // The detail from the error reply is still rendered, normally as the "--" state.
            GetLastVehicleExamV1Bean reslut = (GetLastVehicleExamV1Bean) netMessage.responsebean;
            setConditionValues(reslut.detail);
            super.uiError(netMessage);
        } else if ("getVehicleUBIScore".equals(netMessage.threadName)) {
            UbiUserCashBackBean ubiScoreBean = (UbiUserCashBackBean) netMessage.responsebean;
            // A missing detail passes null, so the amount shows "--".
            String userScore = ubiScoreBean.detail == null ? null : ubiScoreBean.detail.cashBackAmout;
            setHabitScore(userScore);
            super.uiError(netMessage);
        } else if (NetNameID.appMarketList.equals(netMessage.threadName)) {
            marketing_position_carview.setVisibility(View.GONE);
        } else if("serviceObjsRealTrack".equals(netMessage.threadName)){
            // For result 493, the server note is toasted once until actionCarItem sets mTip again.
            // The card then shows 0.0KM/H and the cached online state, existsContract is set to
            // "0", and the map recentres on the user.
            if(netMessage.responsebean.result==493){
                if (mTip) {
                    Toast.makeText(getActivity(), netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
                }
                mTip = false;
                car_speed.setText("0.0KM/H");
                String status = Utils.getOnlineState(curCarInfo.onlineStatus);
                car_state.setText(status);
                if(curCarInfo.ispublic==1){
                    car_public.setVisibility(View.VISIBLE);
                    car_public.setText(getString(R.string.publicstat));
                }else{
                    car_public.setVisibility(View.GONE);
                }
                //已过期
                if(!"0".equals(curCarInfo.existsContract)){
                    curCarInfo.existsContract = "0";
                }
                changeCameraToMyPosition();
            }
        }else if (NetNameID.getCheDangDangUrl.equals(netMessage.threadName)) {
            super.uiError(netMessage);
        }
    }

    @Override
    public void uiFinish(OFNetMessage netMessage) {
        super.uiFinish(netMessage);
        if ("dynamicDisplayColumn".equals(netMessage.threadName)) {

        } else if (NetNameID.appMarketList.equals(netMessage.threadName)) {
            // The marketing card is hidden once the market list request finishes, whatever its
            // outcome.
            marketing_position_carview.setVisibility(View.GONE);
        }
    }

    /**
     * Its reply, or its error, both end in updateNews.
     */
    public void getUserBannerImgs() {
        String message = PackagePostData.getUserBannerImg();
        netPost("getUserBannerImgs", message, UserBanner.class);
    }

    /**
     * Rebuilds the carousel list and adapter. Non-demo users get a personal banner entry "2" and,
     * with a dash-camera car off the device Wi-Fi, a connect entry "0". Everyone gets a PK entry
     * "1" when PKPicUrl is set. Server news follows.
     */
    private void updateNews(String url) {
        if (mNewInfoListSource == null) {
            mNewInfoListSource = new ArrayList<>();
        } else {
            mNewInfoListSource.clear();
        }
        if (!"demo".equalsIgnoreCase(mConfig.userName)) {
            if (url != null && !url.isEmpty()) {
                CmsHomePage4ztBean.NewInfo info = new CmsHomePage4ztBean.NewInfo();
                info.newsId = "2";
                info.infoTitle = getString(R.string.network_picture);
                info.largeImgUrl = url;
                mNewInfoListSource.add(info);
            } else {
                CmsHomePage4ztBean.NewInfo info = new CmsHomePage4ztBean.NewInfo();
                info.newsId = "2";
                info.infoTitle = getString(R.string.local_upload);
                info.largeImgUrl = "drawable://2131231981";
                mNewInfoListSource.add(info);
            }        
        }

        if (!"demo".equalsIgnoreCase(mConfig.userName)) {
            if (curCarInfo != null && curCarInfo.isBindedRoadlens()) {
                if (!RoadLensUtils.isRoadWifi(getActivity())) {
                    CmsHomePage4ztBean.NewInfo info = new CmsHomePage4ztBean.NewInfo();
                    info.newsId = "0";
                    info.infoTitle = getString(R.string.connecting_device);
                    info.largeImgUrl = "drawable://2131231770";
                    mNewInfoListSource.add(info);
                }
            }
        }

        String mPkUrl = MyApplication.getInitPref().PKPicUrl;
        // Both null and empty PKPicUrl skip the PK entry.
        if (!"".equals(mPkUrl) && mPkUrl != null) {
            CmsHomePage4ztBean.NewInfo info = new CmsHomePage4ztBean.NewInfo();
            info.largeImgUrl = MyApplication.getInitPref().PKPicUrl;
            info.newsId = "1";
            info.infoTitle = getString(R.string.vehicle_pk_text);
            mNewInfoListSource.add(info);
        }
        mNewInfoListSource.addAll(mNewInfoList);
        // Wrap the list with copies of the last and first items for looping
        if (mNewInfoListSource.size() > 1) {
            CmsHomePage4ztBean.NewInfo holderEnd = mNewInfoListSource.get(mNewInfoListSource.size() - 1);
            CmsHomePage4ztBean.NewInfo holderStart = mNewInfoListSource.get(0);

            mNewInfoListSource.add(0, holderEnd);
            mNewInfoListSource.add(holderStart);
        }

        mNewsPagerAdapter = new NewsPagerAdapter(mNewInfoListSource, getActivity());
        pager_indicator.setFillColor(ContextCompat.getColor(getContext(), R.color.new_main_bg2));

        mViewPager.setAdapter(mNewsPagerAdapter);
        if (mNewsPagerAdapter.getCount() > 0) {
            mViewPager.setCurrentItem(1, false);
        }
        pager_indicator.setViewPager(mViewPager);
        // Restarts the auto-advance that getNews stopped.
        pager_indicator.startPagerTask();
    }

    /**
     * Pager over the list it is given, which is mNewInfoListSource itself, so refreshNews's
     * in-place edits show once a new adapter is set.
     */
    public class NewsPagerAdapter extends PagerAdapter {

        private ArrayList<CmsHomePage4ztBean.NewInfo> newInfos;

        private Context context;

        public NewsPagerAdapter(ArrayList<CmsHomePage4ztBean.NewInfo> newInfos, Context context) {
            super();
            this.newInfos = newInfos;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return newInfos != null ? newInfos.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's object is its root view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Builds one banner page. Entry "2" with a URL containing "http" or "file" gets the open
         * icon, which starts addBg. A tap is routed by newsId, and server news are routed by
         * publishWay.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_for_news_pager, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.new_pic);
            ImageView img_open = (ImageView) view.findViewById(R.id.imageViewOpen);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if ("2".equals(newInfos.get(position).newsId)) {
                if (newInfos.get(position).largeImgUrl.contains("http")) {
                    img_open.setVisibility(View.VISIBLE);
                } else if (newInfos.get(position).largeImgUrl.contains("file")) {
                    img_open.setVisibility(View.VISIBLE);
                } else {
                    img_open.setVisibility(View.GONE);
                }
            } else {
                img_open.setVisibility(View.GONE);
            }
            img_open.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    addBg();
                }
            });
            ImageLoader.getInstance().displayImage(newInfos.get(position).largeImgUrl, imageView, mBrandImgOptions);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    
                    if ("2".equals(newInfos.get(position).newsId)) {
                        addaddFunctionClicks("1", "", getString(R.string.personalized_banner));
                    }else{
                        addaddFunctionClicks("1", "", getString(R.string.banner));
                    }

                    // For entry "2" with an http or file URL, a tap on the image only logs the
                    // click; the open icon handles changes.
                    if ("2".equals(newInfos.get(position).newsId)){
                        if (newInfos.get(position).largeImgUrl.contains("http")) {
                            return;
                        } else if (newInfos.get(position).largeImgUrl.contains("file")) {
                            return;
                        }
                    }
                        MobclickAgent.onEvent(getActivity(), "eventid_banner");
                    if ("0".equals(newInfos.get(position).newsId)) {
                        // The connect entry asks to open Wi-Fi settings under
                        // REQUESTCODE_WIFI_FRAGMENT, whose result may reload the news.
                        alertDialog = new AlertDialog.Builder(getActivity()).setTitle(com.tordalia.vhr.R.string.alert_title).setMessage(com.tordalia.vhr.R.string.dialog_content_name_connect_device).setNegativeButton(com.tordalia.vhr.R.string.alert_cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        }).setPositiveButton(com.tordalia.vhr.R.string.alert_ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUESTCODE_WIFI_FRAGMENT);
                            }
                        }).create();
                        alertDialog.show();
                    } else if ("1".equals(newInfos.get(position).newsId)) {
                        // The PK entry needs a non-empty privateCars string and a bound default
                        // car before VehiclePKActivity opens.
                        if (MyApplication.getPref().privateCars == null || "".equals(MyApplication.getPref().privateCars)) {
                            ((MainTabActivity) getActivity()).showSkipDialog(R.string.notice_no_vehicle, false, null);
                        } else {
                            if (!MyApplication.getDefaultCar().isBinded()) {
                                ((MainTabActivity) getActivity()).showSkipDialog(R.string.notice_no_bind_vehicle, false, null);
                            } else {
                                Intent intent = new Intent(getActivity(), VehiclePKActivity.class);
                                startActivity(intent);
                            }
                        }
                        MobclickAgent.onEvent(getActivity(), "eventid_adClick", "GoToPk");
                    } else if ("2".equals(newInfos.get(position).newsId)) {
                        addBg();
                    } else {
                        CmsHomePage4ztBean.NewInfo newInfo = newInfos.get(position);
                        String publishWay = newInfo.publishWay;
                        // publishWay "0" opens the news details, "1" a web page titled by
                        // infoTitle, and "2" the service market page; any other value does
                        // nothing.
                        if (publishWay.equals("0")) {
                            Intent intent = new Intent(getActivity(), ActivityInfoDetailsActivity.class);
                            intent.putExtra("newsId", newInfos.get(position).infoId);
                            intent.putExtra("menuId", newInfos.get(position).infoTypeId);
                            intent.putExtra("statistics", 1);
                            startActivity(intent);
                            MobclickAgent.onEvent(getActivity(), "eventid_adClick", "GoToNews");
                        } else if (publishWay.equals("1")) {
                            addaddFunctionClicks("1", "QCHFW", getString(R.string.car_service_mall));
                            MobclickAgent.onEvent(getActivity(), "eventid_market");
                            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                            intent.putExtra("title", newInfo.infoTitle);
                            intent.putExtra("url", newInfo.infoUrl);
                            startActivity(intent);
                        } else if (publishWay.equals("2")) {
                            addaddFunctionClicks("1", "QCHFW", getString(R.string.car_service_mall));
                            MobclickAgent.onEvent(getActivity(), "eventid_market");
                            Intent intent = new Intent(getActivity(), ServiceMarketWebActivity.class);
                            intent.putExtra("url", newInfo.infoUrl);
                            startActivity(intent);
                        }
                    }
                }
            });
            container.addView(view);
            return view;
        }
    }

    /**
     * Called when a car is picked in the action bar. Setting mTip again lets the next 493 error
     * show its toast once.
     */
    @Override
    public void actionCarItem(CarInfo carInfo) {
        mTip = true;
        this.curCarInfo = carInfo;     
    }

    private boolean mTip = true;

    /**
     * Sends the user's longitude and latitude as strings, only after a city has been located.
     */
    private void getStorelist() {
        if (!CheckUtil.isStringEmpty(currentCity)) {
            String message = PackagePostData.cityTreeByCurrentCity(String.valueOf(LocManager.getInstance().getMyLongitude()), String.valueOf(LocManager.getInstance().getMyLatitude()), "");
            netPost("cityList", message, CityTreeByCurrentCityBean.class);
        }
    }

    /**
     * On a city change, it stores the new name and reloads the aggregated home data.
     */
    LocManager.LocationChangeListener mLocationChangeListener = new LocManager.LocationChangeListener() {
        @Override
        public void cityChange(String cityName) {
            mCityName = cityName;
            firstPageData();
        }
    };

    /**
     * Looks the city up by its first pinyin letter: only the letter group matching
     * getPinYinHeadChar (ignoring case) is searched, for an exact name match. The result carries
     * currentCity as its name with the found cityId and provinceId. Without a match an empty
     * CityInfo is returned.
     */
    public CityTreeByCurrentCityBean.CityInfo getIdFromName(String cityName) {
        String firstString = Utils.getPinYinHeadChar(cityName);
        CityTreeByCurrentCityBean.CityInfo tmp = new CityTreeByCurrentCityBean.CityInfo();

        if (detail != null && detail.letterList != null && detail.letterList.size() > 0) {
            for (CityTreeByCurrentCityBean.ProvinceInfo list : detail.letterList) {
                if (list != null && list.letter != null && firstString.equalsIgnoreCase(list.letter)) {

                    if (list != null && list.cityList != null && list.cityList.size() > 0) {
                        for (CityTreeByCurrentCityBean.CityInfo city : list.cityList) {
                            if (city != null && city.cityName != null && city.cityName.equals(cityName)) {
                                tmp.cityName = currentCity;
                                tmp.cityId = city.cityId;
                                tmp.provinceId = city.provinceId;
                                return tmp;
                            }
                        }
                    }
                }
            }
        }
        return tmp;
    }

    /**
     * Message id MyHandler reacts to.
     */
    public static final int REQUEST_HANDLER = 555;

    private HomeHotListAdapter mHomeHotListAdapter;

    private MainMarketPageAdapter mainMarketPageAdapter;

    private List<DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean> mRecommendGoodColumnData;

    private List<DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean> mToolBarColumnData;

    private List<DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean> mMarketColumnData;

    private Map<String, List<DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean>> mMapColumnData;

    private TextView video_location;

    private TextView video_weather;

    private TextView outsideAirTemp;

    private ImageView main_market_img;

    private ImageView play_img;
    
    private static final int RC_CAMERA = 0;

    private static final int RC_CAMERA_TAKE_PHOTO = 1;

    private View up_traffic_button;

    private View more_traffic_button;

    private TextView weather_num;

    private ImageView weather_img;

    private TextView weather_rest;

    private TextView weather_washcar;

    private RelativeLayout main_market_img_rl;

    private NestedScrollView nestedScrollView;

    private CardView hot_more_rl;

    /**
     * Current action bar alpha, from 0 up to 0.8, set by the scroll listener.
     */
    private float mAlpha = 0.0f;

    private final float MIN_SCALE_Y = 0.9f;

    public float getmAlpha() {
        return mAlpha;
    }

    /**
     * Shared by toTakePhoto, the camera result and the gallery copy; the camera branch reads its
     * path when request 101 returns.
     */
    private File sdcardTempFile;

    /**
     * Points every newsId "2" entry at the clipped image and lands on the last one. Since both
     * wrap entries share the object, [C, A2, B, C, A2] updates both positions and moves to index
     * 4.
     */
    public void refreshNews(String path) {
        if (mNewInfoListSource != null && mNewInfoListSource.size() != 0) {
            int position = 0;
            for (int i = 0; i < mNewInfoListSource.size(); i++) {
                String newsId = mNewInfoListSource.get(i).newsId;
                if ("2".equals(newsId)) {
                    mNewInfoListSource.get(i).largeImgUrl = path;
                    position = i;
                }
            }
            mNewsPagerAdapter = new NewsPagerAdapter(mNewInfoListSource, getActivity());
            if (mViewPager != null) {
                mViewPager.setAdapter(mNewsPagerAdapter);
                mViewPager.setCurrentItem(position);
            }
        }

    }

    /**
     * Before Android N the camera gets a file URI. From N on, a MediaStore row with the file's
     * DATA path is inserted and its content URI passed, since file URIs sent to other apps fail
     * there.
     */
    private void toTakePhoto() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            sdcardTempFile = new File(ChatActivity.PHOTO_DIR, getPhotoFileName());
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Log.i("gp", Uri.fromFile(sdcardTempFile).toString());
            intent.putExtra("output", Uri.fromFile(sdcardTempFile));
            startActivityForResult(intent, 101);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            sdcardTempFile = new File(ChatActivity.PHOTO_DIR, getPhotoFileName());
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, sdcardTempFile.getAbsolutePath());
            Uri mImageUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(intent, 101);
        }
    }

    /**
     * Names files IMG_ plus yyyyMMdd_HHmmss plus .jpg; two calls within one second produce the
     * same name.
     */
    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Closes the SOS panel without animation, if open.
     */
    public void setClose() {
        if (mSlidingPanel != null && mSlidingPanel.isOpen()) {
            mSlidingPanel.setOpen(false, false);
        }
    }

    private AlertDialog alertDialog;

    private BroadcastReceiver mBroadcastReceiver;
    
    private String[] mPermissions = new String[] { Manifest.permission.CAMERA };

    /**
     * mCameraType 1 records the photo flow, so onPermissionsGranted and onPermissionsDenied pick
     * the photo follow-up.
     */
    @AfterPermissionGranted(RC_CAMERA_TAKE_PHOTO)
    public void openCameraAddBg() {
        mCameraType = 1;
        if (!EasyPermissions.hasPermissions(getActivity(), mPermissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_on), RC_CAMERA_TAKE_PHOTO, mPermissions);
        } else {
            toTakePhoto();
        }
    }

    /**
     * mCameraType 2 records the scan flow for the same permission callbacks.
     */
    @AfterPermissionGranted(RC_CAMERA)
    public void rcCamera() {
        mCameraType = 2;
        if (!EasyPermissions.hasPermissions(getActivity(), mPermissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_on), RC_CAMERA, mPermissions);
        } else {
            toScanActivity();
        }
    }

    /**
     * Hands results to EasyPermissions, which calls onPermissionsGranted, onPermissionsDenied and
     * the annotated method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Request codes for the settings screen opened after a permanent denial; onActivityResult
     * retries the matching flow on return.
     */
    private static final int RC_SETTINGS_CAMERA = 0x7D;

    private static final int RC_SETTINGS_TAKE_PHOTO = 0x7E;
    
    private int mCameraType;

    /**
     * Resumes whichever flow mCameraType recorded; any other value does nothing.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (mCameraType == 1) {
            toTakePhoto();
        } else if (mCameraType == 2) {
            toScanActivity();
        }
    }

    /**
     * Only a permanent denial shows the settings dialog, which carries the flow's request code; a
     * plain denial does nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String rationale = getString(R.string.camera_on);
            if (mCameraType == 1) {
                new AppSettingsDialog.Builder(this, rationale)
                        .setTitle(getString(tordalia.hudsdk2.R.string.setting))
                        .setPositiveButton(getString(tordalia.hudsdk2.R.string.setting))
                        .setNegativeButton(getString(com.tordalia.vhr.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setRequestCode(RC_SETTINGS_TAKE_PHOTO)
                        .build()
                        .show();
            } else if (mCameraType == 2) {
                new AppSettingsDialog.Builder(this, rationale)
                        .setTitle(getString(tordalia.hudsdk2.R.string.setting))
                        .setPositiveButton(getString(tordalia.hudsdk2.R.string.setting))
                        .setNegativeButton(getString(com.tordalia.vhr.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setRequestCode(RC_SETTINGS_CAMERA)
                        .build()
                        .show();
            }
        }
    }
    
    /**
     * Offers camera or gallery for the personal banner. The gallery uses request code 100, the
     * same as the police screen, and the result code tells them apart.
     */
    private void addBg() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setItems(new String[] { getString(com.dorsator.sdk.R.string.camera), getString(R.string.album) }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                    case 0:
                        openCameraAddBg();
                        break;

                    case 1:
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
                        intentFromGallery.setType("image/*"); // 设置文件类型
                        startActivityForResult(intentFromGallery, 100);
                        break;
                    default:
                        break;
                    }
                }
            })
            .create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Requires MainTabActivity as host, which starts the scanner.
     */
    private void toScanActivity() {
        ((MainTabActivity)getActivity()).startCaptureActivity();
    }
    
    /**
     * Empty until the getSelectMobilePhone reply; dialing before that opens a "tel:" URI with no
     * number.
     */
    private String mobilePhone = "";
    
    /**
     * Set by the police and insurance clicks and used to title the page opened by the
     * getVehServiceUrlConfig reply.
     */
    String serviceName = "";
    
    /**
     * Rounded outline inset by 4dp on the left, top and right but not the bottom, with a 4dp
     * corner radius; at density 3 that is 12 px. Alpha 0.3 lightens the shadow.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class CircleOutlineProvider extends ViewOutlineProvider {

        @Override
        public void getOutline(View view, Outline outline) {
            int margin = AndroidUtils.dip2px(getActivity(), 4);
            outline.setRoundRect(margin, margin, view.getWidth() - margin, view.getHeight(), margin);
            outline.setAlpha(0.3f);
        }
    }
    
    private void getSelectMobilePhone() {
        String message = PackagePostData.getSelectMobilePhone();
        netPost("getSelectMobilePhone", message, GetSelectMobilePhoneBean.class);
    }

    /**
     * The SOS panel setup. hideView comes from the activity's layout; a touch on it closes the
     * panel and is consumed. The panel shows hideView while open and hides it on close. Needs
     * getView, so it runs from onActivityCreated.
     */
    private void initAttribute() {
        hideView = getActivity().findViewById(R.id.hideview);
        hideView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSlidingPanel.setOpen(false, false);
                return true;
            }
        });
        mSlidingPanel = (SlidingPanel) getView().findViewById(R.id.slidingPanel);
        mSlidingPanel.setInterpolator(new BounceInterpolator(EasingType.Type.OUT));
        mSlidingPanel.setOnPanelListener(new SlidingPanel.OnPanelListener() {

            @Override
            public void onPanelClosed(SlidingPanel panel) {
                hideView.setVisibility(View.GONE);
            }

            @Override
            public void onPanelOpened(SlidingPanel panel) {
                hideView.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(getActivity(), "eventid_sos");
            }
        });
    }

    /**
     * Binds the weather card views and the carbon emission text.
     */
    private void getweatherView(View view) {
        weather_img = (ImageView) view.findViewById(R.id.weather_img);
        weather_num = (TextView) view.findViewById(R.id.weather_num);
        weather_rest = (TextView) view.findViewById(R.id.weather_rest);
        weather_washcar = (TextView) view.findViewById(R.id.weather_washcar);
        weather_washcar = (TextView) view.findViewById(R.id.weather_washcar);
        c_text = (TextView) view.findViewById(R.id.c_text);
    }

}
