/*
 * Converts between dp and pixels using the display density of the context's resources.
 */
package com.sellarel.util;

import android.content.Context;

public class DensityUtils {

    /** dp to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        // E.g. 24 dp at density 2.0 gives 48, and 10.3 dp at 1.5 gives 15.45, rounded to 15.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A dimension resource in dp (its pixel value divided by the density), for dpToPx. */
    public static float getDimen(Context context, int dimenId) {
        return context.getResources().getDimension(dimenId) / context.getResources().getDisplayMetrics().density;
    }
}
