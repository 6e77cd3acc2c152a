package com.tordalia.roadlens.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.roadlens.entity.CarUnit;

/** The base of the roadlens fragments; its launchers open a fragment type (Constants) in a screen of its own. */
public class BaseFragment extends Fragment {

	/** Opens that fragment type for the car, held in portrait. */
	public static void startVerticalActivity(Activity activity, String title, int type, CarUnit carUnit) {
		activity.startActivity(host(activity, title, type).putExtra("carUnit", carUnit).putExtra("vertical", true));
	}

	/** Opens that fragment type for the recording relationId. */
	public static void startActivity(Activity activity, String title, int type, String relationId) {
		activity.startActivity(host(activity, title, type).putExtra("relationId", relationId));
	}

	private static Intent host(Activity activity, String title, int type) {
		return new Intent(activity, Host.class).putExtra("title", title).putExtra("type", type);
	}

	/** The screen that holds a roadlens fragment, titled by its launcher. */
	public static class Host extends BaseActivtiy {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (getIntent().getBooleanExtra("vertical", false)) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			setContentView(R.layout.msg_screen);
			setTitles(getIntent().getStringExtra("title"));
		}
	}
}
