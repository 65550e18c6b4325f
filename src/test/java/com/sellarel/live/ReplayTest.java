/*
 * Plays back a finished lesson in PlayerActivity_ against the local backend and works its
 * controls. The static helpers are shared by other tests, which call them as ReplayTest.lesson and
 * the like: fetching a lesson from the course detail, building request params, setting the active
 * network, answering dialogs by their visible text, opening the controller panel and moving the
 * main looper clock. Time in the player advances only through idle, which moves Robolectric's main
 * looper clock. Positions and the end of the video therefore follow exactly the seconds idled.
 */
package com.sellarel.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sellarel.live.models.Course;
import com.sellarel.live.models.Lesson;
import com.sellarel.live.navigation.Navigator;
import com.sellarel.live.network.APIHelper;
import com.sellarel.live.network.APIHelper_;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.video.IdRes;
import com.sellarel.video.ui.widgets.IjkVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Replay of a finished lesson: PlayerActivity_ started as Navigator.openVideoPlayer starts it.
 */
public class ReplayTest extends AppTestBase {

    /** A lesson of a course, as the course detail gives it to a newly registered user. */
    static Lesson lesson(long courseId, long roomId) {
        // The course call needs a session: without one courseDetail answers 50 or 51, and for a
        // course the user is not in it answers NOT_ENROLLED.
        signIn();
        APIHelper api = APIHelper_.getInstance_(RuntimeEnvironment.getApplication());
        BaseResponse course = callApi(cb -> api.getCourese(params("id", String.valueOf(courseId)), cb));
        for (Lesson lesson : course.getData().toJavaObject(Course.class).getRoomList()) {
            if (lesson.getRoomId() == roomId) {
                return lesson;
            }
        }
        // Fails the test instead of returning null when the course has no lesson with that room.
        throw new AssertionError("no lesson " + roomId);
    }

    /**
     * Arguments alternate key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last value.
     */
    static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static void setNetwork(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // One connected flag drives both the detailed state and isConnected, so the app sees a
        // consistent network; the subtype is 0 and the network is always available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        Shadows.shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Answers the dialog that shows the message with the button of this text. */
    static void answer(String message, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Both texts must equal a TextView's whole text, since find compares with equals and not
        // contains.
        assertNotNull("no message " + message, find(dialog.getWindow().getDecorView(), message));
        find(dialog.getWindow().getDecorView(), button).performClick();
        // The click's dismissal and follow-up work are posted to the main looper; idling runs them
        // before the test goes on.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first: the view itself is checked before its children, the children in order, and the
     * first match wins. It returns null when no TextView carries the text.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity open(Lesson lesson) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new Navigator().openVideoPlayer(home, lesson);
        return startNext(home);
    }

    /** The controller's panel window, shown by a tap on the video. */
    static View tapForControls(Activity player) {
        View video = player.findViewById(R.id.player_video_view);
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at (10, 10) is sent; the assert below shows that it is enough to
        // bring up the panel.
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowWindowManagerImpl wm = Shadow.extract(player.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = wm.getViews();
        // The panel is its own window, so it is taken as the view most recently added to the
        // window manager, not from the activity's hierarchy.
        View panel = views.get(views.size() - 1);
        assertNotNull(panel.findViewById(IdRes.pause));
        return panel;
    }

    static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    /**
     * Moves the paused main looper's clock forward and runs every message that falls due in that
     * span.
     */
    static void idle(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void replayPlaysToTheEnd() {
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        Lesson lesson = lesson(101, 10101);
        Activity player = open(lesson);
        assertTrue(shownTexts(player).contains(lesson.getLessonTitle()));
        IjkVideoView video = player.findViewById(R.id.player_video_view);
        waitFor(video::isPlaying);

        idle(10);
        View panel = tapForControls(player);
        // The replay lasts 60 s; after 10 idled seconds the current time reads 00:10.
        assertEquals("01:00", text(panel, IdRes.time));
        assertEquals("00:10", text(panel, IdRes.time_current));

        // pause holds the position, play goes on
        panel.findViewById(IdRes.pause).performClick();
        idle(5);
        assertFalse(video.isPlaying());
        // The position is in milliseconds; while paused for 5 s it stays at 10 whole seconds.
        assertEquals(10, video.getCurrentPosition() / 1000);
        panel.findViewById(IdRes.pause).performClick();
        assertTrue(video.isPlaying());

        // dragging the seek bar to the middle
        SeekBar bar = panel.findViewById(IdRes.mediacontroller_progress);
        SeekBar.OnSeekBarChangeListener drag = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // 500 is the middle of the bar, so the player seeks to 30 s of the 60 s replay, as the two
        // asserts below check.
        drag.onProgressChanged(bar, 500, true);
        drag.onStopTrackingTouch(bar);
        assertEquals("00:30", text(panel, IdRes.time_current));
        assertEquals(30, video.getCurrentPosition() / 1000);
        // a touch that moves nothing leaves the video where it is
        drag.onStartTrackingTouch(bar);
        drag.onStopTrackingTouch(bar);
        assertEquals(30, video.getCurrentPosition() / 1000);

        // at the end it offers to watch again, which starts from the beginning
        idle(31);
        assertFalse(video.isPlaying());
        answer("课程回放已结束, 重新观看？", "确定");
        waitFor(video::isPlaying);
        // Watching again restarts from under one second in.
        assertTrue(video.getCurrentPosition() < 1000);

        // leaving asks first
        String leave = player.getString(R.string.dialog_msg_back_class);
        player.findViewById(R.id.player_iv_close).performClick();
        // Cancel keeps the player open; the back press below raises the same question, and OK then
        // finishes it.
        answer(leave, player.getString(R.string.dialog_btn_cancel));
        assertFalse(player.isFinishing());
        player.onBackPressed();
        answer(leave, player.getString(R.string.dialog_btn_ok));
        assertTrue(player.isFinishing());
    }

    @Test
    public void mobileDataAsksFirstAndNoNetworkOffersRetry() {
        Lesson lesson = lesson(102, 10201);
        // On connected mobile data the player holds playback and asks with dialog_msg_net first.
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        Activity player = open(lesson);
        String ask = player.getString(R.string.dialog_msg_net);
        IjkVideoView video = player.findViewById(R.id.player_video_view);
        // One idled second shows that playback does not start while the question is open.
        idle(1);
        assertFalse(video.isPlaying());
        // The back-to-class answer finishes the player.
        answer(ask, player.getString(R.string.dialog_btn_back_class));
        assertTrue(player.isFinishing());

        player = open(lesson);
        IjkVideoView mobile = player.findViewById(R.id.player_video_view);
        answer(ask, player.getString(R.string.dialog_btn_ok));
        waitFor(mobile::isPlaying);

        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        // With the network disconnected, the network error dialog appears instead, and its OK
        // still ends in playback here.
        player = open(lesson);
        IjkVideoView offline = player.findViewById(R.id.player_video_view);
        answer(player.getString(R.string.dialog_msg_net_error), player.getString(R.string.dialog_btn_ok));
        waitFor(offline::isPlaying);
    }
}
