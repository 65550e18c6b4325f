// Stand-in for Bugtags (com.bugtags.library.Bugtags), the in-app bug reporting SDK. Nothing is
// reported: resumes, pauses and touches are counted per activity class in memory.
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public final class Bugtags {

    public static final List<String> resumes = new ArrayList<>();
    public static final List<String> pauses = new ArrayList<>();
    public static int touchEvents;

    private Bugtags() {
    }

    public static synchronized void onResume(Activity activity) {
        resumes.add(activity.getClass().getName());
    }

    public static synchronized void onPause(Activity activity) {
        pauses.add(activity.getClass().getName());
    }

    public static synchronized void onDispatchTouchEvent(Activity activity, MotionEvent event) {
        touchEvents++;
    }
}
