/*
 * Dispatches the activity's delayed messages. Message 1, queued by onHeartbeatStart, runs
 * reportProgress; message 0, queued by reportProgress, runs checkPlayerState; any other code is
 * only logged.
 */
package com.sellarel.live.ui.activities;

import android.os.Handler;
import android.os.Message;

import com.sellarel.util.LogUtils;

class SeekHandler extends Handler {

    final LivePlayerActivity activity;

    SeekHandler(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.error("VIDEO_SEEK_MSG>>>>>>" + msg.toString());
        if (msg.what == 1) {
            activity.reportProgress();
        } else if (msg.what == 0) {
            activity.checkPlayerState();
        }
    }

}
