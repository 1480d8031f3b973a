/*
 * Runs on the main Looper, whichever thread creates it, and reads the popup's fields directly.
 * Message 6 closes the loading popup and clears loadingShown even without a listener. Other
 * messages are dropped while the listener is null or the activity is finishing.
 */
package com.cm.rootcheck;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cm.root.RootCheckTask;

/**
 * Receives the popup's messages on the main thread: 2 root granted, 5 the result text, 6 the
 * check finished, any other number a failure status.
 */
class RootCheckHandler extends Handler {
    private final RootCheckPopup popup;

    RootCheckHandler(RootCheckPopup popup) {
        super(Looper.getMainLooper());
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 6) {
            if (popup.loadingPopup != null && popup.loadingPopup.isShowing()) {
                popup.loadingPopup.dismiss();
            }
            popup.loadingShown = false;
            return;
        }
        RootCheckPopup.RootCheckListener listener = popup.listener;
        if (listener == null || popup.isActivityFinishing()) {
            return;
        }
        switch (msg.what) {
            // STATUS_GRANTED is 2; RootCheckTask's statuses 3 and 4 fall to the default branch as
            // failures.
            case RootCheckTask.STATUS_GRANTED:
                listener.onRootGranted();
                break;
            case 5:
                // For message 5, obj must hold a String, or the cast throws.
                listener.onRootResult((String) msg.obj);
                break;
            default:
                listener.onRootFailed(msg.what);
                break;
        }
    }
}
