/*
 * Shared base for the app tests: it starts the BackendServer once per JVM, signs users in through
 * the app's own API client, launches activities and reads the text they show. Tests drive the main
 * looper through waitFor, which advances Robolectric's clock while real time passes for network
 * calls and the server's threads. signIn relies on callApi, and startNext relies on startIntent.
 * After each test the dispatcher's listeners are cleared.
 */
package com.sellarel.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarel.event.EventDispatcher;
import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.models.UserInfo;
import com.sellarel.live.network.APIHelper_;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.live.network.NetworkCallBack;
import com.sellarel.util.PasswordEncoder;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Runs the app in Robolectric against the backend stand-in from stubs/, which is started once per
 * JVM on this machine; surefire's system properties (pom.xml) point the app's API and analytics
 * URLs at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final int HTTP_PORT = Integer.getInteger("backend.http.port", 18765);
    public static final int WS_PORT = Integer.getInteger("backend.ws.port", 23456);
    /** The password that signIn()'s users type. */
    public static final String PASSWORD = "secret12";
    /**
     * Counts each signIn in this JVM, so every user gets a new phone number on the long-running
     * server.
     */
    private static int users;

    static {
        try {
            // The server outlives a test class, so a port above 0 means it is already running and
            // is reused.
            if (BackendServer.httpPort() <= 0) {
                BackendServer.start(HTTP_PORT, WS_PORT);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A process creates its application once, so the event dispatcher holds one set of sinks; each
     * test's application adds its own, and the earlier test's go with it.
     */
    @After
    public void dropEventSinks() throws Exception {
        // Reads the private listeners list by reflection; if that field is renamed, this step
        // fails with NoSuchFieldException.
        Field sinks = EventDispatcher.class.getDeclaredField("listeners");
        sinks.setAccessible(true);
        ((List<?>) sinks.get(EventDispatcher.INSTANCE)).clear();
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time, while each pass advances the looper's clock by 100 ms,
        // so delayed posts of several seconds are reached well before the ten seconds run out.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                Shadows.shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                // The short real sleep lets background threads and the server make progress
                // between passes.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupt, ends the wait as a test failure.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Sends a request through the app's API client and waits for its answer, which must be 200. */
    public static BaseResponse callApi(Consumer<NetworkCallBack<BaseResponse>> request) {
        AtomicReference<BaseResponse> answer = new AtomicReference<>();
        // Both outcomes store the response, so a failure is reported by the status check below
        // with the server's message instead of timing out.
        request.accept(new NetworkCallBack<BaseResponse>() {
            @Override
            public void onSuccess(int api, BaseResponse response) {
                answer.set(response);
            }

            @Override
            public void onFailure(int api, BaseResponse response) {
                answer.set(response);
            }
        });
        waitFor(() -> answer.get() != null);
        assertEquals(answer.get().getMsg(), 200, answer.get().getStatusCode());
        return answer.get();
    }

    /**
     * A new phone number registered on the stand-in as the verify-code page registers it, and the
     * user stored as the app stores it (with the encoded password): a registered, logged-in user.
     */
    public static UserInfo signIn() {
        APIHelper_ api = APIHelper_.getInstance_(RuntimeEnvironment.getApplication());
        // The counter is bumped before formatting, so the first user gets "13900000001".
        String phone = String.format("139%08d", ++users);
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phone);
        // The verify-code call makes the server record a code, which lastCode then returns for the
        // same phone number.
        callApi(r -> api.getVerifyCode(params, r));
        params.put("veriCode", BackendServer.lastCode(phone));
        // The same map carries phoneNo, veriCode and the encoded password into register.
        params.put("password", PasswordEncoder.encode(PASSWORD));
        UserInfo user = callApi(r -> api.register(params, r)).getData().toJavaObject(UserInfo.class);
        // The user keeps the encoded password, matching what the app saves.
        user.setPassword(params.get("password"));
        UserSession.getInstance().saveUser(user);
        return user;
    }

    /** The next activity that the given one started, built and resumed. */
    public static <T extends Activity> T startNext(Activity from) {
        // Unlike peek, this takes the intent off the queue, so a second call sees the next started
        // activity.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("no activity started by " + from);
        }
        return startIntent(next);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startIntent(Intent intent) {
        try {
            // The cast is unchecked; if the caller's type doesn't match the intent's component, a
            // ClassCastException surfaces where the result is used.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            // Idling runs the tasks the activity posted while starting.
            Shadows.shadowOf(getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that the screen shows, in view order. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The walk is depth-first in child order, so texts come out in the order the views
            // appear in the tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
