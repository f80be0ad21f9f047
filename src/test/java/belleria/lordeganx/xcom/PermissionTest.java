package belleria.lordeganx.xcom;

import static belleria.lordeganx.xcom.MainTest.NO;
import static belleria.lordeganx.xcom.MainTest.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The permission requests at the end of the calendar's start. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    static final String GRANTED = "\u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0627 \u06a9\u0627\u0645\u06cc\u0627\u0628\u06cc \u062f\u0627\u062f\u0647 \u0634\u062f";
    static final String NOT_GRANTED = "\u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0627\u062f\u0647 \u0646\u0634\u062f";

    static Host start() {
        Host host = MainTest.start();
        // Answers No to the first dialog, as StartApp does for the lunar-year update suggestion.
        host.click(NO);
        return host;
    }

    static boolean shows(Host host, String part) {
        return host.texts().toString().contains(part);
    }

    /** The settings screen asked for closes and its result comes back to the calendar. */
    static void returnFrom(Host host, String action) {
        // The last intent sent must be the expected settings action, aimed at this package's URI.
        Intent sent = host.sent.get(host.sent.size() - 1);
        assertEquals(action, sent.getAction());
        assertEquals("package:belleria.lordeganx.xcom", sent.getDataString());
        // RESULT_OK is delivered in every case. The app judges from the actual permission state,
        // so the same result can still read as not granted. pump lets the app handle the result.
        shadowOf(host.top()).receiveResult(sent, Activity.RESULT_OK, null);
        host.pump();
    }

    static AlarmManager alarms(Host host) {
        return (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void exactAlarmsAskedAgainUntilAllowedThenTheNextRequest() throws Exception {
        Host host = start();
        assertTrue(shows(host, "\u062f\u0633\u062a\u0631\u0633\u06cc \u0647\u0634\u062f\u0627\u0631 \u0648 \u0646\u0648\u0627\u0631\u0622\u06af\u0647\u06cc"));
        host.click(OK);
        // Exact alarms are still not allowed here, so the app reports failure and asks again.
        returnFrom(host, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
        assertTrue(shows(host, NOT_GRANTED));
        host.click(OK);
        // Once the permission is allowed, the next return counts as granted and the app moves on
        // to the overlay request.
        shadowOf(alarms(host)).setCanScheduleExactAlarms(true);
        returnFrom(host, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
        assertEquals(GRANTED, ShadowToast.getTextOfLatestToast());
        // The overlay request follows.
        assertTrue(shows(host, "\u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0627\u0644\u0627 \u0628\u0648\u062f\u0646"));
    }

    @Test
    public void overlayThenBatteryOptimisation() throws Exception {
        // Exact alarms are allowed before start, so the first request shown is the overlay one.
        shadowOf((AlarmManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).setCanScheduleExactAlarms(true);
        Host host = start();
        host.click(OK);
        ShadowSettings.setCanDrawOverlays(true);
        returnFrom(host, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        assertEquals(GRANTED, ShadowToast.getTextOfLatestToast());
        host.click(OK);
        shadowOf((PowerManager) host.app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(host.app.getPackageName(), true);
        returnFrom(host, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        assertEquals(GRANTED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void huaweiScreenIsOfferedUntilTheUserSaysNotAgain() throws Exception {
        // All standard permissions are granted so that only the Huawei offer can appear.
        MainTest.grantAll();
        Intent protect = new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        // The protect activity is registered with a filter so the app can find it on this device.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(protect.getComponent());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(protect.getComponent(), new android.content.IntentFilter());
        Host host = start();
        assertTrue(shows(host, "\u06af\u0630\u0627\u0634\u062a\u0646 \u062f\u0631\u0628\u062e\u0634 \u0646\u06af\u0647\u062f\u0627\u0631\u06cc"));
        host.click("\u062f\u06cc\u06af\u0631\u200c\u0646\u0634\u0627\u0646\u200c\u0646\u062f\u0647");
        // The not-again choice is kept in preferences and read again on the next launch.
        assertTrue(host.app.getSharedPreferences("xshp_omid", 0).getBoolean("batry", false));
        host = Host.launch();
        // Whether the first dialog appears depends on the start state, so No is clicked only if it
        // is there.
        if (host.texts().contains(NO))
            host.click(NO);
        assertFalse(shows(host, "\u06af\u0630\u0627\u0634\u062a\u0646 \u062f\u0631\u0628\u062e\u0634 \u0646\u06af\u0647\u062f\u0627\u0631\u06cc"));
    }

    @Test
    public void everythingAllowedShowsNothing() throws Exception {
        Host host = MainTest.startQuiet();
        assertFalse(host.texts().contains(OK));
        assertFalse(host.texts().contains(NO));
    }
}
