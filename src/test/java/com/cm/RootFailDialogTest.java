/*
 * Exercises RootFailDialog in a Robolectric activity: which texts and buttons it shows, what its
 * buttons send to a RootCheckPopupTest.Recorder, and the report line logged under
 * RootFailReport.TAG. Helpers walk the visible view tree of the latest dialog to read its texts
 * and find buttons by label. reportOf dismisses the dialog and idles the main looper before
 * reading the log, because the report is expected only after the dialog closes. Tests set the
 * dialog's public fields before showing it, since the report reflects them.
 */
package com.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cheetah.cmcooler.R;
import com.cm.report.RootFailReport;
import com.cm.rootcheck.RootCheckPopupTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RootFailDialogTest {
    /**
     * Message, detail and button-label resource ids; the tests look them up again with getString
     * to compare against the shown text.
     */
    private static final int MESSAGE = R.string.rt_tag_autostart_apply_root_ing;
    private static final int DETAIL = R.string.app_name;
    private static final int POSITIVE = android.R.string.ok;
    private static final int NEGATIVE = android.R.string.cancel;

    private Activity activity;
    private RootFailDialog rootFailDialog;
    private final RootCheckPopupTest.Recorder listener = new RootCheckPopupTest.Recorder();
    /**
     * Aliases the recorder's list, so clearing heard also empties what the recorder holds.
     */
    private final List<String> heard = listener.events;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rootFailDialog = new RootFailDialog(activity);
    }

    private Dialog show(boolean offerRetry) {
        // Every test passes fail code 7, yet the reports below read failcode=7, 4 or 0 depending
        // on the dialog's state and stored tip.
        rootFailDialog.showRootFailDialog(MESSAGE, DETAIL, POSITIVE, NEGATIVE, 7, listener, offerRetry);
        // Relies on showRootFailDialog showing its dialog right away, since getLatestDialog
        // returns the most recently shown one.
        return ShadowDialog.getLatestDialog();
    }

    private static void collect(View view, List<TextView> into) {
        // A hidden view is skipped with its whole subtree, so texts() lists only what is visible,
        // and a hidden button makes button() return null.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button extends TextView, so buttons land here too. The list keeps depth-first tree
        // order, which the exact text-list assertions depend on.
        if (view instanceof TextView) {
            into.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static List<TextView> shownTexts(Dialog dialog) {
        List<TextView> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        return views;
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        for (TextView view : shownTexts(dialog)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static Button button(Dialog dialog, String text) {
        for (TextView view : shownTexts(dialog)) {
            if (view instanceof Button && view.getText().toString().equals(text)) {
                return (Button) view;
            }
        }
        return null;
    }

    /**
     * ShadowLog keeps every Log call; filtering by tag yields the report lines in the order they
     * were logged.
     */
    private static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(RootFailReport.TAG)) {
            reports.add(item.msg);
        }
        return reports;
    }

    private String reportOf(Dialog dialog) {
        // Idling runs whatever the dismissal posted to the main looper, so the report is in the
        // log before it is read.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> reports = reports();
        // Takes the last line, since a test that shows several dialogs has their earlier reports
        // logged first.
        return reports.get(reports.size() - 1);
    }

    @Test
    public void showsTitleMessageDetailAndButtons() {
        Dialog dialog = show(true);
        assertTrue(dialog.isShowing());
        // Expected order: title, message, detail, then the negative button before the positive
        // one.
        assertEquals(List.of(activity.getString(R.string.rt_tag_root_dialog_failed_title),
                activity.getString(MESSAGE), activity.getString(DETAIL),
                activity.getString(NEGATIVE), activity.getString(POSITIVE)), texts(dialog));
    }

    @Test
    public void negativeButtonReachesTheListenerAndTheReportIsSentOnce() {
        // Values picked to show up verbatim in the report, as rootstate=2, roottype=3 and
        // errormsg.
        rootFailDialog.rootState = 2;
        rootFailDialog.rootType = 3;
        rootFailDialog.errorMessage = "su: not found";
        Dialog dialog = show(true);
        assertTrue(reports().isEmpty());

        button(dialog, activity.getString(NEGATIVE)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("failed:2"), heard);
        // A second dismiss and idle give a duplicate report a chance to appear; the one-entry list
        // shows the report is sent once.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failcode=7&rootstate=2&dialogtype=1&roottype=3&tipid=0&errormsg=su: not found"),
                reports());
    }

    @Test
    public void storedTipShowsWithItsIdInTheReport() {
        // The tip's id is read from a preference keyed TIP_ID_PREFIX plus the tip text, here "12";
        // the tip itself is shown after the detail, following a newline.
        activity.getSharedPreferences(RootConfigReader.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("rootfail", "Restart the phone first")
                .putString(RootConfigReader.TIP_ID_PREFIX + "Restart the phone first", "12").commit();
        Dialog dialog = show(false);
        assertTrue(texts(dialog).contains(activity.getString(DETAIL) + "\nRestart the phone first"));
        assertTrue(reportOf(dialog).contains("&tipid=12&"));
    }

    @Test
    public void tipIdThatIsNoNumberLeavesFailCode4AndStillShows() {
        // Only the tip is stored, with no id entry. The expected texts then match the tipless
        // layout of the first test, and the report starts with failcode=4.
        activity.getSharedPreferences(RootConfigReader.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("rootfail", "Restart the phone first").commit();
        rootFailDialog.rootState = 2;
        Dialog dialog = show(true);
        assertTrue(dialog.isShowing());
        assertEquals(List.of(activity.getString(R.string.rt_tag_root_dialog_failed_title),
                activity.getString(MESSAGE), activity.getString(DETAIL),
                activity.getString(NEGATIVE), activity.getString(POSITIVE)), texts(dialog));
        assertTrue(reportOf(dialog).startsWith("failcode=4&rootstate=2&"));
    }

    @Test
    public void reportFollowsTheDialogState() {
        rootFailDialog.isUnsupported = true;
        // With isUnsupported set the report carries dialogtype=3; the next case expects 2, and the
        // negative-button test expects 1.
        assertTrue(reportOf(show(true)).contains("&dialogtype=3&"));

        rootFailDialog.isUnsupported = false;
        rootFailDialog.rootState = 1;
        rootFailDialog.errorMessage = null;
        Dialog dialog = show(false);
        // With offerRetry false and rootState 1, no negative button is visible.
        assertNull(button(dialog, activity.getString(NEGATIVE)));
        // A null errorMessage gives an empty errormsg, and roottype and tipid stay 0 when nothing
        // sets them.
        assertEquals("failcode=0&rootstate=1&dialogtype=2&roottype=0&tipid=0&errormsg=", reportOf(dialog));

        rootFailDialog.rootState = 9;
        // A rootState of 9 is expected to be reported as rootstate=0.
        assertTrue(reportOf(show(false)).startsWith("failcode=0&rootstate=0&"));
    }

    @Test
    public void positiveButtonAsksForRootAgainWhileRetriesLast() throws Exception {
        // One retry allowed: the first positive click must lower maxRetries to 0, set startTime
        // and start a new check, whose status and result reach the listener.
        rootFailDialog.maxRetries = 1;
        Dialog dialog = show(true);
        button(dialog, activity.getString(POSITIVE)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, rootFailDialog.maxRetries);
        assertTrue(rootFailDialog.startTime > 0);
        RootCheckPopupTest.await(listener, 2);
        assertTrue(heard.get(1).startsWith("result:"));
        assertTrue(heard.get(0).equals("granted") || heard.get(0).startsWith("failed:"));

        heard.clear();
        Dialog again = show(true);
        button(again, activity.getString(POSITIVE)).performClick();
        assertFalse(again.isShowing());
        // Waits real time and then idles, so any late event would already be delivered before
        // checking that none came with no retries left.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
    }

    @Test
    @Config(qualifiers = "small-hdpi")
    public void smallScreenLayoutGivesA300dpWideDialog() {
        Dialog dialog = show(true);
        // The small-hdpi qualifier means density 1.5, so 300 dp becomes 450 pixels of window
        // width.
        assertEquals(450, dialog.getWindow().getAttributes().width);
    }
}
