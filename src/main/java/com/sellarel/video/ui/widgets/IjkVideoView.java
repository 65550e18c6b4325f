package com.sellarel.video.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sellarel.video.DrawableRes;
import com.sellarel.video.IdRes;
import com.sellarel.video.ui.service.MediaPlayerService;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view over an ijk player. It holds the render view, a loading indicator, a volume panel
 * shown together with the control panel, and overlay views added by the page. A tap toggles the
 * control panel.
 * <p>
 * Playback needs no surface: the player is prepared as soon as a path is set, and the surface is
 * bound whenever the render view has one. start() before the player is prepared plays once it
 * is; start() after an error opens the video again.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

	static final int STATE_ERROR = -1;
	static final int STATE_IDLE = 0;
	static final int STATE_PREPARING = 1;
	static final int STATE_PREPARED = 2;
	static final int STATE_PLAYING = 3;
	static final int STATE_PAUSED = 4;
	static final int STATE_PLAYBACK_COMPLETED = 5;

	static final int RENDER_SURFACE_VIEW = 1;
	static final int RENDER_TEXTURE_VIEW = 2;

	private Uri uri;
	int currentState = STATE_IDLE;
	int targetState = STATE_IDLE;

	IMediaPlayer mediaPlayer;
	RenderView renderView;
	RenderHolder renderHolder;
	int videoWidth;
	int videoHeight;
	int sarNum;
	int sarDen;
	int seekWhenPrepared;
	int currentBufferPercentage;
	boolean livingModel;

	MediaControllerCompat mediaController;
	AudioManager audioManager;
	int maxVolume;

	IMediaPlayer.OnCompletionListener onCompletionListener;
	IMediaPlayer.OnErrorListener onErrorListener;
	PanelVisibilityListener panelListener;

	private View loadingView;
	private View volumeView;
	private SeekBar volumeSeekBar;

	private final RenderCallback renderCallback = new VideoRenderCallback(this);
	private final IMediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);
	private final IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new VideoSizeListener(this);
	private final IMediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(this);
	private final IMediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);
	private final IMediaPlayer.OnInfoListener infoListener = new VideoInfoListener(this);
	private final IMediaPlayer.OnBufferingUpdateListener bufferingListener = new VideoBufferingListener(this);

	public IjkVideoView(Context context) {
		super(context);
		initVideoView(context);
	}

	public IjkVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVideoView(context);
	}

	public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initVideoView(context);
	}

	private void initVideoView(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		setRender(RENDER_SURFACE_VIEW);

		// The loading indicator shows until a video is prepared; a page that has nothing to play
		// yet hides it.
		loadingView = createLoadingView(context);
		addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// The volume panel sits at the right edge and is shown with the control panel.
		volumeView = createVolumeView(context);
		volumeView.setVisibility(View.GONE);
		LayoutParams volumeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
		volumeParams.rightMargin = dp(16);
		addView(volumeView, volumeParams);
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * A spinner over a short caption.
	 */
	private View createLoadingView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(new ProgressBar(context));
		TextView tips = new TextView(context);
		tips.setText("正在加载...");
		tips.setTextColor(Color.WHITE);
		layout.addView(tips);
		return layout;
	}

	/**
	 * Louder button, vertical volume bar and quieter button, top to bottom. The buttons carry the
	 * ids VolumeButtonListener tells them apart by.
	 */
	private View createVolumeView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(0x40000000);
		layout.setPadding(dp(4), dp(8), dp(4), dp(8));
		OnClickListener volumeListener = new VolumeButtonListener(this);

		ImageButton louder = new ImageButton(context);
		louder.setId(IdRes.player_volume_max);
		louder.setBackgroundColor(Color.TRANSPARENT);
		louder.setImageResource(DrawableRes.ic_player_volume_max);
		louder.setOnClickListener(volumeListener);
		layout.addView(louder, new LinearLayout.LayoutParams(dp(40), dp(40)));

		volumeSeekBar = new VerticalSeekBar(context);
		volumeSeekBar.setMax(maxVolume);
		volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
		layout.addView(volumeSeekBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, dp(150)));

		ImageButton quieter = new ImageButton(context);
		quieter.setId(IdRes.player_volume_min);
		quieter.setBackgroundColor(Color.TRANSPARENT);
		quieter.setImageResource(DrawableRes.ic_player_volume_min);
		quieter.setOnClickListener(volumeListener);
		layout.addView(quieter, new LinearLayout.LayoutParams(dp(40), dp(40)));
		return layout;
	}

	/**
	 * Puts the chosen render view under everything else, filling the view with the video's
	 * shape.
	 */
	private void setRender(int render) {
		RenderView view;
		if (render == RENDER_TEXTURE_VIEW) {
			view = new TextureRenderView(getContext());
		} else {
			view = new SurfaceRenderView(getContext());
		}
		renderView = view;
		renderView.setAspectRatio(MeasureHelper.AR_ASPECT_FIT_PARENT);
		addView(renderView.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		renderView.addRenderCallback(renderCallback);
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * Replaces any player with a new one on the current video and prepares it. The target state
	 * is kept, so a view that was meant to play starts again once prepared.
	 */
	void openVideo() {
		if (uri == null) {
			return;
		}
		releasePlayer(false);

		IMediaPlayer player = new IjkMediaPlayer();
		mediaPlayer = player;
		player.setOnPreparedListener(preparedListener);
		player.setOnVideoSizeChangedListener(sizeChangedListener);
		player.setOnCompletionListener(completionListener);
		player.setOnErrorListener(errorListener);
		player.setOnInfoListener(infoListener);
		player.setOnBufferingUpdateListener(bufferingListener);
		currentBufferPercentage = 0;
		player.setDataSource(getContext(), uri, null);
		if (renderHolder != null) {
			renderHolder.bindToPlayer(player);
		}
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setScreenOnWhilePlaying(true);
		player.prepareAsync();
		currentState = STATE_PREPARING;
		showLoading();
		if (mediaController != null) {
			mediaController.setEnabled(false);
		}
	}

	/**
	 * Opens the current video again from the start, as after a stall that did not recover.
	 */
	public void reload() {
		openVideo();
	}

	/**
	 * Stops playback and releases the player. Nothing plays until a path is set again.
	 */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			targetState = STATE_IDLE;
		}
	}

	/**
	 * Releases the player without stopping it first. clearTargetState also forgets that the view
	 * was meant to play.
	 */
	public void releasePlayer(boolean clearTargetState) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			if (clearTargetState) {
				targetState = STATE_IDLE;
			}
		}
	}

	/**
	 * Releases a player left with the background service.
	 */
	public void clearServicePlayer() {
		MediaPlayerService.setMediaPlayer(null);
	}

	/**
	 * Background play is not offered: the player never outlives the page.
	 */
	public boolean isBackgroundPlayEnabled() {
		return false;
	}

	public void setLivingModel(boolean livingModel) {
		this.livingModel = livingModel;
	}

	public void setMediaController(MediaControllerCompat controller) {
		if (mediaController != null) {
			mediaController.forceHide();
		}
		mediaController = controller;
		if (controller != null) {
			controller.setMediaPlayer(this);
			controller.setVisibilityListener(new ControllerVisibilityListener(this));
			controller.setAnchorView(this);
			controller.setEnabled(isInPlaybackState());
		}
	}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void setPanelVisibleChangedListener(PanelVisibilityListener listener) {
		panelListener = listener;
	}

	/**
	 * Stretched over the whole view, above the video.
	 */
	public void addTopOverlay(View view) {
		if (view != null) {
			addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Placed at the bottom left, keeping the size from its own layout params when it has them.
	 */
	public void addBottomOverlay(View view) {
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			LayoutParams lp = params != null
					? new LayoutParams(params.width, params.height)
					: new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM | Gravity.START;
			addView(view, lp);
		}
	}

	/**
	 * Stretched over the whole view and hidden until the page shows it.
	 */
	public void addHiddenOverlay(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
			addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	public void hideVolumeView() {
		volumeView.setVisibility(View.GONE);
	}

	/**
	 * Sets the music stream volume and moves the volume bar to match.
	 */
	void setStreamVolume(int volume) {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		if (volumeSeekBar.getProgress() != volume) {
			volumeSeekBar.setProgress(volume);
		}
	}

	/**
	 * The control panel was shown or hidden: the volume panel and the page's title follow it.
	 */
	void onPanelVisibilityChanged(boolean visible) {
		if (visible) {
			volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
		volumeView.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (panelListener != null) {
			panelListener.setTitleVisible(visible);
		}
	}

	/**
	 * Live buffering is reported to the context (the page) when it listens for it.
	 */
	BufferVideoListener getBufferVideoListener() {
		Context context = getContext();
		return context instanceof BufferVideoListener ? (BufferVideoListener) context : null;
	}

	boolean isInPlaybackState() {
		return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
				&& currentState != STATE_PREPARING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mediaController != null) {
			if (mediaController.isShowing()) {
				mediaController.hideInternal(true);
			} else {
				mediaController.showWithTimeout(3000);
			}
		}
		return false;
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = STATE_PLAYING;
		} else if (currentState == STATE_ERROR) {
			openVideo();
		}
		targetState = STATE_PLAYING;
	}

	@Override
	public void pause() {
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			currentState = STATE_PAUSED;
		}
		targetState = STATE_PAUSED;
	}

	@Override
	public int getDuration() {
		if (isInPlaybackState()) {
			return (int) mediaPlayer.getDuration();
		}
		return -1;
	}

	@Override
	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			return (int) mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * Before the player is prepared the position is kept and applied once it is.
	 */
	@Override
	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = msec;
		}
	}

	/**
	 * Seeks relative to the current position, forward for a positive offset.
	 */
	public void seekBy(long msec) {
		seekTo((int) (getCurrentPosition() + msec));
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return mediaPlayer != null ? currentBufferPercentage : 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	/**
	 * A live stream can't be sought.
	 */
	@Override
	public boolean canSeekBackward() {
		return !livingModel;
	}

	@Override
	public boolean canSeekForward() {
		return !livingModel;
	}

	@Override
	public int getAudioSessionId() {
		return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
	}

}
