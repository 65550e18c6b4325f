/*
 * Click listener that passes a tap on the user status screen's back control to the activity's
 * onBackPressed.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

class UserStatusBackClickListener implements View.OnClickListener {
    final UserStatusActivity_ activity;

    UserStatusBackClickListener(UserStatusActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
