/*
 * RxJava subscriber for strings whose completion, error and item callbacks all do nothing.
 */
package com.sellarel.live.ui.timer;

import rx.Subscriber;

public class StringSubscriber extends Subscriber<String> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(String s) {
    }
}
