/*
 * Robolectric tests for UserUtils. They cover the email and password checks, the stored login
 * flag, and starting the login activity by class name with a from extra. Each test runs in a fresh
 * Robolectric application, so the login flag starts unset.
 */
package com.alterel.hpsharelib.base.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {
    /**
     * The test matches the login intent's target against this class name as a string.
     */
    private static final String LOGIN = "com.alterel.meplugin.anum.ui.login.LoginActivity";

    @Test
    public void emailMustBeAnAddress() {
        // An address needs a domain after the @, and an empty string is rejected.
        assertTrue(UserUtils.checkEmail("user.name@example.com"));
        assertFalse(UserUtils.checkEmail("user.name@"));
        assertFalse(UserUtils.checkEmail(""));
    }

    @Test
    public void passwordLengthBoundsAreInclusive() {
        // Five characters fail, six pass, twenty pass and twenty-one fail, so the range 6 to 20
        // includes both ends; null gives false.
        assertFalse(UserUtils.checkPassword("abcde"));
        assertTrue(UserUtils.checkPassword("abcdef"));
        assertTrue(UserUtils.checkPassword("abcdefghijabcdefghij"));
        assertFalse(UserUtils.checkPassword("abcdefghijabcdefghijk"));
        assertFalse(UserUtils.checkPassword(null));
    }

    @Test
    public void specialCharactersAreThoseOutsideTheAllowedSet() {
        // Letters, digits, -, _, . and @ are allowed, so this gives false; a # or a space is
        // special, and an empty password has none.
        assertFalse(UserUtils.isPasswordSpacialWord("Abc-1_2.x@y"));
        assertTrue(UserUtils.isPasswordSpacialWord("abc#123"));
        assertTrue(UserUtils.isPasswordSpacialWord("abc 123"));
        assertFalse(UserUtils.isPasswordSpacialWord(""));
    }

    @Test
    public void loginStateIsTheStoredFlag() {
        assertFalse(UserUtils.isLogin());
        // Writes true under the preferences file and key that ServiceConfigManager reads; commit
        // stores it before the next check.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(ServiceConfigManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(ServiceConfigManager.KEY_ANUM_IS_LOGIN, true).commit();
        assertTrue(UserUtils.isLogin());
    }

    @Test
    public void loginScreenStartsFromAnActivityAndFromTheApplication() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UserUtils.toStart(activity, 3));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LOGIN, started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("from", 0));
        // Started from an Activity, the intent carries no NEW_TASK flag.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UserUtils.toStart(app, 4));
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(LOGIN, started.getComponent().getClassName());
        // From the Application the intent must carry NEW_TASK, since Android refuses a start from
        // a non-activity context without it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void loginScreenStartsForResultWithRequestCode1000() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UserUtils.toStartForResult(activity, 5));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The login screen must be started with request code 1000, which the caller's result
        // handling has to match.
        assertEquals(1000, started.requestCode);
        assertEquals(LOGIN, started.intent.getComponent().getClassName());
        assertEquals(5, started.intent.getIntExtra("from", 0));
    }
}
