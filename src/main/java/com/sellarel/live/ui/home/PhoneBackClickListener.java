/*
 * Click listener holding one PhoneLoginFragment; each click, whichever view was tapped, triggers
 * that fragment's onBackClick.
 */
package com.sellarel.live.ui.home;

import android.view.View;

/**
 * Forwards a click to the fragment's onBackClick, which hides the keyboard and goes back.
 */
class PhoneBackClickListener implements View.OnClickListener {

    final PhoneLoginFragment fragment;

    PhoneBackClickListener(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClick();
    }

}
