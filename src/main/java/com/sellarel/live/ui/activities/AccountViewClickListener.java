package com.sellarel.live.ui.activities;

import android.view.View;

class AccountViewClickListener implements android.view.View.OnClickListener {
    final AccountActivity_ activity;

    AccountViewClickListener(AccountActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onViewClicked(v);
    }
}
