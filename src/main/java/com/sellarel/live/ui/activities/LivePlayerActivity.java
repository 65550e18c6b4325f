/*
 * Plays either a live class or a recorded replay, chosen by isLive; live pages also handle chat,
 * mute notices, a start countdown and web-page exercises. initialize builds the player and web
 * view and starts playback, and on a live page it first sends a request whose reply in onResult
 * opens the LiveSession socket. A second request fills streamUrl, after which retryStream and
 * startStream begin the live stream. Socket events and player events come back through the
 * implemented listener interfaces, and the small listener classes in this package call back into
 * its package-private fields and methods. onPause and onResume drop and retake the socket and wake
 * lock, and onDestroy tears everything down and reports whole minutes watched.
 */
package com.sellarel.live.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellarel.live.R;
import com.sellarel.live.classroom.ChatMessageListener;
import com.sellarel.live.classroom.ClassStatusListener;
import com.sellarel.live.classroom.LiveSession;
import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.models.ChatMsg;
import com.sellarel.live.navigation.ExtraParams;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.live.ui.bridge.BridgeHandlerSetup;
import com.sellarel.live.ui.bridge.ExerciseCallback;
import com.sellarel.live.ui.bridge.WebViewJavascriptBridge;
import com.sellarel.live.ui.widgets.ChatCountDownView;
import com.sellarel.live.ui.widgets.ChatFeedbackView;
import com.sellarel.live.ui.widgets.ChatInputView;
import com.sellarel.live.ui.widgets.ChatShowView;
import com.sellarel.live.ui.widgets.CountDownCallback;
import com.sellarel.live.ui.widgets.SendListener;
import com.sellarel.util.DensityUtils;
import com.sellarel.util.DeviceUtils;
import com.sellarel.util.LogUtils;
import com.sellarel.util.ScreenUtils;
import com.sellarel.util.StringUtils;
import com.sellarel.util.ToastUtils;
import com.sellarel.util.KeyboardWatcher;
import com.sellarel.video.ui.widgets.BufferVideoListener;
import com.sellarel.video.ui.widgets.IjkVideoView;
import com.sellarel.video.ui.widgets.MediaControllerCompat;
import com.sellarel.video.ui.widgets.PanelVisibilityListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 直播/回放播放页面
 */
