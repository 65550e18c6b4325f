/*
 * Click listener tied to one LoginVerifyFragment; it forwards every click to onBack, whichever
 * view was clicked.
 */
package com.sellarel.live.ui.home;

import android.view.View;

/**
 * Clicks call onBack, which does nothing once the activity is gone.
 */
class VerifyBackClickListener implements View.OnClickListener {
    final LoginVerifyFragment owner;

    VerifyBackClickListener(LoginVerifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onBack();
    }
}
