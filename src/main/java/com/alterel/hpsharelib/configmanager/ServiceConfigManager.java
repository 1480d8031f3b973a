package com.alterel.hpsharelib.configmanager;

import android.content.Context;

import com.alterel.hpsharelib.base.util.HostHelper;

/**
 * The app's service settings, kept in SharedPreferences over the app context.
 */
public class ServiceConfigManager {
    public static final String PREFS_NAME = "service_config";
    /** Stored by the login screen once the user has signed in. */
    public static final String KEY_ANUM_IS_LOGIN = "anum_is_login";

    private static final ServiceConfigManager sInstance = new ServiceConfigManager();

    public static ServiceConfigManager getInstance() {
        return sInstance;
    }

    public boolean getAnumIsLogin() {
        return HostHelper.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_ANUM_IS_LOGIN, false);
    }
}
