/*
 * Holds the curse state: a global flag, a per-user flag and a timed window that starts when
 * startCurse is called. isCursed checks that state against the wall clock. showCurseToast uses the
 * same answer to choose between a fixed notice and a countdown text.
 */
package com.sellarel.live.ui.activities;

import android.content.Context;

import com.sellarel.util.FormatUtils;

/**
 * Encapsulates the curse state.
 */
public class CurseState {

    /**
     * All spoken-curse are forbidden or not.
     */
    private boolean allCursed;

    /**
     * Current curse is forbidden or not.
     */
    private boolean cursedEnabled;

    /**
     * Time when the curse is triggered.
     */
    private long startTime;

    /**
     * Duration in seconds.
     */
    private long durationSeconds;


    /**
     * @return Whether current curse is forbidden.
     *
     */
    public boolean isCursed() {
        // All is banned and current is allowed? --> no
        // All is banned and current is banned? --> yes
        if (allCursed && cursedEnabled) {
            return true;
        }

        // All is allowed and current is banned? --> Maybe
        if (!allCursed && cursedEnabled) {
            // Example: startCurse(false, true, 90) and then 30 s later gives 30000 < 90000, so
            // true. After 90 s it turns false on its own, with no reset call.
            return System.currentTimeMillis() - startTime < durationSeconds * 1000;
        }

        // All is allowed and current is allowed? --> no
        // All is banned and current is allowed? --> no
        return false;
    }

    /**
     * Starts the curse duration.
     *
     * @param all         Whether all of the spoken-curse are forbidden or not.
     * @param enabled     Whether current spoken-curse is forbidden or not.
     * @param duration    Duration in seconds.
     */
    public void startCurse(boolean all, boolean enabled, long duration) {
        allCursed = all;
        cursedEnabled = enabled;
        durationSeconds = duration;
        // The window is measured from this call, so calling again with the same duration restarts
        // it.
        startTime = System.currentTimeMillis();
    }

    /**
     * Pops out a toast message to inform the curse.
     */
    public void showCurseToast(Context context) {
        if (!isCursed()) {
            return;
        }

        // With both flags set there is no end time, so the fixed notice without a countdown is
        // shown.
        if (allCursed && cursedEnabled) {
            com.sellarel.util.ToastUtils.showImageTextRes(com.sellarel.live.R.layout.layout_toast_img_text, com.sellarel.live.R.string.tip_cursed_all, com.sellarel.live.R.drawable.ic_cursed);
            return;
        }

        // With 90 s set and 30 s gone, leftMillis is 60000, which meets the threshold and uses the
        // minutes-and-seconds pattern; 59999 and below show seconds only.
        long leftMillis = durationSeconds * 1000 - (System.currentTimeMillis() - startTime);
        String timeText = FormatUtils.formatDateDefaultZone(leftMillis, (leftMillis >= 60000) ? "mm分ss秒" : "ss秒");
        com.sellarel.util.ToastUtils.showImageText(com.sellarel.live.R.layout.layout_toast_img_text, context.getString(com.sellarel.live.R.string.tip_cursed, timeText), com.sellarel.live.R.drawable.ic_cursed);
    }
}
