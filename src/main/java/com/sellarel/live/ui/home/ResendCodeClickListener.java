/*
 * Click listener holding a LoginVerifyFragment; each click asks that fragment for a new verify
 * code through requestVerifyCode.
 */
package com.sellarel.live.ui.home;

import android.view.View;

/**
 * The footer is disabled until a countdown stops, so taps only arrive after that.
 */
class ResendCodeClickListener implements View.OnClickListener {
    final LoginVerifyFragment owner;

    ResendCodeClickListener(LoginVerifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.requestVerifyCode();
    }
}
