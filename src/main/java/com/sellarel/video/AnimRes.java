/*
 * Holds six static int constants named as fade-in and fade-out animations for the controller,
 * pause and volume views.
 */
package com.sellarel.video;

public final class AnimRes {
	public static final int anim_controller_fade_in = 0x7f050000;
	public static final int anim_controller_fade_out = 0x7f050001;
	public static final int anim_pause_fade_in = 0x7f050004;
	public static final int anim_pause_fade_out = 0x7f050005;
	public static final int anim_volume_fade_in = 0x7f050008;
	public static final int anim_volume_fade_out = 0x7f050009;
}
