/*
 * Reacts to question events by showing, loading and hiding the player's web overlay and by handing
 * answers to the activity. Question data and pending answers are stored as activity fields.
 */
package com.sellarel.live.ui.activities;

import android.util.Log;
import android.view.View;

import com.sellarel.live.classroom.AnswerListener;
import com.sellarel.util.LogUtils;

/**
 * Listens for various questions events on the web overlay.
 */
class WebOverlayListener implements AnswerListener {
    final LivePlayerActivity activity;

    WebOverlayListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuestion(String data) {
        activity.questionData = data;
        Log.e(activity.simpleName, "弹出问题-webview层数据:" + data);
        // A question that arrives while the overlay is already visible only replaces questionData
        // and does not reload the page.
        if (activity.webView != null && activity.webView.getVisibility() != View.VISIBLE) {
            if (activity.mediaController != null && activity.mediaController.isShowing()) {
                activity.mediaController.hide();
            }
            activity.webView.setVisibility(View.VISIBLE);
            // The current time in milliseconds is appended as a query value, so each load requests
            // a distinct URL.
            String url = "http://sampleapp.example/native/index.html?aa=" + System.currentTimeMillis();
            LogUtils.log("begin to loadurl>>>>>>" + url);
            activity.webView.loadUrl(url);

        }
    }

    @Override
    public void onAnswerResult(boolean flag) {
    }

    @Override
    public void onQuestionEnd() {
        if (activity.jsBridge != null) {
            activity.jsBridge.callHandler("countDownHandler", "", new CountDownHandlerCallback(this));
        }
    }

    @Override
    public void onQResult(String pending) {
        // Both fields are set before collectAnswer runs.
        activity.rankingPending = true;
        activity.pendingAnswer = pending;
        activity.collectAnswer();
    }

    @Override
    public void onCloseAnswerTable() {
        Log.e(activity.simpleName, "关闭弹出-webview层");
        // The page's DataHandler is called while the overlay is still visible, and only then is
        // the overlay hidden. An overlay that is already gone is left alone.
        if (activity.webView != null && View.GONE != activity.webView.getVisibility()) {
            activity.jsBridge.callHandler("DataHandler");
            activity.webView.setVisibility(View.GONE);
        }
    }
}
