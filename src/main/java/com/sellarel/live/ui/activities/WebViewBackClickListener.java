/*
 * Click listener that routes a tap on the web view screen's back control to onBackPressed.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

class WebViewBackClickListener implements View.OnClickListener {
    final WebViewActivity_ activity;

    WebViewBackClickListener(WebViewActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
