package com.sellarel.clicks;

import android.view.View;

import b.j;

class ViewClickListener implements View.OnClickListener {
    final ViewClickOnSubscribe parent;
    final j subscriber;

    ViewClickListener(ViewClickOnSubscribe parent, j subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        if (!subscriber.c()) {
            subscriber.a(v);
        }
    }
}
