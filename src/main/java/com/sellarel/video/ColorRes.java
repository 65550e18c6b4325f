/*
 * Holds three static int constants named as color resources.
 */
package com.sellarel.video;

public final class ColorRes {
	public static final int bg_40000000 = 0x7f0b0002;
	public static final int text_99ffffff = 0x7f0b0015;
	public static final int text_FFFFFF = 0x7f0b0021;
}
