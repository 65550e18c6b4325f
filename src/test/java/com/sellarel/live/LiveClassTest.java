/*
 * Runs a live class in room 10103 end to end: enterClass signs a new user in, opens the course
 * screen for the lesson, starts the player from its "Enter class" intent, and waits until
 * BackendServer lists the user in the room. Each test then drives the teacher's side through
 * BackendServer calls and checks the player's views, toasts, the WebView bridge messages and what
 * the backend recorded. The fields hold the current user, screens and controller between
 * enterClass, the helpers and leave. leave destroys a player that is still alive and resets the
 * room's mute and class state, because the backend is shared across tests.
 */
package com.sellarel.live;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellarel.ViewIds;
import com.sellarel.live.classroom.LiveSession;
import com.sellarel.live.models.Lesson;
import com.sellarel.live.ui.activities.CourseActivity_;
import com.sellarel.live.ui.activities.PlayerActivity_;
import com.sellarel.video.IdRes;
import com.sellarel.video.ui.widgets.IjkVideoView;
import com.sellarel.video.ui.widgets.MediaControllerCompat;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A live class in room 10103 (course 101, on now): a new user enters it from the course detail's
 * lesson card, and the teacher's side of the backend stand-in drives the class.
 */
public class LiveClassTest extends AppTestBase {
    /**
     * The room id passed both to the Lesson and to every BackendServer call.
     */
    static final long ROOM = 10103;

    /**
     * Set by enterClass and read by the tests, the helpers and leave; null before enterClass runs.
     */
    long uid;
    CourseActivity_ course;
    Intent playerIntent;
    ActivityController<PlayerActivity_> controller;
    PlayerActivity_ player;

