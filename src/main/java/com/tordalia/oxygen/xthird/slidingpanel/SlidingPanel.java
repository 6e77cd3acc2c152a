/*
 * At inflation it takes child 1 as the content, hides it, and makes a click on child 0 toggle the
 * panel. setOpen records the new state, sets the content's visibility and can slide the content by
 * its own width or height along the orientation. The listener is told of the new state as soon as
 * setOpen runs, without waiting for the animation. The layout must declare at least two children.
 */
package com.tordalia.oxygen.xthird.slidingpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A panel whose first child is its handle and whose second child is its content: a tap on the handle slides the
 * content out (after the handle, along the orientation) or back in.
 */
public class SlidingPanel extends LinearLayout {

	public interface OnPanelListener {
		void onPanelClosed(SlidingPanel panel);

		void onPanelOpened(SlidingPanel panel);
	}

	private View content;
	/**
	 * Starts false, matching the content hidden in onFinishInflate.
	 */
	private boolean open;
	private Interpolator interpolator;
	private OnPanelListener listener;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// With fewer than two children this is null and the next line throws.
		content = getChildAt(1);
		content.setVisibility(GONE);
		getChildAt(0).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setOpen(!open, true);
			}
		});
	}

	public boolean isOpen() {
		return open;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setOnPanelListener(OnPanelListener listener) {
		this.listener = listener;
	}

	public void setOpen(boolean open, boolean animate) {
		// Asking for the current state does nothing and notifies no one.
		if (this.open == open) {
			return;
		}
		this.open = open;
		// Stops a slide still running, so a quick second tap starts its own animation from
		// scratch.
		content.clearAnimation();
		// When closing with animation the content stays visible so the slide-out can be seen; the
		// end listener hides it afterwards.
		content.setVisibility(open || animate ? VISIBLE : GONE);
		if (animate) {
			// Opening slides from 1 to 0, that is from one full own width (or height) away back
			// into place; closing slides from 0 to 1.
			float from = open ? 1f : 0f, to = 1f - from;
			boolean horizontal = getOrientation() == HORIZONTAL;
			Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, horizontal ? from : 0,
					Animation.RELATIVE_TO_SELF, horizontal ? to : 0, Animation.RELATIVE_TO_SELF, horizontal ? 0 : from,
					Animation.RELATIVE_TO_SELF, horizontal ? 0 : to);
			// 400 ms, eased by the interpolator when one was set, otherwise by Animation's
			// default.
			slide.setDuration(400);
			if (interpolator != null) {
				slide.setInterpolator(interpolator);
			}
			slide.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					// Reads the state at the end of the animation, not the state at its start.
					content.setVisibility(SlidingPanel.this.open ? VISIBLE : GONE);
				}
			});
			content.startAnimation(slide);
		}
		if (listener != null) {
			if (open) {
				listener.onPanelOpened(this);
			} else {
				listener.onPanelClosed(this);
			}
		}
	}
}
