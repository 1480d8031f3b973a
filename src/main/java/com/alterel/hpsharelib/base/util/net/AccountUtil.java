/*
 * Checks a string against Android's email address pattern; null is false.
 */
package com.alterel.hpsharelib.base.util.net;

import android.util.Patterns;

public class AccountUtil {
    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
