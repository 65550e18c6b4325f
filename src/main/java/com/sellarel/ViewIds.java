/*
 * Declares fixed int constants named after view entries, grouped in one final class so callers
 * find views by name. The skin_dialog constants name a dialog's title, message and content and its
 * left, right and single buttons, while the _toast and _lb constants each pair an image with text.
 * The values do not follow name order, so each must be looked up by its own name.
 */
package com.sellarel;

public final class ViewIds {
    public static final int _lb_image = 2131492908;
    public static final int _lb_text = 2131492907;
    public static final int _toast_content = 2131492909;
    public static final int _toast_image = 2131492910;
    public static final int buttons_layout = 2131492900;
    public static final int dialog_root = 2131492896;
    public static final int horizon = 2131492893;
    public static final int progress_loading_img = 2131492905;
    public static final int progress_loading_layout = 2131492904;
    public static final int skin_dialog_content = 2131492897;
    public static final int skin_dialog_left_btn = 2131492901;
    public static final int skin_dialog_message = 2131492899;
    public static final int skin_dialog_one_btn = 2131492903;
    public static final int skin_dialog_right_btn = 2131492902;
    public static final int skin_dialog_title = 2131492898;
    public static final int tv = 2131492895;
    public static final int vertical = 2131492894;
}
