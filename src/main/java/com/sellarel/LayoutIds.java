/*
 * Declares fixed int constants named after layout entries, grouped in one final class for lookup
 * by name.
 */
package com.sellarel;

public final class LayoutIds {
    public static final int _auto_complete_item = 2130968576;
    public static final int _dialog = 2130968577;
    public static final int _loading_btn = 2130968579;
    public static final int _loading_dialog = 2130968580;
    public static final int _toast_layout = 2130968581;
}
