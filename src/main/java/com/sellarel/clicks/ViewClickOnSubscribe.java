package com.sellarel.clicks;

import android.view.View;

import b.a.a_2;
import b.d_2;
import b.j;

final class ViewClickOnSubscribe implements d_2<View> {
    final View view;
    ViewClickOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void a(final j<? super View> subscriber) {
        a_2.d();
        ViewClickListener viewClickListener = new ViewClickListener(this, subscriber);
        view.setOnClickListener(viewClickListener);
        subscriber.a(new ClickUnsubscribe(this));
    }
}
