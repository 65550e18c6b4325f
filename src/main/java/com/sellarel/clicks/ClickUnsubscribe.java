/*
 * Removes the view's click listener when a click subscription ends, with RxAndroid running
 * onUnsubscribe on the main thread.
 */
package com.sellarel.clicks;

import rx.android.MainThreadSubscription;

class ClickUnsubscribe extends MainThreadSubscription {

    final ViewClickOnSubscribe parent;

    ClickUnsubscribe(ViewClickOnSubscribe parent) {
        this.parent = parent;
    }

    @Override
    protected void onUnsubscribe() {
        parent.view.setOnClickListener(null);
    }
}
