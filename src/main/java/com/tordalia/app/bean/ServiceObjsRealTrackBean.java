package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/** Reply of serviceObjsRealTrack: the car's latest tracked point. */
public class ServiceObjsRealTrackBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<Track> objList;
	}

	public static class Track {
		public String posSpeed;
		public int ispublic;
		public int invisibleStatus;
		public String posTime;
		public int onlineStatus;
		public double lastLatitude;
		public double lastLongitude;
		public double latitude;
		public double longitude;
		public String posDirection;

		/** The heading in degrees; 0 when the server sent none. */
		public float getposDirection() {
			try {
				return Float.parseFloat(posDirection);
			} catch (RuntimeException e) {
				return 0;
			}
		}
	}
}
