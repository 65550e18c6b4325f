/*
 * Turns a standard SeekBar on its side: measuring and size changes swap width and height, drawing
 * rotates the canvas by -90 degrees, and touches set progress from the vertical position, with the
 * bottom as zero. It keeps its own single listener and calls it itself from its touch and
 * setProgress handling.
 */
package com.sellarel.video.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected final synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected final void onDraw(Canvas c) {
		c.rotate(-90);
		// After the -90 rotation the content lies outside the view; translating by -height in the
		// rotated coordinates brings it back into view.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	/**
	 * The listener is not passed to the superclass, so the base SeekBar never calls it; every
	 * callback comes from this class.
	 */
	private OnSeekBarChangeListener listener;

	@Override
	public final void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		listener = l;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Progress runs from max at the top to 0 at the bottom: with max 100 and height 200, a
			// touch at y=50 gives 100 - 25 = 75.
			setProgressInternal(getMax() - (int) (getMax() * event.getY() / getHeight()), true);
			
			if (listener != null) listener.onStartTrackingTouch(this);
			break;

		case MotionEvent.ACTION_MOVE:
			setProgressInternal(getMax() - (int) (getMax() * event.getY() / getHeight()), true);
			break;

		case MotionEvent.ACTION_UP:
			setProgressInternal(getMax() - (int) (getMax() * event.getY() / getHeight()), true);
			
			if (listener != null) listener.onStopTrackingTouch(this);
			break;

		// Cancel ends tracking without applying the last touch position.
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) listener.onStopTrackingTouch(this);
			break;
		}
		return true;
	}

	private void setProgressInternal(int progress, boolean fromUser) {
		// The listener is told only when the value actually changes.
		if (progress != getProgress()) {
			super.setProgress(progress);
			if (listener != null) listener.onProgressChanged(this, progress, fromUser);
		}
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public final void setProgress(int progress) {
		// Progress set in code reports fromUser as false.
		setProgressInternal(progress, false);
	}
}
