/*
 * Holds static int style ids; MediaControllerAnimationStyle supplies the window animations of the
 * MediaControllerCompat panel, and the MediaButtonCompat entries are named as button styles.
 */
package com.sellarel.video;

public final class StyleRes {
	public static final int LoadingProgressBarStyle = 0x7f080002;
	public static final int MediaButtonCompat = 0x7f080005;
	public static final int MediaButtonCompat_Ffwd = 0x7f080006;
	public static final int MediaButtonCompat_Next = 0x7f080007;
	public static final int MediaButtonCompat_Pause = 0x7f080008;
	public static final int MediaButtonCompat_Play = 0x7f080009;
	public static final int MediaButtonCompat_Previous = 0x7f08000a;
	public static final int MediaButtonCompat_Rew = 0x7f08000b;
	public static final int MediaControllerAnimationStyle = 0x7f08000c;
}
