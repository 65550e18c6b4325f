/*
 * Draws a circular progress ring over the normal TextView drawing: a full-circle track, a progress
 * arc sweeping progress/progressMax of 360 degrees from startDegree, an optional thumb drawable at
 * the arc's end, and optional centred text. Style values are read from XML attributes once, in the
 * constructor. Each onDraw recomputes the ring square from the width, then draws in that fixed
 * order with one shared Paint.
 */
package com.sellarel.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sellarel.StyleableIds;
import com.sellarel.util.StringUtils;

public class CycleView extends TextView {

	private int bgColor;
	private float bgWidth;
	
	private int progressColor;
	private int progress = 1;
	private float progressWidth;
	private int progressMax;
	/**
	 * Canvas angles run clockwise from the positive x-axis, so -90 starts the arc at the top.
	 */
	private int startDegree = -90;  //270 
	
	private String text;
	private int textColor;
	private float textSize;

	private Drawable thumb;
	/**
	 * Also insets the ring, whose radius is half the width minus half this value.
	 */
	private int thumbSize;
	private int thumbColor;
	
	private Paint paint;
	private RectF bounds;

	public CycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.CycleView);
		bgColor = array.getColor(StyleableIds.CycleView_bgColor, 0xffa1adb3);
		bgWidth = array.getDimension(StyleableIds.CycleView_bgWidth, 5);
		progress = array.getInt(StyleableIds.CycleView_progress, 1);
		progressMax = array.getInt(StyleableIds.CycleView_progressMax, 100);
		progressColor = array.getColor(StyleableIds.CycleView_progressColor, 0xff2b9cff);
		progressWidth = array.getDimension(StyleableIds.CycleView_progressWidth, 7);

		text = array.getString(StyleableIds.CycleView_text);
		textColor = array.getColor(StyleableIds.CycleView_textColor, 0xffa1adb3);
		textSize = array.getDimension(StyleableIds.CycleView_textSize, 50);

		thumb = array.getDrawable(StyleableIds.CycleView_thumb);
		thumbSize = array.getInt(StyleableIds.CycleView_thumbSize, 30);
		thumbColor = array.getInt(StyleableIds.CycleView_thumbColor, 0xff68ba32);
		array.recycle();
		
		paint = new Paint();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawContent(canvas);
	}
	
	/**
	 * drawTrack must run before drawProgress, because only drawTrack sets the STROKE style and
	 * anti-aliasing that the arc uses; drawText leaves the paint in FILL until the next track
	 * draw.
	 */
	private void drawContent(Canvas canvas) {
		updateBounds(canvas);
		drawTrack(canvas);
		drawProgress(canvas);
		if (StringUtils.isNotEmpty(text)) {
			drawText(canvas);
		}
	}
	
	
	/**
	 * Uses the width only. Example: width 200 and thumbSize 30 give outer radius 100, inner radius
	 * 85 and bounds (15, 15, 185, 185), which leaves room for half the thumb outside the ring.
	 */
	private void updateBounds(Canvas canvas) {
		int outSideRadius = getWidth() / 2;
		int innerRadius = outSideRadius - thumbSize / 2;

		int sideEdge = outSideRadius - innerRadius;
		int topEdge = sideEdge;
		int rightEdge = outSideRadius + innerRadius;
		int bottomEdge = rightEdge;
		// Built on the first draw and set again on every draw, so size changes move it.
		if (bounds == null) {
			bounds = new RectF();
		}
		bounds.set(sideEdge, topEdge, rightEdge, bottomEdge);
	}

	private void drawText(Canvas canvas) {
		Paint p = paint;
		p.setTextSize(textSize);
		p.setColor(textColor);
		p.setStrokeWidth(2);
		p.setStyle(Paint.Style.FILL);

		String txt = null;
		if (StringUtils.isNotEmpty(text)) {
			txt = text;
		} else {
			txt = progress + "%";
		}
		float textWidth = p.measureText(txt);

		float x = (getWidth() - textWidth) / 2;
		Paint.FontMetrics fontMetrics = p.getFontMetrics();
		// The baseline sits half the font's full height (descent minus ascent) below the view's
		// vertical middle.
		double y = getHeight() / 2 + (Math.ceil(fontMetrics.descent - fontMetrics.ascent) / 2);
		canvas.drawText(txt, x, (float) y, p);
	}
	
	
	private void drawProgress(Canvas canvas) {
		Paint paint = this.paint;
		paint.setColor(progressColor);
		paint.setStrokeWidth(progressWidth);
		
		float sweepAngle = 0;
		// Example: progress 25 of 100 sweeps 90 degrees, so an arc starting at -90 ends at 0, the
		// rightmost point.
		if (progressMax > 0) {
			sweepAngle = (float) progress / (float) progressMax * 360;
		}
		canvas.drawArc(bounds, startDegree, sweepAngle, false, paint);

		// save and restore undo the translate below, so later drawing such as the text is not
		// shifted.
		canvas.save();
		// draw the thumb , x=Ax+rcos(ω)
		if (thumb != null) {
			int outSideRadius = getWidth() / 2;
			int innerRadius = outSideRadius - thumbSize / 2;

			// Puts the thumb's top-left corner so that its centre lands on the arc end. With width
			// 200, thumbSize 30 and end angle 0, x = 100 + 85 - 15 = 170 and y = 85, which centres
			// the thumb at (185, 100).
			double radians = (startDegree + sweepAngle) * Math.PI / 180;
			float x = (float) (outSideRadius + innerRadius * Math.cos(radians)
					- thumbSize / 2);
			float y = (float) (outSideRadius + innerRadius * Math.sin(radians)
					- thumbSize / 2);

			thumb.setBounds(0, 0, thumbSize, thumbSize);
			canvas.translate(x, y);
			thumb.draw(canvas);
		}
		canvas.restore();
	}
	
	
	private void drawTrack(Canvas canvas) {
		Paint paint = this.paint;
		paint.setStrokeWidth(bgWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(bgColor);
		canvas.drawArc(bounds, startDegree, 360, false, paint);
	}
	
	
	/**
	 * Synchronized and uses postInvalidate, so it can be called off the UI thread. Values above
	 * progressMax are clamped. The second check skips the redraw when clamping gives the current
	 * value, e.g. 150 requested while already at 100 of 100.
	 */
	public synchronized void setProgress(int progress) {
		if(this.progress != progress) {
			if(progress > progressMax) {
				progress = progressMax;
			}
			if(this.progress != progress) {
				this.progress = progress;
				postInvalidate();
			}
		}
	}
	
	public synchronized void setStartDegree(int degree) {
		if(this.startDegree != degree) {
			this.startDegree = degree;
			postInvalidate();
		}
	}
	
	
	public int getProgress() {
    	return progress;
    }
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(thumb != null) {
			thumb.setCallback(null);
		}
	}
	
}
