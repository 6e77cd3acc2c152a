/*
 * Shows a HUD home screen whose only content is a title text view. It also offers two static ways
 * in: gotoHudMain starts this activity, and gotoNavigation hands a NavigationValue's coordinates
 * to the SDK's NavigationActivity.
 */
package com.tordalia.app.hud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.dorsator.sdk.navi.NavigationActivity;

/** The HUD home screen, and the way into navigation. */
public class HudMainTempActivity extends AppCompatActivity {

    /** A trip: origin and destination with their names. */
    public static class NavigationValue {
        public final double startLat, startLng, endLat, endLng;
        public final String startName, endName, endAddress;

        /**
         * The parameters run start then end, and each coordinate pair is followed by its name;
         * only the end also carries an address.
         */
        public NavigationValue(double startLat, double startLng, String startName, double endLat, double endLng,
                               String endName, String endAddress) {
            this.startLat = startLat;
            this.startLng = startLng;
            this.startName = startName;
            this.endLat = endLat;
            this.endLng = endLng;
            this.endName = endName;
            this.endAddress = endAddress;
        }
    }

    public static void gotoNavigation(Activity activity, NavigationValue value) {
        // The coordinates go in start lat, start lng, end lat, end lng order, which is not the
        // constructor's order.
        NavigationActivity.start(activity, value.startLat, value.startLng, value.endLat, value.endLng);
    }

    public static void gotoHudMain(Activity activity) {
        activity.startActivity(new Intent(activity, HudMainTempActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is built in code, so no layout file is involved.
        TextView title = new TextView(this);
        title.setText(R.string.hud_main_title);
        setContentView(title);
    }
}
