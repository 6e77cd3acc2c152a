/*
 * Hosts an AMap TextureMapView and forwards the activity lifecycle to it. It starts location
 * updates 500 ms after the map reports loaded. Marker icons for vehicles, resources and poly
 * points are built from inflated layouts in setMarkerIconView and must exist before setMarker
 * places them; each placed Marker keeps a back-reference to its MyMarker. The shared fields
 * focusMyMarker, curIsSHowPoint and mCurPageType decide which icon each marker shows: the
 * change*2Point methods swap markers to plain point icons, and recoveryResMarker and
 * recoveryFocusMarker put the real icons back. onTouch tracks finger travel against fractions of
 * the cached screen width to set mPinchMode.
 */
package com.tordalia.myyAggregation.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.adapter.MapGestureAdapter;
import com.tordalia.myyAggregation.adapter.MyyInfoWindowAdapter;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.bean.Grid;
import com.tordalia.myyAggregation.bean.HitEvent;
import com.tordalia.myyAggregation.bean.MyMarker;
import com.tordalia.myyAggregation.bean.MyyStatisticsEventBean;
import com.tordalia.myyAggregation.bean.PolyPoint;
import com.tordalia.myyAggregation.bean.Resource;
import com.tordalia.myyAggregation.bean.UserMobileTakealookEvent;
import com.tordalia.myyAggregation.bean.Vehicle;
import com.tordalia.myyAggregation.business.MyyHelper;
import com.tordalia.myyAggregation.net.NetNameID;
import com.tordalia.myyAggregation.net.PackagePostData;
import com.tordalia.myyAggregation.util.LocationConvert;
import com.tordalia.oxygen.util.Logs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

