/*
 * Reads the display metrics of a context's resources to give the screen width and dp-to-pixel
 * conversions.
 */
package com.alterel.base.util.system;

import android.content.Context;

public class DimenUtils {
    /**
     * The display width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // The added 0.5 rounds half up for positive sizes: 3dp at density 1.5 is 4.5, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
