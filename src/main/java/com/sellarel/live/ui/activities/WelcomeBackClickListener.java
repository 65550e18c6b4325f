/*
 * Click listener that sends a tap on the welcome screen's back control to the activity's
 * onBackPressed.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

class WelcomeBackClickListener implements View.OnClickListener {
    final WelcomeActivity_ activity;

    WelcomeBackClickListener(WelcomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
