/*
 * Custom-drawn CompoundButton. readAttributes fixes the geometry and colours once, and onMeasure
 * and onDraw derive the same track and thumb rectangles from them, with the float progress placing
 * the thumb between its two ends. setChecked drives progress through animateTo, each frame calling
 * invalidate. drawableStateChanged pushes the view state into stateful drawables, while the colour
 * lists are looked up with the same state inside the draw helpers. A drawable, where one is given,
 * replaces the matching colour.
 */
package com.sellarel.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.sellarel.StyleableIds;

/**
 * Toggle drawn as a rounded track with a thumb that slides to the right when checked. A tap
 * toggles it, as for any CompoundButton; isChecked() gives the state.
 * <p>
 * The ksw* attributes set the thumb and track (drawables, or colours falling back to
 * kswTintColor), the thumb size and its margins inside the track (negative margins let the thumb
 * overhang), the corner radii, the track width as a multiple of the thumb width
 * (kswBackMeasureRatio), the slide duration, whether the track colour fades between its two
 * states, and optional texts shown in the free part of the track.
 */
public class SwitchButton extends CompoundButton {

	/**
	 * Tint used when kswTintColor is not set; the default checked colours are derived from the
	 * tint.
	 */
	private static final int DEFAULT_TINT_COLOR = 0xff2b9cff;

	/**
	 * Drawables win over colours: drawBack and drawThumb use a drawable whenever it is set and
	 * then ignore the matching colour list.
	 */
	private Drawable thumbDrawable;
	private Drawable backDrawable;
	private ColorStateList thumbColor;
	private ColorStateList backColor;
	/**
	 * Thumb size in pixels. A value of -1 from the attributes means unset and is replaced by the
	 * drawable's intrinsic size or by 20dp.
	 */
	private float thumbWidth;
	private float thumbHeight;
	/**
	 * A negative radius means automatic: half the smaller thumb side for the thumb, half the track
	 * height for the track.
	 */
	private float thumbRadius;
	private float backRadius;
	/**
	 * Gap between the track and the thumb on each side. The default is 2dp, and kswThumbMargin
	 * applies to all four sides unless a side is set on its own.
	 */
	private final RectF thumbMargin = new RectF();
	/**
	 * Travel width divided by thumb width, raised to at least 1 so the travel is never narrower
	 * than the thumb.
	 */
	private float backMeasureRatio;
	/**
	 * Milliseconds for a full slide from 0 to 1. Shorter slides are scaled down, and 0 or less
	 * switches with no animation.
	 */
	private long animationDuration;
	/**
	 * When true, the track colour is blended by progress between its unchecked and checked colours
	 * instead of following the current state.
	 */
	private boolean fadeBack;
	private CharSequence textOn;
	private CharSequence textOff;
	/**
	 * Horizontal space on each side of the longer text, inside the free part of the track.
	 */
	private float textMarginH;

