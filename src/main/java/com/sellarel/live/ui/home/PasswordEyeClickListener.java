/*
 * Click listener that forwards a tap on the eye icon to
 * PasswordLoginFragment.togglePasswordVisible.
 */
package com.sellarel.live.ui.home;

import android.view.View;

class PasswordEyeClickListener implements android.view.View.OnClickListener {
    PasswordEyeClickListener(final PasswordLoginFragment owner) {
        this.owner = owner;
    }

    private final PasswordLoginFragment owner;

    @Override
    public void onClick(View v) {
        owner.togglePasswordVisible(v);
    }
}
