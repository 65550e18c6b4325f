/*
 * Holds static int constants named as string resources: six aspect-ratio labels prefixed
 * VideoView_ar_, an error button and two error texts, a loading tip, the app name, ijkplayer_dummy
 * and N_A.
 */
package com.sellarel.video;

public final class StringRes {
	public static final int N_A = 0x7f0a002b;
	public static final int VideoView_ar_16_9_fit_parent = 0x7f0a002c;
	public static final int VideoView_ar_4_3_fit_parent = 0x7f0a002d;
	public static final int VideoView_ar_aspect_fill_parent = 0x7f0a002e;
	public static final int VideoView_ar_aspect_fit_parent = 0x7f0a002f;
	public static final int VideoView_ar_aspect_wrap_content = 0x7f0a0030;
	public static final int VideoView_ar_match_parent = 0x7f0a0031;
	public static final int VideoView_error_button = 0x7f0a0032;
	public static final int VideoView_error_text_invalid_progressive_playback = 0x7f0a0033;
	public static final int VideoView_error_text_unknown = 0x7f0a0034;
	public static final int app_name = 0x7f0a0039;
	public static final int ijkplayer_dummy = 0x7f0a0067;
	public static final int player_loading_tips = 0x7f0a0081;
}
