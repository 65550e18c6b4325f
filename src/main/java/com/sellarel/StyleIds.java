/*
 * Declares a single fixed int constant named after a dialog style entry.
 */
package com.sellarel;

public final class StyleIds {
    public static final int _dialog = 2131230733;
}
