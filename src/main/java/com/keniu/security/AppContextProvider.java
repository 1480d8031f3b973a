package com.keniu.security;

import android.content.Context;

/**
 * Holds the application context that the app's Application hands over in onCreate.
 */
public class AppContextProvider {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
