/*
 * Holds static int layout ids; media_controller is the layout inflated by
 * MediaControllerCompat.inflateView.
 */
package com.sellarel.video;

public final class LayoutRes {
	public static final int layout_fast = 0x7f040027;
	public static final int layout_loading = 0x7f040035;
	public static final int layout_voice = 0x7f04003d;
	public static final int media_controller = 0x7f040040;
}
