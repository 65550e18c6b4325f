/*
 * Callback taking one finished input string; VerifyCodeUnitView stores one through a setter.
 */
package com.sellarel.live.ui.listener;

public interface InputDoneListener {
    void onInputDone(String input);
}
