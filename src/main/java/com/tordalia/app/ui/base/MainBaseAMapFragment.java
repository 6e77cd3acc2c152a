package com.tordalia.app.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.apai.xfinder4personal.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.QueryRoadlanVideoBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.network.NetWorkHelp;
import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.myyAggregation.bean.MyyStatisticsEventBean;
import com.tordalia.oxygen.bean.CarInfo;

import de.greenrobot.event.EventBus;

/**
 * A fragment with a map (the layout's home_map) and a title bar (the layout's actionbar): car markers, the camera,
 * the server requests of BaseFragment plus ones a timer thread may post and cancel, the click statistics, and
 * EventBus delivery once the views exist.
 */
public class MainBaseAMapFragment extends BaseFragment implements AMap.OnMarkerClickListener {

	private static final float ZOOM = 14;

	protected final String TAG = getClass().getSimpleName();

	protected OFActionBar mActionBar;

	private TextureMapView mapView;
	private AMap aMap;
	private boolean animated;
	private boolean initMyPos;
	private Marker myPosMarker;
	/** Requests that may be posted and cancelled off the main thread (netPostAlone / cancelNet). */
	private NetWorkHelp aloneHelp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aloneHelp = new NetWorkHelp(getActivity().getApplicationContext(), new NetWorkHelpInterf() {
			public void uiSuccess(OFNetMessage msg) {
				if (isAdded()) {
					MainBaseAMapFragment.this.uiSuccess(msg);
				}
			}

			public void uiError(OFNetMessage msg) {
				if (isAdded()) {
					MainBaseAMapFragment.this.uiError(msg);
				}
			}

			public void uiFailure(OFNetMessage msg) {
				if (isAdded()) {
					MainBaseAMapFragment.this.uiFailure(msg);
				}
			}

			public void uiFinish(OFNetMessage msg) {
				if (isAdded()) {
					MainBaseAMapFragment.this.uiFinish(msg);
				}
			}

			public void InterruptNet(String threadName) {
				MainBaseAMapFragment.this.InterruptNet(threadName);
			}
		});
	}

	/** Sets up the map of the layout's home_map; call from onCreateView. */
	public void initMap(View root, Bundle savedInstanceState) {
		mapView = (TextureMapView) root.findViewById(R.id.home_map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		aMap.setOnMarkerClickListener(this);
	}

	public AMap getAMap() {
		return aMap;
	}

	/** Whether camera moves animate. */
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	public void clear(MarkLayer markLayer) {
		markLayer.clear();
	}

	/** Puts the car's marker at its position and moves the camera there. */
	public void addMark(CarInfo carInfo, MarkLayer markLayer) {
		LatLng position = new LatLng(carInfo.latitude, carInfo.longitude);
		markLayer.mark(aMap, carInfo.objId, position, BitmapDescriptorFactory.fromResource(R.drawable.home_car_marker));
		moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM));
	}

	/** Whether the map marks the user's own position when the camera goes there. */
	public void setInitMyPos(boolean initMyPos) {
		this.initMyPos = initMyPos;
	}

	/** Moves the camera to the user's position, once one is known. */
	public void changeCameraToMyPosition() {
		double lat = LocManager.getInstance().getMyLatitude();
		double lng = LocManager.getInstance().getMyLongitude();
		if (lat == 0 && lng == 0) {
			return;
		}
		LatLng me = new LatLng(lat, lng);
		if (initMyPos) {
			if (myPosMarker == null) {
				myPosMarker = aMap.addMarker(new MarkerOptions().position(me).anchor(0.5f, 0.5f)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.home_my_position)));
			} else {
				myPosMarker.setPosition(me);
			}
		}
		moveCamera(CameraUpdateFactory.newLatLngZoom(me, ZOOM));
	}

	private void moveCamera(CameraUpdate update) {
		if (animated) {
			aMap.animateCamera(update, 500, null);
		} else {
			aMap.moveCamera(update);
		}
	}

	/** The map's marker taps: false lets the map show the marker's info window. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActionBar = (OFActionBar) getView().findViewById(R.id.actionbar);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		mapView.onDestroy();
	}

	public View findView(int id) {
		return getView().findViewById(id);
	}

	public void setTitles(String title) {
		mActionBar.setTitle(title);
	}

	public TextView getTitlesView() {
		return mActionBar.getTitle();
	}

	public void setRightImageBtn(int resId, View.OnClickListener listener) {
		mActionBar.setRightImageBtn(resId, listener);
	}

	/** Posts one function click to the usage statistics as the map module's screens do; none for the demo user. */
	public void addaddFunctionClicks(String strFunctionCategory, String strFunctionCode, String strFunctionName) {
		String data = PackagePostData.functionClick(strFunctionCategory, strFunctionCode, strFunctionName);
		if (data != null) {
			netPost(com.tordalia.myyAggregation.net.NetNameID.miaoyiyansaasapi, data, MyyStatisticsEventBean.class);
		}
	}

	/** Asks for the default car's latest road video (the stored one until the car list has come); the reply comes under NetNameID.queryRoadlanVideo. */
	public void queryRoadlanVideo() {
		CarInfo car = MyApplication.getDefaultCar();
		netPost(NetNameID.queryRoadlanVideo, PackagePostData.queryRoadlanVideo(car == null ? MyApplication.getPref().defaultPrivObjId : car.objId), QueryRoadlanVideoBean.class);
	}

	/** Like netPost, but may be called from any thread, and cancelNet drops it. */
	public void netPostAlone(String threadName, String postData, Class<? extends OFBaseBean> beanClass) {
		aloneHelp.netPost(threadName, MyApplication.APP_URL, postData, beanClass, null);
	}

	/** Drops the netPostAlone request of that name (any thread): no callback follows for it. */
	public void cancelNet(String threadName) {
		aloneHelp.cancel(threadName);
	}

	/** Shows the progress dialog (it says loading) until the request of that thread name finishes. */
	public void showProgressHUD(String text, String threadName) {
		showProgressHUD(threadName);
	}
}
