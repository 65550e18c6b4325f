package com.sellarel.live.ui.home;

import android.view.View;

/**
 * Passes the clicked view on to the fragment's shared onViewClick handler.
 */
class FooterClickListener implements View.OnClickListener {

    final PhoneLoginFragment fragment;

    FooterClickListener(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onViewClick(v);
    }

}
