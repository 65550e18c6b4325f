package com.sellarel.live.ui.activities;

import android.view.View;

/**
 * Forwards every click to onButtonClick on AccountActivity_.
 */
class AccountClickListener implements View.OnClickListener {
    final AccountActivity_ activity;

    AccountClickListener(AccountActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClick(v);
    }
}
