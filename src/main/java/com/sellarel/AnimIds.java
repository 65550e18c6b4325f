/*
 * Declares fixed int constants named after anim entries, grouped in one final class so callers
 * refer to them by name.
 */
package com.sellarel;

public final class AnimIds {
    public static final int progress_load = 2131034122;
    public static final int slide_down = 2131034123;
    public static final int slide_up = 2131034124;
}
