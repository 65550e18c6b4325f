/*
 * Click listener that hands every click, with its view, to onPrimaryClick on the AccountActivity_
 * given at construction.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

class AccountPrimaryClickListener implements View.OnClickListener {
    final AccountActivity_ activity;

    AccountPrimaryClickListener(AccountActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onPrimaryClick(v);
    }
}
