/*
 * Routes clicks from the player's comment, feedback and send buttons to the controller's
 * feedbackClickListener, mapping each view id to an ActionHandler action code. Nothing happens
 * while no listener is set, or for any other id.
 */
package com.sellarel.video.ui.widgets;

import android.view.View;

import com.sellarel.video.IdRes;

/**
 * 按钮点击
 */
class ActionClickListener implements View.OnClickListener {

	final MediaControllerCompat controller;
	
	ActionClickListener(MediaControllerCompat controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if (controller.feedbackClickListener != null) {
			if (v.getId() == IdRes.player_danmu) {
				// keepShowing holds the controls on screen and pauses progress refresh while the
				// handler runs; refreshProgress below resumes it.
				controller.keepShowing();
				boolean checked = controller.feedbackClickListener.onAction(ActionHandler.ACTION_FEED_BACK);
				// When the handler reports true, setFeedbackSendButtonEnabled gets true if the
				// send button is not visible now and false if it is.
				if (checked) {
					controller.setFeedbackSendButtonEnabled(controller.sendButton.getVisibility() != View.VISIBLE);
				}
				controller.refreshProgress();
			} else if (v.getId() == IdRes.player_feedback) {
				controller.keepShowing();
				controller.feedbackClickListener.onAction(ActionHandler.ACTION_INPUT);
			} else if (v.getId() == IdRes.player_send) {
				controller.feedbackClickListener.onAction(ActionHandler.ACTION_SEND);
			}
			
		}
	}
	
}
