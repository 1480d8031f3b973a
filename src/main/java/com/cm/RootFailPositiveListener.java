/*
 * Handles the positive button of the root-failure dialog. Each retry spends one of the owner's
 * retries and runs a new RootCheckTask. The task calls back on its own thread, so outcomes reach
 * the listener through posts to the main thread.
 */
package com.cm;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alterel.hpsharelib.base.dialog.DialogBuilder;
import com.cm.root.RootCheckTask;
import com.cm.rootcheck.RootCheckPopup;

/**
 * Closes the dialog; where a retry is offered, asks for root again (at most maxRetries times) and
 * passes the outcome to the listener on the main thread.
 */
public class RootFailPositiveListener implements View.OnClickListener {
    private final RootFailDialog owner;
    private final RootCheckPopup.RootCheckListener listener;
    private final boolean offerRetry;
    private final DialogBuilder dialog;

    public RootFailPositiveListener(RootFailDialog owner, RootCheckPopup.RootCheckListener listener,
                                    boolean offerRetry, DialogBuilder dialog) {
        this.owner = owner;
        this.listener = listener;
        this.offerRetry = offerRetry;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // With maxRetries at 2, two clicks retry and a third only closes; zero or a negative value
        // never retries.
        if (!offerRetry || owner.maxRetries <= 0) {
            return;
        }
        // The counter and startTime change on the owner before the task starts, so the owner
        // already sees the new attempt.
        owner.maxRetries--;
        owner.startTime = System.currentTimeMillis();
        // Bound to the main Looper, so every post runs on the UI thread, whatever thread the task
        // calls back from.
        final Handler main = new Handler(Looper.getMainLooper());
        RootCheckTask task = new RootCheckTask();
        task.setCallback(new RootCheckTask.RootCheckCallback() {
            @Override
            public void onResult(final String result) {
                if (listener != null) {
                    main.post(() -> listener.onRootResult(result));
                }
            }

            @Override
            public void onStatus(final int status) {
                if (listener == null) {
                    return;
                }
                // The task reports status before result, and both posts go to one Handler, so the
                // listener sees them in that order.
                if (status == RootCheckTask.STATUS_GRANTED) {
                    main.post(listener::onRootGranted);
                } else {
                    main.post(() -> listener.onRootFailed(status));
                }
            }

            @Override
            public void onFinish() {
            }
        });
        task.start();
    }
}
