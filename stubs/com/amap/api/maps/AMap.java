// Stands in for AMap's map controller (the AMap SDK cannot run here): keeps markers, listeners and camera state.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestures;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private OnMapLoadedListener loadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener touchListener;
    private OnCameraChangeListener cameraListener;
    private InfoWindowAdapter infoWindowAdapter;
    private AMapGestureListener gestureListener;
    private Marker infoWindowMarker;
    private CancelableCallback pendingCallback;
    private boolean panned;
    private final Runnable finishAnimation = new Runnable() {
        @Override
        public void run() {
            CancelableCallback callback = pendingCallback;
            pendingCallback = null;
            if (cameraListener != null) {
                cameraListener.onCameraChangeFinish(camera);
            }
            if (callback != null) {
                callback.onFinish();
            }
        }
    };

    AMap(TextureMapView view) {
        this.view = view;
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onDown(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onSingleTap(e.getX(), e.getY());
                }
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onDoubleTap(e.getX(), e.getY());
                }
                moveCamera(CameraUpdateFactory.zoomTo(camera.zoom + 1));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                LatLng target = getProjection().fromScreenLocation(new Point(Math.round(view.getWidth() / 2f + dx), Math.round(view.getHeight() / 2f + dy)));
                camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
                panned = true;
                view.requestLayout();
                if (cameraListener != null) {
                    cameraListener.onCameraChange(camera);
                }
                if (gestureListener != null) {
                    gestureListener.onScroll(dx, dy);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // A fling is only reported here, and the camera does not keep moving as it does in
                // AMap.
                if (gestureListener != null) {
                    gestureListener.onFling(vx, vy);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onLongPress(e.getX(), e.getY());
                }
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationType(int type) {
        // The type is only stored and nothing here reads it, while AMap uses it to drive its
        // my-location layer.
        myLocationType = type;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
        finishAnimation.run();
    }

    /** Applies the update at once; the finish and the callback follow on the main looper. */
    public void animateCamera(CameraUpdate update, long duration, CancelableCallback callback) {
        // The duration is ignored, so the camera jumps at once, unlike AMap, which animates over
        // that many milliseconds.
        apply(update);
        pendingCallback = callback;
        handler.post(finishAnimation);
    }

    private void apply(CameraUpdate update) {
        handler.removeCallbacks(finishAnimation);
        CancelableCallback cancelled = pendingCallback;
        pendingCallback = null;
        if (cancelled != null) {
            cancelled.onCancel();
        }
        CameraPosition next = update.apply(camera);
        camera = new CameraPosition(next.target, Math.max(3, Math.min(20, next.zoom)), next.tilt, next.bearing);
        view.requestLayout();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
    }

    // Called by Marker.

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public void markerToTop(Marker marker) {
        if (markers.remove(marker)) {
            markers.add(marker);
        }
    }

    public void markerChanged(Marker marker) {
        if (marker == infoWindowMarker) {
            view.requestLayout();
        }
    }

    public boolean showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return false;
        }
        if (infoWindowMarker != null && infoWindowMarker != marker) {
            infoWindowMarker.hideInfoWindow();
        }
        infoWindowMarker = marker;
        // With no adapter the window stays null and nothing shows, whereas AMap draws its default
        // window with the marker's title and snippet. A view from getInfoContents is shown bare
        // here, not inside AMap's default frame.
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        view.setInfoWindow(window);
        return true;
    }

    public void hideInfoWindow(Marker marker) {
        if (marker == infoWindowMarker) {
            infoWindowMarker = null;
            view.setInfoWindow(null);
        }
    }

    // Called by TextureMapView.

    void mapLoaded() {
        if (loadedListener != null) {
            loadedListener.onMapLoaded();
        }
    }

    /** Screen point where the info window's bottom centre goes: above the marker's icon. */
    Point infoWindowAnchor() {
        if (infoWindowMarker == null) {
            return null;
        }
        Point p = getProjection().toScreenLocation(infoWindowMarker.getPosition());
        BitmapDescriptor icon = firstIcon(infoWindowMarker);
        if (icon != null) {
            p.y -= Math.round(icon.getHeight() * infoWindowMarker.getAnchorV());
        }
        return p;
    }

    boolean onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (gestureListener != null) {
                gestureListener.onUp(event.getX(), event.getY());
            }
            if (panned) {
                panned = false;
                if (cameraListener != null) {
                    cameraListener.onCameraChangeFinish(camera);
                }
            }
            if (gestureListener != null) {
                gestureListener.onMapStable();
            }
        }
        return true;
    }

    private void tap(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            BitmapDescriptor icon = firstIcon(marker);
            if (!marker.isVisible() || icon == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            float left = p.x - icon.getWidth() * marker.getAnchorU();
            float top = p.y - icon.getHeight() * marker.getAnchorV();
            if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    private static BitmapDescriptor firstIcon(Marker marker) {
        return marker.getIcons().isEmpty() ? null : marker.getIcons().get(0);
    }
}
