/*
 * A plain TextView subclass that has only the two-argument constructor the layout inflater calls
 * with XML attributes.
 */
package com.dorsator.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The navigation banner's text view. */
public class MultiplTextView extends TextView {
    public MultiplTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
