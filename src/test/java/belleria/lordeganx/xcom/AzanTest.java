package belleria.lordeganx.xcom;

import static belleria.lordeganx.xcom.MainTest.NO;
import static belleria.lordeganx.xcom.MainTest.SAVE;
import static belleria.lordeganx.xcom.MainTest.YES;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import om.ms.odt.odt;
import om.ms.odt.opry;

/** The azan settings, as the first run opens them. */
@RunWith(RobolectricTestRunner.class)
public class AzanTest {
    /**
     * The prefix of the city button's text. The tests append a city name to it.
     */
    static final String CITY = "\u0628\u0647 \u06a9\u0631\u0627\u0646\u0647 ";

    /**
     * Every test starts from a fresh launch with all permissions granted, which must land on
     * m_set2.
     */
    static Host open() {
        MainTest.grantAll();
        Host host = Host.launch();
        assertTrue(host.top() instanceof m_set2);
        return host;
    }

    static SharedPreferences prefs(Host host) {
        // Uses the same preference file as the app, in mode 0 (private).
        return host.app.getSharedPreferences("xshp_omid", 0);
    }

    /** The alarms set for the widget receiver, by their "id". */
    static Map<Integer, Long> alarms(Host host) {
        // Keyed by the "id" extra, with -1 when the extra is absent. Two alarms with the same id
        // keep only the later one.
        Map<Integer, Long> out = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            out.put(shadowOf(a.operation).getSavedIntent().getIntExtra("id", -1), a.getTriggerAtMs());
        return out;
    }

    @Test
    public void cityChoiceIsSavedAndShownOnTheCalendar() throws Exception {
        Host host = open();
        host.click(CITY + "\u0644\u0631\u062f\u06af\u0627\u0646");
        host.click("\u0622\u0630\u0631\u0628\u0627\u06cc\u062c\u0627\u0646 \u0634\u0631\u0642\u06cc");
        host.click("\u062a\u0628\u0631\u06cc\u0632");
        assertTrue(host.texts().contains(CITY + "\u062a\u0628\u0631\u06cc\u0632"));
        host.click(SAVE);
        // The coordinates are stored as floats, so they are compared within 1e-4.
        assertEquals(46.2919f, prefs(host).getFloat("x", 0), 1e-4);
        assertEquals(38.08f, prefs(host).getFloat("y", 0), 1e-4);
        assertEquals("\u062a\u0628\u0631\u06cc\u0632", prefs(host).getString("city", ""));
        assertTrue(host.top() instanceof main);
        assertTrue(host.texts().toString(), host.texts().contains("\u0628\u0647 \u06a9\u0631\u0627\u0646\u0647: \u062a\u0628\u0631\u06cc\u0632"));
        // main's prayer times are Tabriz's now.
        opry p = new opry();
        // Computed with the saved coordinates. The first time label must start with the first
        // time, written in local digits.
        p.SetParameter(46.2919, 38.08, 3.5, 0, 0);
        Object[] t = p.GetTimes(new odt().Device_Grdate(), 0);
        assertTrue(main.mostCurrent.timeLabelFirst.getText(), main.mostCurrent.timeLabelFirst.getText().startsWith(om.ms.oviews.omid.toLocalDigits(null, String.valueOf(t[0]))));
    }

    @Test
    public void saveSchedulesTheTickedAzansWithTheirMusicAndCopiesTheSounds() throws Exception {
        Host host = open();
        host.click("\u0635\u0628\u062d");
        host.click("\u067e\u062e\u0634\u200c\u0622\u0647\u0646\u06af \u067e\u06cc\u0634\u200c\u0627\u0632 \u0627\u0630\u0627\u0646\u200c\u200c\u0647\u0627\u06cc \u062a\u06cc\u06a9\u200c\u062e\u0648\u0631\u062f\u0647\u200c\n \u0647\u0631\u06af\u0632");
        host.click(om.ms.oviews.omid.toLocalDigits(null, "10 \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634\u200c\u062a\u0631"));
        long now = System.currentTimeMillis();
        host.click(SAVE);
        assertTrue(prefs(host).getBoolean("azan0", false));
        assertEquals(10, prefs(host).getInt("music", 0));
        Map<Integer, Long> a = alarms(host);
        // Only the ticked azan (0) and its music (5) are scheduled. Ids 1 and 6 must stay unset.
        assertTrue(a.toString(), a.containsKey(0) && a.containsKey(5));
        assertFalse(a.containsKey(1) || a.containsKey(6));
        // The Fajr of today or, once passed, of tomorrow; the music 10 minutes before it.
        opry p = new opry();
        p.SetParameter(50.83009, 31.510818, 3.5, 0, 0);
        odt c = new odt();
        int[] today = c.Device_Grdate();
        c.setGr(today[0], today[1], today[2]);
        c.AddDays(1);
        // With mode 3, GetTimes gives epoch milliseconds, which is why the results are cast to
        // Long.
        long fajr = (Long) p.GetTimes(today, 3)[0], fajrTomorrow = (Long) p.GetTimes(c.getGr(), 3)[0];
        assertEquals(fajr > now ? fajr : fajrTomorrow, (long) a.get(0));
        // The lead is 10 x 60000 = 600000 ms before fajr.
        long lead = fajr - 10 * 60000L;
        // The music can already be past while fajr is not. In that case it moves to tomorrow's
        // fajr less the same lead.
        assertEquals(lead > now ? lead : fajrTomorrow - 10 * 60000L, (long) a.get(5));
        File files = host.app.getFilesDir();
        // Saving copies the assets az1 and sal1 into the files directory as az and sal.
        assertArrayEquals(host.app.getAssets().open("az1").readAllBytes(), Files.readAllBytes(new File(files, "az").toPath()));
        assertArrayEquals(host.app.getAssets().open("sal1").readAllBytes(), Files.readAllBytes(new File(files, "sal").toPath()));
    }

    @Test
    public void madhabRefillsTheMethods() throws Exception {
        Host host = open();
        host.click("\u06a9\u06cc\u0634 \u0634\u06cc\u0639\u0647");
        host.click("\u062d\u0646\u0641\u06cc(\u0633\u064f\u0646\u06cc)");
        // After the madhab changes, the first method of list 1 must be shown, and opening it must
        // show every method in that list.
        String method = new opry().MethodNames(1)[0];
        assertTrue(host.texts().toString(), host.texts().contains("\u0631\u0648\u0634 " + method));
        host.click("\u0631\u0648\u0634 " + method);
        for (String m : new opry().MethodNames(1))
            assertTrue(m, host.texts().contains(m));
    }

    @Test
    public void backAsksToSave() throws Exception {
        Host host = open();
        host.click("\u0635\u0628\u062d");
        host.back();
        host.click(NO);
        assertTrue(host.top() instanceof main);
        // Answering No leaves nothing saved.
        assertFalse(prefs(host).contains("azan0"));
        assertEquals("\u0630\u062e\u06cc\u0631\u0647 \u0646\u0634\u062f", ShadowToast.getTextOfLatestToast());
        host.click("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0627\u0630\u0627\u0646".isEmpty() ? "" : String.valueOf((char) 59576));
        host.click("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0627\u0630\u0627\u0646");
        host.click("\u0635\u0628\u062d");
        host.back();
        host.click(YES);
        assertTrue(host.top() instanceof main);
        assertTrue(prefs(host).getBoolean("azan0", false));
    }
}
