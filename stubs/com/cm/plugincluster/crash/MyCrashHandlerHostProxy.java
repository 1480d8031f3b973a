/*
 * Stand-in for the host's crash-report service, which is not here: recorded exceptions are
 * written to the log under TAG.
 */
package com.cm.plugincluster.crash;

import android.util.Log;

public class MyCrashHandlerHostProxy {
    public static final String TAG = "MyCrashHandlerHostProxy";
    private static final MyCrashHandlerHostProxy sInstance = new MyCrashHandlerHostProxy();

    public static MyCrashHandlerHostProxy getInstance() {
        return sInstance;
    }

    public void recordCustomException(String code, Throwable e) {
        Log.e(TAG, code, e);
    }
}
