// Stands in for AMap's TextureMapView (the AMap SDK cannot run here): a plain view holding the map state.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public class TextureMapView extends FrameLayout {
    private AMap map;
    private boolean loaded;
    private View infoWindow;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
            if (isLaidOut()) {
                announceLoaded();
            }
        }
        return map;
    }

    /**
     * Empty here, as are onPause and onSaveInstanceState; the SDK's map view resumes and pauses
     * its rendering in these and saves its state.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (map != null) {
            map.clear();
        }
    }

    void setInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            if (window.getParent() != null) {
                ((android.view.ViewGroup) window.getParent()).removeView(window);
            }
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Point anchor = map == null ? null : map.infoWindowAnchor();
        if (infoWindow != null && anchor != null) {
            int x = anchor.x - infoWindow.getMeasuredWidth() / 2;
            int y = anchor.y - infoWindow.getMeasuredHeight();
            infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
        }
        if (map != null) {
            announceLoaded();
        }
    }

    /**
     * Reports loading once, a frame after the first layout, since nothing is drawn; the SDK waits
     * for the map to finish rendering.
     */
    private void announceLoaded() {
        if (!loaded) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    map.mapLoaded();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map != null ? map.onTouch(event) : super.onTouchEvent(event);
    }
}
