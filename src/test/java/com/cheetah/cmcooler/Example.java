/*
 * Drives the root check, the root-failure dialog, the news content provider and the plugin
 * registry once each inside a Robolectric activity, and prints what each answers. The root check's
 * listener sets a shared flag when its result arrives, and the polling loop idles the main looper
 * until then so posted outcomes get delivered. The dialog, provider query and registry lookups
 * then run in that order.
 */
package com.cheetah.cmcooler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.cm.RootFailDialog;
import com.cm.plugin.config.PluginRegistry;
import com.cm.rootcheck.RootCheckPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The host's part, under Robolectric: run it with
 * mvn -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the anonymous listener cannot assign a plain local boolean.
        boolean[] done = {false};

        RootCheckPopup popup = new RootCheckPopup(activity);
        popup.setListener(new RootCheckPopup.RootCheckListener() {
            @Override
            public void onRootResult(String result) {
                System.out.println("root check result: " + result);
                done[0] = true;
            }

            @Override
            public void onRootGranted() {
                System.out.println("root check: granted");
            }

            @Override
            public void onRootFailed(int code) {
                System.out.println("root check: failed with status " + code);
            }
        });
        popup.startRootCheck(activity.getWindow().getDecorView(), false);
        System.out.println("loading popup showing: " + popup.isLoadingShowing());
        // At most 200 rounds of 50 ms real sleep plus 100 ms of looper time, ending early once
        // onRootResult sets the flag; without idling, messages posted to the main looper would not
        // run here.
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        RootFailDialog dialog = new RootFailDialog(activity);
        // RootFailDialogTest shows this field surfacing as rootstate in the report logged when the
        // dialog closes.
        dialog.rootState = 2;
        dialog.showRootFailDialog(R.string.rt_tag_autostart_apply_root_ing, R.string.app_name,
                android.R.string.ok, android.R.string.cancel, 1, null, true);
        System.out.println("root-failure dialog showing: " + ShadowDialog.getLatestDialog().isShowing());

        // ProviderProxyTest shows this authority answering from ONewsProvider, whose query puts
        // its own class name in column 0.
        try (Cursor cursor = activity.getContentResolver().query(
                Uri.parse("content://com.cheetah.cmcooler.onews/news"), null, null, null, null)) {
            cursor.moveToFirst();
            System.out.println("news provider proxy answered from: " + cursor.getString(0));
        }

        System.out.println("plugin 5 is built in: " + PluginRegistry.getConfigById(5).isBuiltIn());
        System.out.println("built-in plugin id: " + PluginRegistry.findBuiltInPluginId());
    }
}
