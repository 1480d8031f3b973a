/*
 * Tells whether the Play Store package is installed by asking the PackageManager for it.
 */
package com.alterel.hpsharelib.base.util.system;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    /**
     * True when the Play Store app is installed.
     */
    public static boolean isGPAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
