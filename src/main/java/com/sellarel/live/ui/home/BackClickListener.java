package com.sellarel.live.ui.home;

import android.view.View;

/**
 * Forwards a click to onBack, which does nothing without an activity.
 */
class BackClickListener implements android.view.View.OnClickListener {
    BackClickListener(final PasswordLoginFragment owner) {
        this.owner = owner;
    }

    private final PasswordLoginFragment owner;

    @Override
    public void onClick(View v) {
        owner.onBack();
    }
}
