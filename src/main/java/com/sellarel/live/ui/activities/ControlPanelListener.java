/*
 * Maps control-panel actions in the live player to view changes. Input toggles the feedback view,
 * feedback toggles the chat view, and send hides the controller and opens input after a delay. The
 * return value tells the caller whether the feedback action took the chat branch.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

import com.sellarel.video.ui.widgets.ActionHandler;

/**
 * Listens for events on the control panel buttons.
 */
class ControlPanelListener implements ActionHandler {
    final LivePlayerActivity activity;

    ControlPanelListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onAction(int action) {
        boolean showChat = false;

        // With the feedback view open, input closes it and the controller; otherwise input only
        // opens it.
        if (ACTION_INPUT == action) {
            if (activity.feedbackView.getVisibility() == View.VISIBLE) {
                activity.feedbackView.setVisibility(View.GONE);
                activity.mediaController.hide();
            } else {
                activity.feedbackView.setVisibility(View.VISIBLE);
            }
        } else if (action == ACTION_FEED_BACK) {
            if (activity.feedbackView.getVisibility() == View.VISIBLE) {
                activity.feedbackView.setVisibility(View.GONE);
            } else {
                // showChat becomes true even when there is no chat view to toggle.
                if (activity.chatShowView != null) {
                    if (activity.chatShowView.getVisibility() == View.VISIBLE) {
                        activity.chatShowView.setVisibility(View.GONE);
                    } else {
                        activity.chatShowView.setVisibility(View.VISIBLE);
                    }
                }
                showChat = true;
            }
        } else if (ACTION_SEND == action) {
            if (activity.feedbackView.getVisibility() == View.VISIBLE) {
                activity.feedbackView.setVisibility(View.GONE);
                activity.mediaController.hide();
            } else {
                activity.mediaController.hide();
                // A user under curse gets the remaining-time toast instead of the input.
                if (activity.muteNotice.isCursed()) {
                    activity.muteNotice.showCurseToast(activity);
                } else {
                    // The runnable is queued on the controller view 500 ms after the controller is
                    // told to hide.
                    activity.mediaController.postDelayed(new ShowInputViewRunnable(this), 500);
                }
            }
        }
        return showChat;
    }
}
