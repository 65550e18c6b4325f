package com.sellarel.live.ui.activities;

class WebViewVisibilityRunnable implements Runnable {
    final WebViewActivity_ activity;
    final boolean visible;

    WebViewVisibilityRunnable(WebViewActivity_ activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        WebViewActivity_.accessSuperLogout(activity, visible);
    }
}