    @After
    public void leave() {
        // A test may have already destroyed the player, so only a live one goes through pause,
        // stop and destroy, in lifecycle order.
        if (controller != null && !player.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // the lesson is on by its schedule: a test that muted the room or ended the class puts it back
        BackendServer.curse(ROOM, 0, false, 0);
        BackendServer.classBegin(ROOM);
    }

    /** Registers and stores a new user, opens the course detail and taps the lesson's "Enter class". */
    void enterClass() {
        uid = signIn().getUid();
        Lesson lesson = new Lesson();
        lesson.setClassId(101);
        lesson.setRoomId(ROOM);
        lesson.setRoomIndex(3);
        // The course screen is started straight from an intent carrying the Lesson, skipping the
        // home list.
        course = startIntent(CourseActivity_.createIntent(RuntimeEnvironment.getApplication()).withLesson(lesson).get());
        // The card and its button only appear after the course loads, hence the wait before
        // tapping.
        waitFor(() -> find(course.getWindow().getDecorView(), R.id.lessonClick, "Enter class") != null);
        find(course.getWindow().getDecorView(), R.id.lessonClick, "Enter class").performClick();
        // The player is started for a result, so playerIntent is what classEnd later feeds back to
        // the course screen.
        playerIntent = shadowOf(course).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(PlayerActivity_.class, playerIntent).setup();
        player = controller.get();
        // Waiting for the server to list the uid means the socket login has finished before the
        // test drives the room.
        waitFor(() -> BackendServer.connected(ROOM).contains(uid));
    }

    /** Class begin came with the login: after the mobile-data question, the stream plays. */
    IjkVideoView play() {
        waitFor(() -> player.getDialog() != null && player.getDialog().isShowing());
        // The mobile-data question only appears after class begin, so the test waits for it; its
        // left button lets the stream play.
        player.getDialog().findViewById(ViewIds.skin_dialog_left_btn).performClick();
        IjkVideoView video = player.findViewById(R.id.player_video_view);
        waitFor(video::isPlaying);
        return video;
    }

    @Test
    public void entersTheRoomLogsInAndKeepsPinging() {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard output is captured to see the socket messages the app logs and the server's
        // join line.
        System.setOut(new PrintStream(log, true));
        try {
            enterClass();
            // The first idle of 31 seconds passes a ping interval; the later 15 seconds must
            // produce a second ping, since a split into more than two parts means at least two
            // occurrences.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
            waitFor(() -> log.toString().contains("\"type\":\"ping\""));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
            waitFor(() -> log.toString().split("\"type\":\"ping\"").length > 2);
        } finally {
            // Restored in finally so a failed wait does not leave later tests writing into the
            // buffer.
            System.setOut(out);
        }
        assertTrue(log.toString().contains("user " + uid + " joined room " + ROOM));
        assertTrue(shownTexts(player).contains("反比例函数"));
        // the screen is kept awake while the class is in front, and let go in the background
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        controller.pause();
        // Pausing the activity must release the wake lock and resuming must take it again.
        assertFalse(wakeLock.isHeld());
        controller.resume();
        assertTrue(wakeLock.isHeld());
    }

    @Test
    public void classBeginPlaysTheStreamAfterTheNetworkCheck() {
        enterClass();
        IjkVideoView video = play();
        IjkMediaPlayer stream = get(video, "mediaPlayer");
        // The stream address carries the room, a suffix, the uid and a time parameter; only its
        // prefix is fixed.
        assertTrue(stream.getDataSource(), stream.getDataSource().startsWith("rtmp://127.0.0.1:1935/live/room" + ROOM + "_c1?uid=" + uid + "&time="));
        // the class clock counts from the begin the server gave
        TextView time = player.findViewById(R.id.player_tv_time);
        waitFor(() -> time.length() > 0);
        // The clock shows hours, minutes and seconds as two digits each.
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        // The first player is destroyed before entering again, so only one session is in the room;
        // leave then skips it.
        controller.pause().stop().destroy();

        // on Wi-Fi nothing is asked
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network makes the app skip the mobile-data question.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        enterClass();
        IjkVideoView wifiVideo = player.findViewById(R.id.player_video_view);
        waitFor(wifiVideo::isPlaying);
        // The dialog may never have been created or may be closed; both pass.
        assertTrue(player.getDialog() == null || !player.getDialog().isShowing());
    }

    @Test
    public void chatShowsTheRoomWithBadgesAndSendsTheUsersLines() {
        enterClass();
        BackendServer.chat(ROOM, "李明", "teacher", "Open page 12");
        // another client's emoji comes as its code and shows as the emoji
        BackendServer.chat(ROOM, "小王", "assistant", "Homework is due Friday [e]1f4da[/e]");
        // a role badge (an image over the first space) precedes the teacher's and the assistant's names
        waitFor(() -> shownTexts(player).contains("  小王: Homework is due Friday \uD83D\uDCDA"));
        assertTrue(shownTexts(player).contains("  李明: Open page 12"));
        assertEquals(1, chatLine("  李明: Open page 12").getSpans(0, 1, ImageSpan.class).length);
        assertEquals(1, chatLine("  小王: Homework is due Friday \uD83D\uDCDA").getSpans(0, 1, ImageSpan.class).length);

        // the controller's send button opens the input; the box takes 40 characters
        tapVideo();
        controls().findViewById(IdRes.player_send).performClick();
        // The 600 ms idle lets the controls hide and the input panel show.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(controls().isShowing());
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_chat_input).getVisibility());
        EditText box = player.findViewById(R.id.live_chat_input_box);
        TextView left = player.findViewById(R.id.live_chat_font_number);
        box.setText("What does the slope of the line tell us, teacher?");
        // The box keeps only the first 40 characters, so the counter of characters left reads 0.
        assertEquals("What does the slope of the line tell us,", box.getText().toString());
        assertEquals("0", left.getText().toString());
        player.findViewById(R.id.live_chat_send_btn).performClick();
        // The wait polls until the last recorded chat is this user's own, so earlier chats cannot
        // satisfy it.
        waitFor(() -> !BackendServer.chats(ROOM).isEmpty()
                && BackendServer.chats(ROOM).get(BackendServer.chats(ROOM).size() - 1).getLongValue("uid") == uid);
        assertEquals("What does the slope of the line tell us,", last(BackendServer.chats(ROOM)).getString("msg"));
        // After the send, the box is cleared and the counter goes back to 40.
        assertEquals("", box.getText().toString());
        assertEquals("40", left.getText().toString());
        // The user's own line starts with a single space and, having no role, no ImageSpan.
        String own = " " + last(BackendServer.chats(ROOM)).getString("nickname") + ": What does the slope of the line tell us,";
        waitFor(() -> shownTexts(player).contains(own));
        assertEquals(0, chatLine(own).getSpans(0, own.length(), ImageSpan.class).length);

