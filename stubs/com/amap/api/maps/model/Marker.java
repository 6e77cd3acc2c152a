// Stands in for AMap's Marker (the AMap SDK cannot run here): keeps the marker's state.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;

public final class Marker {
    private final AMap map;
    private LatLng position;
    private ArrayList<BitmapDescriptor> icons;
    private float anchorU;
    private float anchorV;
    private boolean visible = true;
    private Object object;
    private Animation animation;
    private boolean infoWindowShown;

    /** Made by {@link AMap#addMarker}. */
    public Marker(AMap map, MarkerOptions options) {
        // Title and snippet from the options are dropped, unlike the SDK's marker, which keeps
        // them for its info window.
        this.map = map;
        position = options.position;
        icons = options.icons;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.markerChanged(this);
    }

    public void setIcon(BitmapDescriptor icon) {
        icons = new ArrayList<>();
        if (icon != null) {
            icons.add(icon);
        }
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons == null ? new ArrayList<BitmapDescriptor>() : icons;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        map.markerChanged(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            hideInfoWindow();
        }
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing is drawn here, so the animation has nothing to run on. */
    public boolean startAnimation() {
        return animation != null;
    }

    public void setToTop() {
        map.markerToTop(this);
    }

    public void showInfoWindow() {
        if (visible && map.showInfoWindow(this)) {
            infoWindowShown = true;
        }
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            map.hideInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        hideInfoWindow();
        map.removeMarker(this);
    }
}
