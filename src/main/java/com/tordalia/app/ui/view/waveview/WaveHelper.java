/*
 * Drives a WaveView with two property animators that start together. One slides waveShiftRatio
 * from 0 to 1 every second and repeats without end. The other raises waterLevelRatio once, from 0
 * to level/100, over one second.
 */
package com.tordalia.app.ui.view.waveview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/** Fills a WaveView up to a score (0 to 100) and keeps its wave moving until cancelled. */
public class WaveHelper {

	private final AnimatorSet animatorSet = new AnimatorSet();

	public WaveHelper(WaveView waveView, float level) {
		// ObjectAnimator finds setWaveShiftRatio and setWaterLevelRatio by these names, so
		// renaming either setter in WaveView breaks the animation.
		ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
		shift.setRepeatCount(ValueAnimator.INFINITE);
		shift.setDuration(1000);
		shift.setInterpolator(new LinearInterpolator());
		// A level of 80 ends the fill at ratio 0.8.
		Animator fill = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, level / 100f);
		fill.setDuration(1000);
		animatorSet.playTogether(shift, fill);
	}

	public void start() {
		animatorSet.start();
	}

	public void cancel() {
		animatorSet.end();
	}
}
