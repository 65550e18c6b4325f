/*
 * Text watcher for the password field. Only afterTextChanged acts: it calls the fragment's
 * onPasswordTextChanged once per finished edit and does not pass on the Editable. The two earlier
 * callbacks are left empty.
 */
package com.sellarel.live.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the password after every edit, so the submit button follows the typed length.
 */
class PasswordTextWatcher implements TextWatcher {
    private final PasswordLoginFragment owner;

    PasswordTextWatcher(PasswordLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.onPasswordTextChanged();
    }
}
