/*
 * Turns feedback choices into socket messages, and shows a notice dialog when onFirstFeedback is
 * called.
 */
package com.sellarel.live.ui.activities;

/**
 * Handles the choices made in the player's feedback view.
 */
class PlayerFeedbackListener implements com.sellarel.live.ui.widgets.FeedbackListener {
     final LivePlayerActivity activity;

    PlayerFeedbackListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackSelected(int type) {
        // The controller hides for every type. Only 0 and 1 send anything: 0 sends sendLibra(true)
        // and 1 sends sendLibra(false). Nothing is sent while socketClient is null.
        activity.mediaController.hide();
        if (type == 0) {
            if (activity.socketClient != null) {
                activity.socketClient.sendLibra(true);
            }
        } else if (type == 1) {
            if (activity.socketClient != null) {
                activity.socketClient.sendLibra(false);
            }
        }
    }

    @Override
    public void onFirstFeedback() {
        // The dialog gets a title, a message and a button label, all taken from string resources.
        activity.showDialog(activity.getString(com.sellarel.live.R.string.tip_feedback_succeed), activity.getString(com.sellarel.live.R.string.tip_feedback_only_teacher_see), activity.getString(com.sellarel.live.R.string.dialog_btn_know));
    }
}
