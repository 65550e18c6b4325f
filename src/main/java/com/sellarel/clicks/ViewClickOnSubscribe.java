/*
 * Wires a view's click listener to each new subscriber and registers ClickUnsubscribe so that
 * unsubscribing clears it.
 */
package com.sellarel.clicks;

import android.view.View;

import rx.android.MainThreadSubscription;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class ViewClickOnSubscribe implements OnSubscribe<View> {
    final View view;
    ViewClickOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void call(final Subscriber<? super View> subscriber) {
        // Throws unless called on the main thread.
        MainThreadSubscription.verifyMainThread();
        // A view holds one click listener, so a later subscription replaces an earlier one's
        // listener.
        view.setOnClickListener(new ViewClickListener(this, subscriber));
        subscriber.add(new ClickUnsubscribe(this));
    }
}
