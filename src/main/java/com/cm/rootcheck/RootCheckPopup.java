package com.cm.rootcheck;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cheetah.cmcooler.R;
import com.alterel.base.util.system.DimenUtils;
import com.cm.root.RootCheckTask;
import com.cm.root.RootManager;
import com.keniu.security.AppContextProvider;

/**
 * Runs a root check while a full-screen loading popup is shown; task callbacks are forwarded to
 * the handler as messages.
 */
public class RootCheckPopup {
    private Activity  activity;

    RootCheckListener listener  = null;
    PopupWindow       loadingPopup  = null;

    boolean      loadingShown  = false;
    private boolean        isDismissed          = false;
    long                   requestStartTime     = 0L;
    private boolean        isCancelled          = false;
    private long           elapsedStartTime     = 0L;

    public RootCheckPopup(Activity paramActivity) {
        this.activity = paramActivity;
    }

    final boolean isActivityFinishing() {
        return this.activity.isFinishing();
    }


    public boolean isLoadingShowing() {
        // The popup must be showing and loadingShown must be set. loadingShown is only ever set to
        // true in this class, so after a dismiss this result depends on the popup's own state.
        return loadingPopup != null && loadingPopup.isShowing() && isShown();
    }

    public void dismissLoading() {
        if (this.loadingPopup != null)
            this.loadingPopup.dismiss();
        // isDismissed is only ever set to true, so after this call showLoadingPopup never shows a
        // popup again for this instance.
        this.isDismissed = true;
    }

    Handler handler = new RootCheckHandler(this);

    public static abstract interface RootCheckListener {
        public abstract void onRootResult(String paramString);

        public abstract void onRootGranted();

        public abstract void onRootFailed(int paramInt);
    }

    public boolean isShown() {
        return this.loadingShown;
    }

    public void setListener(RootCheckListener paramRootCheckListener) {
        this.listener = paramRootCheckListener;
    }

    public void startRootCheck(View paramView, boolean paramBoolean) {
        // If root is already held, message 2 is sent at once and no task, popup or timestamps are
        // started.
        if (RootManager.getInstance().checkRoot()) {
            this.handler.sendEmptyMessage(2);
        } else {
            // Both wall-clock and elapsed-realtime start times are recorded before the task
            // starts.
            this.requestStartTime = System.currentTimeMillis();
            this.elapsedStartTime = SystemClock.elapsedRealtime();
            RootCheckTask task = new RootCheckTask();
            task.setOption(paramBoolean);
            task.setCallback(new RootCheckCallbackHandler());
            task.start();
            showLoadingPopup(paramView);
        }
    }

    private void showLoadingPopup(View paramView) {
        // Without a popup the check still runs; only the loading UI is skipped.
        if ((isActivityFinishing()) || (this.isDismissed) || (paramView == null))
            return;
        View localView = ((LayoutInflater) this.activity.getSystemService("layout_inflater"))
                .inflate(R.layout.root_loading_popunwindow, null);
        ((TextView) localView.findViewById(R.id.root_load_tip)).setText(this.activity
                .getString(R.string.rt_tag_autostart_apply_root_ing));
        // -1 by -1 is MATCH_PARENT in both directions, so the popup covers the window; gravity 17
        // centers it.
        this.loadingPopup = new PopupWindow(localView, -1, -1);
        this.loadingPopup.setTouchable(true);
        this.loadingPopup.showAtLocation(paramView, 17, 0, 0);
        this.loadingShown = true;
    }

    /**
     * Starts a check only when no loading popup is showing, so a second call while loading does
     * not start a second task.
     */
    public void startRootCheckIfNotShowing(View paramView, int paramInt,
                                           boolean paramBoolean) {
        if ((this.loadingPopup == null) || (!this.loadingPopup.isShowing()))
            startRootCheck(paramView, paramBoolean);
    }

    /**
     * The bound is inclusive: exactly 2000 ms counts as within.
     */
    private boolean isWithinTimeout(long paramLong) {
        return paramLong <= 2000L;
    }

    private boolean isNarrowScreen() {
        // Narrow means a width of at most 500 in the units DimenUtils reports.
        return DimenUtils.getScreenWidth(AppContextProvider.getContext()) <= 500;
    }

    // Forwards task callbacks to the handler as messages
    private class RootCheckCallbackHandler implements RootCheckTask.RootCheckCallback {
        private RootCheckCallbackHandler() {
        }

        @Override
        public void onResult(String paramString) {
            Message localMessage = Message.obtain();
            localMessage.what = 5;
            localMessage.obj = paramString;
            // narrow screens get a longer delay before the result is delivered
            if (RootCheckPopup.this.isNarrowScreen())
                RootCheckPopup.this.handler.sendMessageDelayed(localMessage, 1000L);
            else
                RootCheckPopup.this.handler.sendMessageDelayed(localMessage, 200L);
        }

        @Override
        public void onStatus(int paramInt) {
            // Status codes are passed through unchanged as message what values, so they share one
            // number space with 2, 5 and 6.
            RootCheckPopup.this.handler.sendEmptyMessage(paramInt);
        }

        @Override
        public void onFinish() {
            RootCheckPopup.this.handler.sendEmptyMessage(6);
        }
    }
}