	/** 0 with the thumb at the left (unchecked) to 1 at the right (checked). */
	private float progress;
	/**
	 * The last slide; it is cancelled before a new one starts, so two animators never write
	 * progress at once.
	 */
	private ValueAnimator animator;
	/**
	 * Created last in readAttributes, so a null here tells setChecked that construction has not
	 * finished.
	 */
	private Paint paint;
	/**
	 * Both rectangles are reused on every draw instead of being allocated in onDraw.
	 */
	private final RectF backRect = new RectF();
	private final RectF thumbRect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs, defStyle);
		setClickable(true);
		setFocusable(true);
		// Set from the checked state without animation, because setChecked returns early while the
		// superclass constructor runs.
		progress = isChecked() ? 1 : 0;
	}

	private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
		float density = getResources().getDisplayMetrics().density;
		// defStyle is passed as the default style attribute, with no default style resource.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SwitchButton, defStyle, 0);
		thumbDrawable = a.getDrawable(StyleableIds.SwitchButton_kswThumbDrawable);
		thumbColor = a.getColorStateList(StyleableIds.SwitchButton_kswThumbColor);
		// Example: kswThumbMargin of 4dp with only kswThumbMarginLeft set to 0 gives margins of 0,
		// 4, 4 and 4.
		float margin = a.getDimension(StyleableIds.SwitchButton_kswThumbMargin, 2 * density);
		thumbMargin.set(
				a.getDimension(StyleableIds.SwitchButton_kswThumbMarginLeft, margin),
				a.getDimension(StyleableIds.SwitchButton_kswThumbMarginTop, margin),
				a.getDimension(StyleableIds.SwitchButton_kswThumbMarginRight, margin),
				a.getDimension(StyleableIds.SwitchButton_kswThumbMarginBottom, margin));
		// -1 marks sizes and radii that are not set; they are resolved below, and a negative value
		// set in XML is treated the same way.
		thumbWidth = a.getDimension(StyleableIds.SwitchButton_kswThumbWidth, -1);
		thumbHeight = a.getDimension(StyleableIds.SwitchButton_kswThumbHeight, -1);
		thumbRadius = a.getDimension(StyleableIds.SwitchButton_kswThumbRadius, -1);
		backRadius = a.getDimension(StyleableIds.SwitchButton_kswBackRadius, -1);
		backDrawable = a.getDrawable(StyleableIds.SwitchButton_kswBackDrawable);
		backColor = a.getColorStateList(StyleableIds.SwitchButton_kswBackColor);
		fadeBack = a.getBoolean(StyleableIds.SwitchButton_kswFadeBack, true);
		backMeasureRatio = a.getFloat(StyleableIds.SwitchButton_kswBackMeasureRatio, 1.8f);
		animationDuration = a.getInteger(StyleableIds.SwitchButton_kswAnimationDuration, 250);
		int tintColor = a.getColor(StyleableIds.SwitchButton_kswTintColor, DEFAULT_TINT_COLOR);
		textOn = a.getText(StyleableIds.SwitchButton_kswTextOn);
		textOff = a.getText(StyleableIds.SwitchButton_kswTextOff);
		textMarginH = a.getDimension(StyleableIds.SwitchButton_kswTextMarginH, 2 * density);
		a.recycle();

		// Colours not given follow the tint: a tinted thumb on a lighter tinted track when
		// checked, a light thumb on a grey track otherwise.
		int[][] states = new int[][] {
				new int[] {android.R.attr.state_checked},
				new int[] {}
		};
		if (thumbDrawable == null && thumbColor == null) {
			thumbColor = new ColorStateList(states, new int[] {tintColor, 0xffececec});
		}
		if (backDrawable == null && backColor == null) {
			// The mask keeps the tint's colour channels and replaces its alpha, so any alpha in
			// kswTintColor is dropped for the track.
			backColor = new ColorStateList(states, new int[] {(tintColor & 0x00ffffff) | 0x66000000, 0x4d000000});
		}
		// A drawable without an intrinsic size, which reports -1 or 0, also falls back to 20dp.
		if (thumbWidth < 0) {
			thumbWidth = thumbDrawable != null && thumbDrawable.getIntrinsicWidth() > 0
					? thumbDrawable.getIntrinsicWidth() : 20 * density;
		}
		if (thumbHeight < 0) {
			thumbHeight = thumbDrawable != null && thumbDrawable.getIntrinsicHeight() > 0
					? thumbDrawable.getIntrinsicHeight() : 20 * density;
		}
		if (backMeasureRatio < 1) {
			backMeasureRatio = 1;
		}
		// setCallback lets the drawables invalidate this view; verifyDrawable below accepts them.
		if (thumbDrawable != null) {
			thumbDrawable.setCallback(this);
		}
		if (backDrawable != null) {
			backDrawable.setCallback(this);
		}
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Animates only a real change; setting the current state again changes nothing beyond what
	 * CompoundButton does.
	 */
	@Override
	public void setChecked(boolean checked) {
		// Compared before super.setChecked, because that call changes what isChecked() returns.
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		// CompoundButton's constructor may call this before the fields are set.
		if (paint == null) {
			return;
		}
		if (changed) {
			animateTo(checked ? 1 : 0);
		}
	}

	/**
	 * Moves progress to the target, jumping or animating as the conditions below decide.
	 */
	private void animateTo(float target) {
		if (animator != null) {
			animator.cancel();
		}
		// Before the first layout, or with no duration, progress jumps straight to the target, so
		// a switch checked in code before layout draws checked from its first frame.
		if (!isLaidOut() || animationDuration <= 0) {
			progress = target;
			invalidate();
			return;
		}
		// The animation starts from the current progress, so a reversal mid-slide carries on from
		// where the thumb is.
		animator = ValueAnimator.ofFloat(progress, target);
		// Example: a duration of 250 and a reversal at progress 0.4 back towards 0 gives 100 ms.
		animator.setDuration((long) (animationDuration * Math.abs(target - progress)));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	private float textWidth() {
		float width = 0;
		// Measured at the button's own text size, the same size drawText uses.
		paint.setTextSize(getTextSize());
		if (!TextUtils.isEmpty(textOn)) {
			width = Math.max(width, paint.measureText(textOn.toString()));
		}
		if (!TextUtils.isEmpty(textOff)) {
			width = Math.max(width, paint.measureText(textOff.toString()));
		}
		return width;
	}

	/** Width the thumb slides within: the measure ratio, widened to fit the texts. */
	private float travelWidth() {
		// Example: a 20px thumb with ratio 1.8 gives 36px; a 30px text with 2px margins needs 20 +
		// 30 + 4 = 54px, so the travel becomes 54.
		float width = thumbWidth * backMeasureRatio;
		float text = textWidth();
		if (text > 0) {
			width = Math.max(width, thumbWidth + text + 2 * textMarginH);
		}
		return width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float travel = travelWidth();
		// The track is the travel plus the side margins. Negative margins make it smaller than the
		// travel, which the max below covers.
		float backWidth = travel + thumbMargin.left + thumbMargin.right;
		float backHeight = thumbHeight + thumbMargin.top + thumbMargin.bottom;
		// Example: a travel of 36 with margins of 2 gives a 40px track, plus padding. Margins of
		// -3 give a 30px track, but the width stays 36, so the overhanging thumb still fits.
		int width = (int) Math.ceil(Math.max(backWidth, travel)) + getPaddingLeft() + getPaddingRight();
		int height = (int) Math.ceil(Math.max(backHeight, thumbHeight)) + getPaddingTop() + getPaddingBottom();
		// resolveSize lets an exact or smaller parent spec override the wanted size, and onDraw
		// then centres the content in whatever it was given.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The same geometry as onMeasure, recomputed from the fields on every frame.
		float travel = travelWidth();
		float backWidth = travel + thumbMargin.left + thumbMargin.right;
		float backHeight = thumbHeight + thumbMargin.top + thumbMargin.bottom;
		float contentWidth = Math.max(backWidth, travel);
		float contentHeight = Math.max(backHeight, thumbHeight);
		float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// The content is centred in the space the layout gives; a negative margin makes the
		// thumb overhang the track.
		float left = getPaddingLeft() + (availableWidth - contentWidth) / 2 + Math.max(0, -thumbMargin.left);
		// Example: a left margin of -3 shifts the track 3px right, so the thumb, at track left
		// minus 3, starts exactly at the content edge.
		float top = getPaddingTop() + (availableHeight - contentHeight) / 2 + Math.max(0, -thumbMargin.top);
		backRect.set(left, top, left + backWidth, top + backHeight);

		// Progress 0 puts the thumb at the track's left margin, and 1 puts it travel minus
		// thumbWidth further right. Example: a travel of 36, a thumb of 20 and progress 0.5 move
		// it 8px.
		float thumbLeft = left + thumbMargin.left + (travel - thumbWidth) * progress;
		float thumbTop = top + thumbMargin.top;
		thumbRect.set(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);

		// Order matters: the track first, then the texts, then the thumb on top, so the thumb
		// hides the text it slides over.
		drawBack(canvas);
		drawText(canvas, left + thumbMargin.left, travel);
		drawThumb(canvas);
	}

	private void drawBack(Canvas canvas) {
		if (backDrawable != null) {
			backDrawable.setBounds((int) backRect.left, (int) backRect.top,
					(int) backRect.right, (int) backRect.bottom);
			backDrawable.draw(canvas);
			return;
		}
		int color;
		if (fadeBack) {
			int[] state = getDrawableState();
			// Both colours are looked up with state_checked forced on or off in the current state,
			// so pressed or disabled variants still apply during a fade.
			int onColor = backColor.getColorForState(merge(state, android.R.attr.state_checked), backColor.getDefaultColor());
			int offColor = backColor.getColorForState(remove(state, android.R.attr.state_checked), backColor.getDefaultColor());
			// Example: progress 0.25 takes each channel a quarter of the way from the unchecked
			// colour to the checked one.
			color = blend(offColor, onColor, progress);
		} else {
			color = backColor.getColorForState(getDrawableState(), backColor.getDefaultColor());
		}
		// The default radius of half the height gives fully round ends.
		float radius = backRadius >= 0 ? backRadius : backRect.height() / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		canvas.drawRoundRect(backRect, radius, radius, paint);
	}

	private void drawText(Canvas canvas, float travelLeft, float travel) {
		// The "on" text sits left of a right-hand thumb, the "off" text right of a left-hand
		// one; each fades with the slide.
		paint.setTextSize(getTextSize());
		paint.setStyle(Paint.Style.FILL);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Centres the text vertically on the thumb: ascent is negative, so subtracting half of
		// ascent plus descent puts the baseline below the centre line.
		float baseline = thumbRect.centerY() - (metrics.ascent + metrics.descent) / 2;
		// The free width is the part of the travel the thumb does not cover, and each text is
		// centred within it.
		float freeWidth = travel - thumbWidth;
		if (!TextUtils.isEmpty(textOn) && progress > 0) {
			String text = textOn.toString();
			float x = travelLeft + (freeWidth - paint.measureText(text)) / 2;
			paint.setColor(getCurrentTextColor());
			// Scales the text colour's own alpha: at progress 0.5 both texts are drawn at half
			// their alpha.
			paint.setAlpha((int) (paint.getAlpha() * progress));
			canvas.drawText(text, x, baseline, paint);
		}
		if (!TextUtils.isEmpty(textOff) && progress < 1) {
			String text = textOff.toString();
			// The off text's area starts one thumb width in, on the side the thumb leaves free
			// while it sits on the left.
			float x = travelLeft + thumbWidth + (freeWidth - paint.measureText(text)) / 2;
			paint.setColor(getCurrentTextColor());
			paint.setAlpha((int) (paint.getAlpha() * (1 - progress)));
			canvas.drawText(text, x, baseline, paint);
		}
	}

	private void drawThumb(Canvas canvas) {
		if (thumbDrawable != null) {
			thumbDrawable.setBounds((int) thumbRect.left, (int) thumbRect.top,
					(int) thumbRect.right, (int) thumbRect.bottom);
			thumbDrawable.draw(canvas);
			return;
		}
		// Example: a 20x16 thumb with no radius set gets a radius of 8, which rounds its short
		// sides fully.
		float radius = thumbRadius >= 0 ? thumbRadius : Math.min(thumbRect.width(), thumbRect.height()) / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(thumbColor.getColorForState(getDrawableState(), thumbColor.getDefaultColor()));
		canvas.drawRoundRect(thumbRect, radius, radius, paint);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		int[] state = getDrawableState();
		// Only stateful drawables receive the state; the colour lists need nothing here, because
		// the draw helpers read getDrawableState themselves.
		if (thumbDrawable != null && thumbDrawable.isStateful()) {
			thumbDrawable.setState(state);
		}
		if (backDrawable != null && backDrawable.isStateful()) {
			backDrawable.setState(state);
		}
		// Redraws even without drawables, so the colour lists pick up the new state.
		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Without this, invalidations coming from the two drawables would not be accepted by the
		// view.
		return super.verifyDrawable(who) || who == thumbDrawable || who == backDrawable;
	}

	/**
	 * Returns the same array when extra is already present, and otherwise a copy one element
	 * longer; the input array is never changed.
	 */
	private static int[] merge(int[] state, int extra) {
		for (int s : state) {
			if (s == extra) {
				return state;
			}
		}
		int[] result = new int[state.length + 1];
		System.arraycopy(state, 0, result, 0, state.length);
		result[state.length] = extra;
		return result;
	}

	/**
	 * Works in two passes, counting and then copying; every occurrence is dropped, and a new array
	 * is always returned.
	 */
	private static int[] remove(int[] state, int unwanted) {
		int count = 0;
		for (int s : state) {
			if (s != unwanted) {
				count++;
			}
		}
		int[] result = new int[count];
		int i = 0;
		for (int s : state) {
			if (s != unwanted) {
				result[i++] = s;
			}
		}
		return result;
	}

	private static int blend(int from, int to, float ratio) {
		// Each channel is interpolated linearly and then truncated. Example: alpha 0x4d blended to
		// 0x66 at ratio 0.5 gives 77 + 12.5, truncated to 89, which is 0x59.
		int a = (int) (((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * ratio);
		int r = (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * ratio);
		int g = (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * ratio);
		int b = (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * ratio);
		// For ratios from 0 to 1 each channel stays within 0 to 255, so the shifted channels never
		// overlap.
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
