/*
 * Click listener that hands a tap on the player's back control to the activity's onBackPressed.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

class PlayerBackClickListener implements View.OnClickListener {
    final PlayerActivity_ activity;

    PlayerBackClickListener(PlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