public class LivePlayerActivity extends BaseTitleActivity implements ChatMessageListener,
		ClassStatusListener, ExerciseCallback, CountDownCallback, SendListener,
		BufferVideoListener, PanelVisibilityListener, OnCompletionListener, OnErrorListener {

	static {
		// Loads the native player libraries once per process, before any instance builds a player;
		// finish calls native_profileEnd for the profile begun here.
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");
	}

	////////////////////////////////////////////
	// Properties：Protected
	protected String token;
	/**
	 * Sent with both server requests, the socket login and the exit tracking event.
	 */
	protected long roomId;
	/**
	 * A live page leaves this empty until a server reply fills it; a replay page is finished by
	 * initialize if it is empty. finish sets it back to null.
	 */
	protected String streamUrl;

	/**
	 * Seconds until a live class starts; startPlayback shows the countdown only when it is above
	 * zero.
	 */
	protected long countDownDuration;

	private PowerManager.WakeLock wakeLock;
	/**
	 * Uses the elapsed-realtime clock, which wall-clock changes do not affect; reset in initialize
	 * and turned into minutes in onDestroy.
	 */
	private long watchStartTime = SystemClock.elapsedRealtime();

	protected boolean isLive;
	protected ArrayList<String> urlList;
    protected String title;

	////////////////////////////////////////////
	// Properties：Private

	private Handler seekHandler = new SeekHandler(this);
	/**
	 * Holds the time a heartbeat began, then reportProgress overwrites it with the milliseconds
	 * elapsed since then.
	 */
	private long lastHeartbeatTime;
	/**
	 * Created on the first class begin and reused by later ones.
	 */
	private CountUpTimer classTimer;
	/**
	 * Created only in setupLiveViews, so only live pages have it.
	 */
	CurseState muteNotice;
    /**
     * Set once the user accepts mobile data; startStream and onNetworkChanged then skip the
     * prompt.
     */
    boolean mobileDataAllowed;
	/**
	 * Stream lookups made since the last reset; retryStream stops at three and shows a failure
	 * dialog instead.
	 */
	int retryCount;
	/**
	 * Exercise as JSON text; getQuestion hands it to the web page and isRankingQuestion reads its
	 * type.
	 */
	String questionData;
	/**
	 * answerPending, rankingPending and pendingAnswer are read together in collectAnswer, which
	 * calls the web page only when both flags are true and an answer is stored, then clears all
	 * three.
	 */
	boolean answerPending;
	boolean rankingPending;
	String pendingAnswer;
    /**
     * Created in connectSocket, so it is null until the server reply arrives and again after
     * onDestroy; every caller checks for null.
     */
    LiveSession socketClient;
    IjkVideoView videoView;
	View titleBar;
	WebView webView;
	WebViewJavascriptBridge jsBridge;
    TextView playerTitleView;

	////////////////////////////////////////////
	// Properties：Views

	ChatCountDownView countDownView;
	/**
	 * chatShowView, countDownView and feedbackView are created only in setupLiveViews, so they
	 * stay null on a replay page.
	 */
	ChatShowView chatShowView;
	/**
	 * Built in setupPlayer; most playback methods call it directly, so setupPlayer must run before
	 * them.
	 */
	MediaControllerCompat mediaController;

	ChatInputView inputView;
	TextView timeView;
	ChatFeedbackView feedbackView;

	////////////////////////////////////////////
	// Methods：Protected

	protected void initialize() {
		// Keeps the screen on while this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// setupLiveViews has to run before setupPlayer, because setupPlayer attaches the overlays
		// it creates. A replay without a stream URL shows a toast and finishes instead.
		if (isLive) {
			requestControlIp();
			setupLiveViews();
		} else if (TextUtils.isEmpty(streamUrl)) {
			ToastUtils.show(getString(R.string.tip_error_1));
			finish();
			return;
		}

		if (!TextUtils.isEmpty(title)) {
            playerTitleView.setText(title);
        }

		// setupPlayer creates mediaController, which startPlayback uses, so this order must hold.
		setupPlayer();
		setupWebView();
		startPlayback();

		PowerManager localPowerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// Acquired here and again in onResume. Released in onPause and in onDestroy. Not counted,
		// so one release frees it however often it was acquired.
		this.wakeLock = localPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "com.sellarel.live");
		this.wakeLock.setReferenceCounted(false);
		this.wakeLock.acquire();
		// Restarts the watch clock here, so onDestroy measures from the end of setup.
		watchStartTime = SystemClock.elapsedRealtime();
	}

	////////////////////////////////////////////
	// Methods：Protected Override

	@Override
	public void setTitleVisible(boolean visible) {
		if (titleBar != null) {
			// Showing a bar that is already visible is skipped, so the fade-in is not replayed;
			// hiding always runs.
			if (titleBar.getVisibility() == View.VISIBLE && visible) {
				return;
			}
			titleBar.clearAnimation();
			int anim = visible ? R.anim.anim_player_title_fade_in : R.anim.anim_player_title_fade_out;
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), anim);
			animation.setAnimationListener(new TitleFadeListener(this, visible));
			titleBar.startAnimation(animation);
		}

		if (isLive && chatShowView != null) {
			chatShowView.setInterceptEvent(visible);
		}
	}

	@Override
	protected String getPageName() {
		// This name also prefixes the live duration event sent in onDestroy.
		return isLive ? "app.bekt.main.course.player" : "app.bekt.main.course.video";
	}

	////////////////////////////////////////////
	// Methods：ChatMessageListener

	@Override
	public void onChatMessage(ChatMsg message) {
		if (chatShowView != null) {
			chatShowView.addMsg(message);
		}
	}

	@Override
	public void onCursed(boolean cursed, boolean allCursed, long duration) {
		Log.e(simpleName, "//禁言弹出提示");
		muteNotice.startCurse(cursed, allCursed, duration);
        muteNotice.showCurseToast(this);
	}

	////////////////////////////////////////////
	// Methods：ClassStatusListener

	@Override
	public void onClassBegin(long countdown) {
		// Acts only while no stream URL is known. countdown is multiplied by 1000 for the timer,
		// so 90 gives 90000.
		if (TextUtils.isEmpty(streamUrl)) {
			LogUtils.info("class begin");
			requestRtmpInfo();

			// A repeated class begin calls start on the same timer instead of creating a second
			// one.
			if (classTimer == null) {
				classTimer = new CountUpTimer(1000L * countdown);
				classTimer.setListener(new TimeUpdateListener(this));
			}
			classTimer.start();
		}
	}

	@Override
	public void onClassEnd() {
		LogUtils.info("class end");
		// Result code 201 carries extra_classend set to true for the caller; the player is
		// released before leaving.
		Intent data = new Intent();
		data.putExtra("extra_classend", true);
		setResult(201, data);
		releasePlayer();
		exitActivity();
	}

	@Override
	public void onSocketError() {
		LogUtils.error("socket connection error !");
		// Reconnects only when a socket exists and the device reports a valid network type;
		// otherwise onNetworkChanged reconnects once the network comes back.
		if (socketClient != null
				&& DeviceUtils.isValidNetworkType(DeviceUtils.getNetworkType(getApplicationContext()))) {
			Log.e(simpleName, "网络可用,重试连接socket");
			socketClient.connectWebSocket();
		}
	}

	@Override
	public void onLoginFailure(int code, String err) {
		LogUtils.error("socket login error !");
		ToastUtils.show(err);
		exitActivity();
	}

	@Override
	public void onNotice(String msg) {
		Log.e(simpleName, "socketNotice:" + msg);
		if (StringUtils.isNotEmpty(msg)) {
			ToastUtils.show(msg);
		}
	}

	////////////////////////////////////////////
	// Methods：ExerciseCallback

	/**
	 * 提交答题数据
	 */
	@Override
	public void subAnswer(Object extra) {
		try {
			// The exercise web view is hidden as soon as an answer is submitted, even when extra
			// is null.
			if (webView != null && webView.getVisibility() == View.VISIBLE) {
				webView.setVisibility(View.GONE);
			}

			if (extra != null) {
				// The string form of extra must be a JSON object; uid and appType are added before
				// it goes out over the socket. Any parse failure is swallowed, and then nothing is
				// sent.
				JSONObject data = new JSONObject(extra.toString());
				data.put("uid", String.valueOf(UserSession.getInstance().getUid()));
 				data.put("appType", "2");
				Log.e(simpleName, "我要提交的数据是:" + extra.toString());

				if (socketClient != null) {
					socketClient.sendAnswer(data.toString());
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取问题
	 */
	@Override
	public String getQuestion() {
		return questionData;
	}

	////////////////////////////////////////////
	// Methods：CountDownCallback

	@Override
	public void onCountDownEnd() {
		countDownView.showTipsOnly();
	}

	////////////////////////////////////////////
	// Methods：SendListener

	@Override
	public boolean onSend(String text) {
		// Returns false for empty text or before the socket exists; otherwise returns the result
		// of sendChat.
		if (!TextUtils.isEmpty(text) && socketClient != null) {
			return socketClient.sendChat(text);
		}
		return false;
	}

	////////////////////////////////////////////
	// Methods：BufferVideoListener

	@Override
	public void onHeartbeatStart() {
		// Records when the heartbeat began and schedules message 1 three seconds later. Removing a
		// pending one first means repeated starts keep only the latest.
		lastHeartbeatTime = SystemClock.elapsedRealtime();
		if (seekHandler != null) {
			seekHandler.removeMessages(1);
			seekHandler.sendMessageDelayed(seekHandler.obtainMessage(1),
			//3S后同步一次视频进度
					3000L);
		}
	}

	@Override
	public void onHeartbeatStop() {
		// Cancels both queued steps: the progress sync (1) and the state check (0) that it would
		// schedule.
		if (seekHandler != null) {
			seekHandler.removeMessages(1);
			seekHandler.removeMessages(0);
		}
	}

    public View inflateLayout(int layoutId) {
        // Inflates with no parent, so layout params in the root's XML are not applied;
        // setupLiveViews casts the result to the widget it expects.
        return LayoutInflater.from(getApplicationContext()).inflate(layoutId, null);
    }

	////////////////////////////////////////////
	// Methods：IMediaPlayer.OnErrorListener

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		// Returns true to tell the player the error is handled; the retry goes through
		// ErrorRetryListener.
		showLoadFailureDialog(new ErrorRetryListener(this));
		return true;
	}

	////////////////////////////////////////////
	// Methods：IMediaPlayer.OnCompletionListener

	@Override
	public void onCompletion(IMediaPlayer arg0) {
		// Only replays get the replay dialog; on a live page completion does nothing here.
		if (!isLive) {
			showRetryDialog("课程回放已结束, 重新观看？", "取消", "确定", new ReplayConfirmListener(this));
		}
	}

	void hideFeedback() {
		// Unlike FeedbackClickListener, this shows the controller even when the feedback view was
		// already hidden.
		if (feedbackView.getVisibility() == View.VISIBLE) {
			feedbackView.setVisibility(View.GONE);
		}
		mediaController.show();
	}

	void requestExit() {
		onBackPressed();
	}

	@Override
	public void onNetworkChanged(int networkType) {
		super.onNetworkChanged(networkType);

		// Decides by the type's display name. The names for unknown and none pause the video and
		// offer resume or exit. Wi-Fi restarts playback. Any other type restarts only if mobile
		// data was already allowed, and otherwise asks first.
		String networkTypeName = DeviceUtils.getNetworkTypeName(networkType);
		if (!("未知".equals(networkTypeName) || "无".equals(networkTypeName))) {
			if ("Wi-Fi".equals(networkTypeName)) {
				restartPlayback();
			} else {
				if (!mobileDataAllowed) {
					showNetDialog(new MobileDataRestartListener(this));
				} else {
					restartPlayback();
				}
			}
		} else {
			if (videoView != null) {
				videoView.pause();
			}
			showNetErrorDialog(new ResumeListener(this), new NetworkExitListener(this));
		}

		// Apart from the dialogs, a valid network reconnects the socket if it is not connected.
		if (DeviceUtils.isValidNetworkType(networkType) && socketClient != null) {
			if (!socketClient.isConnected()) {
				socketClient.connectWebSocket();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reconnects the socket that onPause dropped and takes back the wake lock released there.
		if (socketClient != null) {
			socketClient.connectWebSocket();
		}

		if (this.wakeLock != null) {
			this.wakeLock.acquire();
		}

		// The feedback send button is enabled only while the chat overlay is visible; replays skip
		// this because chatShowView is null.
		if (chatShowView != null) {
			boolean visible = chatShowView.getVisibility() == View.VISIBLE;
			mediaController.setFeedbackSendButtonEnabled(visible);
		}

		// Resumes a paused video only when a stream URL is known, so a live page still waiting for
		// its URL stays idle.
		if (!TextUtils.isEmpty(streamUrl) && videoView != null) {
			if (!videoView.isPlaying()) {
				videoView.start();
			}
		}
	}

	final boolean isRankingQuestion() {
		// Null or malformed questionData leaves the type empty, so the method returns true only
		// when questionType is the string 4.
		String questionType = "";
		try {
			questionType = new JSONObject(questionData).optString("questionType", "");
		} catch (Exception e) {
		}
		return "4".equals(questionType);
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly. It asks first, and only BackExitListener's confirm reaches
		// exitActivity; requestExit takes the same path.
		showRetryDialog(getString(R.string.dialog_msg_back_class),
				getString(R.string.dialog_btn_cancel), getString(R.string.dialog_btn_ok),
				new BackExitListener(this));
	}

	@Override
	protected void onPause() {
		// Socket and wake lock are released before super.onPause; onResume takes both again.
		if (socketClient != null) {
			socketClient.disconnectWebSocket();
		}

		if (this.wakeLock != null) {
			this.wakeLock.release();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Removes the web view and bridge handlers first, then the socket, wake lock, timer and
		// queued seek messages. seekHandler is set to null, so later heartbeat callbacks skip
		// scheduling.
		releaseWebView();
		BridgeHandlerSetup.unInstallHandlers(jsBridge);
		if (socketClient != null) {
			socketClient.release();
			socketClient = null;
		}

		if (this.wakeLock != null) {
			this.wakeLock.release();
		}

		if (classTimer != null) {
			classTimer.stop();
		}

		if (seekHandler != null) {
			seekHandler.removeMessages(1);
			seekHandler.removeMessages(0);
			seekHandler = null;
		}

		// watchStartTime is reused to hold whole minutes. 150000 ms elapsed gives 2, since integer
		// division drops the rest.
		this.watchStartTime = ((SystemClock.elapsedRealtime() - this.watchStartTime) / 1000L / 60L);
		// Reported only for a logged-in user, under the live or replay event name, with the whole
		// minutes as the value.
		if (UserSession.getInstance().isLogin()) {
			String event = isLive ? getPageName() + ".live.duration" : "event.play.exit.replay.duration";
			ExtraParams params = new ExtraParams()
					.putParam("roomid", String.valueOf(roomId))
					.putParam("uid", String.valueOf(UserSession.getInstance().getUid()))
					.putParam("timeStamp", String.valueOf(System.currentTimeMillis()));
			trackEvent(event, params.getParams(), (int) this.watchStartTime);
		}

		super.onDestroy();
	}

	private void releaseWebView() {
		if (webView != null) {
			// Detaches the web view from its parent before destroy, then clears the field so
			// subAnswer and collectAnswer see no web view.
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.destroy();
			webView = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pauses once the page is no longer visible; onResume starts it again if a URL is set.
		if (videoView != null) {
			videoView.pause();
		}
	}

	@Override
	public void finish() {
		// Fully releases the player and ends the native profile before finishing. Clearing
		// streamUrl makes onResume and restartPlayback skip playback if they still run.
		if (videoView != null) {
			videoView.release();
			videoView.releasePlayer(true);
			videoView.clearServicePlayer();
			IjkMediaPlayer.native_profileEnd();
		}
		streamUrl = null;
		super.finish();
	}

	/**
	 * Synchronized on the activity, so the check and the clearing of the flags happen as one step
	 * for concurrent callers. The first call that finds both flags, a web view and an answer sends
	 * the answer and clears the state.
	 */
	final synchronized void collectAnswer() {
		if (rankingPending && answerPending) {
			if (webView != null && !TextUtils.isEmpty(pendingAnswer)) {
				answerPending = false;
				rankingPending = false;
				Log.e(simpleName, "我要调用排行榜了哈");
				jsBridge.callHandler("collectAnswerHandler", pendingAnswer, new ShowWebViewCallback(this));
				pendingAnswer = null;
			}
		}
	}

	protected void exitActivity() {
		// Runs the base back behaviour directly, skipping the confirm dialog that this class's
		// onBackPressed shows.
		super.onBackPressed();
	}

	private boolean isWifiNetwork() {
		return DeviceUtils.isWifi(DeviceUtils.getNetworkType(getApplicationContext()));
	}

	protected void startStream() {
		// Starts the live stream once streamUrl is known. It plays on Wi-Fi, asks before mobile
		// data unless already allowed, and offers retry or exit when there is no network.
		mediaController.setFeedbackEnable(true);
		countDownView.setVisibility(View.GONE);

		if (isWifiNetwork()) {
			// 此时是wifi连接
			videoView.setVideoPath(streamUrl);
			videoView.start();
		} else if (isMobileNetwork()) {
            if (!mobileDataAllowed) {
                showNetDialog(new MobileDataAllowListener(this));
            } else {
                videoView.setVideoPath(streamUrl);
                videoView.start();
            }
		} else {
			showNetErrorDialog(new RetryStreamListener(this), new StreamExitListener(this));
		}
	}

	protected void retryStream() {
		// Does nothing on replays. Without a URL it asks again up to three times: retryCount 0, 1
		// and 2 each send one request, and the call that finds 3 shows the failure dialog.
		if (isLive) {
			if (TextUtils.isEmpty(streamUrl)) {
				if (retryCount < 3) {
					retryCount++;
					requestRtmpInfo();
				} else {
					showLoadFailureDialog(new RetryLimitListener(this));
				}
			} else {
				startStream();
			}
		}
	}

	final void releasePlayer() {
		// 释放播放器并隐藏控制栏
		if (!videoView.isBackgroundPlayEnabled()) {
			videoView.release();
			videoView.releasePlayer(true);
			videoView.clearServicePlayer();
			mediaController.forceHide();
		}
	}

	private void setupLiveViews() {
		inputView.setOnSendClickListener(this);

		countDownView = (ChatCountDownView) inflateLayout(R.layout.layout_live_countdown);
		countDownView.setPlayCallback(this);

		feedbackView = (ChatFeedbackView) inflateLayout(R.layout.layout_live_feedback);
		feedbackView.setOnClickListener(new FeedbackClickListener(this));
		feedbackView.setListener(new PlayerFeedbackListener(this));

		chatShowView = new ChatShowView(this);
		// The chat overlay is 260 by 185 dp, converted to pixels for this screen's density.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.dpToPx(this, 260.0F),
				DensityUtils.dpToPx(this, 185.0F));
		chatShowView.setLayoutParams(params);

		muteNotice = new CurseState();
	}

	private void requestControlIp() {
		Map<String, String> paramsMap = new HashMap<>();
		// onResult sends this request again whenever the reply's status is not 200 or its server
		// field is empty.
		paramsMap.put("roomId", "" + roomId);
		apiHelper.getControlIp(paramsMap, this);
	}

	private void setupWebView() {
		// Only live pages enable JavaScript, DOM storage, the database and the app cache, and
		// install the bridge handlers, which receive this activity.
		if (isLive) {
			jsBridge = new WebViewJavascriptBridge(webView);
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setAppCacheEnabled(true);
			settings.setAppCachePath(getCacheDir().getAbsolutePath());
			settings.setDomStorageEnabled(true);
			settings.setDatabaseEnabled(true);
			webView.setWebViewClient(new ActivityWebViewClient(this));
			webView.setWebChromeClient(new ActivityWebChromeClient(this));
			BridgeHandlerSetup.setupHandlers(webView, jsBridge, this);
			new KeyboardWatcher(webView).register(new CloseKeyboardListener(this));
		}
	}

	private void connectSocket(String server) {
        // Chat and class listeners are set before connectWebSocket; the answer listener is set
        // only after it.
        socketClient = LiveSession.connect(server, UserSession.getInstance().getUid(), roomId, token);
        socketClient.setChatListener(this);
        socketClient.setClassListener(this);
        socketClient.connectWebSocket();
        socketClient.setAnswerListener(new WebOverlayListener(this));
    }

	private void setupPlayer() {
		// Sizes the video view to the full screen in pixels.
		int height = ScreenUtils.getScreenHeight(this);
		int width = ScreenUtils.getScreenWidth(this);
		ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = width;
		videoView.setLayoutParams(layoutParams);

		// On a live page, CancelLoadingRunnable is queued to run later on the controller's UI
		// thread.
		mediaController = new MediaControllerCompat(this, false, isLive);
		mediaController.setOnFeedBackClickListener(new ControlPanelListener(this));
		if (isLive) {
			mediaController.post(new CancelLoadingRunnable(this));
		}
		videoView.setMediaController(mediaController);
		videoView.setLivingModel(isLive);
		videoView.addTopOverlay(countDownView);
		videoView.addBottomOverlay(chatShowView);
		videoView.addHiddenOverlay(feedbackView);

		// The activity receives errors, completion and panel-visibility changes itself.
		videoView.setOnErrorListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setPanelVisibleChangedListener(this);
	}

	private void startPlayback() {
		// A replay starts at once on Wi-Fi, asks before mobile data, or offers retry and exit. A
		// live page never starts the stream here: it waits for streamUrl, showing the countdown
		// only when a start time is still ahead.
		if (!isLive) {
			if (isWifiNetwork()) {
				videoView.setVideoPath(streamUrl);
				videoView.start();
			} else if (isMobileNetwork()) {
				showNetDialog(new ResumePlaybackListener(this));
			} else {
				showNetErrorDialog(new RetryPlayListener(this), new PlaybackExitListener(this));
			}
		} else {
			if (!isWifiNetwork() && !isMobileNetwork()) {
				countDownView.setVisibility(View.GONE);
				showNetErrorDialog(new DismissListener(this), new LiveExitListener(this));
			} else {
				if (countDownDuration > 0) {
					mediaController.setFeedbackEnable(false);
					// countDownDuration is in seconds; 30 becomes 30000 ms.
					countDownView.setCurrentTime(countDownDuration * 1000L);
					videoView.hideLoading();
					videoView.hideVolumeView();
				} else {
					countDownView.setVisibility(View.GONE);
				}
			}
		}

	}

	private boolean isMobileNetwork() {
		// Tests for any valid network type, so Wi-Fi also passes; callers check isWifiNetwork
		// first, so a true here means a network other than Wi-Fi.
		return DeviceUtils.isValidNetworkType(DeviceUtils.getNetworkType(getApplicationContext()));
	}

	protected void requestRtmpInfo() {
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("roomId", String.valueOf(roomId));
		apiHelper.getRtmpInfo(paramsMap, this);
	}

	@Override
	protected void onResult(int actionId, BaseResponse response) {
		// Branch 901 joins connectUrl and streamName into streamUrl and then always calls
		// retryStream. A failed parse or a non-200 reply leaves streamUrl unchanged, so
		// retryStream asks again until the limit.
		if (actionId == 901) {
			if (response.getStatusCode() == 200) {
				try {
					streamUrl = response.getData().getString("connectUrl")
							+ response.getData().getString("streamName");
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.error(e.getMessage());
				}
			} else {
				ToastUtils.show(response.getMsg());
			}
			retryStream();
		} else if (actionId == 302) {
			if (response.getStatusCode() == 200) {
				try {
					String server = response.getData().getString("server");
					if (!TextUtils.isEmpty(server)) {
						connectSocket("ws://" + server + ":23456");
					} else {
						requestControlIp();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				requestControlIp();
			}
		}
	}

	final void restartPlayback() {
		// Live streams rebuild the player from streamUrl; replays seek to their current position
		// and start again.
		if (videoView != null && !TextUtils.isEmpty(streamUrl)) {
			if (isLive) {
				videoView.release();
				videoView.releasePlayer(true);
				videoView.clearServicePlayer();
				videoView.setVideoPath(streamUrl);
			} else {
				videoView.seekTo(videoView.getCurrentPosition());
			}
			videoView.start();
		}
	}

	final void reportProgress() {
		if (videoView != null) {
			// lastHeartbeatTime becomes the elapsed milliseconds: a heartbeat at 10000 and this
			// run at 13000 give 3000, which is passed to seekBy. Message 0 then schedules
			// checkPlayerState five seconds later.
			lastHeartbeatTime = (SystemClock.elapsedRealtime() - lastHeartbeatTime);
			videoView.seekBy(lastHeartbeatTime);
		}

		if (seekHandler != null) {
			seekHandler.removeMessages(0);
			seekHandler.sendMessageDelayed(seekHandler.obtainMessage(0),
			//5S后检查播放状态
					5000L);
		}
	}

	final void checkPlayerState() {
		// Reached through message 0, which reportProgress queues.
		if (videoView != null) {
			videoView.reload();
		}
	}

}
