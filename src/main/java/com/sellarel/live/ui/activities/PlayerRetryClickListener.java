/*
 * Click listener that makes the player activity retry its stream through retryStream on each tap.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

class PlayerRetryClickListener implements View.OnClickListener {
    final PlayerActivity_ activity;

    PlayerRetryClickListener(PlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retryStream();
    }
}
