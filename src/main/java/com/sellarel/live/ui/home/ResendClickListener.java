package com.sellarel.live.ui.home;

import android.view.View;

/**
 * A click only calls the fragment's onBackClick; it sends no code request.
 */
class ResendClickListener implements View.OnClickListener {

    final PhoneLoginFragment fragment;

    ResendClickListener(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClick();
    }

}
