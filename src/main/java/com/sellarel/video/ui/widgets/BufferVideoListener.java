package com.sellarel.video.ui.widgets;

/**
 * Told when a live stream stalls and when it flows again, so the page can catch up with the
 * stream afterwards. The video view reports to its context when the context implements this.
 */
public interface BufferVideoListener {

	/**
	 * Buffering started.
	 */
	void onHeartbeatStart();

	/**
	 * Buffering ended.
	 */
	void onHeartbeatStop();

}
