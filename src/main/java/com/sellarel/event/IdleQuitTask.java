/*
 * Ends RealtimeReporter's worker thread, choosing the quit call by the device's platform level.
 */
package com.sellarel.event;

import android.os.Build;

/** Quits the reporter's worker thread once no event arrived for the idle period. */
public class IdleQuitTask implements Runnable {
    final RealtimeReporter reporter;

    public IdleQuitTask(RealtimeReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        // quitSafely exists only from API 18; it lets messages already due run before stopping,
        // while quit drops everything still queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            reporter.thread.quitSafely();
        } else {
            reporter.thread.quit();
        }
    }
}
