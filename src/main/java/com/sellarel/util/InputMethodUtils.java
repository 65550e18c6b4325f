/*
 * Shows or hides the soft keyboard through the system InputMethodManager. Both methods quietly do
 * nothing when the service isn't available.
 */
package com.sellarel.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    /** Opens the soft keyboard for view, which should have focus. */
    public static void showKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as one the user did not explicitly ask for.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the soft keyboard of view's window. */
    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A view not attached to a window has a null token, and then there is no window to
            // close the keyboard for.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
