package com.sellarel.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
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

    static {
        try {
            if (BackendServer.httpPort() <= 0) {
                BackendServer.start(HTTP_PORT, WS_PORT);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                Shadows.shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** The next activity that the given one started, built and resumed. */
    public static <T extends Activity> T startNext(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("no activity started by " + from);
        }
        return startIntent(next);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startIntent(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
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
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
