/*
 * Text watcher on the phone field. It ignores the before and during callbacks and, after each
 * finished edit, calls the fragment's onPhoneChanged without passing the Editable along.
 */
package com.sellarel.live.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-reads the phone number after every edit, so the next button follows its format.
 */
class PhoneTextWatcher implements TextWatcher {
    private final PhoneLoginFragment fragment;

    PhoneTextWatcher(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.onPhoneChanged();
    }
}
