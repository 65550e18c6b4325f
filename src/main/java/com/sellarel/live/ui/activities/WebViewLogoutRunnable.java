package com.sellarel.live.ui.activities;

class WebViewLogoutRunnable implements Runnable {
    final WebViewActivity_ activity;
    final boolean crash;

    WebViewLogoutRunnable(WebViewActivity_ activity, boolean crash) {
        this.activity = activity;
        this.crash = crash;
    }

    @Override
    public void run() {
        WebViewActivity_.accessSuperLogout(activity, crash);
    }
}
