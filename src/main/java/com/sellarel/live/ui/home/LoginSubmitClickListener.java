/*
 * Click listener that forwards a tap on the submit button to PasswordLoginFragment.onSubmit.
 */
package com.sellarel.live.ui.home;

import android.view.View;

class LoginSubmitClickListener implements android.view.View.OnClickListener {
    LoginSubmitClickListener(final PasswordLoginFragment owner) {
        this.owner = owner;
    }

    private final PasswordLoginFragment owner;

    @Override
    public void onClick(View v) {
        owner.onSubmit(v);
    }
}
