/*
 * Task posted by WebViewActivity_.logout; run passes the stored activity and flag to
 * accessSuperLogout, which reaches the superclass logout without a second post.
 */
package com.sellarel.live.ui.activities;

class WebViewLogoutRunnable implements Runnable {
    final WebViewActivity_ activity;
    final boolean sessionExpired;

    WebViewLogoutRunnable(WebViewActivity_ activity, boolean sessionExpired) {
        this.activity = activity;
        this.sessionExpired = sessionExpired;
    }

    @Override
    public void run() {
        WebViewActivity_.accessSuperLogout(activity, sessionExpired);
    }
}
