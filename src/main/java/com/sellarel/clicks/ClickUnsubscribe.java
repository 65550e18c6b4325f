package com.sellarel.clicks;

import b.a.a_2;

class ClickUnsubscribe extends a_2 {

    final ViewClickOnSubscribe parent;

    ClickUnsubscribe(ViewClickOnSubscribe parent) {
        this.parent = parent;
    }

    @Override
    protected void a() {
        parent.view.setOnClickListener(null);
    }
}
