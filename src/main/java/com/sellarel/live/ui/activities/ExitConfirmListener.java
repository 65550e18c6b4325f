/*
 * Confirm button of the exit dialog in MainTabActivity. It ignores which dialog and which button
 * were used.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

/**
 * Attached by onBackPressed. Finishing the activity is its only effect.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MainTabActivity activity;
    ExitConfirmListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.finishActivity();
    }
}
