// Stands in for AMap's Projection (the AMap SDK cannot run here): Web Mercator around the camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
    private final double world;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    /**
     * Ignores the camera's tilt and bearing, so results match the SDK only for a flat, north-up
     * map.
     */
    Projection(CameraPosition camera, int width, int height) {
        world = 256 * Math.pow(2, camera.zoom);
        centerX = worldX(camera.target);
        centerY = worldY(camera.target);
        this.width = width;
        this.height = height;
    }

    private double worldX(LatLng p) {
        return (p.longitude + 180) / 360 * world;
    }

    private double worldY(LatLng p) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round(worldX(p) - centerX + width / 2.0), (int) Math.round(worldY(p) - centerY + height / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double x = p.x - width / 2.0 + centerX;
        double y = p.y - height / 2.0 + centerY;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        return new LatLng(lat, x / world * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, height)),
                fromScreenLocation(new Point(0, 0)), fromScreenLocation(new Point(width, 0)));
    }
}
