/*
 * Processes queued events on the RealtimeReporter's worker thread. Each message pushes the
 * reporter's idle task back to 300000 ms from now, then either uploads the event with all stored
 * events or stores it, depending on the network type check. Any exception in either path is
 * caught, so that event may be lost but the thread keeps running.
 */
package com.sellarel.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sellarel.base.App;
import com.sellarel.greendao.EventContent;
import com.sellarel.util.DeviceUtils;

class ReportHandler extends Handler {
    /**
     * Gives this handler access to the reporter's package-private handler, its idle task and its
     * storage methods.
     */
    final RealtimeReporter reporter;

    ReportHandler(RealtimeReporter reporter, Looper looper) {
        super(looper);
        this.reporter = reporter;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            reporter.handler.removeCallbacks(reporter.idleQuitTask);
            reporter.handler.postDelayed(reporter.idleQuitTask, 300000);
            // upload right away when the check passes, otherwise keep the event in the database
            if (DeviceUtils.isValidNetworkType(App.getNetworkType())) {
                reporter.uploadWithStored((EventContent) msg.obj);
            } else {
                reporter.insertContent((EventContent) msg.obj);
            }
        } catch (Exception e) {

        }
    }
}
