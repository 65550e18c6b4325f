/*
 * Click handler that asks its PhoneLoginFragment to request a verification code on every click.
 */
package com.sellarel.live.ui.home;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final PhoneLoginFragment fragment;

    NextClickListener(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestVerifyCode();
    }

}
