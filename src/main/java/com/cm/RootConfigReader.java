package com.cm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the root tips that the app's cloud config delivers, from the app's local settings.
 * A tip is stored under its key; its id is stored under TIP_ID_PREFIX and the tip.
 */
public class RootConfigReader {
    public static final String PREFS_NAME = "root_config";
    public static final String TIP_ID_PREFIX = "tip_id:";

    private final SharedPreferences prefs;

    public RootConfigReader(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String readTip(String key) {
        return prefs.getString(key, "");
    }

    public String readTipId(String tip) {
        return prefs.getString(TIP_ID_PREFIX + tip, "");
    }
}