public class BaseMapActivity extends BaseActivity implements AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, AMap.OnMapTouchListener,
		AMap.OnCameraChangeListener, MapGestureAdapter.MapGestureAdapterCallBack {
	/**
	 * 大缩放级别的阈值
	 */
	static final int BIG_LEVEL = 13;

	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	/**
	 * Stays null until the delayed runnable in onMapLoaded creates it, which is why onDestroy
	 * null-checks it.
	 */
	public AMapLocationClient mlocationClient;
	public AMapLocationClientOption mLocationOption;

	/**
	 * Not assigned in this class. recoveryResMarker reads vChooseMycar whenever mCurPageType is
	 * SELECT_TYPE_MMY, so a subclass must set it before that path runs.
	 */
	protected CheckBox vChooseAllCar, vChooseMycar;
	public AMap aMap;
	public TextureMapView mapView;
	public UiSettings mUiSettings;
	public VisibleRegion mVisibleRegion;

	/**
	 * Reference centre for canRefresh. It is never assigned here, and while it is null canRefresh
	 * always returns true.
	 */
	protected LatLng centerLatLng;

	/**
	 * Set to true in onMapLoaded and never reset in this class.
	 */
	public boolean isMapLoaded = false;// 标识地图是否加载完成

	/**
	 * These lists are filled outside this class. clearAllData empties vehicleList, resourceList
	 * and polyPointList but leaves myVehicles and the markers already on the map.
	 */
	public List<MyMarker> vehicleList = new ArrayList<MyMarker>();
	public List<MyMarker> polyPointList = new ArrayList<MyMarker>();
	public List<MyMarker> resourceList = new ArrayList<MyMarker>();
	public List<MyMarker> myVehicles = new ArrayList<MyMarker>();

	public List<HitEvent> hitEventList = new ArrayList<HitEvent>();
	public List<UserMobileTakealookEvent> userMobileTakealookEventList = new ArrayList<UserMobileTakealookEvent>();
	public List<Grid> gridList = new ArrayList<Grid>();

	/**
	 * The one marker currently drawn in focus. The focus and recovery methods swap its icon, and
	 * the aMap.clear paths reset it to null because its Marker no longer exists.
	 */
	public MyMarker focusMyMarker;

	/**
	 * Built by initPointView and null until it runs. They serve as the shared point icons for
	 * point mode and for the focus swap in setVehicleAndResFocusMarker.
	 */
	protected BitmapDescriptor normalBitmapPoint;
	protected BitmapDescriptor focusBitmapPoint;

	/**
	 * 地图手势状态
	 */
	public int mPinchMode = PINCH_MODE_FREE;
	/**
	 * onTouch moves mPinchMode between these values. SCROLL means one finger travelled far enough.
	 * SCALE_WAIT_REFRESH means a pinch finger travelled far enough; it also stops a later
	 * ACTION_UP from overwriting the mode.
	 */
	public static final int PINCH_MODE_FREE = 0;
	public static final int PINCH_MODE_SCROLL = 1;
	public static final int PINCH_MODE_SCALE_WAIT_REFRESH = 3;// 在autozomm后收到单指放开,等待地图刷新.

	/**
	 * Position of the first finger at ACTION_DOWN. mSecondMovePoint holds the second finger's
	 * position at ACTION_POINTER_DOWN. Both are baselines for the travel checks.
	 */
	public PointF mLastMovePoint = new PointF();
	public PointF mSecondMovePoint = new PointF();
	public static final int MY_PERMISSIONS_REQUEST_CAMERA = 1001;

	/**
	 * Starts as SELECT_TYPE_THUMB, so resources start in thumbnail mode.
	 */
	protected int mCurPageType = SELECT_TYPE_THUMB;
	/**
	 * Page types select how resources are drawn. THUMB uses the thumbnail icon, HISTORY uses the
	 * speed icon, and MMY shows vehicles instead.
	 */
	public static final int SELECT_TYPE_MMY = 1;
	public static final int SELECT_TYPE_HISTORY = 2;
	public static final int SELECT_TYPE_THUMB = 4;
	/**
	 * Created in setupMap. showMarkInfoWindow, hideInfoWindow and onDestroy dereference it without
	 * a check, so onCreate must have run first.
	 */
	protected MyyInfoWindowAdapter infoWindowAdapter;

	/**
	 * Does nothing when the MyMarker or its Marker is null. Otherwise it shows the window first
	 * and then starts the adapter's animation on it.
	 */
	protected void showMarkInfoWindow(MyMarker myMarker) {
		if (myMarker != null&&myMarker.getMarker()!=null) {
			myMarker.getMarker().showInfoWindow();
			infoWindowAdapter.startAni();
		}
	}

	/**
	 * After hiding, the marker is switched to its focus bitmap and the adapter animation is
	 * cleared. The null guard mirrors the one in showMarkInfoWindow.
	 */
	protected void hideInfoWindow(MyMarker curMarker) {
		if (curMarker != null && curMarker.getMarker() != null) {
			curMarker.getMarker().hideInfoWindow();
			curMarker.getMarker().setIcon(curMarker.getBitmapFocus());
			infoWindowAdapter.clearAni();
		}
	}

	/**
	 * Takes the latitude of the bottom-left (nearLeft) corner minus the top-left (farLeft) corner
	 * and divides it by 4. For example, 30.00 and 30.08 give -0.08 / 4 = -0.02.
	 */
	protected double getCorrentlng() {
		VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
		double longdiff = visibleRegion.nearLeft.latitude - visibleRegion.farLeft.latitude;
		Logs.e("longdiff", "longdiff:" + longdiff);
		return longdiff / 4;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupMap(savedInstanceState);
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setupMap(Bundle savedInstanceState) {
		if (mapView == null) {
			mapView = (TextureMapView) findViewById(R.id.mapView);
		}

		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		mUiSettings = aMap.getUiSettings();
		infoWindowAdapter = new MyyInfoWindowAdapter(this);
		mUiSettings.setRotateGesturesEnabled(false);
		mUiSettings.setZoomControlsEnabled(false);
		aMap.setOnMapLoadedListener(this);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapTouchListener(this);
		aMap.setOnCameraChangeListener(this);
		aMap.setInfoWindowAdapter(infoWindowAdapter);
		aMap.setAMapGestureListener(new MapGestureAdapter(this));
	}

	/**
	 * Zoom levels outside 3..19 are ignored without notice. For example, 20 or 2.5 leaves the
	 * camera unchanged. Valid levels animate over 1000 ms.
	 */
	protected void changeCameraZoomTo(float zoom) {
		if (zoom >= 3 && zoom <= 19) {
			changeCamera(CameraUpdateFactory.zoomTo(zoom), true, null);
		}
	}

	protected void changeCameraZoomTo(float zoom, AMap.CancelableCallback cancelableCallback) {
		if (zoom >= 3 && zoom <= 19) {
			changeCamera(CameraUpdateFactory.zoomTo(zoom), true, cancelableCallback);
		}
	}

	protected void changeCameraZoomToNoAnim(float zoom) {
		if (zoom >= 3 && zoom <= 19) {
			changeCamera(CameraUpdateFactory.zoomTo(zoom), false, null);
		}
	}

	/**
	 * The animated branch runs for 1000 ms and passes the callback on. The instant moveCamera
	 * branch never invokes the callback.
	 */
	protected void changeCamera(CameraUpdate cameraUpdate, boolean isAni, AMap.CancelableCallback cancelableCallback) {
		if (isAni) {
			aMap.animateCamera(cameraUpdate, 1000, cancelableCallback);
		} else {
			aMap.moveCamera(cameraUpdate);
		}
	}

	/**
	 * A curlat of 0 is treated as no fix yet, and then the camera stays put. Otherwise it
	 * recentres at the current zoom with tilt and bearing reset to 0.
	 */
	protected void changeCameraToMyPosition(boolean isAni) {
		if (ModuleManager.curlat != 0) {
			changeCameraToPoint(new LatLng(ModuleManager.curlat, ModuleManager.curlng), aMap.getCameraPosition().zoom, isAni);
		}
	}

	protected void changeCameraToPoint(LatLng latLng, float zoom, boolean isAni) {
		changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0, 0)), isAni, null);
	}

	/**
	 * 画单个帧动画设置
	 * 
	 * @param latLng
	 * @param bitmapDescriptor
	 * @return
	 */
	public MarkerOptions getMarkerOptions(LatLng latLng, BitmapDescriptor bitmapDescriptor) {
		// The default anchor (0.5, 1) places the bottom-centre of the icon on the coordinate,
		// which suits pin-shaped icons.
		return getMarkerOptions(latLng, bitmapDescriptor, 0.5f, 1f);
	}

	/**
	 * Anchor values are fractions of the icon's width and height. Title and snippet are set to
	 * empty strings rather than left unset.
	 */
	public MarkerOptions getMarkerOptions(LatLng latLng, BitmapDescriptor bitmapDescriptor, float anchorX, float anchorY) {
		MarkerOptions markerOption = new MarkerOptions();

		markerOption.position(latLng);
		markerOption.title("").snippet("");
		markerOption.anchor(anchorX, anchorY);
		markerOption.icon(bitmapDescriptor);
		return markerOption;
	}

	/**
	 * 画动画用先
	 * 
	 * @param latLng
	 * @param bitmaps
	 * @return
	 */
	public MarkerOptions getMarkerOptions(LatLng latLng, ArrayList<BitmapDescriptor> bitmaps) {
		// Frame-list variant with the same bottom-centre default anchor.
		return getMarkerOptions(latLng, bitmaps, 0.5f, 1f);
	}

	public MarkerOptions getMarkerOptions(LatLng latLng, ArrayList<BitmapDescriptor> bitmaps, float anchorX, float anchorY) {
		MarkerOptions markerOption = new MarkerOptions();

		markerOption.position(latLng);
		markerOption.title("").snippet("");
		markerOption.anchor(anchorX, anchorY);
		// The map cycles through the descriptors as an animated icon, using period 80 as its
		// frame-switch setting.
		markerOption.icons(bitmaps).period(80);
		return markerOption;
	}

	/**
	 * The previous focus falls back to the shared normal point icon, not its own bitmap. The new
	 * focus gets the point focus icon and is raised above other markers. forcsMarker must be
	 * non-null because it is dereferenced after the assignment.
	 */
	public void setVehicleAndResFocusMarker(MyMarker forcsMarker) {
		if (focusMyMarker != null&& focusMyMarker.getMarker()!=null) {
			focusMyMarker.getMarker().setIcon(normalBitmapPoint);
		}
		focusMyMarker = forcsMarker;
		if(forcsMarker.getMarker()!=null){
			forcsMarker.getMarker().setIcon(focusBitmapPoint);
			forcsMarker.getMarker().setToTop();
			Logs.d("ttt", "forcsMarker anchorx" + forcsMarker.getMarker().getAnchorU() + "--y" + forcsMarker.getMarker().getAnchorV());
		}
	}

	/**
	 * Resources get back the icon for the current page: thumbnail on THUMB, speed on HISTORY, and
	 * no change on MMY. Other types get their normal icon and their own anchor, undoing the (0.5,
	 * 1) anchor set in point mode. Focus is always cleared, even when nothing was restored.
	 */
	protected void recoveryFocusMarker() {
		
		if (focusMyMarker != null&&focusMyMarker.getMarker()!=null) {
			if (focusMyMarker instanceof Resource) {
				if (mCurPageType == SELECT_TYPE_THUMB) {
					focusMyMarker.getMarker().setIcon(focusMyMarker.getThumlModeBitmap());
				} else if (mCurPageType == SELECT_TYPE_HISTORY) {
					focusMyMarker.getMarker().setIcon(focusMyMarker.getSpeedModeBitmap());
				}
			} else {
				focusMyMarker.getMarker().setIcon(focusMyMarker.getBitmapNormal());
				focusMyMarker.getMarker().setAnchor(focusMyMarker.getAnchorX(), focusMyMarker.getAnchorY());
			}
		}
		focusMyMarker = null;
	}
	
	/**
	 * Undoes change*2Point and only acts while curIsSHowPoint is set. On the MMY page, the list
	 * follows the my-car checkbox. A frame list wins over a single icon, and markers with neither
	 * stay hidden. Resources are restored by page type. The flag is cleared last so that point
	 * mode can be entered again.
	 */
	protected void recoveryResMarker(){
		if (!curIsSHowPoint) {
			return;
		}
		if (mCurPageType == SELECT_TYPE_MMY) {
			List<? extends MyMarker> myMarkerList;
			if (vChooseMycar.isChecked()) {
				myMarkerList = myVehicles;
			} else {
				myMarkerList = vehicleList;
			}
		
			for (MyMarker myMarker : myMarkerList) {
				if (myMarker.getMarker() != null) {
					if (myMarker.getBitmapNormals() != null) {
						myMarker.getMarker().setIcons(myMarker.getBitmapNormals());
						myMarker.getMarker().setVisible(true);
						myMarker.getMarker().setAnchor(myMarker.getAnchorX(), myMarker.getAnchorY());
						Logs.d("ttt", "animate size" + myMarker.getMarker().getIcons().size());
					} else if (myMarker.getBitmapNormal() != null) {
						myMarker.getMarker().setIcon(myMarker.getBitmapNormal());
						myMarker.getMarker().setVisible(true);
						myMarker.getMarker().setAnchor(myMarker.getAnchorX(), myMarker.getAnchorY());
					} else {
						myMarker.getMarker().setVisible(false);
					}
				}
			}
		} else if (mCurPageType == SELECT_TYPE_THUMB) {
			for (MyMarker myMarker : resourceList) {
				if (myMarker.getMarker() != null) {
					myMarker.getMarker().setIcon(myMarker.getThumlModeBitmap());
				}
			}
		} else if (mCurPageType == SELECT_TYPE_HISTORY) {
			for (MyMarker myMarker : resourceList) {
				if (myMarker.getMarker() != null) {
					myMarker.getMarker().setIcon(myMarker.getSpeedModeBitmap());
				}
			}
		}
		curIsSHowPoint = false;
	}

	/**
	 * Must run before changeMark2Point, changeVechicleMark2Point or setVehicleAndResFocusMarker,
	 * otherwise they would set null icons.
	 */
	protected void initPointView() {
		View convertView = getLayoutInflater().inflate(R.layout.myy_point, null, false);
		View view = getLayoutInflater().inflate(R.layout.myy_point_focus, null, false);
		normalBitmapPoint = BitmapDescriptorFactory.fromView(convertView);
		focusBitmapPoint = BitmapDescriptorFactory.fromView(view);
	}

	/**
	 * The flag makes a repeated call a no-op until recoveryResMarker clears it. Elements are cast
	 * to MyMarker and must already have a Marker.
	 */
	public void changeMark2Point(List<? super MyMarker> markerList) {
		if (curIsSHowPoint) {
			return;
		}
		curIsSHowPoint = true;
		
		for (MyMarker myMarker : (List<MyMarker>) (List) markerList) {
			myMarker.getMarker().setIcon(normalBitmapPoint);
		}
	}

	
	/**
	 * Elements are cast to Vehicle. Only glanceStatus "1" or "2" stay visible, as bottom-anchored
	 * points; every other vehicle is hidden until recoveryResMarker shows it again.
	 */
	public void changeVechicleMark2Point(List<? super MyMarker> markerList) {
		if (curIsSHowPoint) {
			return;
		}
		curIsSHowPoint = true;
		
		for (Vehicle myMarker : (List<Vehicle>) (List) markerList) {
			if (myMarker.getMarker() == null) {
				continue;
			}
			if (!("1".equals(myMarker.glanceStatus) || "2".equals(myMarker.glanceStatus))) {
				myMarker.getMarker().setVisible(false);
			} else {
				myMarker.getMarker().setIcon(normalBitmapPoint);
				myMarker.getMarker().setAnchor(0.5f, 1f);
				myMarker.getMarker().setVisible(true);
			}

		}
	}
	
	/**
	 * True from a change*2Point call until recoveryResMarker. While it is true, createTnumbMarker
	 * stores late thumbnails without drawing them over the point icon.
	 */
	protected boolean curIsSHowPoint = false;

	/**
	 * One placeholder descriptor, created on first use and shared by every resource until its own
	 * thumbnail arrives.
	 */
	BitmapDescriptor resPicBitmap = null;

	public void setMarker(MyMarker myMarker, boolean needCreatIcon) {
		setMarker(myMarker, needCreatIcon, false);
	}

	/**
	 * Icons must already be prepared by setMarkerIconView. Coordinates are parsed with
	 * Double.parseDouble, so a non-numeric string throws NumberFormatException. A vehicle prefers
	 * its single icon over its frame list. needCreatIcon only raises resources to the top, and
	 * isAnimate grows a resource from scale 0 to 1 over 1000 ms. setObject lets click handlers get
	 * back to the MyMarker.
	 */
	public void setMarker(MyMarker myMarker, boolean needCreatIcon, boolean isAnimate) {
		MarkerOptions markerOption = null;
		Marker marker;
		// 初始化车
		if (myMarker instanceof Vehicle) {
			Vehicle vehicle = (Vehicle) myMarker;
			LatLng latLng = new LatLng(Double.parseDouble(vehicle.posLatitude), Double.parseDouble(vehicle.posLongitude));
			if (myMarker.getBitmapNormal() != null) {
				markerOption = getMarkerOptions(latLng, myMarker.getBitmapNormal(), myMarker.getAnchorX(), myMarker.getAnchorY());
			} else if (myMarker.getBitmapNormals() != null) {
				markerOption = getMarkerOptions(latLng, myMarker.getBitmapNormals(), myMarker.getAnchorX(), myMarker.getAnchorY());
			} else {
				markerOption = null;
			}
			marker = aMap.addMarker(markerOption);
			marker.setObject(myMarker);
			myMarker.setMarker(marker);
		} else if (myMarker instanceof Resource) {
			Resource resource = (Resource) myMarker;
			LatLng latLng = new LatLng(Double.parseDouble(resource.posLatitude), Double.parseDouble(resource.posLongitude));
			// The icon follows the current page type, so markers added on the HISTORY page show
			// speed badges.
			if (isThumbType()) {
				markerOption = getMarkerOptions(latLng, myMarker.getThumlModeBitmap());
			} else {
				markerOption = getMarkerOptions(latLng, myMarker.getSpeedModeBitmap());
			}
			marker = aMap.addMarker(markerOption);
			if (needCreatIcon) {
				marker.setToTop();
			}
			if (isAnimate) {
				Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
				 
				scaleAnimation.setDuration(1000);
				marker.setAnimation(scaleAnimation);
				marker.startAnimation();
			}
			marker.setObject(myMarker);
			myMarker.setMarker(marker);
		} else if (myMarker instanceof PolyPoint) {
			PolyPoint polyPoint = (PolyPoint) myMarker;
			LatLng latLng = new LatLng(Double.parseDouble(polyPoint.latitude), Double.parseDouble(polyPoint.longitude));
			markerOption = getMarkerOptions(latLng, myMarker.getBitmapNormal());
			marker = aMap.addMarker(markerOption);
			marker.setObject(myMarker);
			myMarker.setMarker(marker);
		}
	}

	/**
	 * Only the three data lists are emptied. Markers stay on the map until freshMarkData or
	 * addMarkers clears it.
	 */
	protected void clearAllData() {
		vehicleList.clear();
		resourceList.clear();
		polyPointList.clear();
	}

	/**
	 * Adds a fresh untracked marker at the stored position each time it is called. Callers clear
	 * the map first so that the marker does not pile up.
	 */
	private void MyLocation() {
		MarkerOptions markerOption = getMarkerOptions(new LatLng(ModuleManager.curlat, ModuleManager.curlng),
				BitmapDescriptorFactory.fromResource(R.drawable.my_location));
		aMap.addMarker(markerOption);
	}

	public boolean curIsBigZoomLevel() {
		if (aMap.getCameraPosition().zoom > BIG_LEVEL) {
			return true;
		}
		return false;
	}

	/**
	 * aMap.clear removes every marker, including the focused one, so the focus reference is
	 * dropped and the location marker is redrawn.
	 */
	protected void freshMarkData() {

		aMap.clear();
		focusMyMarker = null;// 释放
		MyLocation();

	}

	/**
	 * Rebuilds the whole map from the list. Each element must already carry icons from
	 * setMarkerIconView.
	 */
	public void addMarkers(List<? super MyMarker> testMarkerMyList) {
		freshMarkData();
		for (MyMarker myMarker : (List<MyMarker>) (List) testMarkerMyList) {
			setMarker(myMarker, false);
		}
	}

	/**
	 * Same effect as freshMarkData: it empties the map and redraws only the location marker.
	 */
	public void addMarkers() {
		aMap.clear();
		focusMyMarker = null;// 释放
		MyLocation();

	}

	/**
	 * Converts a WGS-84 coordinate to GCJ-02, the system AMap draws in.
	 */
	public LatLng castLatLngFromWgs84ToGcj02(double latitude, double longitude) {
		LocationConvert.GeoPoint geoPoint = LocationConvert.wgs84ToGcj02(new LocationConvert.GeoPoint(latitude, longitude));
		return new LatLng(geoPoint.lat, geoPoint.lng);
	}

	/**
	 * Overwrites the marker's lat/lng strings in place. Applying it twice to the same marker would
	 * shift the position twice, so it must run once per raw coordinate.
	 */
	public void castLatLngFromWgs84ToGcj02(MyMarker myMarker) {
		LocationConvert.GeoPoint geoPoint = LocationConvert.wgs84ToGcj02(new LocationConvert.GeoPoint(Double.parseDouble(myMarker.getMarkerLat()), Double.parseDouble(myMarker
				.getMarkerLng())));
		myMarker.setMarkerLat(geoPoint.lat + "");
		myMarker.setMarkerLng(geoPoint.lng + "");
	}

	/**
	 * Cuts at the first ".jpg" and appends str. For example, "a/b.jpg" with "_80x80.jpg" gives
	 * "a/b_80x80.jpg", and "a.jpgx.jpg" gives "a_80x80.jpg". An empty path or one not ending in
	 * .jpg returns "".
	 */
	protected String appendthumb(String path, String str) {
		if (!TextUtils.isEmpty(path) && path.endsWith(".jpg")) {
			return path.substring(0, path.indexOf(".jpg")) + str;
		} else {
			return "";
		}
	}

	/**
	 * For example, "v/1.jpg" becomes "v/1_480x270.jpg".
	 */
	protected String appendGridThumb(String path) {
		return appendthumb(path, "_480x270.jpg");
	}
 

	@Override
	protected void onResume() {
		super.onResume();
		// The map view needs each lifecycle call to start and stop drawing in step with the
		// activity.
		mapView.onResume();// 重绘地图
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		// The map is paused before super.onPause, mirroring onResume, where it resumes after
		// super.
		mapView.onPause();// 暂停地图的绘制
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Location is stopped, and the info-window and rotation animators are cancelled before
		// super.onDestroy.
		mapView.onDestroy();

		if (null != mlocationClient) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		if (null != mlocationClient) {
			mlocationClient.onDestroy();
		}
		infoWindowAdapter.clearAni();
		stopAllAni();
		super.onDestroy();
	}

	/**
	 * Runs from the image loader callback. The thumbnail icon is always stored, but it is drawn at
	 * once only on the THUMB page outside point mode. Otherwise recoveryResMarker or
	 * recoveryFocusMarker shows it later.
	 */
	private void createTnumbMarker(Resource myMarker, Bitmap loadedImage, boolean isPhoto) {
		View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.simple_map_holder, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.holder_normal);
		imageView.setImageBitmap(loadedImage);
		myMarker.setthumlModeMarker(BitmapDescriptorFactory.fromView(layout));
		Marker marker = myMarker.getMarker();
		if (marker != null && ( isThumbType()) && !curIsSHowPoint) {
			marker.setIcon(myMarker.getThumlModeBitmap());// 刷新
		}
	}

	protected boolean isThumbType() {
		return mCurPageType == SELECT_TYPE_THUMB;
	}

	/**
	 * Photos build their thumbnail from playUrl, other files from thumbUrl. If appendthumb returns
	 * "" the load is skipped and the shared placeholder stays. A failed load is only logged.
	 */
	private void loadThumbUrl(final Resource myMarker, final boolean isPhoto) {
		String thumbUrl;
		if (isPhoto) {
			thumbUrl = appendthumb(myMarker.playUrl, "_80x80.jpg");
		} else {
			thumbUrl = appendthumb(myMarker.thumbUrl, "_80x80.jpg");
		}
		if (!TextUtils.isEmpty(thumbUrl)) {
			ImageLoader.getInstance().loadImage(thumbUrl, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
					createTnumbMarker(myMarker, loadedImage, isPhoto);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					Logs.e("mapxu", "load thumb fail:" + imageUri);
				}
			});
		}
	}

	private BitmapDescriptor createSimpleMark(boolean needborder, boolean isPhoto) {
		return BitmapDescriptorFactory.fromView(LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.simple_map_holder, null));
	}

	/**
	 * Filled by the first getScreenWidth call and then reused by every instance.
	 */
	static int screenWith = 0;

	public void setMarkerIconView(Object object) {
		MyMarker myMarker = (MyMarker) object;
		if (myMarker instanceof Vehicle) {
			Vehicle vehicle = (Vehicle) myMarker;
			LayoutInflater layoutInflater = LayoutInflater.from(BaseMapActivity.this);

			// glanceStatus "0" gets one static car icon. Any other status gets an animated frame
			// list.
			if ("0".equals(vehicle.glanceStatus)) {
				View convertView = layoutInflater.inflate(R.layout.item_marker_car, null);
				View marker_cat_normal = convertView.findViewById(R.id.marker_cat_normal);
				marker_cat_normal.setVisibility(View.VISIBLE);

				ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_car_icon);

				// 车辆在线状态的判断
				if (vehicle.onlineStatus.equalsIgnoreCase("1")) {// 静止
					imageView.setImageResource(R.drawable.cxz_common_map_car_static);
				} else if (vehicle.onlineStatus.equalsIgnoreCase("2")) {// 运动
					imageView.setImageResource(R.drawable.cxz_common_map_car);
				} else {// 离线or其他
					imageView.setImageResource(R.drawable.cxz_common_map_car_disable);
				}
				// 车辆的方向
				if (!TextUtils.isEmpty(vehicle.posDirection)) {
					// posDirection is taken as a rotation in degrees. An empty value leaves the
					// icon unrotated, and a non-numeric value throws.
					imageView.setRotation(Float.parseFloat(vehicle.posDirection));
				}
				myMarker.setBitmapNormal(BitmapDescriptorFactory.fromView(convertView));

			} else {
			 
				int[] res = null;
				// onlineStatus must be non-null here as in the "0" branch. Only "2" selects the
				// moving-car frames.
				if (vehicle.onlineStatus.equalsIgnoreCase("2")) {
				res =	MyyHelper.CAR_MOVE_ANI;
				} else {
					res =	MyyHelper.CAR_STATIC_ANI;
				}
				ArrayList<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();
				// One view is inflated per frame, each rotated the same way, so all frames share
				// the car's heading.
				for (final int res_id : res) {
					View convertView = layoutInflater.inflate(R.layout.map_car_ani_layout, null, false);
					final ImageView iv = (ImageView) convertView.findViewById(R.id.icon);
					iv.setImageResource(res_id);
					// 车辆的方向
					if (!TextUtils.isEmpty(vehicle.posDirection)) {
						iv.setRotation(Float.parseFloat(vehicle.posDirection));
					}
					bitmapDescriptors.add(BitmapDescriptorFactory.fromView(convertView));
				}
				myMarker.setBitmapNormals(bitmapDescriptors);
			}

		} else if (myMarker instanceof Resource) {
			Resource resource = (Resource) myMarker;
			View convertView = null;
			String speedText = "0";
			int bg_speed_marker = 0;
			if (!TextUtils.isEmpty(resource.speed)) {
				// Example: roadType 1 with speed "40.7" gives 40 and the slow badge, and "80.2"
				// gives 80 and the medium badge. roadType 2 with speed 50 is medium and 51 is
				// fast. Integer speeds make "< 41" equal to the "<= 40" in the comments.
				int speed = parseSpeed(Float.parseFloat(resource.speed));

				if (resource.roadType == 1) {
					convertView = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.marker_highway_speed_holder, null);
					// 速度<=40 显示慢速标；>40 且 <=80 显示中速标；>80 显示高速标。
					if (speed < 41) {
						bg_speed_marker = R.drawable.glance_anno_bg_slow_gs;
					} else if (speed < 81) {
						bg_speed_marker = R.drawable.glance_anno_bg_medium_gs;
					} else {
						bg_speed_marker = R.drawable.glance_anno_bg_fast_gs;
					}
				} else if (resource.roadType == 2) {
					convertView = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.marker_highway_speed_holder, null);
					// 速度<=20 显示慢速标；>20 且 <=50 显示中速标；>50 显示高速标。
					if (speed < 21) {
						bg_speed_marker = R.drawable.glance_anno_bg_slow_gs;
					} else if (speed < 51) {
						bg_speed_marker = R.drawable.glance_anno_bg_medium_gs;
					} else {
						bg_speed_marker = R.drawable.glance_anno_bg_fast_gs;
					}
				} else {
					convertView = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.marker_speed_holder, null);
					// 速度<=20, >20 且 <=50, >50 各用一种背景
					if (speed < 21) {
						bg_speed_marker = R.drawable.bg_speed_marker1;
					} else if (speed < 51) {
						bg_speed_marker = R.drawable.bg_speed_marker3;
					} else {
						bg_speed_marker = R.drawable.bg_speed_marker2;
					}
				}
				speedText = speed + "";

			}
			// Without a speed, the default layout is used with text "0" and background resource 0,
			// which removes the background.
			if (convertView == null) {
				convertView = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.marker_speed_holder, null);
			}
			convertView.findViewById(R.id.speed_layout).setBackgroundResource(bg_speed_marker);
			((TextView) convertView.findViewById(R.id.speed_text)).setText(speedText);
			resource.setSpeedModeMarker(BitmapDescriptorFactory.fromView(convertView));
			// 图片
			if (resource.fileType.equals("1")) {
				if (resPicBitmap == null) {
					resPicBitmap = createSimpleMark(false, true);
				}
				resource.setthumlModeMarker(resPicBitmap);
				loadThumbUrl(resource, true);
			} else {
				if (resPicBitmap == null) {
					resPicBitmap = createSimpleMark(false, false);
				}
				resource.setthumlModeMarker(resPicBitmap);
				loadThumbUrl(resource, false);
			}
		} else if (myMarker instanceof PolyPoint) {
			PolyPoint polyPoint = (PolyPoint) myMarker;
			// An empty resourceCount counts as 0, and a non-numeric one throws
			// NumberFormatException.
			int number = 0;
			if (!TextUtils.isEmpty(polyPoint.resourceCount)) {
				number = Integer.parseInt(polyPoint.resourceCount);
			}

			View convertView = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.item_marker_grid, null);
			View loadingView = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.loading_marker, null);
			View marker_grid_normal = convertView.findViewById(R.id.marker_grid_normal);
			marker_grid_normal.setVisibility(View.VISIBLE);
			TextView textView = (TextView) convertView.findViewById(R.id.marker_grid_normal_txt);
			String text;
			// For example, 150 shows "99+" and 99 shows "99". The same text goes on the normal,
			// loading and focus icons.
			if (number > 99) {
				text = "99+";
			} else {
				text = number + "";
			}
			textView.setText(text);
			//loading ui
			((TextView)loadingView.findViewById(R.id.marker_grid_normal_txt)).setText(text);
			myMarker.setBitmapNormal(BitmapDescriptorFactory.fromView(convertView));

			polyPoint.setLoadIngBitmap(BitmapDescriptorFactory.fromView(loadingView));
			// 焦点
			View convertViewFocus = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.item_marker_grid, null);
			View marker_grid_focus = convertViewFocus.findViewById(R.id.marker_grid_focus);
			marker_grid_focus.setVisibility(View.VISIBLE);
			TextView focus_text = (TextView) convertViewFocus.findViewById(R.id.marker_grid_focus_txt);
			focus_text.setText(text);
			myMarker.setBitmapFocus(BitmapDescriptorFactory.fromView(convertViewFocus));

		}
	}

	/**
	 * The previous focus returns to its own normal icon, and the new one shows its loading icon. A
	 * null argument just clears the focus. The previous focus must still have a Marker, because it
	 * is not null-checked.
	 */
	public void refreshFocusMarker(PolyPoint forcsMarker) {
		if (focusMyMarker != null) {
			focusMyMarker.getMarker().setIcon(focusMyMarker.getBitmapNormal());
		}
		focusMyMarker = forcsMarker;
		if (focusMyMarker != null) {
			focusMyMarker.getMarker().setIcon(forcsMarker.bitmapLoading);
		}
	}

	@Override
	public void onMapLoaded() {
		isMapLoaded = true;
		changeCameraZoomToNoAnim(15);// 进来就锁定到默认等级
		// 初始化定位
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mlocationClient = new AMapLocationClient(BaseMapActivity.this);

				mLocationOption = new AMapLocationClientOption();

				mlocationClient.setLocationListener(BaseMapActivity.this);
				// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
				mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				// 设置定位间隔,单位毫秒
				mLocationOption.setInterval(5000);
				// 设置定位参数
				mlocationClient.setLocationOption(mLocationOption);

				// 启动定位
				mlocationClient.startLocation();
				Logs.d("interval", "-" + mLocationOption.getInterval());
			}

		}, 500);
	}

	@Override
	public void onTouch(MotionEvent event) {
		// Masking with ACTION_MASK strips the pointer index, so multi-touch actions match the case
		// labels.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mPinchMode = PINCH_MODE_FREE;
				mLastMovePoint.set(event.getX(), event.getY());
				Logs.e("xu", "onTouch: ACTION_DOWN mode:" + mPinchMode);
				break;
			case MotionEvent.ACTION_UP:
				// Once a pinch has set SCALE_WAIT_REFRESH, the closing ACTION_UP keeps it.
				// Otherwise first-finger travel over width/20 (54 px on a 1080 px screen) means a
				// scroll.
				if(mPinchMode != PINCH_MODE_SCALE_WAIT_REFRESH){
					if (refreshOrNotScaleFirst(event.getX(), event.getY())) {
						mPinchMode = PINCH_MODE_SCROLL;
					} else {
						mPinchMode = PINCH_MODE_FREE;
					}
				}
				Logs.e("xu", "ACTION_UP mode:" + mPinchMode);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if(mPinchMode != PINCH_MODE_SCALE_WAIT_REFRESH){
					mSecondMovePoint.set(event.getX(1), event.getY(1));
				}
				Logs.e("xu", "ACTION_POINTER_DOWN mode:" + mPinchMode);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// getX() is pointer 0 and getX(1) is pointer 1. The first finger moving more than
				// width/20 or the second more than width/10 (108 px at 1080) marks a pinch that
				// needs a refresh.
				if (refreshOrNotScaleFirst(event.getX(), event.getY())
						|| refreshOrNotScaleSecond(event.getX(1), event.getY(1))) {
					mPinchMode = PINCH_MODE_SCALE_WAIT_REFRESH;
				}
				Logs.e("xu", "ACTION_POINTER_UP mode:" + mPinchMode);
				break;
		}
	}
	protected Point toScreenLoc(LatLng target) {
		// Converts a map coordinate to pixel coordinates of the map view.
		Point point = aMap.getProjection().toScreenLocation(target);
		Logs.e("xu", "testToscreenLoc: "+point);
		return point;
	}
	/**
	 * Returns true when no centre has been recorded yet. Otherwise it projects the old centre to
	 * screen pixels and reports whether it lies more than width/3 from the current centre on either
	 * axis. Both axes use the screen width, so on a 1080 px screen the limit is 360 px for x and
	 * for y.
	 */
	public boolean canRefresh() {
		if (centerLatLng == null) {
			return true;
		}
		Point point = toScreenLoc(centerLatLng);
		Point center = toScreenLoc(aMap.getCameraPosition().target);
		return (Math.abs(point.x - center.x) > getScreenWidth(BaseMapActivity.this) / 3 || Math.abs(point.y - center.y) > getScreenWidth(BaseMapActivity.this) / 3);
	}

	/**
	 * Straight-line travel from the first finger's down point, against width/3. On a 1080 px
	 * screen, a move of (300, 250) gives 390 > 360, so it returns true.
	 */
	public boolean refreshOrNot(float x, float y) {
		int relateX = (int) Math.abs(x - mLastMovePoint.x);
		int relateY = (int) Math.abs(y - mLastMovePoint.y);
		int distance = (int) Math.sqrt(relateX * relateX + relateY * relateY);
		if (distance > getScreenWidth(BaseMapActivity.this) / 3) {
			return true;
		}
		return false;
	}

	/**
	 * Same distance test for the second finger, with the smaller width/10 threshold.
	 */
	private Boolean refreshOrNotScaleSecond(float x, float y) {
		int relateX = (int) Math.abs(x - mSecondMovePoint.x);
		int relateY = (int) Math.abs(y - mSecondMovePoint.y);
		int distance = (int) Math.sqrt(relateX * relateX + relateY * relateY);
		if (distance > getScreenWidth(BaseMapActivity.this) / 10) {
			return true;
		}
		return false;
	}

	/**
	 * Same distance test for the first finger, with the smallest threshold, width/20.
	 */
	private Boolean refreshOrNotScaleFirst(float x, float y) {
		int relateX = (int) Math.abs(x - mLastMovePoint.x);
		int relateY = (int) Math.abs(y - mLastMovePoint.y);
		int distance = (int) Math.sqrt(relateX * relateX + relateY * relateY);
		if (distance > getScreenWidth(BaseMapActivity.this) / 20) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the default display's width in pixels on the first call, then returns the cached
	 * static value.
	 */
	public static int getScreenWidth(Context ctx) {
		if (screenWith == 0) {
			WindowManager mgr = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			mgr.getDefaultDisplay().getMetrics(dm);
			screenWith = dm.widthPixels;
		}
		return screenWith;
	}

	ObjectAnimator animator;

	/**
	 * Any animator already on the view is cancelled first, so each view has at most one. The
	 * rotation runs from 360 to 0 every 1000 ms indefinitely and is tracked in animatorHashMap so
	 * that it can be cancelled later.
	 */
	public void startAnimation(View view) {
		stopAnimation(view);
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[] { 360, 0 });
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setDuration(1000);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.start();
		animatorHashMap.put(view, animator);

	}

	public void stopAnimation(View view) {
		Animator animator = animatorHashMap.get(view);
		if (animator != null) {
			animator.cancel();
			animatorHashMap.remove(view);
		}
	}

	/**
	 * Cancels every tracked animator, then empties the map so that stopAnimation finds nothing
	 * left to cancel.
	 */
	protected void stopAllAni() {
		Collection<Animator> values = animatorHashMap.values();
		for (Animator animator : values) {
			animator.cancel();
		}
		animatorHashMap.clear();
	}

	/**
	 * Maps each view to its running rotation animator. startAnimation adds entries, and the stop
	 * methods remove them.
	 */
	HashMap<View, Animator> animatorHashMap = new HashMap<View, Animator>();

	/**
	 * Negative or zero becomes 0, any speed under 1 becomes 1, and larger values are truncated.
	 * For example, -3 gives 0, 0.4 gives 1 and 57.9 gives 57.
	 */
	protected int parseSpeed(float speed) {
		if (speed <= 0) {
			return 0;
		} else if (speed < 1) {
			return 1;
		} else {
			return (int) speed;
		}
	}

	
	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		return false;
	}

	@Override
	public void onDoubleTap(float arg0, float arg1) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {

	}

	/**
	 * Does nothing for the user named demo, ignoring case. Otherwise it fills a statistics bean
	 * with the current user id, serialises it with PackagePostData and posts it through netPost.
	 */
	public void addaddFunctionClicks(String strFunctionCategory, String strFunctionCode, String strFunctionName) {
		if (!"demo".equalsIgnoreCase(ModuleManager.auth.userName)) {
			MyyStatisticsEventBean bean = new MyyStatisticsEventBean();
			bean.setFuncCategory(strFunctionCategory);
			bean.setUserId(ModuleManager.userId);
			bean.setFuncCode(strFunctionCode);
			bean.setFuncName(strFunctionName);
			bean.setAppname("xfinder4personal");
			String data = PackagePostData.addFunctionClick(bean);
			Log.d("addaddFunctionClicks", data);
			netPost(NetNameID.miaoyiyansaasapi, data, MyyStatisticsEventBean.class);
			

		}
	}
	@Override
	public void onLocationChanged(AMapLocation arg0) {

	}

	/**
	 * Same strict comparison as curIsBigZoomLevel, but for a given zoom value rather than the
	 * current camera.
	 */
	public boolean isBigZoomLevel(double value) {
		return value > BIG_LEVEL;
	}

}
