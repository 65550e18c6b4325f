/*
 * Click listener that forwards a tap on the forgot-password link to
 * PasswordLoginFragment.onForgetPassword.
 */
package com.sellarel.live.ui.home;

import android.view.View;

class ForgetPasswordClickListener implements android.view.View.OnClickListener {
    ForgetPasswordClickListener(final PasswordLoginFragment owner) {
        this.owner = owner;
    }

    private final PasswordLoginFragment owner;

    @Override
    public void onClick(View v) {
        owner.onForgetPassword(v);
    }
}
