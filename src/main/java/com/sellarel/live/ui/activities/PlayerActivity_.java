/*
 * Sets up the live player screen on top of LivePlayerActivity. onCreate injects the navigator and
 * API helper, reads the room, token, countdown, stream URLs, mode and title extras, requests an
 * untitled full-screen window and inflates the layout. Inflation notifies injectionHelper, whose
 * onViewChanged binds the header, video, chat and time views, wires the back, close and retry
 * clicks, attaches the empty view and calls initialize(). requestRtmpInfo, startStream and logout
 * are overridden to post PlayerRtmpInfoRunnable, PlayerStartStreamRunnable and
 * PlayerLogoutRunnable. Those runnables come back through the static accessSuper bridges to the
 * superclass methods, all on the main thread.
 */
package com.sellarel.live.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sellarel.live.R;
import com.sellarel.live.navigation.SingletonNavigator;
import com.sellarel.live.network.APIHelper_;

import java.util.ArrayList;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the player layout views, reads the room, stream and mode from the intent extras, then
 * starts the player setup.
 */
public final class PlayerActivity_ extends LivePlayerActivity
        implements HasViews, OnViewChangedListener {

    // LifeCycle management.
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Static bridges that let other classes in this package reach the private super calls at the
     * end of the class.
     */
    static void accessSuperRequestRtmpInfo(PlayerActivity_ activity) {
        // Runs the superclass fetch directly; going through requestRtmpInfo would post another
        // 1000 ms task instead.
        activity.superRequestRtmpInfo();
    }

    static void accessSuperStartStream(PlayerActivity_ activity) {
        // Runs the superclass start directly, without the repost done by the startStream override.
        activity.superStartStream();
    }

    static void accessSuperLogout(PlayerActivity_ activity, boolean sessionExpired) {
        // Runs the superclass logout with the flag captured when logout was called.
        activity.superLogout(sessionExpired);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The value returned here is passed back in after super.onCreate, so the swap spans only
        // initialize and the superclass setup.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // initialize(Bundle) registers this activity with injectionHelper while it is the current
        // notifier, and it fills the extras fields before super.onCreate runs.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // The no-title feature and full-screen flag are already applied when this inflation
        // happens, and the inflation itself triggers onViewChanged.
        setContentView(R.layout.activity_player);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigator = SingletonNavigator.getInstance(this);
        apiHelper = APIHelper_.getInstance_(this);
        // Reading before super.onCreate means roomId, streamUrl, urlList and isLive are set during
        // the superclass setup.
        readExtras();
        // Android requires these before setContentView, which is called later in onCreate. The
        // video is sized to the whole screen, so the status bar is hidden too.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id not in the inflated layout; the click wiring in onViewChanged
        // checks for that.
        return findViewById(id);
    }

    /**
     * Each overload notifies after inflating, so replacing the content view rebinds every field
     * and calls initialize() again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    /**
     * Returns a new PlayerActivityBuilder holding the given context.
     */
    public static PlayerActivityBuilder createIntent(Context context) {
        return new PlayerActivityBuilder(context);
    }

    /**
     * The fragment starts the player, so a result goes back to the fragment.
     */
    public static PlayerActivityBuilder createIntent(Fragment fragment) {
        return new PlayerActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews container) {
        // Any of these fields may be null if the layout lacks the id; only the three click targets
        // are checked.
        this.contentView = container.internalFindViewById(R.id.head_rl_root);
        this.titleView = container.internalFindViewById(R.id.head_tv_title);
        this.iconView = container.internalFindViewById(R.id.head_iv_back);
        this.container = container.internalFindViewById(R.id.rootview);
        this.videoView = container.internalFindViewById(R.id.player_video_view);
        this.titleBar = container.internalFindViewById(R.id.player_title_bar);
        this.playerTitleView = container.internalFindViewById(R.id.player_tv_title);
        this.webView = container.internalFindViewById(R.id.player_webview);
        this.inputView = container.internalFindViewById(R.id.player_chat_input);
        this.timeView = container.internalFindViewById(R.id.player_tv_time);
        if (this.iconView != null) {
            this.iconView.setOnClickListener(new PlayerBackClickListener(this));
        }
        {
            // The close and retry views are not kept in fields; each is looked up only to attach
            // its listener.
            View view = container.internalFindViewById(R.id.player_iv_close);
            if (view != null) {
                view.setOnClickListener(new PlayerCloseClickListener(this));
            }
        }
        {
            View view = container.internalFindViewById(R.id.player_tv_retry);
            if (view != null) {
                view.setOnClickListener(new PlayerRetryClickListener(this));
            }
        }
        addEmptyView();
        // Runs last, after the views are bound and the empty view is attached.
        initialize();
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        // An intent with no extras at all leaves every field below at its previous value.
        if (extras != null) {
            // A missing key leaves its field unchanged.
            if (extras.containsKey("mRoomId")) {
                // Bundle.getLong returns 0 when the key holds a value of another type.
                roomId = extras.getLong("mRoomId");
            }
            if (extras.containsKey("mToken")) {
                token = extras.getString("mToken");
            }
            if (extras.containsKey("mCountDownDuration")) {
                countDownDuration = extras.getLong("mCountDownDuration");
            }
            if (extras.containsKey("mVideoUrl")) {
                streamUrl = extras.getString("mVideoUrl");
            }
            // If the stored Serializable is not an ArrayList, the cast throws ClassCastException
            // during onCreate.
            if (extras.containsKey("mVideoUrls")) {
                // The builder stores the list as a Serializable extra.
                urlList = (ArrayList<String>) extras.getSerializable("mVideoUrls");
            }
            if (extras.containsKey("isLivingModel")) {
                isLive = extras.getBoolean("isLivingModel");
            }
            if (extras.containsKey("mTitle")) {
                title = extras.getString("mTitle");
            }
        }
    }

    /**
     * Only the fields change; nothing here restarts the player.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Reads again so that a replaced intent updates the fields it carries.
        readExtras();
    }

    @Override
    public void logout(final boolean sessionExpired) {
        // Returns at once; the superclass logout runs 600 ms later on the main thread with the
        // flag captured now.
        UiThreadExecutor.runTask("", new PlayerLogoutRunnable(this, sessionExpired), 600L);
    }

    /**
     * Example: a call at t=0 reaches super.requestRtmpInfo at about t=1000 ms; two calls within
     * that second both reach it, once each.
     */
    @Override
    protected void requestRtmpInfo() {
        // Each RTMP fetch, first or retried, waits a second; requestRtmpInfo, startStream and
        // logout each hand off to a runnable, and the original behaviour lives in the superXxx
        // methods below.
        UiThreadExecutor.runTask("", new PlayerRtmpInfoRunnable(this), 1000L);
    }

    /**
     * Even when called on the main thread, super.startStream never runs inside this call.
     */
    @Override
    protected void startStream() {
        // Posted, so it runs after the result handling that asked for it has returned.
        UiThreadExecutor.runTask("", new PlayerStartStreamRunnable(this), 0L);
    }

    /**
     * These private super calls are reached only through the static bridges, and each calls the
     * superclass directly so that no second task is posted.
     */
    private void superRequestRtmpInfo() {
        super.requestRtmpInfo();
    }

    private void superStartStream() {
        super.startStream();
    }

    private void superLogout(boolean sessionExpired) {
        super.logout(sessionExpired);
    }
}
