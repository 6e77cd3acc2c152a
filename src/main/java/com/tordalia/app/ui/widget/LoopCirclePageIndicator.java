package com.tordalia.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots under a looping ViewPager whose adapter wraps its pages as [last, pages..., first]: a copy at either end
 * is swapped for its real page, and the pager moves on by itself every delay while the task runs.
 */
public class LoopCirclePageIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius = 3 * getResources().getDisplayMetrics().density;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int fillColor = 0xFFFFFFFF;
	private long delayTime = 4000L;
	private ViewPager viewPager;

	private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				toRealPage();
			}
		}
	};

	private final Runnable pagerTask = new Runnable() {
		@Override
		public void run() {
			if (viewPager != null && count() > 1) {
				toRealPage();
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
			}
			handler.postDelayed(this, delayTime);
		}
	};

	public LoopCirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(pageListener);
		}
		viewPager = pager;
		pager.addOnPageChangeListener(pageListener);
		invalidate();
	}

	public void setFillColor(int color) {
		fillColor = color;
		invalidate();
	}

	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}

	/** Starts moving the pager on every delay; it may run before any pager is set. */
	public void startPagerTask() {
		handler.removeCallbacks(pagerTask);
		handler.postDelayed(pagerTask, delayTime);
	}

	public void stopPagerTask() {
		handler.removeCallbacks(pagerTask);
	}

	/** The adapter's page count, copies included. */
	private int count() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	/** A wrapped list has at least two real pages and their two copies. */
	private boolean wrapped() {
		return count() >= 4;
	}

	/** The index among the real pages of the pager's current page. */
	private int realIndex() {
		int n = count(), current = viewPager.getCurrentItem();
		return wrapped() ? (current - 1 + n - 2) % (n - 2) : current;
	}

	private void toRealPage() {
		int n = count(), current = viewPager.getCurrentItem();
		if (wrapped() && (current == 0 || current == n - 1)) {
			viewPager.setCurrentItem(realIndex() + 1, false);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (radius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = count(), dots = wrapped() ? n - 2 : n;
		float gap = radius * 4, x = (getWidth() - gap * (dots - 1)) / 2, y = getHeight() / 2f;
		for (int i = 0; i < dots; i++, x += gap) {
			paint.setColor(i == realIndex() ? fillColor : 0x80FFFFFF);
			canvas.drawCircle(x, y, radius, paint);
		}
	}
}
