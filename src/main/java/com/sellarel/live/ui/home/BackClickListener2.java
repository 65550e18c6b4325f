package com.sellarel.live.ui.home;

import android.view.View;

/**
 * Clicks call onBack, which does nothing once the activity is gone.
 */
class BackClickListener2 implements View.OnClickListener {
    final LoginVerifyFragment owner;

    BackClickListener2(LoginVerifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onBack();
    }
}
