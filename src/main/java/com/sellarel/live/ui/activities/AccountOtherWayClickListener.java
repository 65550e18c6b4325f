/*
 * Click listener that keeps the AccountActivity_ it was given for as long as the listener lives,
 * and passes each clicked view on unchanged.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

/**
 * Forwards every click to onOtherWayClick on AccountActivity_.
 */
class AccountOtherWayClickListener implements View.OnClickListener {
    final AccountActivity_ activity;

    AccountOtherWayClickListener(AccountActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onOtherWayClick(v);
    }
}
