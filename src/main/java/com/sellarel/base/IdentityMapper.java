/*
 * Map step in BaseActivity's pause-time Rx chain that returns its input string unchanged.
 */
package com.sellarel.base;

import rx.functions.Func1;

class IdentityMapper implements Func1<String, String> {
    final BaseActivity activity;

    IdentityMapper(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public String call(String s) {
        return s;
    }
}
