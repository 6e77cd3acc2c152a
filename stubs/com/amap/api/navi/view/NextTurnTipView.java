// Stands in for AMap navigation: the next-turn arrow view.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NextTurnTipView extends ImageView {
    public NextTurnTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
