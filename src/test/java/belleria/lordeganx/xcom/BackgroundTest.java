package belleria.lordeganx.xcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import om.ms.odt.odt;
import om.ms.oviews.omid;

/** The widget receiver, the alarms, the notification service and the playback screen, as Android calls them. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * The expected start of the title for the device's date, in the same day, month and digit form
     * that the app shows.
     */
    static String today() {
        odt c = new odt();
        int[] g = c.Device_Grdate();
        c.setGr(g[0], g[1], g[2]);
        int[] kh = c.getKh();
        return c.DayNames_Kh()[c.DayOfWeek()] + " " + MainTest.fa(kh[0]) + " " + c.MonthNames(0, false)[kh[1] - 1] + " " + MainTest.fa(kh[2]);
    }

    /** Fires the alarm that the app set for this id, as AlarmManager does. */
    static void fire(Host host, int id) throws Exception {
        // Matches on the "id" extra and fires the first alarm that matches. It throws when no
        // alarm has this id.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("id", -1) == id) {
                a.operation.send();
                // Pumped so the receiver and whatever it starts have run before the test goes on.
                host.pump();
                return;
            }
        throw new AssertionError("No alarm " + id);
    }

    /** The sounds play for a second each. */
    static void sounds(Host host) {
        // Gives the shadow player a 1000 ms duration for each sound file, so idling for 1200 or
        // 1500 ms passes the end of one play.
        for (String s : new String[]{"az", "sal", "alarm"})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + new File(host.app.getFilesDir(), s)), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static SharedPreferences.Editor prefs(Host host) {
        return host.app.getSharedPreferences("xshp_omid", 0).edit();
    }

    @Test
    public void widgetUpdateShowsTodayArmsTheAlarmsAndStartsTheNotification() throws Exception {
        Host host = Host.process();
        // Ticks azan 1 and sets azan11 to 25, the minutes before sunrise checked for alarm 11.
        prefs(host).putBoolean("azan1", true).putInt("azan11", 25).commit();
        long now = System.currentTimeMillis();
        host.app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(host.app, widget.class));
        host.pump();
        // The widget and the notification show the same text and colour.
        assertTrue(cod._notiftitle, cod._notiftitle.startsWith(today()));
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification n = shadowOf(nm).getNotification(1);
        TextView title = n.contentView.apply(host.app, new android.widget.FrameLayout(host.app)).findViewById(R.id.n_title);
        assertEquals(cod._notiftitle, title.getText().toString());
        // Not a holiday or a Friday today, or else the holiday red.
        assertTrue(title.getCurrentTextColor() == omid.themeColor || title.getCurrentTextColor() == -5286585);
        java.util.Map<Integer, Long> alarms = AzanTest.alarms(host);
        assertTrue(alarms.toString(), alarms.containsKey(1) && alarms.containsKey(12));
        // Alarm 12 falls on a local midnight, so its time plus the zone offset is a multiple of
        // 86400000. For example, at UTC+3:30, 20:30 UTC is 00:00 local.
        assertEquals(0, (alarms.get(12) + java.util.TimeZone.getDefault().getOffset(alarms.get(12))) % 86400000L);
        // The coming midnight, within the next 24 hours.
        assertTrue(alarms.get(12) > now && alarms.get(12) <= now + 86400000L);
        // Alarm 50 is 7200000 ms (two hours) ahead, give or take a minute.
        assertTrue(Math.abs(alarms.get(50) - now - 7200000L) < 60000);
        // Alarm 11 wakes 25 minutes before sunrise, today's or, once passed, tomorrow's.
        om.ms.odt.opry p = new om.ms.odt.opry();
        p.SetParameter(50.83009, 31.510818, 3.5, 0, 0);
        odt c = new odt();
        int[] day = c.Device_Grdate();
        c.setGr(day[0], day[1], day[2]);
        c.AddDays(1);
        long sunrise = (Long) p.GetTimes(day, 3)[1] - 25 * 60000L;
        assertEquals(sunrise > now ? sunrise : (Long) p.GetTimes(c.getGr(), 3)[1] - 25 * 60000L, (long) alarms.get(11));
        // The small icon is the drawable named "ico_" plus the day of the month.
        assertEquals(host.app.getResources().getIdentifier("ico_" + cod._dayofmonth, "drawable", host.app.getPackageName()),
                shadowOf(nm).getNotification(1).getSmallIcon().getResId());
    }

    @Test
    public void azanAlarmPlaysOnceWithThePlaybackScreen() throws Exception {
        Host host = MainTest.startQuiet();
        sounds(host);
        prefs(host).putBoolean("azan0", true).putInt("azanvol", 9).commit();
        // Sent first so the alarms that fire() looks for are set.
        host.app.sendBroadcast(new Intent(host.app, widget.class).putExtra("id", 100));
        host.pump();
        fire(host, 0);
        // _play is 1 while the azan plays. The 1000 ms sound has ended by the time host.idle(1500)
        // finishes.
        assertEquals(1, cod._play);
        assertTrue(host.top() instanceof m_play);
        // Stream 3 is AudioManager.STREAM_MUSIC, which must be set to the saved azanvol.
        assertEquals(9, ((AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(3));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        host.idle(1500);
        assertEquals(0, cod._play);
        assertTrue(host.top() instanceof main);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void musicPlaysItsRepeatsAndWakeUpAlarmItsVolume() throws Exception {
        Host host = MainTest.startQuiet();
        sounds(host);
        prefs(host).putBoolean("azan0", true).putInt("music", 10).putInt("repeat", 2).putInt("azan10", 15).putInt("alarmvol", 6).commit();
        host.app.sendBroadcast(new Intent(host.app, widget.class).putExtra("id", 100));
        host.pump();
        fire(host, 5);
        // The repeat count goes down by one per 1000 ms play, from 2 to 1, after which playback
        // stops.
        assertEquals(2, m_notif._reptimes);
        host.idle(1200);
        assertEquals(1, cod._play);
        assertEquals(1, m_notif._reptimes);
        host.idle(1200);
        assertEquals(0, cod._play);
        fire(host, 10);
        assertEquals(2, cod._play);
        assertEquals(75, m_notif._reptimes);
        // The wake-up alarm sets the music stream to the saved alarmvol.
        assertEquals(6, ((AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(3));
        // The playback screen's stop control stops it.
        host.click(String.valueOf((char) 57398));
        assertEquals(0, cod._play);
        // Stopping releases the player and the wake lock, then returns to main.
        assertFalse(m_notif._play1.IsInitialized());
        assertTrue(host.top() instanceof main);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void mainStopIconWithNothingPlayingSaysHow() throws Exception {
        Host host = MainTest.startQuiet();
        host.click(String.valueOf((char) 57398));
        assertTrue(host.texts().toString(), host.texts().toString().contains("\u0627\u06cc\u0646 \u062f\u06a9\u0645\u0647 \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f"));
    }

    @Test
    public void midnightBringsTheShownCalendarBackToToday() throws Exception {
        Host host = MainTest.startQuiet();
        int month = main.selectedMonth;
        MainTest.nav(host, 58132);
        host.app.sendBroadcast(new Intent(host.app, widget.class).putExtra("id", 100));
        host.pump();
        fire(host, 12);
        // The prompt may not appear, so it is answered only when it does.
        if (host.texts().contains(MainTest.NO))
            host.click(MainTest.NO);
        // After midnight the shown month and year are today's again, although nav had moved away
        // from them.
        assertEquals(month, main.selectedMonth);
        assertEquals(main.todayYear, main.selectedYear);
    }

    @Test
    public void alarmForwarderStartsTheNamedService() throws Exception {
        Host host = Host.process();
        // The ServiceName has a trailing space and different case, yet the forwarder must still
        // resolve it to m_notif.
        host.app.sendBroadcast(new Intent(host.app, om.ms.oalarm.reciver.class).putExtra("ServiceName", "M_Notif ").putExtra("ID", 5));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The started service is read from the queue rather than run.
        Intent started = shadowOf(host.app).getNextStartedService();
        assertEquals(m_notif.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("ID", 0));
    }

    @Test
    public void widgetTapOpensTheCalendarThroughPremain() throws Exception {
        Host host = MainTest.startQuiet();
        // main is left first, so reaching it again depends on premain.
        host.back();
        host.click(MainTest.NO);
        host.startActivity(new Intent(host.app, premain.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        host.pump();
        assertTrue(host.top() instanceof main);
    }
}
