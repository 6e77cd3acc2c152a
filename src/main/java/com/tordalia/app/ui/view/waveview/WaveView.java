/*
 * Paints a filled wave shape. Each setter stores its ratio and calls invalidate. onDraw then turns
 * the two ratios into a closed path that starts at the bottom-left corner, runs along a sine
 * surface and ends at the bottom-right corner.
 */
package com.tordalia.app.ui.view.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A score gauge: water filled to a level (0 to 1) whose surface is a sine wave moving sideways. */
public class WaveView extends View {

	private float waterLevelRatio;
	private float waveShiftRatio;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x9933B5E5);
	}

	public float getWaterLevelRatio() {
		return waterLevelRatio;
	}

	public void setWaterLevelRatio(float waterLevelRatio) {
		this.waterLevelRatio = waterLevelRatio;
		invalidate();
	}

	public float getWaveShiftRatio() {
		return waveShiftRatio;
	}

	public void setWaveShiftRatio(float waveShiftRatio) {
		this.waveShiftRatio = waveShiftRatio;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// Before layout the width is 0, and x / w in the phase would then be undefined.
		if (w == 0) {
			return;
		}
		// With level 0.8 on a 200-pixel-high view, the mean surface sits at y 40, and the wave
		// swings 10 pixels above and below it.
		float level = h * (1 - waterLevelRatio), amplitude = h * 0.05f;
		path.reset();
		path.moveTo(0, h);
		// One sine period spans the width. Adding waveShiftRatio shifts the phase, and shift
		// values 0 and 1 draw the same curve, so a repeating 0-to-1 shift loops without a jump.
		for (int x = 0; x <= w; x += 4) {
			path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * ((float) x / w + waveShiftRatio)));
		}
		path.lineTo(w, h);
		path.close();
		canvas.drawPath(path, paint);
	}
}
