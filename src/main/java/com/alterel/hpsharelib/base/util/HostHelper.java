package com.alterel.hpsharelib.base.util;

import android.content.Context;

import com.keniu.security.AppContextProvider;

/**
 * The host's application context, as AppContextProvider holds it.
 */
public class HostHelper {
    public static Context getAppContext() {
        return AppContextProvider.getContext();
    }
}
