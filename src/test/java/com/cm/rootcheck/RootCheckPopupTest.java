/*
 * Tests RootCheckPopup against RootManager's granted flag, which setUp resets. It covers when the
 * loading popup shows, which listener events arrive and in what order, and that repeated starts or
 * a finishing activity add no events. Outcomes come through the popup's handler on the main
 * looper, so await idles that looper until the Recorder holds the expected count. Recorder and
 * await are public so RootFailDialogTest can reuse them.
 */
package com.cm.rootcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cheetah.cmcooler.R;
import com.cm.root.RootManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RootCheckPopupTest {

    /** Records what reaches the caller's listener, in order. */
    public static class Recorder implements RootCheckPopup.RootCheckListener {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onRootResult(String result) {
            events.add("result:" + result);
        }

        @Override
        public void onRootGranted() {
            events.add("granted");
        }

        @Override
        public void onRootFailed(int code) {
            events.add("failed:" + code);
        }
    }

    private Activity activity;
    private View anchor;
    private RootCheckPopup popup;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        // RootManager is a singleton whose flag outlives a test, so each test starts from not
        // granted.
        RootManager.getInstance().setRootGranted(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anchor = activity.getWindow().getDecorView();
        popup = new RootCheckPopup(activity);
        popup.setListener(recorder);
    }

    /** Lets the main looper run until the listener has had count events and the check ended. */
    public static void await(Recorder recorder, int count) throws InterruptedException {
        // A 20-second real-time cap. The loop stops once count is reached, and the final assert,
        // which prints the events heard, fails on too few or too many.
        long deadline = System.currentTimeMillis() + 20000;
        while (recorder.events.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // The sleep gives time to whatever posts the outcome; idleFor then runs main-looper
            // messages due in the next 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(recorder.events.toString(), count, recorder.events.size());
    }

    @Test
    public void startedCheckShowsTheTipAndItsOutcomeReachesTheListener() throws Exception {
        popup.startRootCheck(anchor, true);
        assertTrue(popup.isLoadingShowing());
        TextView tip = popup.loadingPopup.getContentView().findViewById(R.id.root_load_tip);
        assertEquals(activity.getString(R.string.rt_tag_autostart_apply_root_ing), tip.getText().toString());

        await(recorder, 2);
        String status = recorder.events.get(0);
        // The first event is the status, and it must be neither failed:5 nor failed:6 here; the
        // second event is the result text.
        assertTrue(status, status.equals("granted") || status.startsWith("failed:"));
        assertNotEquals("failed:5", status);
        assertNotEquals("failed:6", status);
        assertTrue(recorder.events.get(1).startsWith("result:"));
        // A granted event must agree with what RootManager reports afterwards.
        assertEquals(status.equals("granted"), RootManager.getInstance().checkRoot());
        assertFalse(popup.isLoadingShowing());
    }

    @Test
    public void rootAlreadyHeldIsReportedAtOnceWithoutPopup() throws Exception {
        RootManager.getInstance().setRootGranted(true);
        // With root already held, no popup appears and only the single granted event arrives.
        popup.startRootCheck(anchor, false);
        assertFalse(popup.isLoadingShowing());
        await(recorder, 1);
        assertEquals("granted", recorder.events.get(0));
    }

    @Test
    public void secondStartWhileShowingStartsNothing() throws Exception {
        popup.startRootCheckIfNotShowing(anchor, 0, false);
        Object shown = popup.loadingPopup;
        // A start while the popup shows must keep the same popup object. After two extra seconds
        // of looper time, only the first check's two events exist.
        popup.startRootCheckIfNotShowing(anchor, 0, false);
        assertSame(shown, popup.loadingPopup);
        await(recorder, 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, recorder.events.size());
    }

    @Test
    public void afterDismissLoadingNoPopupShowsAgain() throws Exception {
        popup.startRootCheck(anchor, false);
        // Dismissing early does not stop the outcome; a start after a dismissLoading is expected
        // to show no popup, yet it still delivers two events.
        popup.dismissLoading();
        assertFalse(popup.isLoadingShowing());
        await(recorder, 2);

        RootManager.getInstance().setRootGranted(false);
        popup.startRootCheck(anchor, false);
        assertFalse(popup.isLoadingShowing());
        await(recorder, 4);
    }

    @Test
    public void failureAndResultReachTheListenerUnlessTheActivityIsFinishing() {
        // Handler message 3 is expected to arrive as failed:3, and message 5 hands its obj text to
        // the listener as the result.
        popup.handler.sendEmptyMessage(3);
        popup.handler.sendMessage(Message.obtain(popup.handler, 5, "Permission denied"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed:3", "result:Permission denied"), recorder.events);

        activity.finish();
        // Once the activity is finishing, this message must add nothing to the recorded events.
        popup.handler.sendEmptyMessage(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, recorder.events.size());
    }
}
