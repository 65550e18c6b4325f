/*
 * Holds static int view ids; MediaControllerCompat finds its buttons, progress bar and time labels
 * with findViewById using these.
 */
package com.sellarel.video;

public final class IdRes {
	public static final int fast = 0x7f0c0088;
	public static final int ffwd = 0x7f0c00ca;
	/**
	 * Looked up by bindViews; when the view is a SeekBar it also receives the seek listener.
	 */
	public static final int mediacontroller_progress = 0x7f0c00c5;
	public static final int next = 0x7f0c00cb;
	public static final int pause = 0x7f0c00c4;
	public static final int player_danmu = 0x7f0c00d8;
	public static final int player_feedback = 0x7f0c00d9;
	public static final int player_send = 0x7f0c00d7;
	public static final int player_volume_max = 0x7f0c00cf;
	public static final int player_volume_min = 0x7f0c00d0;
	public static final int prev = 0x7f0c00c8;
	public static final int rew = 0x7f0c00c9;
	public static final int seek_bar = 0x7f0c00b3;
	public static final int time = 0x7f0c008a;
	public static final int time_current = 0x7f0c0089;
}
