/*
 * Declares fixed int constants named after drawable entries for dialogs, dialog buttons, toasts
 * and loading graphics, grouped in one final class so callers refer to them by name rather than by
 * value. Button entries have their own default, disabled and hover constants, or default and
 * pressed ones, beside the base name. The values do not follow name order, so each must be looked
 * up by its own name.
 */
package com.sellarel;

public final class DrawableIds {
    public static final int bg_dialog = 2130837512;
    public static final int bg_dialog_btn_blue = 2130837513;
    public static final int bg_dialog_btn_blue_default = 2130837514;
    public static final int bg_dialog_btn_blue_disabled = 2130837515;
    public static final int bg_dialog_btn_blue_hover = 2130837516;
    public static final int bg_dialog_btn_white = 2130837517;
    public static final int bg_dialog_btn_white_default = 2130837518;
    public static final int bg_dialog_btn_white_disabled = 2130837519;
    public static final int bg_dialog_btn_white_hover = 2130837520;
    public static final int bg_loading_dialog = 2130837530;
    public static final int bg_toast = 2130837532;
    public static final int icon_loading = 2130837689;
    public static final int selector_dialog_negative_btn = 2130837715;
    public static final int selector_dialog_positive_btn = 2130837716;
    public static final int shape_dialog_negative_btn_default = 2130837723;
    public static final int shape_dialog_negative_btn_pressed = 2130837724;
    public static final int shape_dialog_positive_btn_default = 2130837725;
    public static final int shape_dialog_positive_btn_pressed = 2130837726;
}
