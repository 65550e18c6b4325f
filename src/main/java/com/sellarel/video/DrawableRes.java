/*
 * Holds static int constants used as drawable resource ids; MediaControllerCompat passes some of
 * them to ImageButton.setImageResource to change button icons at run time.
 */
package com.sellarel.video;

public final class DrawableRes {
	public static final int _player_settings_bright_thumb = 0x7f020000;
	public static final int _setting_bright_seekbar_background = 0x7f020001;
	public static final int _setting_bright_seekbar_progress = 0x7f020002;
	public static final int ic_isfull_screen = 0x7f020094;
	public static final int ic_player_back = 0x7f02009f;
	public static final int ic_player_danmu_off = 0x7f0200a0;
	/**
	 * ic_player_danmu_on and ic_player_danmu_off are swapped on the danmu button by
	 * MediaControllerCompat.setFeedbackSendButtonEnabled, on when the send button is shown and off
	 * when it is hidden.
	 */
	public static final int ic_player_danmu_on = 0x7f0200a1;
	public static final int ic_player_fast = 0x7f0200a2;
	public static final int ic_player_feedback = 0x7f0200a3;
	public static final int ic_player_loading = 0x7f0200a4;
	public static final int ic_player_loading_bg = 0x7f0200a5;
	public static final int ic_player_pause = 0x7f0200a6;
	public static final int ic_player_play = 0x7f0200a7;
	public static final int ic_player_send = 0x7f0200a8;
	public static final int ic_player_volume_max = 0x7f0200a9;
	public static final int ic_player_volume_min = 0x7f0200aa;
	public static final int player_horizontal_setting_bright_progressbar = 0x7f0200ce;
	public static final int player_horizontal_settings_bright_thumb = 0x7f0200cf;
	public static final int player_vertical_setting_bright_progressbar = 0x7f0200d0;
	public static final int setting_horizontal_bright_seekbar_background = 0x7f0200d5;
	public static final int setting_horizontal_bright_seekbar_progress = 0x7f0200d6;
	public static final int setting_horizontal_bright_seekbar_second_progress = 0x7f0200d7;
	public static final int setting_vertical_bright_seekbar_background = 0x7f0200d8;
	public static final int setting_vertical_bright_seekbar_progress = 0x7f0200d9;
	public static final int vvc_ic_media_ff = 0x7f0200e5;
	public static final int vvc_ic_media_next = 0x7f0200e6;
	/**
	 * setPlayPauseImage shows vvc_ic_media_pause while the player is playing and vvc_ic_media_play
	 * while it is not, so the icon names the action a tap performs.
	 */
	public static final int vvc_ic_media_pause = 0x7f0200e7;
	public static final int vvc_ic_media_play = 0x7f0200e8;
	public static final int vvc_ic_media_previous = 0x7f0200e9;
	public static final int vvc_ic_media_rew = 0x7f0200ea;
}
