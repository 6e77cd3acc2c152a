package com.tordalia.myyAggregation.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.base.BaseMapActivity;
import com.tordalia.myyAggregation.bean.MyMarker;
import com.tordalia.myyAggregation.bean.Resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The glance map: the base map screen with a "my cars only" switch; it can show a shared video's spot. */
public class MyyActivity extends BaseMapActivity {

	public static final String EXTRA_CAMERA = "camera";
	public static final String EXTRA_PLAY_URL = "playUrl";
	public static final String EXTRA_SHARE = "share";

	/** Where, when and how fast a shared video was taken. */
	public static class ShareShowInfo implements Serializable {
		public String posLatitude, posLongitude, fileType, speed, weather, outsideAirTemp, createTime, locationProvince,
				locationCity, locationDistrict, locationStreet, posDirection, roadType;

		public ShareShowInfo(String posLatitude, String posLongitude, String fileType, String speed, String weather,
				String outsideAirTemp, String createTime, String locationProvince, String locationCity, String locationDistrict,
				String locationStreet, String posDirection, String roadType) {
			this.posLatitude = posLatitude;
			this.posLongitude = posLongitude;
			this.fileType = fileType;
			this.speed = speed;
			this.weather = weather;
			this.outsideAirTemp = outsideAirTemp;
			this.createTime = createTime;
			this.locationProvince = locationProvince;
			this.locationCity = locationCity;
			this.locationDistrict = locationDistrict;
			this.locationStreet = locationStreet;
			this.posDirection = posDirection;
			this.roadType = roadType;
		}
	}

	private ShareShowInfo share;
	private boolean located;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base looks up R.id.mapView in onCreate, so the layout goes in first.
		setContentView(R.layout.myy_activity);
		super.onCreate(savedInstanceState);
		// Thumbnails load through the image loader.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		initPointView();
		vChooseMycar = (CheckBox) findViewById(R.id.myy_choose_mycar);
		vChooseMycar.setOnCheckedChangeListener((view, mine) -> drawMarkers(mine));
		share = (ShareShowInfo) getIntent().getSerializableExtra(EXTRA_SHARE);
		if (share != null) {
			showShare(getIntent().getStringExtra(EXTRA_PLAY_URL));
		}
		if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (camera.resolveActivity(getPackageManager()) != null) {
				startActivity(camera);
			} else {
				Toast.makeText(this, R.string.myy_no_camera, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void showShare(String playUrl) {
		Resource resource = new Resource();
		resource.posLatitude = share.posLatitude;
		resource.posLongitude = share.posLongitude;
		resource.playUrl = playUrl;
		resource.speed = share.speed;
		resource.fileType = share.fileType;
		resource.roadType = TextUtils.isEmpty(share.roadType) ? 0 : Integer.parseInt(share.roadType);
		setMarkerIconView(resource);
		resourceList.add(resource);
		setMarker(resource, true, true);
		changeCameraToPoint(new LatLng(Double.parseDouble(share.posLatitude), Double.parseDouble(share.posLongitude)), 15, false);
	}

	/** The chosen cars with the resources; the base's addMarkers adds the my-location marker. */
	private void drawMarkers(boolean mine) {
		List<MyMarker> list = new ArrayList<MyMarker>(mine ? myVehicles : vehicleList);
		list.addAll(resourceList);
		addMarkers(list);
	}

	/** A tapped video resource plays as the message list plays alarm videos. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker.getObject() instanceof Resource && !TextUtils.isEmpty(((Resource) marker.getObject()).playUrl)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(((Resource) marker.getObject()).playUrl), "video/mp4");
			startActivity(intent);
			return true;
		}
		return super.onMarkerClick(marker);
	}

	/** Keeps the fix for the module; the first one draws the markers and centres the map unless it shows a shared video. */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
			return;
		}
		ModuleManager.curlat = location.getLatitude();
		ModuleManager.curlng = location.getLongitude();
		if (!located && share == null) {
			changeCameraToMyPosition(true);
		}
		if (!located) {
			drawMarkers(vChooseMycar.isChecked());
		}
		located = true;
	}
}
