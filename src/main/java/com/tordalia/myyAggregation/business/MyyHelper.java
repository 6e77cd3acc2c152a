package com.tordalia.myyAggregation.business;

import android.app.Activity;
import android.content.Intent;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.activity.MyyActivity;

/** Car animation frames of the glance map, and the way into a shared video. */
public class MyyHelper {

	public static int[] CAR_MOVE_ANI = { R.drawable.myy_car_move_1, R.drawable.myy_car_move_2, R.drawable.myy_car_move_3 };
	public static int[] CAR_STATIC_ANI = { R.drawable.myy_car_static_1, R.drawable.myy_car_static_2 };

	/**
	 * Shows the video where it was taken, on the glance map. isMine and fromHistory are not used by
	 * this screen.
	 */
	public static void inVideoShare(Activity activity, String playUrl, String vehicleId, String resourceFileId, boolean isMine,
			boolean fromHistory, MyyActivity.ShareShowInfo info) {
		activity.startActivity(new Intent(activity, MyyActivity.class).putExtra(MyyActivity.EXTRA_PLAY_URL, playUrl)
				.putExtra(MyyActivity.EXTRA_SHARE, info));
	}
}
