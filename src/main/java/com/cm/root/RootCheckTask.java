/*
 * Each start runs one su session on a new thread. The check writes id and exit to su's input and
 * gathers all it prints. Root counts as granted only when su exits with 0 and the output contains
 * uid=0. A grant is stored in RootManager before the callback hears of it.
 */
package com.cm.root;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks for root on a background thread by running su, as an Android app does, and reports the
 * status, then what su printed (or the error), then the end of the check.
 */
public class RootCheckTask {
    public static final int STATUS_GRANTED = 2;
    public static final int STATUS_REFUSED = 3;
    public static final int STATUS_NO_SU = 4;

    public interface RootCheckCallback {
        void onResult(String result);

        void onStatus(int status);

        void onFinish();
    }

    private boolean option;
    private RootCheckCallback callback;

    public void setOption(boolean option) {
        this.option = option;
    }

    public void setCallback(RootCheckCallback callback) {
        this.callback = callback;
    }

    public void start() {
        // Each call starts its own thread, so two calls run two checks and call the callback
        // twice.
        new Thread(this::check, "RootCheckTask").start();
    }

    private void check() {
        int status;
        String result;
        try {
            // Merging the error stream into the output lets the single read loop below drain
            // everything su prints.
            Process su = new ProcessBuilder("su").redirectErrorStream(true).start();
            // Closing the input after the commands signals end of input to the su shell.
            try (OutputStream in = su.getOutputStream()) {
                in.write("id\nexit\n".getBytes());
            }
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            try (InputStream out = su.getInputStream()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = out.read(buffer)) > 0; ) {
                    printed.write(buffer, 0, n);
                }
            }
            result = printed.toString().trim();
            boolean granted = su.waitFor() == 0 && result.contains("uid=0");
            status = granted ? STATUS_GRANTED : STATUS_REFUSED;
        } catch (Exception e) {
            status = STATUS_NO_SU;
            result = e.toString();
        }
        if (status == STATUS_GRANTED) {
            RootManager.getInstance().setRootGranted(true);
        }
        if (callback != null) {
            // The callbacks run on this background thread.
            callback.onStatus(status);
            callback.onResult(result);
            callback.onFinish();
        }
    }
}
