package com.alterel.hpsharelib.configmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.hpsharelib.base.util.HostHelper;

/**
 * The app's service settings, kept in SharedPreferences over the app context.
 */
public class ServiceConfigManager {
    public static final String PREFS_NAME = "service_config";
    /** Stored by the login screen once the user has signed in. */
    public static final String KEY_ANUM_IS_LOGIN = "anum_is_login";

    private static ServiceConfigManager sInstance;

    private final SharedPreferences prefs;

    private ServiceConfigManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ServiceConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceConfigManager(HostHelper.getAppContext());
        }
        return sInstance;
    }

    public boolean getAnumIsLogin() {
        return prefs.getBoolean(KEY_ANUM_IS_LOGIN, false);
    }
}
