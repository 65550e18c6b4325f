/*
 * Click listener that asks the player activity to exit through requestExit when its view is
 * tapped.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

class PlayerCloseClickListener implements View.OnClickListener {
    final PlayerActivity_ activity;

    PlayerCloseClickListener(PlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestExit();
    }
}
