/*
 * Forwards each click on the view to its subscriber as the clicked View.
 */
package com.sellarel.clicks;

import android.view.View;

import rx.Subscriber;

class ViewClickListener implements View.OnClickListener {
    final ViewClickOnSubscribe parent;
    final Subscriber subscriber;

    ViewClickListener(ViewClickOnSubscribe parent, Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        // Skips emission once unsubscribed, covering clicks that arrive before ClickUnsubscribe
        // has cleared the listener.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(v);
        }
    }
}
