package com.cheetah.cmcooler;

import android.app.Application;

import com.keniu.security.AppContextProvider;

/**
 * The app's start: hands the application context on to the shared helpers.
 */
public class CoolerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.setContext(getApplicationContext());
    }
}
