// Stands in for the login to the Careyes dash-camera cloud, which cannot be had here: signs the device in locally.
package com.tordalia.roadlens.loader;

import android.content.Context;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.tordalia.roadlens.entity.CareyesUser;

import xcoding.commons.ui.LoaderResult;

/** Signs in the dash camera with that device id; a missing id fails. */
public class CareyesLoginLoader extends Loader<LoaderResult<CareyesUser>> {

	private final String deviceId;

	public CareyesLoginLoader(Context context, String deviceId) {
		super(context);
		this.deviceId = deviceId;
	}

	@Override
	protected void onStartLoading() {
		if (TextUtils.isEmpty(deviceId)) {
			deliverResult(new LoaderResult<CareyesUser>(null, new IllegalArgumentException("no device id")));
		} else {
			CareyesUser user = new CareyesUser();
			user.deviceId = deviceId;
			deliverResult(new LoaderResult<CareyesUser>(user, null));
		}
	}
}