        // the user's own emoji is sent as its code and shows as the emoji
        tapVideo();
        controls().findViewById(IdRes.player_send).performClick();
        box.setText("Got it, thanks \uD83D\uDC4D");
        player.findViewById(R.id.live_chat_send_btn).performClick();
        // The emoji typed into the box is sent to the server as its code.
        waitFor(() -> "Got it, thanks [e]1f44d[/e]".equals(last(BackendServer.chats(ROOM)).getString("msg")));
        String thanks = " " + last(BackendServer.chats(ROOM)).getString("nickname") + ": Got it, thanks \uD83D\uDC4D";
        waitFor(() -> shownTexts(player).contains(thanks));
    }

    @Test
    public void connectingToAnotherAddressFinishesTheEarlierSocket() {
        enterClass();
        // the same server under another address: the teacher's line comes through the new socket alone
        LiveSession session = LiveSession.connect("ws://127.0.0.1:" + WS_PORT + "/", uid, ROOM, playerIntent.getStringExtra("mToken"));
        session.connectWebSocket();
        long loggedIn = System.currentTimeMillis() + 1000;
        // The extra second after connecting gives the new socket's login time to complete before
        // the teacher's line is sent.
        waitFor(() -> session.isConnected() && System.currentTimeMillis() > loggedIn && BackendServer.connected(ROOM).contains(uid));
        BackendServer.chat(ROOM, "李明", "teacher", "Open page 12");
        waitFor(() -> shownTexts(player).contains("  李明: Open page 12"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // After a further idle, exactly one copy of the line must show; a second copy would mean
        // the earlier socket still delivered it.
        assertEquals(1, shownTexts(player).stream().filter("  李明: Open page 12"::equals).count());
    }

    @Test
    public void muteAndNoticeTakeEffect() {
        enterClass();
        BackendServer.curse(ROOM, uid, true, 60);
        // The notice may show the full minute or, if a second has passed, 59 seconds.
        waitFor(() -> lastToast() != null && lastToast().matches("You are muted for (01分00|59)秒"));
        // while muted the send button only repeats the notice
        ShadowToast.reset();
        tapVideo();
        controls().findViewById(IdRes.player_send).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, player.findViewById(R.id.player_chat_input).getVisibility());
        // By now a few seconds have gone by, so any remaining time in the fifties is accepted.
        assertTrue(lastToast(), lastToast().matches("You are muted for 5\\d秒"));

        // A user id of 0 with true mutes the whole room rather than one user.
        BackendServer.curse(ROOM, 0, true, 0);
        waitFor(() -> "The teacher has muted everyone".equals(lastToast()));
        BackendServer.curse(ROOM, 0, false, 0);
        BackendServer.notice(ROOM, "Class resumes in five minutes");
        waitFor(() -> "Class resumes in five minutes".equals(lastToast()));
        tapVideo();
        controls().findViewById(IdRes.player_send).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        // With the room unmuted and only a notice shown, the send button opens the input again.
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_chat_input).getVisibility());
    }

    @Test
    public void controllerShowsAndHidesAsItsCallersExpect() {
        enterClass();
        MediaControllerCompat controls = controls();
        // The first feedback button inside the video view, matched by id alone; its parent is the
        // feedback panel.
        View feedback = find(player.findViewById(R.id.player_video_view), R.id.live_feedback_1, null);
        View panel = (View) feedback.getParent();
        tapVideo();
        assertTrue(controls.isShowing());
        controls.findViewById(IdRes.player_feedback).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // a tap beside the buttons closes the panel and shows the controls for three seconds
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(controls.isShowing());
        // The 3100 ms idle passes the three-second timeout for the controls.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse(controls.isShowing());
        // the feedback button pressed again closes the panel and the controls
        tapVideo();
        controls.findViewById(IdRes.player_feedback).performClick();
        controls.findViewById(IdRes.player_feedback).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(controls.isShowing());
        // back on the controls hides them
        tapVideo();
        // A back key sent to the controls themselves hides them.
        controls.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(controls.isShowing());
    }

    @Test
    public void feedbackSendsLibraWithItsTimeLimit() {
        enterClass();
        tapVideo();
        controls().findViewById(IdRes.player_feedback).performClick();
        find(player.findViewById(R.id.player_video_view), R.id.live_feedback_1, null).performClick();
        // The first feedback reaches the backend as a libra entry with action 1 and the user's
        // uid.
        waitFor(() -> BackendServer.libra(ROOM).size() == 1);
        assertEquals(uid, BackendServer.libra(ROOM).get(0).getLongValue("uid"));
        assertEquals(1, BackendServer.libra(ROOM).get(0).getIntValue("action"));
        assertTrue(texts(player.getDialog().getWindow().getDecorView()).contains("Only your teacher can see it."));
        assertFalse(controls().isShowing());

        tapVideo();
        controls().findViewById(IdRes.player_feedback).performClick();
        find(player.findViewById(R.id.player_video_view), R.id.live_feedback_2, null).performClick();
        // A second feedback inside the time limit only shows the toast, and the backend count
        // stays at 1.
        assertEquals("Please wait a few minutes before sending more feedback", lastToast());
        assertEquals(1, BackendServer.libra(ROOM).size());
    }

    @Test
    public void questionIsAnsweredThroughTheBridgeAndTheResultShows() throws Exception {
        enterClass();
        WebView page = player.findViewById(R.id.player_webview);
        ShadowWebView shadow = shadowOf(page);
        tapVideo();
        BackendServer.question(ROOM, "{\"questionType\":\"1\",\"title\":\"Slope of y=2x+1?\",\"options\":[\"1\",\"2\"]}");
        // A question from the server shows the WebView and hides the controls.
        waitFor(() -> page.getVisibility() == View.VISIBLE);
        assertFalse(controls().isShowing());
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://sampleapp.example/native/index.html?aa="));
        // the page loads: the bridge is injected and the page asks for the question
        page.getWebViewClient().onPageStarted(page, url, null);
        Object bridge = shadow.getJavascriptInterface("NativeJavascriptBridge");
        assertNotNull(bridge);
        // A page request carries a callbackId, and the app's reply carries the same value as
        // responseId.
        fromPage(bridge, "{\"handlerName\":\"getQuestionHandler\",\"callbackId\":\"cb_1\",\"data\":{}}");
        JSONObject reply = toPage(shadow);
        assertEquals("cb_1", reply.getString("responseId"));
        JSONObject question = JSON.parseObject(reply.getString("responseData"));
        assertEquals("Slope of y=2x+1?", question.getString("title"));

        // The answer echoes the questionId the app handed over, and submitting hides the page
        // straight away.
        fromPage(bridge, "{\"handlerName\":\"subAnswerHandler\",\"data\":{\"questionId\":"
                + question.get("questionId") + ",\"answer\":\"2\"}}");
        assertEquals(View.GONE, page.getVisibility());
        waitFor(() -> BackendServer.answers(ROOM).size() == 1);
        JSONObject answer = BackendServer.answers(ROOM).get(0).getJSONObject("answer");
        assertEquals("2", answer.getString("answer"));
        assertEquals(String.valueOf(uid), answer.getString("uid"));
        // The backend receives the answer with the user's uid as a string and appType "2".
        assertEquals("2", answer.getString("appType"));

        // answering closes; the page's count-down ends, then the results come and the page shows them
        BackendServer.questionEnd(ROOM);
        // Ending the question makes the app call the page's countDownHandler; the reply to its
        // callbackId lets the results through.
        waitFor(() -> shadow.getLastEvaluatedJavascript() != null && "countDownHandler".equals(toPage(shadow).getString("handlerName")));
        fromPage(bridge, "{\"responseId\":\"" + toPage(shadow).getString("callbackId") + "\",\"responseData\":{}}");
        BackendServer.questionResult(ROOM);
        waitFor(() -> "collectAnswerHandler".equals(toPage(shadow).getString("handlerName")));
        JSONObject results = JSON.parseObject(toPage(shadow).getString("data"));
        assertEquals(uid, results.getJSONArray("answers").getJSONObject(0).getLongValue("uid"));
        // The results page stays hidden until the page answers the collect call, and shows after
        // the reply.
        assertEquals(View.GONE, page.getVisibility());
        fromPage(bridge, "{\"responseId\":\"" + toPage(shadow).getString("callbackId") + "\",\"responseData\":{}}");
        assertEquals(View.VISIBLE, page.getVisibility());

        BackendServer.closeAnswerTable(ROOM);
        waitFor(() -> page.getVisibility() == View.GONE);
        // Closing the answer table hides the page, and the app's last message to it goes to
        // DataHandler.
        assertEquals("DataHandler", toPage(shadow).getString("handlerName"));

        // a page of another site loaded in its place gets no bridge
        page.getWebViewClient().onPageStarted(page, "https://www.example.com/", null);
        // Starting a page of another site removes the bridge, so that page gets no interface.
        assertNull(shadow.getJavascriptInterface("NativeJavascriptBridge"));
    }

    @Test
    public void classEndReturnsToTheLessonsCommentCard() {
        enterClass();
        BackendServer.classEnd(ROOM);
        waitFor(player::isFinishing);
        // Class end finishes the player with result code 201 and the extra_classend flag set.
        assertEquals(201, shadowOf(player).getResultCode());
        Intent result = shadowOf(player).getResultIntent();
        assertTrue(result.getBooleanExtra("extra_classend", false));
        controller.pause().stop().destroy();

        // The result is handed back to the course screen by hand, as the test is what carries it
        // between the two activities.
        shadowOf(course).receiveResult(playerIntent, 201, result);
        ViewGroup cards = course.findViewById(R.id.viewpager);
        List<String> commentCards = new ArrayList<>();
        // The view pager's children are polled until at least one card shows its back face.
        waitFor(() -> {
            commentCards.clear();
            for (int i = 0; i < cards.getChildCount(); i++) {
                View card = cards.getChildAt(i);
                if (card.findViewById(R.id.lessonBack).getVisibility() == View.VISIBLE) {
                    commentCards.add(((TextView) card.findViewById(R.id.lessonTitle)).getText().toString());
                }
            }
            return !commentCards.isEmpty();
        });
        assertEquals("[反比例函数]", commentCards.toString());
        assertTrue(texts(cards).contains("Rate lesson"));

        // sent from that card, the comment shows as done and the card stays on the lesson side
        View card = null;
        // The last card showing its back face is kept; here there is only one.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).findViewById(R.id.lessonBack).getVisibility() == View.VISIBLE) {
                card = cards.getChildAt(i);
            }
        }
        ((android.widget.RatingBar) card.findViewById(R.id.ratingBar)).setRating(5);
        ((android.widget.EditText) card.findViewById(R.id.comment)).setText("Clear and lively");
        card.findViewById(R.id.commitComment).performClick();
        // After the send the card reads "Rated".
        waitFor(() -> texts(cards).contains("Rated"));
        // The one-second idle lets the card finish flipping back before every back face is checked
        // as GONE.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (int i = 0; i < cards.getChildCount(); i++) {
            assertEquals(View.GONE, cards.getChildAt(i).findViewById(R.id.lessonBack).getVisibility());
        }
    }

    // ------------------------------------------------------------------ helpers

    MediaControllerCompat controls() {
        // The player's controller is read from its field by reflection.
        return get(player, "mediaController");
    }

    /** A finger down on the video, which toggles the controls. */
    void tapVideo() {
        // A single ACTION_DOWN without an UP is enough to toggle the controls; the idle runs the
        // resulting show or hide.
        player.findViewById(R.id.player_video_view).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** What the page's script sends to the app's bridge object. */
    static void fromPage(Object bridge, String message) throws Exception {
        // The bridge object's class is not referenced here, so handleMessage is found by name and
        // called by reflection; the idle runs the handler's work on the main looper.
        bridge.getClass().getMethod("handleMessage", String.class).invoke(bridge, message);
        shadowOf(getMainLooper()).idle();
    }

    /** The last message the app handed to the page's WebViewJavascriptBridge._handleMessageFromAndroid. */
    static JSONObject toPage(ShadowWebView shadow) {
        String js = shadow.getLastEvaluatedJavascript();
        // The message is the text between the first "('" and the last "')" of the script; escaped
        // quotes and backslashes are then undone, e.g. {\"a\":1} becomes {"a":1}.
        String quoted = js.substring(js.indexOf("('") + 2, js.lastIndexOf("')"));
        return JSON.parseObject(quoted.replace("\\'", "'").replace("\\\"", "\"").replace("\\\\", "\\"));
    }

    Spanned chatLine(String text) {
        View root = player.getWindow().getDecorView();
        // The chat row whose content view shows exactly this text; a missing line fails with a
        // NullPointerException.
        return (Spanned) ((TextView) find(root, R.id.chat_item_tv_content, text)).getText();
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with a custom view shows its text in _toast_content; a plain toast's text comes
        // from the shadow.
        return toast.getView() != null ? String.valueOf(((TextView) toast.getView().findViewById(ViewIds._toast_content)).getText())
                : ShadowToast.getTextOfLatestToast();
    }

    static JSONObject last(List<JSONObject> list) {
        return list.get(list.size() - 1);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            // Fields are searched from the runtime class up through its superclasses, so a field
            // declared in a parent class is found; setAccessible lets private fields be read.
            for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return (T) f.get(owner);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        // A missing field fails the test with its name rather than returning null.
        throw new AssertionError("no field " + name);
    }

    /** The texts shown under root, in view order. */
    static List<String> texts(View root) {
        List<String> list = new ArrayList<>();
        // Like HomeTest.texts, only each view's own visibility is checked, and empty TextViews are
        // skipped.
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && ((TextView) root).length() > 0) {
                list.add(((TextView) root).getText().toString());
            }
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return list;
    }

    /** The first view with the id (and text, when given) under root. */
    static View find(View root, int id, String text) {
        // When text is given, a view with this id must be a TextView. Unlike HomeTest.find there
        // is no visibility check, so hidden views are found too.
        if (root.getId() == id && (text == null || text.equals(String.valueOf(((TextView) root).getText())))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
