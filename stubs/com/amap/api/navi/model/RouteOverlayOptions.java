// Stands in for AMap navigation: the look of the route line (kept, as there is no map renderer here).
package com.amap.api.navi.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class RouteOverlayOptions {
    private Rect rect;
    private float lineWidth;
    private int arrowColor;
    private Bitmap jam, slow, smooth, veryJam, unknown, normal;

    public void setRect(Rect r) { rect = r; }
    public void setLineWidth(float w) { lineWidth = w; }
    public void setArrowColor(int c) { arrowColor = c; }
    public void setJamTraffic(Bitmap b) { jam = b; }
    public void setSlowTraffic(Bitmap b) { slow = b; }
    public void setSmoothTraffic(Bitmap b) { smooth = b; }
    public void setVeryJamTraffic(Bitmap b) { veryJam = b; }
    public void setUnknownTraffic(Bitmap b) { unknown = b; }
    public void setNormalRoute(Bitmap b) { normal = b; }
}
