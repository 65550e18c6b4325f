// Stand-in for the Umeng analytics agent (called as com.c.a.b_2, static methods). Nothing is sent:
// settings, page starts/ends, resumes/pauses and events are logged and kept in memory so a test
// can look at them.
package com.c.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class b_2 {

    private static final String TAG = "Umeng";

    public static boolean debugMode;
    public static c_2 scenarioType;
    /** The values of the three boolean settings a(bool), b(bool), c(bool). */
    public static boolean settingA;
    public static boolean settingB;
    public static boolean settingC;

    public static final List<String> pageStarts = new ArrayList<>();
    public static final List<String> pageEnds = new ArrayList<>();
    /** Class names of the contexts passed to b(Context) (resume) and a(Context) (pause). */
    public static final List<String> resumes = new ArrayList<>();
    public static final List<String> pauses = new ArrayList<>();
    public static final List<String> events = new ArrayList<>();
    public static final List<Map<String, String>> eventArgs = new ArrayList<>();
    public static final List<Integer> eventDurations = new ArrayList<>();

    private b_2() {
    }

    public static synchronized void d(boolean debug) {
        debugMode = debug;
        Log.d(TAG, "debug " + debug);
    }

    public static synchronized void a(Context context, c_2 type) {
        scenarioType = type;
        Log.d(TAG, "scenario " + type);
    }

    public static synchronized void a(boolean value) {
        settingA = value;
    }

    public static synchronized void b(boolean value) {
        settingB = value;
    }

    public static synchronized void c(boolean value) {
        settingC = value;
    }

    /** Page start. */
    public static synchronized void a(String page) {
        pageStarts.add(page);
        Log.d(TAG, "page start " + page);
    }

    /** Page end. */
    public static synchronized void b(String page) {
        pageEnds.add(page);
        Log.d(TAG, "page end " + page);
    }

    /** Resume of a screen. */
    public static synchronized void b(Context context) {
        resumes.add(context.getClass().getName());
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    /** Pause of a screen. */
    public static synchronized void a(Context context) {
        pauses.add(context.getClass().getName());
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    /** Event with arguments and a duration. */
    public static synchronized void a(Context context, String eventId, Map<String, String> args, int duration) {
        events.add(eventId);
        eventArgs.add(args == null ? new HashMap<String, String>() : new HashMap<>(args));
        eventDurations.add(duration);
        Log.d(TAG, "event " + eventId + " " + args + " " + duration);
    }

    /** Forgets everything recorded (for tests). */
    public static synchronized void clear() {
        pageStarts.clear();
        pageEnds.clear();
        resumes.clear();
        pauses.clear();
        events.clear();
        eventArgs.clear();
        eventDurations.clear();
    }
}
