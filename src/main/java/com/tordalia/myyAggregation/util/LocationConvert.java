/*
 * Converts a WGS-84 point to GCJ-02 in one step. A polynomial-and-sine offset is built from the
 * point's distance to 105°E, 35°N, then scaled from arc length into degrees with the ellipsoid's
 * radii. Each call returns a new GeoPoint and leaves the input as it was.
 */
package com.tordalia.myyAggregation.util;

/** Converts GPS (WGS-84) coordinates to the offset GCJ-02 ones that maps of China use. */
public class LocationConvert {

	public static class GeoPoint {
		public double lat;
		public double lng;

		public GeoPoint(double lat, double lng) {
			this.lat = lat;
			this.lng = lng;
		}
	}

	/** Krasovsky 1940 ellipsoid: semi-major axis and first eccentricity squared. */
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	/** Points outside China are not offset. */
	public static GeoPoint wgs84ToGcj02(GeoPoint p) {
		// The comparisons are strict, so a point lying exactly on an edge is still converted.
		if (p.lng < 72.004 || p.lng > 137.8347 || p.lat < 0.8293 || p.lat > 55.8271) {
			return new GeoPoint(p.lat, p.lng);
		}
		double x = p.lng - 105.0;
		double y = p.lat - 35.0;
		// At 35°N, 105°E both x and y are 0, so every sine and root term drops out, leaving dLat
		// at -100 and dLng at 300 before scaling.
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
				+ wave(x, y) + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
				+ wave(x, y) + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		double radLat = p.lat / 180.0 * Math.PI;
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		// Divides by the meridian radius A(1-EE)/magic^1.5 and by the parallel radius
		// A·cos(lat)/sqrt(magic) to turn each offset into degrees.
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new GeoPoint(p.lat + dLat, p.lng + dLng);
	}

	private static double wave(double x, double y) {
		return (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
	}
}
