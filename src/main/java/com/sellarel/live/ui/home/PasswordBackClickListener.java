/*
 * Click listener bound to one PasswordLoginFragment; every click, whatever the view, calls that
 * fragment's onBack.
 */
package com.sellarel.live.ui.home;

import android.view.View;

/**
 * Forwards a click to onBack, which does nothing without an activity.
 */
class PasswordBackClickListener implements android.view.View.OnClickListener {
    PasswordBackClickListener(final PasswordLoginFragment owner) {
        this.owner = owner;
    }

    private final PasswordLoginFragment owner;

    @Override
    public void onClick(View v) {
        owner.onBack();
    }
}
