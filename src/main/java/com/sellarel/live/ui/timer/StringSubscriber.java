package com.sellarel.live.ui.timer;

import b.j;

/**
 * Every handler is empty, so values, completion and errors sent to it are dropped.
 */
public class StringSubscriber extends j<String> {

    @Override
    public void f_() {
    }

    @Override
    public void a(Throwable e) {

    }

    @Override
    public void a(String s) {
    }
}
