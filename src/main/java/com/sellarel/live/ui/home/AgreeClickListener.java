/*
 * Holds the fragment it was built with and, on each click, calls that fragment's onViewClick with
 * the clicked view.
 */
package com.sellarel.live.ui.home;

import android.view.View;

/**
 * Passes the clicked view on to the fragment's shared onViewClick handler.
 */
class AgreeClickListener implements View.OnClickListener {

    final PhoneLoginFragment fragment;

    AgreeClickListener(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onViewClick(v);
    }

}
