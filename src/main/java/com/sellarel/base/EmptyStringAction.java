/*
 * Subscriber at the end of BaseActivity's pause-time Rx chain; its call method takes the string
 * and does nothing.
 */
package com.sellarel.base;

import rx.functions.Action1;

class EmptyStringAction implements Action1<String> {
    final BaseActivity activity;

    EmptyStringAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String s) {

    }
}
