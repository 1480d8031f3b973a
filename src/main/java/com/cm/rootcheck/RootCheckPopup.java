/*
 * Runs a root permission check and shows a loading popup that fills the window while the check is
 * pending. startRootCheck either posts the granted status straight to the handler or starts a
 * RootCheckTask. RootCheckCallbackHandler turns that task's callbacks into handler messages:
 * status codes become the message what, a result becomes what 5 carrying the result string, and
 * completion becomes what 6. The handler is given this instance. The listener set through
 * setListener is kept in a package-visible field next to the popup and the start timestamps. After
 * dismissLoading, this instance can no longer show the popup.
 */
package com.cm.rootcheck;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cheetah.cmcooler.R;
import com.alterel.base.util.system.DimenUtils;
import com.cm.root.RootCheckTask;
import com.cm.root.RootManager;
import com.keniu.security.AppContextProvider;

public class RootCheckPopup {
    private Activity  activity;

    RootCheckListener listener  = null;
    PopupWindow       loadingPopup  = null;

    boolean      loadingShown  = false;
    private boolean        isDismissed          = false;
    long                   requestStartTime     = 0L;
    private boolean        isCancelled          = false;
    /**
     * Taken from the monotonic clock, unlike requestStartTime, so wall-clock changes do not affect
     * it.
     */
    private long           elapsedStartTime     = 0L;

    public RootCheckPopup(Activity activity) {
        this.activity = activity;
    }

    final boolean isActivityFinishing() {
        return this.activity.isFinishing();
    }


    public boolean isLoadingShowing() {
        // True only when the popup exists, is showing and showLoadingPopup has set loadingShown.
        // Nothing here resets loadingShown, so after a dismiss the popup's own state decides.
        return loadingPopup != null && loadingPopup.isShowing() && isShown();
    }

    public void dismissLoading() {
        if (this.loadingPopup != null)
            this.loadingPopup.dismiss();
        // The flag is set even when no popup exists and is never cleared, so every later
        // showLoadingPopup call returns without showing anything.
        this.isDismissed = true;
    }

    Handler handler = new RootCheckHandler(this);

    public interface RootCheckListener {
        void onRootResult(String result);

        void onRootGranted();

        void onRootFailed(int status);
    }

    public boolean isShown() {
        return this.loadingShown;
    }

    public void setListener(RootCheckListener listener) {
        this.listener = listener;
    }

    public void startRootCheck(View anchorView, boolean option) {
        // If root is already held, STATUS_GRANTED is sent at once and no task, popup or timestamps
        // are started.
        if (RootManager.getInstance().checkRoot()) {
            this.handler.sendEmptyMessage(RootCheckTask.STATUS_GRANTED);
        } else {
            this.requestStartTime = System.currentTimeMillis();
            this.elapsedStartTime = SystemClock.elapsedRealtime();
            RootCheckTask task = new RootCheckTask();
            task.setOption(option);
            task.setCallback(new RootCheckCallbackHandler());
            task.start();
            showLoadingPopup(anchorView);
        }
    }

    private void showLoadingPopup(View anchorView) {
        // Also returns when the anchor is null, leaving loadingShown false, so isLoadingShowing
        // reports false while the task still runs.
        if ((isActivityFinishing()) || (this.isDismissed) || (anchorView == null))
            return;
        View contentView = ((LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.root_loading_popunwindow, null);
        ((TextView) contentView.findViewById(R.id.root_load_tip)).setText(this.activity
                .getString(R.string.rt_tag_autostart_apply_root_ing));
        // The popup covers the window in both directions and is centered on it.
        this.loadingPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.loadingPopup.setTouchable(true);
        this.loadingPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        this.loadingShown = true;
    }

    public void startRootCheckIfNotShowing(View anchorView, int paramInt,
                                           boolean option) {
        // A check starts only when no popup has been created yet or the existing one is not
        // showing.
        if ((this.loadingPopup == null) || (!this.loadingPopup.isShowing()))
            startRootCheck(anchorView, option);
    }

    private boolean isWithinTimeout(long elapsedMillis) {
        // The bound is inclusive: 2000 ms counts as within the timeout, and 2001 ms does not.
        return elapsedMillis <= 2000L;
    }

    private boolean isNarrowScreen() {
        // Narrow means a width of 500 or less as returned by DimenUtils.getScreenWidth for the
        // application context.
        return DimenUtils.getScreenWidth(AppContextProvider.getContext()) <= 500;
    }

    // Forwards task callbacks to the handler as messages
    private class RootCheckCallbackHandler implements RootCheckTask.RootCheckCallback {
        private RootCheckCallbackHandler() {
        }

        @Override
        public void onResult(String result) {
            Message message = Message.obtain();
            message.what = 5;
            message.obj = result;
            // narrow screens get a longer delay before the result is delivered
            if (RootCheckPopup.this.isNarrowScreen())
                RootCheckPopup.this.handler.sendMessageDelayed(message, 1000L);
            else
                RootCheckPopup.this.handler.sendMessageDelayed(message, 200L);
        }

        @Override
        public void onStatus(int status) {
            // The task's status code is passed through unchanged as the message what.
            RootCheckPopup.this.handler.sendEmptyMessage(status);
        }

        @Override
        public void onFinish() {
            RootCheckPopup.this.handler.sendEmptyMessage(6);
        }
    }
}
