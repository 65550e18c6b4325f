/*
 * Passes finished code input to the fragment's checkVerifyCode, but only codes that
 * FormatUtils.isFourDigits accepts; any other input is silently dropped.
 */
package com.sellarel.live.ui.home;

import com.sellarel.live.ui.listener.InputDoneListener;
import com.sellarel.util.FormatUtils;

class VerifyInputListener implements InputDoneListener {
    final LoginVerifyBaseFragment owner;

    VerifyInputListener(LoginVerifyBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onInputDone(String code) {
        if (FormatUtils.isFourDigits(code)) {
            owner.checkVerifyCode(code);
        }
    }
}
