/*
 * Implements a playback control bar that floats in its own panel window over an anchor view and
 * drives a MediaController.MediaPlayerControl. Built in code, it creates the window and layout
 * params at once and inflates and binds its buttons on each setAnchorView; inflated from XML, it
 * binds its own children in onFinishInflate and never builds the window. Showing adds the window's
 * decor view to the WindowManager and schedules handler messages 1 and 2, which HandlerCallback
 * handles; hiding removes the view. Progress uses a 0 to 1000 scale, times read as mm:ss, and a
 * seeking flag freezes syncPosition while the user drags.
 */
package com.sellarel.video.ui.widgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sellarel.video.DrawableRes;
import com.sellarel.video.IdRes;
import com.sellarel.video.LayoutRes;
import com.sellarel.video.StyleRes;

import java.util.Formatter;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MediaControllerCompat extends FrameLayout implements MediaControl {
	private ImageButton feedbackButton;
	private ImageButton pauseButton;
	private ImageButton ffwdButton;
	private ImageButton rewButton;
	private ImageButton nextButton;
	private ImageButton prevButton;
	private ImageButton danmuButton;
	ImageButton sendButton;
	/**
	 * True from a successful addView until hideInternal or forceHide; guards against adding the
	 * decor view twice.
	 */
	boolean showing;
	/**
	 * Set between startSeeking and stopSeeking; while true, syncPosition returns 0 without
	 * touching the views.
	 */
	boolean seeking;

	MediaController.MediaPlayerControl player;
	StringBuilder formatBuilder;
	Formatter formatter;
	private View anchorView;
	ActionHandler feedbackClickListener;

	private ProgressBar progressBar;
	private TextView durationView;
	private TextView currentTimeView;
	private WindowManager.LayoutParams windowParams;
	private WindowManager windowManager;
	private Window window;
	private VisibilityListener visibilityListener;
	private Context context;
	/**
	 * Target of the current drag in ms, or -1 while the user has not moved the bar since
	 * startSeeking.
	 */
	private long seekPosition;
	/**
	 * While false, controllers built in code hide the next and previous buttons in bindViews.
	 */
	private boolean nextPrevForced;
	/**
	 * Selects which of the two top-level children of the inflated layout is visible; see
	 * inflateView.
	 */
	private boolean useAltLayout;

	/**
	 * Root whose children get bound: this view when inflated from XML, the freshly inflated layout
	 * after setAnchorView, and null before that in code-built controllers, which turns
	 * updatePlayPauseButton into a no-op.
	 */
	private View contentView;
	private boolean useFastForward;
	/**
	 * Keeps the XML visibility of the seek and skip buttons instead of applying useFastForward and
	 * nextPrevForced.
	 */
	private boolean fromXml;
	/**
	 * When false, showWithTimeout, hideInternal and forceHide all return at once.
	 */
	private boolean showable = true;
	/**
	 * Decor view of the panel window; this, not the controller itself, is what gets added to and
	 * removed from the WindowManager.
	 */
	private View decorView;

	/**
	 * Null before Honeycomb, so setAnchorView only registers it when the same SDK check passes.
	 */
	private OnLayoutChangeListener layoutChangeListener =
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new LayoutChangeListener(this) : null;
	private OnTouchListener touchListener = new TouchListener(this);
	@SuppressLint("HandlerLeak")
	private Handler handler = new HandlerCallback(this);
	private OnClickListener pauseListener = new PauseClickListener(this);
	private SeekBar.OnSeekBarChangeListener seekBarListener = new MediaSeekListener(
			this);
	private OnClickListener nextListener;
	private OnClickListener prevListener;
	private OnClickListener rewListener = new RewindClickListener(this);
	private OnClickListener ffwdListener = new FastForwardClickListener(this);
	/**
	 * Read by updateFeedbackVisibility only on a first show, so a change takes effect the next
	 * time the controller appears.
	 */
	private boolean feedbackEnabled = true;

	public MediaControllerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets onFinishInflate bind the inflated children. fromXml keeps the XML's own
		// button visibility.
		contentView = this;
		this.context = context;
		useFastForward = true;
		fromXml = true;
	}

	public MediaControllerCompat(Context context, boolean useFastForward,
	                             boolean useAltLayout) {
		super(context);
		this.context = context;
		this.useFastForward = useFastForward;
		this.useAltLayout = useAltLayout;
		// Layout params must exist before the window is built; the window then hosts this view as
		// its content, leaving setAnchorView as the last step before the controller can show.
		initLayoutParams();
		initWindow();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// Non-null here only on the XML path; code-built controllers bind their views in
		// setAnchorView instead.
		if (contentView != null) {
			bindViews(contentView);
		}
	}

	private void initWindow() {

		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// WindowFactory supplies a bare Window that is attached to the system WindowManager
		// without a token; its decor view is what showWithTimeout adds.
		window = WindowFactory.createWindow(context);
		window.setWindowManager(windowManager, null, null);
		window.requestFeature(Window.FEATURE_NO_TITLE);
		decorView = window.getDecorView();
		decorView.setOnTouchListener(touchListener);
		window.setContentView(this);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// Volume keys pressed while the panel has focus adjust the music stream.
		window.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Focus lets dispatchKeyEvent receive media, back and menu keys while the panel is up.
		setFocusable(true);
		setFocusableInTouchMode(true);
		setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		requestFocus();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initLayoutParams() {
		// Width and y are filled in by updateWindowPosition on each first show; only gravity,
		// height, x, format, type and flags are fixed here.
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.height = LayoutParams.WRAP_CONTENT;
		windowParams.x = 0;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		// FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the windows behind it, and
		// FLAG_SPLIT_TOUCH lets one multi-touch gesture span both.
		windowParams.flags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowParams.token = null;
		windowParams.windowAnimations = StyleRes.MediaControllerAnimationStyle;
	}

	/**
	 * Requires anchorView and decorView to be set; showWithTimeout calls it before each addView.
	 */
	final void updateWindowPosition() {
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);

		// Measuring the decor view within the anchor's size yields the panel height that y depends
		// on.
		decorView.measure(
				MeasureSpec.makeMeasureSpec(anchorView.getWidth(),
						MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(anchorView.getHeight(),
						MeasureSpec.AT_MOST));

		WindowManager.LayoutParams p = windowParams;
		// The panel spans the anchor's width, so the centring term is 0 and x is the anchor's left
		// edge; y lines up the bottoms, e.g. an anchor at y 100 with height 600 and a panel 80
		// high gives y 620.
		p.width = anchorView.getWidth();
		p.x = location[0] + (anchorView.getWidth() - p.width) / 2;
		p.y = location[1] + anchorView.getHeight() - decorView.getMeasuredHeight();
	}

	@Override
	public void setMediaPlayer(MediaController.MediaPlayerControl player) {
		// Once views are bound, the player must be set before any show, since
		// updatePlayPauseButton calls player.isPlaying.
		this.player = player;
		updatePlayPauseButton();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void setAnchorView(View view) {
		boolean hcOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

		// Moves the layout listener from the old anchor to the new one, so only the current anchor
		// reports layout changes.
		if (hcOrLater && anchorView != null) {
			anchorView.removeOnLayoutChangeListener(layoutChangeListener);
		}

		anchorView = view;
		if (hcOrLater && anchorView != null) {
			anchorView.addOnLayoutChangeListener(layoutChangeListener);
		}
		LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Each call discards the old children and inflates a fresh layout, so every button
		// reference and listener is rebound.
		removeAllViews();

		contentView = inflateView();
		bindViews(contentView);
		addView(contentView, frameParams);
	}

	protected View inflateView() {
		ViewGroup group = (ViewGroup) LayoutInflater.from(getContext())
				.inflate(LayoutRes.media_controller, null);

		// The layout root holds two alternative bars as its first two children, and exactly one of
		// them is made visible.
		if (useAltLayout) {
			group.getChildAt(0).setVisibility(View.GONE);
			group.getChildAt(1).setVisibility(View.VISIBLE);
		} else {
			group.getChildAt(0).setVisibility(View.VISIBLE);
			group.getChildAt(1).setVisibility(View.GONE);
		}
		return group;
	}

	@SuppressLint("WrongViewCast")
	private void bindViews(View v) {
		// Each lookup is null-checked so a layout may omit any control, except the three feedback
		// views bound at the end.
		pauseButton = (ImageButton) v.findViewById(IdRes.pause);
		if (pauseButton != null) {
			pauseButton.requestFocus();
			pauseButton.setOnClickListener(pauseListener);
		}

		ffwdButton = (ImageButton) v.findViewById(IdRes.ffwd);
		if (ffwdButton != null) {
			ffwdButton.setOnClickListener(ffwdListener);
			// Code-built controllers show fast-forward and rewind only when useFastForward was
			// requested.
			if (!fromXml) {
				ffwdButton.setVisibility(useFastForward ? View.VISIBLE : View.GONE);
			}
		}

		rewButton = (ImageButton) v.findViewById(IdRes.rew);
		if (rewButton != null) {
			rewButton.setOnClickListener(rewListener);
			if (!fromXml) {
				rewButton.setVisibility(useFastForward ? View.VISIBLE : View.GONE);
			}
		}

		nextButton = (ImageButton) v.findViewById(IdRes.next);
		// Next and previous stay hidden in code-built controllers unless nextPrevForced is set.
		if (nextButton != null && !fromXml && !nextPrevForced) {
			nextButton.setVisibility(View.GONE);
		}

		prevButton = (ImageButton) v.findViewById(IdRes.prev);
		if (prevButton != null && !fromXml && !nextPrevForced) {
			prevButton.setVisibility(View.GONE);
		}

		progressBar = (ProgressBar) v.findViewById(IdRes.mediacontroller_progress);
		if (progressBar != null) {
			if (progressBar instanceof SeekBar) {
				((SeekBar) progressBar).setOnSeekBarChangeListener(seekBarListener);
			}
			// Every progress value in this class uses this 0 to 1000 scale.
			progressBar.setMax(1000);
		}

		durationView = (TextView) v.findViewById(IdRes.time);
		currentTimeView = (TextView) v.findViewById(IdRes.time_current);
		// formatTime reuses this builder and formatter, clearing the builder before each call.
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
		updateNextPrevListeners();
		bindFeedbackViews(v);
	}

	public void setShowable(boolean showable) {
		this.showable = showable;
	}

	// Hides the controller with animation.
	@Override
	public void hide() {
		hideInternal(true);
	}

	private void updateButtonStates() {
		try {
			// Buttons are only ever disabled here; setEnabled is the path that turns them back on.
			if (pauseButton != null && !player.canPause()) {
				pauseButton.setEnabled(false);
			}
			if (rewButton != null && !player.canSeekBackward()) {
				rewButton.setEnabled(false);
			}
			if (ffwdButton != null && !player.canSeekForward()) {
				ffwdButton.setEnabled(false);
			}
		} catch (IncompatibleClassChangeError ex) {
			// ignored
		}
	}

	@Override
	public void showWithTimeout(int displayTime) {
		if (!showable) {
			return;
		}

		// The window is added only on the first show; later calls just refresh state and
		// reschedule messages.
		if (!showing && anchorView != null) {
			showing = true;
			updateFeedbackVisibility();
			syncPosition();
			if (pauseButton != null) {
				pauseButton.requestFocus();
			}
			updateButtonStates();
			// The panel is positioned before addView because addView reads windowParams as they
			// stand.
			updateWindowPosition();
			try {
				windowManager.addView(decorView, windowParams);
			} catch (Throwable e) {
				Log.d(getClass().getSimpleName(), "error");
				showing = false;
			}
			notifyVisibilityChanged(showing);
		}
		// Runs on every call, shown or not: the play/pause icon, the stored send-button state and
		// message 2.
		updatePlayPauseButton();
		setFeedbackSendButtonEnabled(sendEnabled);
		handler.sendEmptyMessage(2);
		Message msg = handler.obtainMessage(1);
		// A displayTime of 0 posts no message 1 and leaves any earlier one queued; otherwise the
		// pending one is replaced, so 3000 restarts a three-second countdown.
		if (displayTime != 0) {
			handler.removeMessages(1);
			handler.sendMessageDelayed(msg, displayTime);
		}
	}

	@Override
	public boolean isShowing() {
		return showing;
	}

	// Shows the controller with the default 3 second timeout.
	@Override
	public void show() {
		showWithTimeout(3000);
	}

	public void hideInternal(boolean animate) {
		if (!showable) {
			return;
		}
		if (anchorView == null || !showing) {
			return;
		}

		// Clearing showing first makes a second call return early even if removeView throws.
		showing = false;
		try {
			handler.removeMessages(2);
			windowManager.removeView(decorView);
		} catch (IllegalArgumentException ex) {
			Log.w("MediaController", "already removed");
		}
		// A hide reaches the listener as onHidden.
		dispatchVisibility(showing, animate);
	}

	@Override
	public void setPosition(int position) {

		// Maps position onto the 0 to 1000 scale, e.g. 30000 ms of 120000 ms gives 250; a duration
		// of 0 or less gives 0.
		if (player != null && progressBar != null) {
			int duration = player.getDuration();
			// use long to avoid overflow
			long pos = duration > 0 ? 1000L * position / duration : 0L;
			progressBar.setProgress((int) pos);
		}
		if (currentTimeView != null) {
			// Zero or negative positions read 00:00; otherwise minutes do not wrap into hours, so
			// 3725000 ms shows 62:05.
			if (position <= 0) {
				currentTimeView.setText("00:00");
			} else {
				String timeFormat;

				long second = position / 1000;
				long minuteCount = second / 60;
				long secondCount = second % 60;
				timeFormat = String.format(Locale.US, "%02d:%02d",
						minuteCount, secondCount);

				currentTimeView.setText(timeFormat);
			}
		}
	}

	/**
	 * Takes the same steps as hideInternal but tells no visibility listener.
	 */
	public void forceHide() {
		if (!showable) {
			return;
		}

		if (anchorView == null || !showing) {
			return;
		}
		showing = false;
		try {
			handler.removeMessages(2);
			windowManager.removeView(decorView);
		} catch (IllegalArgumentException ex) {
			Log.w("MediaController", "already removed");
		}
	}

	/**
	 * Truncates to whole seconds and prints mm:ss with unbounded minutes, e.g. 125999 ms gives
	 * 02:05.
	 */
	private String formatTime(int timeMs) {
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = totalSeconds / 60;

		formatBuilder.setLength(0);
		return formatter.format("%02d:%02d", minutes, seconds).toString();
	}

	final int syncPosition() {
		// Returning early while seeking keeps the user's drag position from being overwritten by
		// the player's.
		if (player == null || seeking) {
			return 0;
		}
		int position = player.getCurrentPosition();
		int duration = player.getDuration();
		if (progressBar != null) {
			// With a duration of 0 or less the primary progress keeps its old value, but both time
			// labels are still written.
			if (duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				progressBar.setProgress((int) pos);
			}
			// A buffer percentage of 0 to 100 times 10 fits the 0 to 1000 scale, e.g. 45 becomes
			// 450.
			int percent = player.getBufferPercentage();
			progressBar.setSecondaryProgress(percent * 10);
		}

		if (durationView != null) {
			durationView.setText(formatTime(duration));
		}

		if (currentTimeView != null) {
			currentTimeView.setText(formatTime(position));
		}
		return position;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down shows without arming a new timeout, up restarts the three-second timeout, cancel
		// hides; every event is consumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			showWithTimeout(0);
			break;
		case MotionEvent.ACTION_UP:
			showWithTimeout(3000);
			break;
		case MotionEvent.ACTION_CANCEL:
			hide();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		// Trackball input restarts the timeout but is not consumed.
		showWithTimeout(3000);
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		int keyCode = event.getKeyCode();
		// Only the first ACTION_DOWN acts; key repeats and ACTION_UP are ignored yet still
		// reported as handled for the media and back keys.
		boolean isDown = (event.getRepeatCount() == 0)
				&& (event.getAction() == KeyEvent.ACTION_DOWN);
		if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
			if (isDown) {
				doPauseResume();
				showWithTimeout(3000);
				if (pauseButton != null) {
					pauseButton.requestFocus();
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
			if (isDown && !player.isPlaying()) {
				player.start();
				updatePlayPauseButton();
				showWithTimeout(3000);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
			if (isDown && player.isPlaying()) {
				player.pause();
				updatePlayPauseButton();
				showWithTimeout(3000);
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			// Volume, mute and camera keys pass through without resetting the timeout.
			handled = super.dispatchKeyEvent(event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_MENU) {
			// Back and menu hide the controller on press and are reported as handled.
			if (isDown) {
				hide();
			}
		} else {
			// Any other key keeps the controller up for three more seconds before normal dispatch.
			showWithTimeout(3000);
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	private void updatePlayPauseButton() {
		// Skips until views are bound; in a code-built controller contentView is still null before
		// setAnchorView.
		if (contentView == null || pauseButton == null) {
			return;
		}
		setPlayPauseImage(player.isPlaying(), pauseButton);
	}

	/**
	 * Protected so subclasses can choose other icons for the playing and stopped states.
	 */
	protected void setPlayPauseImage(boolean isPlaying, ImageButton button) {
		int drawableId;
		if (isPlaying) {
			drawableId = DrawableRes.vvc_ic_media_pause;
		} else {
			drawableId = DrawableRes.vvc_ic_media_play;
		}
		button.setImageResource(drawableId);
	}

	final void doPauseResume() {
		if (player.isPlaying()) {
			player.pause();
		} else {
			player.start();
		}
		// The icon is refreshed after the toggle so it reflects the player's new state.
		updatePlayPauseButton();
	}

	public void startSeeking() {
		// -1 marks that the user has not moved the bar yet, so a plain tap-and-release does not
		// seek.
		seekPosition = -1;
		// A one-hour timeout keeps the bar up during the drag; seeking is set after the show so
		// that show's syncPosition still runs once.
		showWithTimeout(3600000);
		seeking = true;
		// Message 2 stays cancelled for the whole drag; stopSeeking sends it again.
		handler.removeMessages(2);
	}

	public void onSeekChanged(int progress, boolean fromUser) {
		if (fromUser) {
			// Converts the bar value to ms in long arithmetic, e.g. progress 500 of a 200000 ms
			// video gives 100000; only the label moves here, the player seeks in stopSeeking.
			long seekPos = seekPosition = (long) player.getDuration() * progress / 1000L;
			if (currentTimeView != null) {
				currentTimeView.setText(formatTime((int) seekPos));
			}
		}
	}

	public void stopSeeking() {
		// Only a user change since startSeeking moves the video.
		if (seekPosition >= 0) {
			player.seekTo((int) seekPosition);
		}
		// seeking is cleared before syncPosition, which would otherwise return early, so the bar
		// follows the player again.
		seekPosition = -1;
		seeking = false;
		syncPosition();
		updatePlayPauseButton();
		showWithTimeout(3000);
		handler.sendEmptyMessage(2);
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (pauseButton != null) {
			pauseButton.setEnabled(enabled);
		}

		if (ffwdButton != null) {
			ffwdButton.setEnabled(enabled);
		}
		if (rewButton != null) {
			rewButton.setEnabled(enabled);
		}
		if (nextButton != null) {
			// Next and previous are enabled only while they have a listener.
			nextButton.setEnabled(enabled && nextListener != null);
		}
		if (prevButton != null) {
			prevButton.setEnabled(enabled && prevListener != null);
		}
		if (progressBar != null) {
			progressBar.setEnabled(enabled);
		}
		// Then whatever the player cannot do is disabled, so its capabilities win over the enabled
		// flag.
		updateButtonStates();
		super.setEnabled(enabled);
	}

	@Override
	public void keepShowing() {
		// A one-hour timeout plus cancelling message 2, as startSeeking does, holds the bar until
		// another show or hide call.
		showWithTimeout(3600000);
		handler.removeMessages(2);
	}

	@Override
	public void refreshProgress() {
		// Restarts the three-second timeout and sends message 2 at once.
		showWithTimeout(3000);
		handler.sendEmptyMessage(2);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		// Accessibility services see this class name for both events and node info.
		event.setClassName(MediaControllerCompat.class.getName());
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(MediaControllerCompat.class.getName());
	}

	private void updateNextPrevListeners() {
		if (nextButton != null) {
			nextButton.setOnClickListener(nextListener);
			// A null listener leaves the button disabled.
			nextButton.setEnabled(nextListener != null);
		}

		if (prevButton != null) {
			prevButton.setOnClickListener(prevListener);
			prevButton.setEnabled(prevListener != null);
		}
	}

	public void setVisibilityListener(VisibilityListener l) {
		visibilityListener = l;
	}

	private void notifyVisibilityChanged(boolean show) {
		// Shows always report animate as true.
		dispatchVisibility(show, true);
	}

	private void dispatchVisibility(boolean show, boolean animate) {
		if (visibilityListener != null) {
			if (show) {
				visibilityListener.onShown(animate);
			} else {
				visibilityListener.onHidden(animate);
			}
		}
	}

	private void bindFeedbackViews(View v) {
		feedbackButton = (ImageButton) v.findViewById(IdRes.player_feedback);
		danmuButton = (ImageButton) v.findViewById(IdRes.player_danmu);
		sendButton = (ImageButton) v.findViewById(IdRes.player_send);
		// These three views are dereferenced without checks, so any layout bound here must contain
		// all of them.
		danmuButton.setOnClickListener(feedbackListener);
		sendButton.setOnClickListener(feedbackListener);
		feedbackButton.setOnClickListener(feedbackListener);
	}

	public void setFeedbackEnable(boolean feedbackEnabled) {
		this.feedbackEnabled = feedbackEnabled;
	}

	private void updateFeedbackVisibility() {
		if (feedbackButton == null) {
			return;
		}
		// Applied only from showWithTimeout's first-show branch.
		if (feedbackEnabled) {
			feedbackButton.setVisibility(VISIBLE);
		} else {
			feedbackButton.setVisibility(GONE);
		}
	}

	public void setOnFeedBackClickListener(ActionHandler feedbackClickListener) {
		this.feedbackClickListener = feedbackClickListener;
	}

	private boolean sendEnabled = false;
	/**
	 * Field initializers run in textual order before any constructor body, so feedbackListener is
	 * ready by the time bindFeedbackViews runs.
	 */
	private OnClickListener feedbackListener = new ActionClickListener(this);

	public void setFeedbackSendButtonEnabled(boolean enable) {
		// The flag is stored before the null check so showWithTimeout can apply it once the views
		// are bound.
		sendEnabled = enable;
		if (sendButton == null || danmuButton == null) {
			return;
		}
		// Enabling shows the send button and switches the danmu icon on; disabling hides it and
		// switches the icon off.
		if (enable) {
			sendButton.setVisibility(VISIBLE);
			danmuButton.setImageResource(DrawableRes.ic_player_danmu_on);
		} else {
			sendButton.setVisibility(GONE);
			danmuButton.setImageResource(DrawableRes.ic_player_danmu_off);
		}
	}
}
