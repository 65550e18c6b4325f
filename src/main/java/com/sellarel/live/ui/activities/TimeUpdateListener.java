/*
 * Tick listener for the class timer started in onClassBegin. Each tick formats the given time with
 * FormatUtils.formatDuration and shows it in timeView.
 */
package com.sellarel.live.ui.activities;

import com.sellarel.util.FormatUtils;

class TimeUpdateListener implements TickListener {

    final LivePlayerActivity activity;

    TimeUpdateListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long time) {
        activity.timeView.setText(FormatUtils.formatDuration(time));
    }

}
