/*
 * Robolectric tests for ComponentUtils, which starts activities and answers questions about
 * packages, music playback, process state and threads. Failures are forced through failingWith, a
 * context whose startActivity throws a chosen exception. The Play Store is faked by
 * installPlayStore, which registers its package and one activity for view intents. setUp gives
 * each test the application and a fully set-up Activity. Errors are read back through ShadowLog
 * under the crash handler's tag.
 */
package com.alterel.hpsharelib.base.util.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.AndroidRuntimeException;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.cm.plugincluster.crash.MyCrashHandlerHostProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ComponentUtilsTest {
    /**
     * Used both to install the fake store and to check the package of the intent that gets
     * started.
     */
    private static final String PLAY_STORE = "com.android.vending";

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A context whose starts fail the way the system fails them. */
    private static Context failingWith(final RuntimeException failure) {
        // Wraps the real application, so every other call behaves as usual; only startActivity
        // throws, which shows how ComponentUtils reacts to each kind of failure.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                throw failure;
            }
        };
    }

    private void installPlayStore() {
        PackageInfo info = new PackageInfo();
        info.packageName = PLAY_STORE;
        // Installing the package makes it present; the activity and filter below make market and
        // https view intents resolve to it.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName store = new ComponentName(PLAY_STORE, PLAY_STORE + ".AssetBrowserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
    }

    @Test
    public void startActivityReportsFailureAsFalse() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"));
        // A working start returns true and passes on the very Intent given, as assertSame shows.
        assertTrue(ComponentUtils.startActivity(activity, intent));
        assertSame(intent, shadowOf(activity).getNextStartedActivity());

        // ActivityNotFoundException gives false, and nothing is logged under the crash tag.
        assertFalse(ComponentUtils.startActivity(failingWith(new ActivityNotFoundException()), intent));
        assertTrue(ShadowLog.getLogsForTag(MyCrashHandlerHostProxy.TAG).isEmpty());

        // a start from outside an Activity without NEW_TASK: the system's error is recorded under 5005
        assertFalse(ComponentUtils.startActivity(failingWith(new AndroidRuntimeException("Calling startActivity()"
                + " from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag.")), intent));
        // get(0) is this failure's entry, because the earlier failure logged nothing under the
        // tag.
        assertEquals("5005", ShadowLog.getLogsForTag(MyCrashHandlerHostProxy.TAG).get(0).msg);
    }

    @Test
    public void startActivityNeedResultTellsResolveFromException() {
        // The target is registered with the package manager so that the intent resolves, which
        // makes the first call a SUCCESS.
        ComponentName target = new ComponentName(app, "com.cheetah.cmcooler.Target");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        Intent intent = new Intent().setComponent(target);
        assertEquals(ComponentUtils.StartActivityResult.SUCCESS, ComponentUtils.startActivityNeedResult(activity, intent));
        assertEquals(ComponentUtils.StartActivityResult.EXCEPTION,
                ComponentUtils.startActivityNeedResult(failingWith(new SecurityException()), intent));
        // An action that no activity declares must give RESOLVE, kept apart from a start that
        // threw, which gives EXCEPTION.
        assertEquals(ComponentUtils.StartActivityResult.RESOLVE,
                ComponentUtils.startActivityNeedResult(activity, new Intent("com.example.NO_SUCH_ACTION")));
    }

    @Test
    public void startActivityByStatMapsFailuresToCodes() {
        Intent intent = new Intent("com.example.ACTION");
        // Each failure has its own code: ActivityNotFoundException as no activity found,
        // SecurityException as not exported, and NullPointerException as a null pointer.
        assertEquals(ComponentUtils.START_INTENT_SUCCESS, ComponentUtils.startActivityByStat(activity, intent));
        assertEquals(ComponentUtils.START_INTENT_FAILED_NO_ACTIVITY_FOUND,
                ComponentUtils.startActivityByStat(failingWith(new ActivityNotFoundException()), intent));
        assertEquals(ComponentUtils.START_INTENT_FAILED_NOT_EXPORTED,
                ComponentUtils.startActivityByStat(failingWith(new SecurityException()), intent));
        assertEquals(ComponentUtils.START_INTENT_FAILED_NULL_POINTER,
                ComponentUtils.startActivityByStat(failingWith(new NullPointerException()), intent));
    }

    @Test
    public void startActivityClearTaskStartsANewClearedTask() {
        // The mask keeps only the two flags under test, so any other flags the method adds do not
        // matter.
        assertTrue(ComponentUtils.startActivityClearTask(app, new Intent("com.example.ACTION")));
        int flags = shadowOf(app).getNextStartedActivity().getFlags();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // A null intent gives false rather than throwing.
        assertFalse(ComponentUtils.startActivityClearTask(app, null));
    }

    @Test
    public void storePageOpensWithThePlayStoreAndNotWithout() {
        // checkActivities(true) makes Robolectric throw on a start that nothing resolves, so
        // without the fake store every start here fails.
        shadowOf(app).checkActivities(true);
        assertFalse(ComponentUtils.startGooglePlay("com.example.game", app));
        assertFalse(ComponentUtils.startGooglePlayByUrl("https://play.google.com/store/apps/details?id=x", activity));
        assertFalse(ComponentUtils.startGooglePlay("", app));

        installPlayStore();
        assertTrue(ComponentUtils.startGooglePlay("com.example.game", app));
        assertEquals(Uri.parse("market://details?id=com.example.game"), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(ComponentUtils.startGooglePlayByUrl("https://play.google.com/store/apps/details?id=x", app));
        Intent started = shadowOf(app).getNextStartedActivity();
        // A store URL opens inside the Play Store package; from the Application the flags are
        // exactly NEW_TASK and nothing more.
        assertEquals(PLAY_STORE, started.getPackage());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void apkDownloadFallsBackToTheWebPage() {
        // With no store app installed, the https details page for the package opens in place of a
        // market URI.
        ComponentUtils.startAPKDownload("com.example.game", null, app);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.game"),
                shadowOf(app).getNextStartedActivity().getData());

        installPlayStore();
        // Once the store is present, the market URI is used even though an apk URL is given.
        ComponentUtils.startAPKDownload("com.example.game", "https://example.com/game.apk", app);
        assertEquals(Uri.parse("market://details?id=com.example.game"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void hasActionOnlyForTheReceiversOwnPackage() {
        ResolveInfo receiver = new ResolveInfo();
        receiver.activityInfo = new ActivityInfo();
        receiver.activityInfo.packageName = "com.example.owner";
        receiver.activityInfo.name = "com.example.owner.Receiver";
        // Registers the receiver for the PING action only.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.example.PING"), receiver);
        // True only when a receiver for the action belongs to the given package; another package,
        // or an action with no receiver, gives false.
        assertTrue(ComponentUtils.hasAction(app, "com.example.PING", "com.example.owner"));
        assertFalse(ComponentUtils.hasAction(app, "com.example.PING", "com.example.other"));
        assertFalse(ComponentUtils.hasAction(app, "com.example.NONE", "com.example.owner"));
    }

    @Test
    public void musicPackageComesFromTheMediaButtonSettingWhileMusicPlays() {
        // The no-argument form reads the context through HostHelper, so it must see this test's
        // application.
        assertSame(app, HostHelper.getAppContext());
        // The setting holds a flattened component in the form package/.Class; the package part
        // before the slash is what comes back.
        Settings.System.putString(app.getContentResolver(), "media_button_receiver",
                "com.example.music/.MediaButtonReceiver");
        // While no music plays the setting is ignored, and both forms give null.
        assertNull(ComponentUtils.getCurrentMusicPkgName());
        assertNull(ComponentUtils.getCurrentMusicPkgName(app));

        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        assertEquals("com.example.music", ComponentUtils.getCurrentMusicPkgName());
        assertEquals("com.example.music", ComponentUtils.getCurrentMusicPkgName(activity));
        // A null context gives null rather than throwing.
        assertNull(ComponentUtils.getCurrentMusicPkgName(null));
    }

    @Test
    public void stateQueries() throws Exception {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // The field is set by reflection and then read back through getProcessStateByAbove21; a
        // null info gives -1.
        Field state = info.getClass().getDeclaredField("processState");
        state.setAccessible(true);
        state.setInt(info, 2);
        assertEquals(2, ComponentUtils.getProcessStateByAbove21(info));
        assertEquals(-1, ComponentUtils.getProcessStateByAbove21(null));

        assertFalse(ComponentUtils.checkIsFinishing(activity));
        // A context that is not an Activity counts as not finishing.
        assertFalse(ComponentUtils.checkIsFinishing(app));
        activity.finish();
        assertTrue(ComponentUtils.checkIsFinishing(activity));

        // Robolectric runs the test on its main thread, so this is true here, while the plain
        // thread below gives false.
        assertTrue(ComponentUtils.isInMainThread());
        // The one-element array lets the lambda hand its result back; join ensures it is written
        // before the assert reads it.
        boolean[] onOther = {true};
        Thread other = new Thread(() -> onOther[0] = ComponentUtils.isInMainThread());
        other.start();
        other.join();
        assertFalse(onOther[0]);

        // After the cancel, the shadow must report -1 for the enter animation rather than the 5
        // set here.
        activity.overridePendingTransition(5, 6);
        ComponentUtils.cancelActivityTransition(activity);
        assertEquals(-1, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        // Called with the Application too, which must not throw.
        ComponentUtils.cancelActivityTransition(app);
    }
}
