package com.sellarel.video.ui.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1 hides the controls (sent with the show timeout). Message 2 refreshes the progress and,
 * while the controls are shown, nothing is being dragged and the player plays, comes back at the
 * next whole second of the position.
 */
class HandlerCallback extends Handler {

	final MediaControllerCompat controller;

	HandlerCallback(MediaControllerCompat controller) {
		super(Looper.getMainLooper());
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			controller.hideInternal(true);
			break;
		case 2:
			int position = controller.syncPosition();
			if (!controller.seeking && controller.showing && controller.player != null
					&& controller.player.isPlaying()) {
				sendMessageDelayed(obtainMessage(2), 1000 - (position % 1000));
			}
			break;
		default:
			break;
		}
	}

}
